/*
 * Routes the game's ad calls to one BaseAdController, which is chosen in initAd from AdConfig and
 * is an EmptyAdController until then. Interstitial, banner and splash calls pass only while their
 * AdConfig switch is on, but video, full-screen and native-express calls always reach the
 * controller. It also owns the map of items that need several rewarded videos, which GameReward
 * updates.
 */
package com.velrorio.j.sdk.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velrorio.j.sdk.ad.Controller.BaseAdController;
import com.velrorio.j.sdk.ad.Controller.EmptyAdController;
import com.velrorio.j.sdk.ad.Controller.selfAd.topon.ToponAnd233Controller;
import com.velrorio.j.sdk.ad.adreward.AdGameRewardManager;
import com.velrorio.j.sdk.tools.CommonTools;
import com.velrorio.j.sdk.tools.SharePreferenceTool;

import java.util.HashMap;

/**
 * 广告管理: 按AdConfig选择广告控制器, 各广告类型受其开关控制
 */
public class AdManager {
	private static AdManager instance = null;

	public static boolean isNeverShowBanner = false;
	public static boolean firstOnlyLoadVideoAd = false;
	public static boolean firstOnlyLoadFullScreenAd = false;

	private BaseAdController mAdController = new EmptyAdController();
	private AdInitListener mAdInitListener;
	private ViewGroup mBannerContainerView;
	// 需要连续观看多次广告的道具, 值为已观看次数
	private HashMap<String, Integer> mNeedMoreAdItems = new HashMap<>();

	public static AdManager getInstance() {
		if (null == instance) {
			instance = new AdManager();
		}
		return instance;
	}

	/**
	 * Releases the current controller's ads before dropping the instance, so the next getInstance
	 * starts with an EmptyAdController and an empty item map.
	 */
	public static void destroyInstance() {
		if (null != instance) {
			instance.mAdController.destroyAd();
		}
		instance = null;
	}

	public interface AdInitListener {
		void initAdStart();
		void initAdSucceed();
	}

	public void setAdInitListener(AdInitListener listener) {
		mAdInitListener = listener;
	}

	public void initAd(Context context) {
		// 保存渠道/自有广告开关的最终结果, 间隔时间内启动时使用
		SharePreferenceTool.putBoolean(context, "ISCHANNELADON", AdConfig.isChannelAdOn);
		SharePreferenceTool.putBoolean(context, "ISSELFADON", AdConfig.isSelfAdOn);
		// The ToponAnd233Controller is used only when both isAllAdOn and isSelfAdOn are true;
		// isChannelAdOn is saved but does not affect the choice.
		if (AdConfig.isAllAdOn && AdConfig.isSelfAdOn) {
			mAdController = new ToponAnd233Controller();
		} else {
			mAdController = new EmptyAdController();
		}
		CommonTools.LogError("initAd controller = " + mAdController.getClass().getSimpleName());
		mAdController.initAd(context);
		if (null != mAdInitListener) {
			// initAdSucceed fires as soon as the controller's initAd returns, without waiting for
			// any result from it.
			mAdInitListener.initAdSucceed();
		}
	}

	public HashMap<String, Integer> getNeedMoreAdItems() {
		return mNeedMoreAdItems;
	}

	public void loadAndShowVideoAd(AdTypeInfo adTypeInfo) {
		// The reward info is stored before loading so GameReward knows the item when the video
		// completes; AdGameRewardManager.init must have run first, because getGameReward is null
		// until then.
		AdGameRewardManager.getInstance().getGameReward().setAdTypeInfo(adTypeInfo);
		mAdController.loadVideoAd();
	}

	public void showVideoAd() {
		mAdController.showVideoAd();
	}

	public void loadInterstitialAd() {
		if (AdConfig.isInterstitalAdOn) {
			mAdController.loadInterstitialAd();
		}
	}

	public void showInterstitialAd() {
		if (AdConfig.isInterstitalAdOn) {
			mAdController.showInterstitialAd();
		}
	}

	public void showBannerAd(ViewGroup bannerContainerView) {
		if (AdConfig.isBannerAdOn) {
			mBannerContainerView = bannerContainerView;
			mAdController.showBannerAd(bannerContainerView);
		}
	}

	public void closeBannerAd() {
		mAdController.closeBannerAd();
		// Only a container saved by showBannerAd while the banner switch was on is cleared here,
		// but the controller's closeBannerAd runs regardless.
		if (null != mBannerContainerView) {
			mBannerContainerView.removeAllViews();
			mBannerContainerView.setVisibility(View.GONE);
			mBannerContainerView = null;
		}
	}

	public void showSplashAd(ViewGroup viewGroup, View skipView) {
		if (AdConfig.isSplashAdOn) {
			mAdController.showSplashAd(viewGroup, skipView);
		}
	}

	public void loadAndShowFullScreenAd() {
		mAdController.loadAndShowFullScreenAd();
	}

	public void loadAndShowNativeExpressAd(ViewGroup viewGroup, float expressViewWidth, float expressViewHeight) {
		mAdController.showNativeExpressAd(viewGroup, expressViewWidth, expressViewHeight);
	}

	public void closeNativeExpressAd() {
		mAdController.closeNativeExpressAd();
	}
}
