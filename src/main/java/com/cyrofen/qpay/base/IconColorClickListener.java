/*
 * Opens a color picker seeded with the activity's pending iconColor; the chosen color goes to
 * IconColorPickedListener, and shortCut is unchanged until save.
 */
package com.cyrofen.qpay.base;

import android.view.View;

import com.cyrofen.qpay.view.ColorPickerDialog;

final class IconColorClickListener implements View.OnClickListener {
    final EditShortCutActivity parent;

    IconColorClickListener(final EditShortCutActivity parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final void onClick(final View view) {
        new ColorPickerDialog(this.parent, this.parent.iconColor, "选择图标背景颜色", new IconColorPickedListener(this)).show();
    }
}
