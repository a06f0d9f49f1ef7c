/*
 * Opens EditShortCutActivity from the floating window's add button, passing the result of
 * SystemUtil.getForegroundActivity as the "value" extra. The edit screen reads that extra as a
 * ShortCutItem and closes if it is null.
 */
package com.cyrofen.qpay.base.systemwindows;

import android.content.Intent;
import android.view.View;

import com.cyrofen.qpay.base.EditShortCutActivity;
import com.cyrofen.qpay.util.SystemUtil;

final class AddClickListener implements View.OnClickListener {
    final FloatView floatView;

    AddClickListener(final FloatView floatView) {
        super();
        this.floatView = floatView;
    }

    @Override
    public final void onClick(final View view) {
        final Intent intent = new Intent(this.floatView.getContext(), EditShortCutActivity.class);
        intent.putExtra("value", SystemUtil.getForegroundActivity(this.floatView.getContext()));
        this.floatView.getContext().startActivity(intent);
    }
}
