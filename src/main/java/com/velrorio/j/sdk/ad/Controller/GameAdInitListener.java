/*
 * Times ad-SDK initialization and, on success, schedules the first ads through MorenSDK.
 * initAdStart has to run first, because initAdSucceed measures elapsed time from the timestamp it
 * stores. Success then queues a banner, a video preload, the splash, a full-screen preload and the
 * MoManager start, each with its own delay in milliseconds.
 */
package com.velrorio.j.sdk.ad.Controller;

import com.velrorio.j.sdk.MoManager;
import com.velrorio.j.sdk.MorenSDK;
import com.velrorio.j.sdk.ad.AdManager;
import com.velrorio.j.sdk.ad.AdTypeInfo;
import com.velrorio.j.sdk.ad.BannerAdPosition;
import com.velrorio.j.sdk.tools.CommonTools;

public class GameAdInitListener implements AdManager.AdInitListener {

    private long adInitTime;//广告初始化时间
    private final long MAX_INTERVAL_TIME = 10000;
    @Override
    public void initAdStart() {
        // If this never runs, adInitTime stays 0, and the logged interval becomes the current
        // epoch time.
        adInitTime = System.currentTimeMillis();


    }

    @Override
    public void initAdSucceed() {
        long nowTime = System.currentTimeMillis();
        long intervalTime = nowTime - adInitTime;
        CommonTools.LogError("initAdSucceed intervalTime = "+intervalTime);

        // 延时展示Banner广告 5 秒
        final long delayTime = 5000;
        // The two position flags are joined with bitwise OR so one argument asks for bottom
        // alignment and horizontal centering together.
        MorenSDK.getInstance().delayShowBannerAd(delayTime,BannerAdPosition.ALIGN_PARENT_BOTTOM|BannerAdPosition.CENTER_HORIZONTAL);

        // 延时预加载视频广告
        AdTypeInfo adTypeInfo = new AdTypeInfo();
        adTypeInfo.item_id = "111";
        adTypeInfo.rewardType = 1;
        MorenSDK.getInstance().delayPreLoadVideoAd(5000,adTypeInfo);

        // A zero delay requests the splash ad without waiting.
        MorenSDK.getInstance().delayShowSplashAd(0);

        // 预加载全屏广告
        MorenSDK.getInstance().delayPreLoadFullScreenAd(6000);


        MoManager.getInstance().init();
        MoManager.getInstance().startMOByDelayTime(5000);
    }
}
