/*
 * Pager page that lists the saved items from SettingsStore in a ListView, with a more button that
 * opens the main screen. Tapping an item goes through RecentItemClickListener and
 * RecentItemAnimationListener to launch it. A click on this view's own buttons runs the action
 * callback straight away. reloadItems only restyles the container for the round or default style;
 * the item list is filled once, in the constructor.
 */
package com.cyrofen.qpay.systemwindows.shortcut;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cyrofen.qpay.OCDActivity;
import com.cyrofen.qpay.R;
import com.cyrofen.qpay.adapter.ShortcutAdapter;
import com.cyrofen.qpay.util.SettingsStore;
import com.cyrofen.qpay.util.SystemUtil;
import com.cyrofen.qpay.util.UiHandler;

public final class RecentPanel extends LinearLayout  implements
		View.OnClickListener {
	ShortcutAdapter adapter;
	/**
	 * Run after each handled click and read directly by RecentItemAnimationListener; may be null.
	 */
	ActionCallback listener;
	private UiHandler clickThrottle = new UiHandler();
	private ListView listView;
	private View root;

	public RecentPanel(Context context, ActionCallback callback) {
		super(context);
		this.listener = callback;
		root = LinearLayout.inflate(getContext(),
				R.layout.base_shortcut_fragment, null);
		// The more button is made visible here, and both it and the empty view get this click
		// handler.
		root.findViewById(R.id.more_iv).setVisibility(View.VISIBLE);
		root.findViewById(R.id.more_iv).setOnClickListener(this);
		root.findViewById(R.id.empty).setOnClickListener(this);
		root.findViewById(R.id.empty).setBackgroundColor(
				getResources().getColor(android.R.color.transparent));
		root.findViewById(R.id.ll).setBackgroundColor(
				getResources().getColor(android.R.color.transparent));
		adapter = new ShortcutAdapter(getContext());
		listView = (ListView) root.findViewById(R.id.listview);
		listView.setAdapter(adapter);
		// Styling is applied before the items are added; since the list is loaded only here, later
		// changes to the saved items show only in a new RecentPanel, which populatePages builds.
		reloadItems();
		adapter.clear();
		adapter.addAll(SettingsStore.getItemList());

		// Must follow addAll, because the height is measured from the adapter's current rows.
		setListViewHeightBasedOnChildren(listView);
		listView.setOnItemClickListener(new RecentItemClickListener(this));
		root.findViewById(R.id.sv_ll).setVisibility(View.VISIBLE);
		addView(root);
	}

	public final void reloadItems() {
		if (SettingsStore.isRoundStyle()) {
			SystemUtil.setMargins(root.findViewById(R.id.sv_ll), 0, 0, 0, 0);
			root.findViewById(R.id.sv_ll).setBackgroundColor(
					Color.parseColor("#f8ffffff"));
		} else {
			SystemUtil.setMargins(root.findViewById(R.id.sv_ll), 10, 10, 10, 10);
			root.findViewById(R.id.sv_ll).setBackgroundResource(R.drawable.bg_shap);
		}
	}
	
	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.more_iv:
			getContext().startActivity(
					new Intent(getContext(), OCDActivity.class));
			break;

		default:
			break;
		}

		// Runs for every click, the empty view included, even though it has no case of its own.
		if (listener != null) {
			listener.onAction();
		}

	}

	/**
	 * Sets the list's height to the sum of each row's measured height plus one divider per row,
	 * capped at two thirds of 720dp; below the cap, the list is exactly as tall as its rows.
	 */
	public final void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports its
			// natural size.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			totalHeight += listView.getDividerHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();

		// Cap the list at two thirds of 720dp
		float constNum = 720f;
		float temp = constNum * getContext().getResources().getDisplayMetrics().density;
		int result = (int) (temp + 0.5f);

		// Example: at density 2.0, temp is 1440 and result 1440, so the cap is 1440 - 480 = 960px;
		// rows totalling 1200px are cut to 960, while rows totalling 600px stay at 600.
		params.height = totalHeight > (result - (result / 3)) ? (result - (result / 3))
				: totalHeight;
		listView.setLayoutParams(params);
	}
}
