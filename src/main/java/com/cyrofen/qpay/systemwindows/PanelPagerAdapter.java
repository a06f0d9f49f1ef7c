/*
 * Pager adapter over a fixed list of ready-made page views; each page is also its own key object,
 * so isViewFromObject compares identity.
 */
package com.cyrofen.qpay.systemwindows;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public final class PanelPagerAdapter extends PagerAdapter {

	final SlideUpPanel panel;
	List<View> pages;

	public PanelPagerAdapter(SlideUpPanel slideUpPanel,List<View> pages) {
		super();
		this.panel = slideUpPanel;
		this.pages = pages;
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(pages.get(position), 0);
		// Returning the view itself is what lets isViewFromObject match it by reference.
		return pages.get(position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public final int getCount() { 
		return pages.size();
	}

	/**
	 * Removes the page at position taken from the list, which is the same view as the passed
	 * object while the list is unchanged.
	 */
	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position));
	}
}
