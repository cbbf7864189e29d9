/*
 * Runs a game's ads through two libraries: the AnyThink SDK (ATSDK) for interstitial, banner and
 * splash ads, and MetaAd for rewarded video. initAd must run first, because it reads every key and
 * unit id by reflection into static fields, then starts both SDKs, and every later load or show
 * call reads those fields. Rewarded-video outcomes go to the game through AdGameRewardManager,
 * while load, show, click, close and error events are reported to AnalysisManager under numeric
 * event codes. A Handler, bound to the thread that builds the controller, runs delayed work for
 * the callbacks: reshowing a closed banner and force-closing the splash container.
 */
package com.velrorio.j.sdk.ad.Controller.selfAd.topon;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.meta.android.mpg.cm.MetaAd;
import com.meta.android.mpg.cm.api.InitCallback;
import com.meta.android.mpg.cm.api.VideoAdCallback;
import com.velrorio.j.sdk.MorenSDK;
import com.velrorio.j.sdk.ad.AdManager;
import com.velrorio.j.sdk.ad.Controller.BaseAdController;
import com.velrorio.j.sdk.ad.adreward.AdGameRewardManager;
import com.velrorio.j.sdk.analysis.youmeng.AnalysisManager;
import com.velrorio.j.sdk.tools.CommonTools;
import com.velrorio.j.sdk.tools.DisplayUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Per-instance fields hold the live ad objects and the containers they were added to, while the
 * keys are static, so every instance shares them and each reflectReadParamsKey call overwrites
 * them.
 */
public class ToponAnd233Controller extends BaseAdController {
    private static final String TAG = "ToponController";

    /**
     * AnyThink keys and unit ids, filled by reflectReadParamsKey; if the reflection fails before a
     * field is reached, that field stays empty and the SDK calls that use it receive an empty id.
     */
    private static String Uparpu_AppKey = "";
    private static String Uparpu_APP_ID = "";
    private static String Uparpu_BANNER_ID = "";
    private static String Uparpu_INTERSTITAL_AD_POSITION_ID = "";
    private static String Uparpu_VIDEO_AD_POSITION_ID = "";
    private static String Uparpu_SPLASH_AD_POSITION_ID = "";
    

    /**
     * MetaAd key and rewarded-video position id; loadVideoAd parses the position id as an integer,
     * so it must hold digits by then.
     */
    private static String APP_KEY_233 = "";
    private static String VIDEO_AD_POSITION_ID_233 = "";
    

    /**
     * Handler code that closes the splash container; 10 keeps it distinct from the 0 to 2 codes
     * below so the switch can tell them apart.
     */
    private static final int MSG_DELAY_SKIP_SPLASH = 10;

    /**
     * Container the current banner was added to, kept so the banner can be detached later and so a
     * closed banner can be rebuilt in the same place after a delay.
     */
    private ViewGroup bannerViewGroup;


    /**
     * Checked by isVideoAdReady and cleared by destroyAd.
     */
    private ATRewardVideoAd mRewardVideoAd;
    /**
     * Built once on the first loadInterstitialAd and reused after that; destroyAd clears it, so
     * the next load builds a new object with a new listener.
     */
    private ATInterstitial mInterstitialAd;
    /**
     * At most one banner view is held; showBannerAd and destroyAd both detach it and call clean
     * before dropping the reference.
     */
    private ATBannerView upArpuBannerView;

    /**
     * Reset at the start of each loadVideoAd and set true only by the MetaAd reward callback;
     * onVideoClose reads it to choose between reward and rewardFailed.
     */
    private boolean isVideoComplete = false;
    private ATSplashAd splashAd;

    /**
     * Container passed to showSplashAd; closeSplashView empties and hides it.
     */
    private ViewGroup splashView;

    private static final int MSG_VIDEO_DELAY_SHOW = 0;
    private static final int MSG_INTERSTITAL_DELAY_SHOW = 1;
    private static final int MSG_BANNER_DELAY_SHOW = 2;

