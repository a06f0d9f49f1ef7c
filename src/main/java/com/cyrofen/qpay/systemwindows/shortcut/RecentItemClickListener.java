/*
 * Item click handler for the recent list: it plays the shared scale animation on the tapped row
 * and leaves the launch to RecentItemAnimationListener, passing it the row's position.
 */
package com.cyrofen.qpay.systemwindows.shortcut;

import android.view.View;
import android.widget.AdapterView;

import com.cyrofen.qpay.util.Animations;

final  class RecentItemClickListener implements AdapterView.OnItemClickListener {

	RecentItemClickListener(RecentPanel recentPanel) {
		this.panel = recentPanel;
	}

	final RecentPanel panel;

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		view.startAnimation(Animations
				.createScaleAnimation(new RecentItemAnimationListener(this,position)));
	}

}
