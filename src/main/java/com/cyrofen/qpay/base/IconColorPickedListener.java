/*
 * Stores a color chosen in the icon-background picker only as the activity's pending iconColor and
 * in its swatch, reaching the activity through parent.parent; shortCut and the circle change on
 * save.
 */
package com.cyrofen.qpay.base;

import com.cyrofen.qpay.R;
import com.cyrofen.qpay.view.ColorPickerListener;

final class IconColorPickedListener implements ColorPickerListener {
    final IconColorClickListener parent;

    IconColorPickedListener(final IconColorClickListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final void onColorPicked(final int iconColor) {
        this.parent.parent.iconColor = iconColor;
        this.parent.parent.findViewById(R.id.head_color_vis).setBackgroundColor(iconColor);
    }
}
