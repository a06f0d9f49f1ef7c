/*
 * First pager page: a grid of seven shortcut rows, each shown only if its key is present in
 * SettingsStore, plus a more button that opens the main screen. Tapping a row plays the scale
 * animation and leaves the launch to ShortcutAnimationListener; other views with this listener run
 * the action callback at once. updateVisibility reapplies row visibility and the container style,
 * and SlideUpPanel calls it again each time the panel opens. Constructing the grid also starts
 * DesktopService while the desktop setting is on.
 */
package com.cyrofen.qpay.systemwindows.shortcut;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;

import com.cyrofen.qpay.OCDActivity;
import com.cyrofen.qpay.R;
import com.cyrofen.qpay.systemwindows.DesktopService;
import com.cyrofen.qpay.util.Animations;
import com.cyrofen.qpay.util.SettingsStore;
import com.cyrofen.qpay.util.SystemUtil;
import com.cyrofen.qpay.util.UiHandler;

public final class ShortcutGridPanel extends LinearLayout implements
		View.OnClickListener {
	/**
	 * Run once a click or shortcut launch is handled; read directly by ShortcutAnimationListener
	 * and may be null.
	 */
	ActionCallback listener;
	/**
	 * Component string picked by ShortcutAnimationListener; empty means none chosen yet, so it
	 * must be reset before each pick.
	 */
	String targetComponent = "";
	private UiHandler clickThrottle = new UiHandler();
	private View root;

	public ShortcutGridPanel(Context context, ActionCallback callback) {
		super(context);
		this.listener = callback;
		root = LinearLayout.inflate(getContext(), R.layout.activity_shortcut, null);
		// Needs root inflated first, as it looks rows up in it; the click listeners attached
		// afterwards don't depend on it.
		updateVisibility();
		root.findViewById(R.id.sys_zfb).setOnClickListener(this);
		root.findViewById(R.id.fkm_zfb).setOnClickListener(this);
		root.findViewById(R.id.sk_zfb).setOnClickListener(this);
		root.findViewById(R.id.sys_wx).setOnClickListener(this);
		root.findViewById(R.id.fkm_wx).setOnClickListener(this);
		root.findViewById(R.id.sk_wx).setOnClickListener(this);
		root.findViewById(R.id.sys_qq).setOnClickListener(this);
		root.findViewById(R.id.empty).setOnClickListener(this);
		root.findViewById(R.id.more_iv).setVisibility(View.VISIBLE);
		root.findViewById(R.id.more_iv).setOnClickListener(this);
		root.findViewById(R.id.ll).setVisibility(View.VISIBLE);
		root.findViewById(R.id.empty).setVisibility(View.VISIBLE);
		root.findViewById(R.id.sv_ll).setVisibility(View.VISIBLE);
		root.findViewById(R.id.empty).setBackgroundColor(getResources().getColor(android.R.color.transparent));
		root.findViewById(R.id.ll).setBackgroundColor(getResources().getColor(android.R.color.transparent));
		// Every construction, each populatePages call included, starts DesktopService while the
		// setting is on; a failure to start is only logged.
		if (SettingsStore.isDesktopEnabled())
		{
			try
			{
				getContext().startService(new Intent(getContext().getApplicationContext(),
						DesktopService.class));
			}catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		addView(root);
	}
	
	public final void updateVisibility() {
		// Each row's key is checked with containsPackage; a missing key hides the row with GONE,
		// so it takes no space.
		root.findViewById(R.id.sys_zfb).setVisibility(
				(SettingsStore.containsPackage("SYS_ZFB")) ? View.VISIBLE
						: View.GONE);
		root.findViewById(R.id.fkm_zfb).setVisibility(
				(SettingsStore.containsPackage("FKM_ZFB")) ? View.VISIBLE
						: View.GONE);
		root.findViewById(R.id.sk_zfb).setVisibility(
				(SettingsStore.containsPackage("SK_ZFB")) ? View.VISIBLE
						: View.GONE);
		root.findViewById(R.id.sys_wx).setVisibility(
				(SettingsStore.containsPackage("SYS_WX")) ? View.VISIBLE
						: View.GONE);
		root.findViewById(R.id.fkm_wx).setVisibility(
				(SettingsStore.containsPackage("FKM_WX")) ? View.VISIBLE
						: View.GONE);
		root.findViewById(R.id.sk_wx).setVisibility(
				(SettingsStore.containsPackage("SK_WX")) ? View.VISIBLE
						: View.GONE);
		root.findViewById(R.id.sys_qq).setVisibility(
				(SettingsStore.containsPackage("SYS_QQ")) ? View.VISIBLE
						: View.GONE);

		// Same branch as RecentPanel.reloadItems: the round style removes the margins and sets a
		// fixed color, while the default uses margins of 10 and a drawable background.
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
		// Cleared on every click so that a row's animation end starts from an empty target.
		this.targetComponent = "";

		// Only TableRow views animate, and their launch and callback wait for the animation to
		// end; other views are handled at once, where more_iv also opens the main screen and every
		// id runs the callback.
		if (view instanceof TableRow) {
			view.startAnimation(Animations
					.createScaleAnimation(new ShortcutAnimationListener(this,view)));

		} else {
			switch (view.getId()) {
			case R.id.more_iv:
				getContext().startActivity(
						new Intent(getContext(), OCDActivity.class));
				break;
			default:
				break;
			}

			if (listener != null) {
				listener.onAction();
			}
		}
	}
}
