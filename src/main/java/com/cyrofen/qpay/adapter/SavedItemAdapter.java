/*
 * Binds saved shortcut items to rows that show the item title and a delete button, reusing
 * recycled rows and attaching a fresh DeleteClickListener on each bind.
 */
package com.cyrofen.qpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cyrofen.qpay.R;
import com.cyrofen.qpay.base.model.ShortCutItem;

/**
 * Lists saved shortcut items, each with a delete button.
 */
public final class SavedItemAdapter extends ArrayAdapter<ShortCutItem> {


    private static int layoutId = R.layout.item_scb ;

    public SavedItemAdapter(Context context) {
        super(context , layoutId);
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {

        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(layoutId, viewgroup, false);
        }
        ((TextView) view.findViewById(R.id.name)).setText(getItem(i).title);
        (view.findViewById(R.id.delete)).setOnClickListener(new DeleteClickListener(this, i));
        return view;
    }
}
