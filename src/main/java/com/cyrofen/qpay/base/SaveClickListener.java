/*
 * Applies the edit screen's pending values to shortCut in memory and redraws the preview; storing
 * them is left to ShortCutBaseClickListener.
 */
package com.cyrofen.qpay.base;

import android.view.View;

final class SaveClickListener implements View.OnClickListener {
    final EditShortCutActivity parent;

    SaveClickListener(final EditShortCutActivity parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final void onClick(final View view) {
        try {
            this.parent.shortCut.iconColor = this.parent.iconColor;
        } catch (Exception e) {
        }
        try {
            this.parent.shortCut.textColor = this.parent.textColor;
        } catch (Exception e) {
        }
        // All spaces are removed, so "a b" becomes "ab"; an empty or all-space field keeps the
        // current initial or title.
        if (this.parent.headTextInput.getText().toString().replaceAll(" ", "").length() > 0) {
            this.parent.shortCut.initial = this.parent.headTextInput.getText().toString().replaceAll(" ", "");
        }
        if (this.parent.titleInput.getText().toString().replaceAll(" ", "").length() > 0) {
            this.parent.shortCut.title = this.parent.titleInput.getText().toString().replaceAll(" ", "");
        }

        // Redraws, so the circle now shows the new colors and text.
        parent.refreshViews();

        parent.showToast("最新样式保存成功！");
    }
}
