/*
 * Constant app keys and ad placement IDs, one per ad format, grouped by prefix: Uparpu_ names for
 * one network, _233 names for another.
 */
package com.velrorio.j.sdk.ad.Controller;

public class ToponParamsConfig {

    public static final String Uparpu_AppKey = "YOUR_TOPON_APP_KEY";
    public static final String Uparpu_APP_ID = "YOUR_TOPON_APP_ID";

    public static final String Uparpu_BANNER_ID = "b6013bca25902d";
    public static final String Uparpu_SPLASH_AD_POSITION_ID = "b6013bde19b6ef";//开屏广告
    public static final String Uparpu_INTERSTITAL_AD_POSITION_ID = "b6013bdd36c453";//插屏广告
    public static final String Uparpu_VIDEO_AD_POSITION_ID = "1";//视频广告



    /**
     * These two _233 constants have the same values as those in ToutiaoParamsConfig, so changing
     * one means changing both.
     */
    public static final String APP_KEY_233 = "YOUR_233_APP_KEY";
    public static final String VIDEO_AD_POSITION_ID_233 = "999000000";
}