    /**
     * Runs delayed work posted by the ad callbacks in this class; the banner case checks
     * bannerViewGroup so that a reshow with no container to draw into does nothing.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_VIDEO_DELAY_SHOW:
                    break;
                case MSG_INTERSTITAL_DELAY_SHOW:
                    showInterstitialAd();
                    break;
                case MSG_BANNER_DELAY_SHOW:
                    if (bannerViewGroup != null) {
                        showBannerAd(bannerViewGroup);
                    }
                    break;
                // Posted 5 s after showSplashAd starts and 1 s after a no-fill error, so the
                // container closes even if no dismiss callback arrives; if it was already closed,
                // the call just clears it again.
                case MSG_DELAY_SKIP_SPLASH:
                    closeSplashView();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void initAd(Context context) {
        // Stored first because the banner layout and orientation checks read mContext later.
        mContext = context;
        // Must come before the SDK init calls below, since they read the static key and id fields
        // this call fills.
        reflectReadParamsKey();

        // Turns on AnyThink's network debug logging and its integration check, both of which write
        // diagnostic output.
        ATSDK.setNetworkLogDebug(true);

        ATSDK.integrationChecking(mContext);

        ATSDK.init(mContext, Uparpu_APP_ID, Uparpu_AppKey); //Initialization of the SDk.

        // MetaAd is started with the application object, not the context passed in. The callback
        // only logs the two result strings shown and ignores any other result, and nothing here
        // stops later calls if init fails.
        MetaAd.init(MorenSDK.getInstance().getApplication(), APP_KEY_233, new InitCallback() {
            @Override
            public void onInitialized(String s) {
                if ("success".equals(s)) {
                    CommonTools.LogError("233 MetaAd.init succeed");
                } else if ("verification failed".equals(s)) {
                    CommonTools.LogError("233 MetaAd.init failed result = " + s);
                }
            }
        });

        try {
            int sdkVersion = Build.VERSION.SDK_INT;
        } catch (Exception e) {
            CommonTools.LogError(" checkAndRequestPermission exception");
        }
    }

    /**
     * Loads ToponParamsConfig by name, creates it with its no-arg constructor and reads eight
     * public String fields in order. If one field is missing, the exception ends the reads there:
     * fields already read keep their new values and the rest keep their previous ones, which are
     * empty strings at first. Errors are only logged, so initAd goes on with whatever was read.
     */
    public void reflectReadParamsKey() {
        try {
            Class<?> clazz = Class.forName("com.velrorio.j.sdk.ad.Controller.ToponParamsConfig");
            Object instance = clazz.newInstance();
            Field field = clazz.getField("Uparpu_AppKey");
            Uparpu_AppKey = (String) field.get(instance);
            field = clazz.getField("Uparpu_APP_ID");
            Uparpu_APP_ID = (String) field.get(instance);
            field = clazz.getField("Uparpu_BANNER_ID");
            Uparpu_BANNER_ID = (String) field.get(instance);
            field = clazz.getField("Uparpu_INTERSTITAL_AD_POSITION_ID");
            Uparpu_INTERSTITAL_AD_POSITION_ID = (String) field.get(instance);
            field = clazz.getField("Uparpu_VIDEO_AD_POSITION_ID");
            Uparpu_VIDEO_AD_POSITION_ID = (String) field.get(instance);
            field = clazz.getField("Uparpu_SPLASH_AD_POSITION_ID");
            Uparpu_SPLASH_AD_POSITION_ID = (String) field.get(instance);

            field = clazz.getField("APP_KEY_233");
            APP_KEY_233 = (String) field.get(instance);
            field = clazz.getField("VIDEO_AD_POSITION_ID_233");
            VIDEO_AD_POSITION_ID_233 = (String) field.get(instance);


        } catch (Exception e) {
            e.printStackTrace();
            CommonTools.LogError("reflectReadParamsKey 读取参数错误");
        }
    }


