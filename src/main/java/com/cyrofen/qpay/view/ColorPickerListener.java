/*
 * Receives the opaque colour that is current when the dialog's OK button is pressed.
 */
package com.cyrofen.qpay.view;

public interface ColorPickerListener {
    void onColorPicked(int color);
}
