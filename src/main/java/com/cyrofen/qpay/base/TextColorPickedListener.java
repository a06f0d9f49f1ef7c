/*
 * Stores a color chosen in the icon-text picker only as the activity's pending textColor and in
 * its swatch, reaching the activity through parent.parent; shortCut and the circle change on save.
 */
package com.cyrofen.qpay.base;

import com.cyrofen.qpay.R;
import com.cyrofen.qpay.view.ColorPickerListener;

final class TextColorPickedListener implements ColorPickerListener {
    final TextColorClickListener parent;

    TextColorPickedListener(final TextColorClickListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final void onColorPicked(final int textColor) {
        this.parent.parent.textColor = textColor;
        this.parent.parent.findViewById(R.id.head_text_color_vis).setBackgroundColor(textColor);
    }
}
