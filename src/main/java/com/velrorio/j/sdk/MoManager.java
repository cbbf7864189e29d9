/*
 * Runs the delayed interstitial ad: startMOByDelayTime posts a task to MorenSDK's main handler,
 * and that task shows an interstitial only if AdConfig.isMoOpen is true when it fires.
 */
package com.velrorio.j.sdk;

import com.velrorio.j.sdk.ad.AdConfig;
import com.velrorio.j.sdk.thirdchannel.ThirdChannelManager;
import com.velrorio.j.sdk.tools.CommonTools;

/**
 * MO: 服务器moOpen开关打开时, 延时展示插屏广告
 */
public class MoManager {
	private static MoManager instance = null;

	public static MoManager getInstance() {
		if (null == instance) {
			instance = new MoManager();
		}
		return instance;
	}

	public void init() {
		CommonTools.LogError("MoManager init moAppId = " + ThirdChannelManager.moAppId + ",isMoOpen = " + AdConfig.isMoOpen);
	}

	/**
	 * delayTime is in milliseconds, and the switch is read when the task runs, so a value set
	 * during the delay decides.
	 */
	public void startMOByDelayTime(long delayTime) {
		MorenSDK.getInstance().getMainHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (AdConfig.isMoOpen) {
					CommonTools.LogError("MO 开启, 展示插屏广告");
					MorenSDK.getInstance().loadAndShowInterstitialAd();
				}
			}
		}, delayTime);
	}
}
