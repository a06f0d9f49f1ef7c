/*
 * Opens a color picker seeded with the activity's pending textColor; the chosen color goes to
 * TextColorPickedListener, and shortCut is unchanged until save.
 */
package com.cyrofen.qpay.base;

import android.view.View;

import com.cyrofen.qpay.view.ColorPickerDialog;

final class TextColorClickListener implements View.OnClickListener {
    final EditShortCutActivity parent;

    TextColorClickListener(final EditShortCutActivity parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final void onClick(final View view) {
        new ColorPickerDialog(this.parent, this.parent.textColor, "选择图标文字颜色", new TextColorPickedListener(this)).show();
    }
}