    @Override
    public void loadVideoAd() {
        try {
            // Event 10005 is recorded on every call, including the first-call shortcut below.
            AnalysisManager.getInstance().onEvent("10005");

            // Cleared before either path so a reward earned by an earlier video cannot count for
            // this one.
            isVideoComplete = false;
            // The first call after AdManager sets this flag shows nothing: it clears the flag and
            // tells the game the video loaded, so only the next call actually plays a MetaAd
            // video.
            if (AdManager.firstOnlyLoadVideoAd) {
                CommonTools.LogError("onRewardedVideoAdLoaded First not show");
                AdManager.firstOnlyLoadVideoAd = false;
                AdGameRewardManager.getInstance().getGameReward().rewardVideoLoadSucceed();
                return;
            }
            // Integer.valueOf throws on an empty or non-numeric id. That exception is caught below,
            // logged and reported to the game as a failed reward.
            MetaAd.showVideoAd(MorenSDK.getInstance().getCurActivity(), Integer.valueOf(VIDEO_AD_POSITION_ID_233), new VideoAdCallback() {
                // Records event 10006 when the video appears on screen.
                @Override
                public void onVideoShow() {
                    CommonTools.LogError("233 onVideoShow");
                    AnalysisManager.getInstance().onEvent("10006");
                }

                @Override
                public void onVideoShowSkip() {
                    CommonTools.LogError("233 onVideoShowSkip");
                }

                // A failed show is logged and reported as event 10007, with the message under the
                // key 233_onError, and rewardFailed is sent to the game directly from here.
                @Override
                public void onVideoShowFail(String s) {
                    if ("uninitialized verification".equals(s)) {

                    } else if ("version not support".equals(s)) {
                    }
                    CommonTools.LogError("233 onVideoShowFail error = " + s);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("233_onError", "Video onVideoShowFail msg= " + s);
                    AnalysisManager.getInstance().onEvent("10007", params);
                    AdGameRewardManager.getInstance().getGameReward().rewardFailed();
                }

                // Only marks the video as complete; the reward itself is granted in onVideoClose,
                // once the ad has closed.
                @Override
                public void onVideoReward() {
                    CommonTools.LogError("233 onVideoReward ");
                    isVideoComplete = true;
                }


                // Restores the hidden bottom navigation if the SDK is set to hide it, then settles
                // the request. Example: the user closes the video after 5 s without onVideoReward
                // having fired, so isVideoComplete is still false and rewardFailed is sent.
                @Override
                public void onVideoClose(boolean b) {
                    CommonTools.LogError("233 onVideoClose ");
                    if (MorenSDK.getInstance().isHideBottomMenu()) {
                        CommonTools.hideBottomUIMenu(MorenSDK.getInstance().getCurActivity());
                    }
                    if (isVideoComplete) {
                        AdGameRewardManager.getInstance().getGameReward().reward();
                    } else {
                        AdGameRewardManager.getInstance().getGameReward().rewardFailed();
                    }
                }

                @Override
                public void onVideoClick() {
                    CommonTools.LogError("233 onVideoClick ");
                    AnalysisManager.getInstance().onEvent("10013");
                }
            });
        } catch (Exception e) {
            // Any exception while starting the show, such as an id that does not parse, ends the
            // request with rewardFailed.
            CommonTools.LogError(Log.getStackTraceString(e));
            AdGameRewardManager.getInstance().getGameReward().rewardFailed();
        }


    }

    @Override
    public void showVideoAd() {
    }

    /**
     * Returns false whenever mRewardVideoAd is null; otherwise it asks that object whether an ad
     * is ready.
     */
    @Override
    public boolean isVideoAdReady() {
        if (mRewardVideoAd != null) {
            return mRewardVideoAd.isAdReady();
        }
        return false;
    }

    /**
     * Drops the ad objects and cancels any pending banner reshow. The banner is removed from its
     * container and cleaned before its reference is cleared.
     */
    @Override
    public void destroyAd() {
        CommonTools.LogError("ToponControler destroy ad");
        mRewardVideoAd = null;
        mInterstitialAd = null;
        // Cancels the reshow posted by onBannerClose so no new banner is built 6 s after destroy.
        mHandler.removeMessages(MSG_BANNER_DELAY_SHOW);

        if (upArpuBannerView != null) {
            if (bannerViewGroup != null) {
                bannerViewGroup.removeView(upArpuBannerView);
            }
            upArpuBannerView.clean();
            upArpuBannerView = null;
        }

        splashAd = null;
    }

