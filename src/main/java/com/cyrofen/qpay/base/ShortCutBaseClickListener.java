/*
 * Stores the activity's shortCut with SettingsStore.addItem, opens ShortCutBaseActivity and closes
 * the edit screen; colors or text not yet applied by SaveClickListener are not stored.
 */
package com.cyrofen.qpay.base;

import android.content.Intent;
import android.view.View;

import com.cyrofen.qpay.util.SettingsStore;

final class ShortCutBaseClickListener implements View.OnClickListener {
    final EditShortCutActivity parent;

    ShortCutBaseClickListener(final EditShortCutActivity parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final void onClick(final View view) {
        SettingsStore.addItem(this.parent.shortCut);
        this.parent.startActivity(new Intent(this.parent, ShortCutBaseActivity.class));
        this.parent.finish();
    }
}
