package com.cyrofen.qpay.view;

/**
 * Gets the dialog itself; the listener dismisses it.
 */
public interface ConfirmDialogListener {
    void onConfirm(ConfirmDialog dialog);

    void onCancel(ConfirmDialog dialog);
}
