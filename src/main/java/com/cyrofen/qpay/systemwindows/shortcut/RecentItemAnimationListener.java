/*
 * Runs when the tap animation on a recent-list item ends: it launches the item's component through
 * ShellLauncher, then runs the panel's action callback if one is set.
 */
package com.cyrofen.qpay.systemwindows.shortcut;

import android.view.animation.Animation;

import com.cyrofen.qpay.util.ShellLauncher;

final class RecentItemAnimationListener implements Animation.AnimationListener {

	RecentItemAnimationListener(RecentItemClickListener recentItemClickListener, int i) {
		this.clickListener = recentItemClickListener;
		this.position=i;
	}

	final RecentItemClickListener clickListener;
    
	private final int position;
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		// The component name is link + "/" + category of the item at the tapped position; it is
		// read from the adapter when the animation ends, not at the tap.
		ShellLauncher
		.startComponent(clickListener.panel.adapter.getItem(position).link + "/"
						+ clickListener.panel.adapter.getItem(position).category);
		if (clickListener.panel.listener != null) {
			clickListener.panel.listener.onAction();
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {
		 
	}
}
