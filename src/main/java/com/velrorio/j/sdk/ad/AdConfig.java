/*
 * Process-wide ad switches read by AdManager and MoManager; defaultAdSetting puts every switch
 * back to its initializer value but leaves channelAdInCitys unchanged.
 */
package com.velrorio.j.sdk.ad;

/**
 * 广告开关配置, 由服务器配置或本地配置设置
 */
public class AdConfig {
	public static boolean isAllAdOn = true;
	public static boolean isChannelAdOn = false;
	public static boolean isSelfAdOn = true;
	public static boolean isInterstitalAdOn = true;
	public static boolean isBannerAdOn = true;
	public static boolean isSplashAdOn = true;
	/**
	 * Read by MoManager's delayed task when it fires.
	 */
	public static boolean isMoOpen = false;
	public static String channelAdInCitys = "";

	/**
	 * 本地配置: 打开自有广告, 关闭渠道广告和MO
	 */
	public static void defaultAdSetting() {
		isAllAdOn = true;
		isChannelAdOn = false;
		isSelfAdOn = true;
		isInterstitalAdOn = true;
		isBannerAdOn = true;
		isSplashAdOn = true;
		isMoOpen = false;
	}
}
