/*
 * Content view of the floating window: a small handle that is shown while collapsed and a
 * ViewPager of shortcut pages that is shown while expanded. SlideTouchListener calls showPanel
 * from a swipe on the handle, and the collapse listeners and BackKeyListener call hidePanel. Each
 * change is reported through the VisibilityCallback so the window's focus flags can follow it.
 * populatePages rebuilds the pages and uses SettingsStore to decide whether a recent page exists.
 */
package com.cyrofen.qpay.systemwindows;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyrofen.qpay.R;
import com.cyrofen.qpay.systemwindows.shortcut.RecentPanel;
import com.cyrofen.qpay.systemwindows.shortcut.ShortcutGridPanel;
import com.cyrofen.qpay.util.SettingsStore;

import java.util.ArrayList;
import java.util.List;

public final class SlideUpPanel extends LinearLayout {
	ViewPager pager;
	View handle;
	/**
	 * Receives the pager's visibility after each actual change; may be null.
	 */
	VisibilityCallback callback;
	private ShortcutGridPanel shortcutPanel;
	private RecentPanel recentPanel;
 
	public SlideUpPanel(Context ctx, VisibilityCallback callback) {
		super(ctx);
		this.callback = callback;
		
		setOrientation(VERTICAL);
		setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		View root = LayoutInflater.from(ctx).inflate(R.layout.updrag_layout,
				null);
		// The handle receives the swipe; the pager holds the pages.
		handle = root.findViewById(R.id.up);
		pager = (ViewPager) root.findViewById(R.id.viewpager);
		populatePages();

		handle.setOnTouchListener(new SlideTouchListener(this));
		addView(root);
	}

	public final void populatePages() {
		// Builds new page views on each call, so the grid and the list reflect current settings;
		// the old adapter and its pages are replaced.
		List<View> pages = new ArrayList<View>();
		shortcutPanel = new ShortcutGridPanel(this.getContext(),new ShortcutCollapseListener(this));
		pages.add(shortcutPanel);
		// With an empty item list the pager gets only the shortcut page, so it has one page (index
		// 0) instead of two.
		if (SettingsStore.getItemList().size() > 0) {
			recentPanel = new RecentPanel(this.getContext(),new RecentCollapseListener(this));
			pages.add(recentPanel);
		}
		pager.setAdapter(new PanelPagerAdapter(this, pages));

	}

	public final void showPanel(int i) {
		// Acts only while the pager is hidden, so repeated swipes don't redo the refresh or fire
		// the callback again.
		if (pager.getVisibility() != View.VISIBLE) {
			// i is checked against the adapter's page count.
			if (i <= pager.getAdapter().getCount()) {
				pager.setCurrentItem(i);
			}
			// Reapplies shortcut row visibility and the recent page's styling from current
			// settings before the pages appear.
			shortcutPanel.updateVisibility();
			if (recentPanel != null) {
				recentPanel.reloadItems();
			}
			pager.setVisibility(VISIBLE);
			handle.setVisibility(GONE);
			postInvalidate();

			if (callback != null) {
				callback.onVisibilityChanged(pager.getVisibility());
			}
		}
	}

	public final void hidePanel() {
		// Acts only if the pager is not already gone, so repeated collapse calls from several
		// listeners report at most once.
		if (pager.getVisibility() != View.GONE) {
			pager.setVisibility(GONE);
			handle.setVisibility(VISIBLE);

			postInvalidate();

			if (callback != null) {
				callback.onVisibilityChanged(pager.getVisibility());
			}
		}
	}
}
