/*
 * Binds shortcut items to rows made of a CircleTextView and a title TextView. The circle shows the
 * item's initial in its icon and text colours, and the title view shows its title. Rows passed
 * back for reuse are refilled rather than inflated again.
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
import com.cyrofen.qpay.view.CircleTextView;

public final class ShortcutAdapter extends ArrayAdapter<ShortCutItem> {


    public ShortcutAdapter(Context context) {
        super(context, layoutId);
    }


    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {

        ShortCutItem shortCutItem = getItem(i);
        // A non-null view is a recycled row of the same layout, so only its contents are
        // overwritten.
        if (view == null){

            view = LayoutInflater.from(getContext()).inflate(layoutId ,viewGroup,false);

        }

        CircleTextView circleTextView = ((CircleTextView) view.findViewById(R.id.head_circleTv));
        TextView textView = ((TextView) view.findViewById(R.id.title_tv));

        // Every field is set on each bind, so no colour or text from the row's previous item can
        // remain.
        circleTextView.setText(shortCutItem.initial);
        circleTextView.setCircleBackgroundColor(shortCutItem.iconColor);
        circleTextView.setTextColor(shortCutItem.textColor);
        textView.setText(shortCutItem.title);

        return view;
    }

    private static int layoutId = R.layout.item_baseshortcut;
}
