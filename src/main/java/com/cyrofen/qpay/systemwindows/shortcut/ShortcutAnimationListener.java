/*
 * Runs when the tap animation on a shortcut row ends. It picks the component string for the row's
 * id, launches it through ShellLauncher, then runs the grid's action callback. The chosen name is
 * kept in the panel's shared targetComponent field, which ShortcutGridPanel also clears on each
 * click.
 */
package com.cyrofen.qpay.systemwindows.shortcut;

import android.view.View;
import android.view.animation.Animation;

import com.cyrofen.qpay.R;
import com.cyrofen.qpay.util.ShellLauncher;

final    class ShortcutAnimationListener implements Animation.AnimationListener {

	ShortcutAnimationListener(ShortcutGridPanel shortcutGridPanel,View v) {
		this.panel = shortcutGridPanel;
		this.view=v;
	}

	final ShortcutGridPanel panel;
	private final View view;
	@Override
	public final void onAnimationEnd(Animation animation) {
		// Emptied here too, as a row tapped during another row's animation must launch its own
		// screen. Cases fall through; each sets the target only if none was set yet
		panel.targetComponent = "";
		switch (view.getId()) {
		// Example: a tap on sk_zfb enters at that case, finds the target empty and sets it, then
		// falls through later cases whose checks all fail, down to the launch under the last case.
		case R.id.sys_zfb:
			panel.targetComponent = "com.eg.android.AlipayGphone/com.alipay.mobile.scan.as.main.MainCaptureActivity";
		case R.id.fkm_zfb:
			if (panel.targetComponent.length() == 0)
				panel.targetComponent = "com.eg.android.AlipayGphone/com.alipay.mobile.onsitepay9.payer.OspTabHostActivity";
		case R.id.sk_zfb:
			if (panel.targetComponent.length() == 0)
				panel.targetComponent = "com.eg.android.AlipayGphone/com.alipay.mobile.payee.ui.PayeeQRActivity_";
		case R.id.sys_wx:
			if (panel.targetComponent.length() == 0)
				panel.targetComponent = "com.tencent.mm/com.tencent.mm.plugin.scanner.ui.BaseScanUI";
		case R.id.fkm_wx:
			if (panel.targetComponent.length() == 0)
				panel.targetComponent = "com.tencent.mm/com.tencent.mm.plugin.offline.ui.WalletOfflineCoinPurseUI";
		case R.id.sk_wx:
			if (panel.targetComponent.length() == 0)
				panel.targetComponent = "com.tencent.mm/.plugin.collect.ui.CollectMainUI";
		case R.id.sys_qq:
			if (panel.targetComponent.length() == 0)
				panel.targetComponent = "com.tencent.mobileqq/com.tencent.biz.qrcode.activity.ScannerActivity";

			ShellLauncher.startComponent(panel.targetComponent);
			break;
		// Ids outside the seven rows launch nothing, but the callback below still runs.
		default:
			break;
		}

		if (panel.listener != null) {
			panel.listener.onAction();
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
