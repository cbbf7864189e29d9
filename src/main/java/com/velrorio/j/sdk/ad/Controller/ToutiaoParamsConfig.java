/*
 * Constant app ID and placement IDs, one per ad format: splash, interstitial, video, native
 * express, full-screen and banner.
 */
package com.velrorio.j.sdk.ad.Controller;

public class ToutiaoParamsConfig {
    /**
     * This matches ToponParamsConfig.APP_KEY_233, so both classes must be kept in step.
     */
    public static final String APP_KEY_233 = "YOUR_233_APP_KEY";

    public static final String APP_ID = "YOUR_TOUTIAO_APP_ID";
    public static final String SPLASH_AD_POSITION_ID = "887428135";//开屏广告
    public static final String INTERSTITAL_AD_POSITION_ID = "945781483";//插屏广告
    public static final String VIDEO_AD_POSITION_ID = "945781486";//视频广告
    /**
     * The express and full-screen IDs share the same value "1".
     */
    public static final String EXPRESS_AD_POSITION_ID = "1";//原生模板广告
    public static final String FULLSCREEN_VIDEO_AD_POSITION_ID = "1";//横版全屏广告
    public static final String BANNER_AD_POSITION_ID = "945781481";//Banner广告

    public static final String VIDEO_AD_POSITION_ID_233 = "999000000";//视频广告
}
