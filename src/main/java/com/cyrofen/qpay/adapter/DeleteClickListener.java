/*
 * Deletes a saved shortcut when its delete button is tapped, first from persisted storage and then
 * from the adapter, using the position captured when the row was bound.
 */
package com.cyrofen.qpay.adapter;

import android.view.View;

import com.cyrofen.qpay.util.SettingsStore;

final class DeleteClickListener implements View.OnClickListener {

    DeleteClickListener(SavedItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public final void onClick(View view) {
        // Storage is updated first, while getItem(position) still returns the tapped item;
        // removing from the adapter first would shift later items into this position.
        SettingsStore.removeItem(adapter.getItem(position));
        adapter.remove(adapter.getItem(position));
    }

    private final int position;
    final SavedItemAdapter adapter;
}
