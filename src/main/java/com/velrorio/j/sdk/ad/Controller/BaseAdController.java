/*
 * Defines the contract each ad-network controller fills in: setup, loading and showing of video,
 * interstitial and banner ads, and release. Optional formats have default bodies instead: the
 * splash default does nothing, and the rest only log an error. A subclass therefore overrides only
 * the extras it supports.
 */
package com.velrorio.j.sdk.ad.Controller;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velrorio.j.sdk.tools.CommonTools;

public abstract class BaseAdController {

    /**
     * The base class never reads this field; callers get readiness through the abstract
     * isVideoAdReady() method instead.
     */
    protected boolean isVideoAdReady;
    /**
     * The base class never assigns this, so it stays null unless a subclass sets it.
     */
    protected Context mContext;


    /**
     * 初始化广告控制器
     */
    public abstract void initAd(Context context);

    /**
     * 加载视频广告
     */
    public abstract void loadVideoAd();


    /**
     * 展示视频广告
     */
    public abstract void showVideoAd();

    /**
     * 视频广告是否准备好
     */
    public abstract boolean isVideoAdReady();

    /**
     * 释放广告（释放资源）
     */
    public abstract void destroyAd();

    /**
     * 展示插屏广告
     */
    public abstract void showInterstitialAd();

    /**
     * 加载插屏广告
     */
    public abstract void loadInterstitialAd();


    /**
     * 展示Banner广告
     */
    public abstract void showBannerAd(ViewGroup parentView);


    /**
     * 展示开屏广告
     */
    public void showSplashAd(ViewGroup parentView, View skipView) {

    }

    /**
     * 关闭Banner广告
     */
    public void closeBannerAd() {
        CommonTools.LogError("closeBannerAd  没有实现");
    }

    /**
     * 加载并展示全屏视频广告
     */
    public void loadAndShowFullScreenAd() {
        CommonTools.LogError("loadAndShowFullScreenVideo  没有实现");
    }


    public void showNativeExpressAd(ViewGroup parentView, float expressViewWidth, float expressViewHeight) {
        CommonTools.LogError("showExpressAd  没有实现");
    }

    public void closeNativeExpressAd() {
        CommonTools.LogError("closeNativeExpressAd  没有实现");

    }

    /**
     * Returning false by default makes callers treat the banner as hidden.
     */
    public boolean isBannerShow(){
        CommonTools.LogError("isBannerShow  没有实现");
        return false;
    }

}