    /**
     * Creates the interstitial once, bound to the current activity, and loads it when it is not
     * ready. The listener shows the ad as soon as it loads, so one load call leads to display with
     * no separate show call.
     */
    @Override
    public void loadInterstitialAd() {
        CommonTools.LogError("ToponController loadInterstitialAd start ");

        AnalysisManager.getInstance().onEvent("10018");   // 跟安卓原生插屏第一步
        if (mInterstitialAd == null) {
            mInterstitialAd = new ATInterstitial(MorenSDK.getInstance().getCurActivity(), Uparpu_INTERSTITAL_AD_POSITION_ID); //Initialize the interstitial ad object
            mInterstitialAd.setAdListener(new ATInterstitialListener() {
                @Override
                public void onInterstitialAdLoaded() {
                    // This callback is invoked when the ad was loaded.
                    CommonTools.LogError("onInterstitialAdLoaded");

                    // 使用接口加载并显示的方式
                    showInterstitialAd();
                }

                // A load failure is only logged and reported as event 10020, with the code,
                // description and platform details; no retry is scheduled.
                @Override
                public void onInterstitialAdLoadFail(AdError adError) {
                    // This callback is invoked when the ad failed to load.(Maybe the error is caused by ads with no filling, no network, load timeout and no available ads)
                    CommonTools.LogError("onInterstitialAdLoadFail errorcode = " + adError.getCode() + ",msg = " + adError.getDesc() +
                            ",platformCode = " + adError.getPlatformCode() + ",platformMsg = " + adError.getPlatformMSG()
                    );
                    HashMap<String, String> params = new HashMap<>();
                    params.put("onInterstitialAdLoadFail", "code = " + adError.getCode() + ",msg = " + adError.getDesc() +
                            ",platformCode = " + adError.getPlatformCode() + ",platformMsg = " + adError.getPlatformMSG());
                    AnalysisManager.getInstance().onEvent("10020", params);   // 跟安卓原生插屏错误第二步
                }

                @Override
                public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                    // This callback is invoked when ad was clicked.
                    CommonTools.LogError("onInterstitialAdClicked");
                    AnalysisManager.getInstance().onEvent("10021");   // 点击打点

                }

                @Override
                public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                    // This callback is invoked when ad was shown.
                    CommonTools.LogError("onInterstitialAdShow");
                    AnalysisManager.getInstance().onEvent("10019");   // 跟安卓原生插屏第二步
                }

                // Records event 10022 on close and restores the hidden bottom navigation when the
                // SDK is set to hide it.
                @Override
                public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                    // This callback is invoked when ad was close.
                    CommonTools.LogError("onInterstitialAdClose");
                    AnalysisManager.getInstance().onEvent("10022");   // 关闭打点
                    if (MorenSDK.getInstance().isHideBottomMenu()) {
                        CommonTools.hideBottomUIMenu(MorenSDK.getInstance().getCurActivity());
                    }
                }

                @Override
                public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                    // This callback is invoked when ad started to play.
                    CommonTools.LogError("onInterstitialAdVideoStart");
                }

                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                    // This callback is invoked when ad finished playing.
                    CommonTools.LogError("onInterstitialAdVideoEnd");
                }

                // Play errors share event 10020 with load failures but use the parameter key
                // onInterstitialAdVideoError, so the two cases can be told apart.
                @Override
                public void onInterstitialAdVideoError(AdError adError) {
                    // This callback is invoked when ad failed to play.
                    CommonTools.LogError("onInterstitialAdVideoError errorcode = " + adError.getCode() + ",msg = " + adError.getDesc() +
                            ",platformCode = " + adError.getPlatformCode() + ",platformMsg = " + adError.getPlatformMSG()
                    );
                    HashMap<String, String> params = new HashMap<>();
                    params.put("onInterstitialAdVideoError", "code = " + adError.getCode() + ",msg = " + adError.getDesc() +
                            ",platformCode = " + adError.getPlatformCode() + ",platformMsg = " + adError.getPlatformMSG());
                    AnalysisManager.getInstance().onEvent("10020", params);   // 跟安卓原生插屏错误第二步
                }
            });
        }
        // When an ad is already ready, no load starts, so the listener's show-on-load step does
        // not run from this call; showInterstitialAd must be called instead.
        if (!mInterstitialAd.isAdReady()) {
            //Load the interstitial ad
            mInterstitialAd.load();
        }
    }

    /**
     * Shows the ad only when the interstitial exists and reports ready, and otherwise does
     * nothing; the handler's MSG_INTERSTITAL_DELAY_SHOW case also calls this.
     */
    @Override
    public void showInterstitialAd() {
        if (mInterstitialAd != null && mInterstitialAd.isAdReady()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Builds a new banner on each call, sizes it from the screen, starts loading it and adds it to
     * viewGroup at once, without waiting for onBannerLoaded.
     */
    @Override
    public void showBannerAd(ViewGroup viewGroup) {
        AnalysisManager.getInstance().onEvent("30018");
        // The old banner is removed from its own container and cleaned before a new one is
        // created, so at most one banner view is held.
        if (upArpuBannerView != null) {
            bannerViewGroup.removeView(upArpuBannerView);
            upArpuBannerView.clean();
            upArpuBannerView = null;
        }
        // Assigned only after the old banner is removed, because that removal must use the
        // container the old banner was added to.
        bannerViewGroup = viewGroup;

        upArpuBannerView = new ATBannerView(MorenSDK.getInstance().getCurActivity());
        //Set the ad unit ID
        upArpuBannerView.setUnitId(Uparpu_BANNER_ID);

        upArpuBannerView.setLayoutParams(getUnifiedBannerLayoutParams());
        upArpuBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                // This callback is invoked when top banner was loaded.
                CommonTools.LogError("Topon onBannerLoaded");
            }

            // Load failures are logged and reported as event 30020, with the error details under
            // the key onBannerFailed.
            @Override
            public void onBannerFailed(AdError adError) {
                // This callback is invoked when banner failed to load.
                CommonTools.LogError("Topon onBannerFailed adError code = " + adError.getCode() + ",msg = " + adError.getDesc() + ",platformCode = " + adError.getPlatformCode() + ",platformMsg = " + adError.getPlatformMSG());
                HashMap<String, String> params = new HashMap<>();
                params.put("onBannerFailed", "code = " + adError.getCode() + ",msg = " + adError.getDesc() + ",platformCode = " + adError.getPlatformCode() + ",platformMsg = " + adError.getPlatformMSG());
                AnalysisManager.getInstance().onEvent("30020", params);
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
                // This callback is invoked when banner is clicked.
                CommonTools.LogError("Topon onBannerClicked");
                AnalysisManager.getInstance().onEvent("30021");
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                // This callback is invoked when top banner is shown.
                CommonTools.LogError("Topon onBannerShow");
                AnalysisManager.getInstance().onEvent("30019");
            }

            // Schedules a new banner in the same container after 6 s; when it runs, showBannerAd
            // replaces whatever banner is held then.
            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                // This callback is invoked when top banner is close.
                CommonTools.LogError("Topon onBannerClose");
                mHandler.sendEmptyMessageDelayed(MSG_BANNER_DELAY_SHOW, 6000);
                AnalysisManager.getInstance().onEvent("30022");
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
                CommonTools.LogError("Topon onBannerAutoRefreshed");

            }

            // Auto-refresh failures share event 30020 with load failures but use their own
            // parameter key.
            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                CommonTools.LogError("Topon onBannerAutoRefreshFail code = " + adError.getCode() + ",msg = " + adError.getDesc()
                        + ",platformCode = " + adError.getPlatformCode() + ",platformMsg = " + adError.getPlatformMSG());
                HashMap<String, String> params = new HashMap<>();
                params.put("onBannerAutoRefreshFail", "code = " + adError.getCode() + ",msg = " + adError.getDesc() + ",platformCode = " + adError.getPlatformCode() + ",platformMsg = " + adError.getPlatformMSG());
                AnalysisManager.getInstance().onEvent("30020", params);
            }
        });

        //Load ad
        upArpuBannerView.loadAd();
        viewGroup.addView(upArpuBannerView);
    }

    /**
     * Sets the banner size as a fraction of the display. Portrait uses width/1.2 and height/12,
     * landscape uses width/2 and height/7. Example: a 1080x2340 portrait display gives 900x195 px,
     * and a 2340x1080 landscape display gives 1170x154 px, since 154.28 is truncated by the int
     * cast.
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Display defaultDisplay = MorenSDK.getInstance().getCurActivity().getWindowManager().getDefaultDisplay();
        int winWidth = defaultDisplay.getWidth();
        int winHeight = defaultDisplay.getHeight();

        int bannerWidth;
        int bannerHeight;
        // 竖屏
        boolean portrait = CommonTools.isScreenOriatationPortrait(mContext);
        if (portrait) {
            bannerWidth = (int) (winWidth / 1.2f);
            bannerHeight = (int) (winHeight / 12f);
        } else {
            bannerWidth = (int) (winWidth / 2f);
            bannerHeight = (int) (winHeight / 7f);
        }

        // Banner size is derived from the screen size; the pixel values are used for the layout parameters
        int dipWidth = DisplayUtil.px2dip(mContext, bannerWidth);
        int dipHeight = DisplayUtil.px2dip(mContext, bannerHeight);
        return new FrameLayout.LayoutParams(bannerWidth, bannerHeight);
    }

    /**
     * Collects each of the three permissions that is not granted, or for which the system asks
     * that a rationale be shown. All collected permissions are then requested in a single call
     * with request code 1024. checkSelfPermission and requestPermissions need API 23, as the
     * TargetApi annotation marks.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        CommonTools.LogError("Topon checkAndRequestPermission---");

        List<String> lackedPermission = new ArrayList<String>();
        String permission = Manifest.permission.READ_PHONE_STATE;
        if (!(MorenSDK.getInstance().getCurActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)
                || ActivityCompat.shouldShowRequestPermissionRationale(MorenSDK.getInstance().getCurActivity(), permission)) {
            lackedPermission.add(permission);
        }

        permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (!(MorenSDK.getInstance().getCurActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)
                || ActivityCompat.shouldShowRequestPermissionRationale(MorenSDK.getInstance().getCurActivity(), permission)) {
            lackedPermission.add(permission);
        }

        permission = Manifest.permission.ACCESS_FINE_LOCATION;
        if (!(MorenSDK.getInstance().getCurActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)
                || ActivityCompat.shouldShowRequestPermissionRationale(MorenSDK.getInstance().getCurActivity(), permission)) {
            lackedPermission.add(permission);
        }

        // toArray fills the presized array; an empty list gives length 0, so no request is made.
        String[] requestPermissions = new String[lackedPermission.size()];
        lackedPermission.toArray(requestPermissions);

        if (requestPermissions.length > 0) {
            MorenSDK.getInstance().getCurActivity().requestPermissions(requestPermissions, 1024);
        }

    }

    /**
     * Creates a splash ad that loads into viewGroup and records the container for closeSplashView.
     * The 5 s close timer is posted before the ad is built, so the container closes by then
     * whatever the outcome. skipView keeps whatever visibility the caller gave it until onAdShow
     * makes it visible.
     */
    @Override
    public void showSplashAd(ViewGroup viewGroup, View skipView) {
        splashView = viewGroup;

        AnalysisManager.getInstance().onEvent("40018");
        mHandler.sendEmptyMessageDelayed(MSG_DELAY_SKIP_SPLASH, 5000);
        ATMediationRequestInfo aTMediationRequestInfo = null;
        splashAd = new ATSplashAd(MorenSDK.getInstance().getCurActivity(), viewGroup, Uparpu_SPLASH_AD_POSITION_ID, aTMediationRequestInfo, new ATSplashAdListener() {
            @Override
            public void onAdLoaded() {
                // This callback is invoked when splash ad was loaded.
                CommonTools.LogError("Topon showSplashAd onAdLoaded");
            }

            // A no-fill is reported as event 40020, and the container is closed after 1 s instead
            // of waiting for the 5 s timer.
            @Override
            public void onNoAdError(AdError adError) {
                // This callback is invoked when splash ad failed to load.
                CommonTools.LogError("Topon showSplashAd onNoAdError " + " code = " + adError.getCode() + ",msg = " + adError.getDesc()
                        + ",platformCode = " + adError.getPlatformCode() + ",platformMsg = " + adError.getPlatformMSG());
                HashMap<String, String> params = new HashMap<>();
                params.put("onNoAdError", "code = " + adError.getCode() + ",msg = " + adError.getDesc() +
                        ",platformCode = " + adError.getPlatformCode() + ",platformMsg = " + adError.getPlatformMSG());
                AnalysisManager.getInstance().onEvent("40020", params);
                mHandler.sendEmptyMessageDelayed(MSG_DELAY_SKIP_SPLASH, 1000);
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                // This callback is invoked when splash ad has shown.
                skipView.setVisibility(View.VISIBLE);
                CommonTools.LogError("Topon showSplashAd onAdShow");
                AnalysisManager.getInstance().onEvent("40019");
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                // This callback is invoked when splash ad was clicked.
                CommonTools.LogError("Topon showSplashAd onAdClick");
                AnalysisManager.getInstance().onEvent("40021");
            }

            // Closes the container at once; the 5 s timer posted earlier is not removed, so it
            // later runs closeSplashView again on the empty container.
            @Override
            public void onAdDismiss(ATAdInfo atAdInfo) {
                // This callback is invoked when splash ad has disappeared because of some reasons.
                closeSplashView();

            }

            @Override
            public void onAdTick(long millisUtilFinished) {
                // 开屏广告倒计时更新，参数为剩余时间（毫秒）
                CommonTools.LogError("Topon showSplashAd millisUtilFinished millisUtilFinished =" + millisUtilFinished);
            }
        });
    }

    /**
     * Empties and hides the splash container, then reapplies the hidden bottom navigation. Any
     * exception is swallowed, including a null splashView when closing runs before showSplashAd,
     * so the caller never sees a failure.
     */
    private void closeSplashView() {
        try {
            splashView.removeAllViews();
            splashView.setVisibility(View.GONE);
            if (MorenSDK.getInstance().isHideBottomMenu()) {
                CommonTools.hideBottomUIMenu(MorenSDK.getInstance().getCurActivity());
            }
        } catch (Exception e) {

        }
    }

}
