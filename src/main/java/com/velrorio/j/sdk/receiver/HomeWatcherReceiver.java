/*
 * Marks a Home press by setting MorenSDK.isPressHomeKey when the system closes its dialogs with
 * the home reason. It never clears the flag and shows nothing itself.
 */
package com.velrorio.j.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velrorio.j.sdk.MorenSDK;
import com.velrorio.j.sdk.tools.CommonTools;

/**
 * Home键监听, 按下Home键后回到应用时展示插屏广告
 */
public class HomeWatcherReceiver extends BroadcastReceiver {
	private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
	private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

	@Override
	public void onReceive(Context context, Intent intent) {
		// Other close reasons are ignored.
		if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
				&& SYSTEM_DIALOG_REASON_HOME_KEY.equals(intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY))) {
			CommonTools.LogError("按下Home键");
			MorenSDK.isPressHomeKey = true;
		}
	}
}
