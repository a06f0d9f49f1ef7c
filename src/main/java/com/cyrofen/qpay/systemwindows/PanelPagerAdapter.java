package com.cyrofen.qpay.systemwindows;

import android.support.v4.view.ViewPager;
import android.support.v4.view.aj;
import android.view.View;

import java.util.List;

public final class PanelPagerAdapter extends aj {

	final SlideUpPanel panel;
	List pages;

	public PanelPagerAdapter(SlideUpPanel slideUpPanel,List v) {
		super();
		this.panel = slideUpPanel;
		this.pages = v;
	}

	/**
	 * Inserts the page at index 0 of the container and returns the page itself as its key.
	 */
	@Override
	public final Object a(View container, int position) {
		((ViewPager) container).addView((View) pages.get(position), 0);
		return pages.get(position);
	}

	@Override
	public final boolean a(View view, Object object) {
		// Identity check matching the key returned above.
		return view == object;
	}

	@Override
	public final int b() { 
		return pages.size();
	}

	@Override
	public final void b(View container, int position) {
		((ViewPager) container).removeView((View) pages.get(position));
	}
}
