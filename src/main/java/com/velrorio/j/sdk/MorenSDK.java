/*
 * Acts as the single entry point a game uses for ads, analytics events, a score leaderboard, an
 * in-app WebView and loading or splash overlays, handing the real work to manager singletons. The
 * host calls init with the application context, then initOther, and sets the current activity in
 * each activity's onCreate. Most UI methods post to that activity's UI thread and add their views
 * with addContentView. requestAdCityLimitData sets the AdConfig flags from cached preferences, a
 * Bmob record or a city lookup, and most of its branches end in AdManager.initAd. Rank data flows
 * from BmobDataManager into mRankList and is merged with the player's new score before the dialog
 * shows it.
 */
package com.velrorio.j.sdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bmob.v3.BmobObject;

import com.velrorio.j.sdk.ad.AdConfig;
import com.velrorio.j.sdk.ad.AdManager;
import com.velrorio.j.sdk.ad.AdTypeInfo;
import com.velrorio.j.sdk.ad.BannerAdPosition;
import com.velrorio.j.sdk.ad.adreward.AdGameRewardManager;
import com.velrorio.j.sdk.analysis.youmeng.AnalysisManager;
import com.velrorio.j.sdk.bmob.BmobDataManager;
import com.velrorio.j.sdk.bmob.bean.Ninja;
import com.velrorio.j.sdk.bmob.bean.Rank;
import com.velrorio.j.sdk.data.UserInfo;
import com.velrorio.j.sdk.gamelogic.BaseGameLogic;
import com.velrorio.j.sdk.hook.InstrumentationProxy;
import com.velrorio.j.sdk.net.APIHttpRequest;
import com.velrorio.j.sdk.net.APIHttpRequestListener;
import com.velrorio.j.sdk.rank.CommitUserNameDialog;
import com.velrorio.j.sdk.rank.MorenRankDialog;
import com.velrorio.j.sdk.rank.adapter.RankListAdapter;
import com.velrorio.j.sdk.receiver.HomeWatcherReceiver;
import com.velrorio.j.sdk.thirdchannel.ThirdChannelManager;
import com.velrorio.j.sdk.tools.CommonTools;
import com.velrorio.j.sdk.tools.SharePreferenceTool;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds process-wide SDK state in one lazily created instance. Most fields are filled by init and
 * setCurActivity, and every delay method depends on the mHandler that init creates.
 */
@SuppressLint("InlinedApi")
public class MorenSDK {
	public static final String SDK_VER = "2.0";
	private static final String TAG = "MorenSDK";
	/**
	 * Created on the first getInstance call and cleared by destroyInstance, after which the next
	 * getInstance builds a fresh object with every field unset.
	 */
	private static MorenSDK instance = null;
	private String mAPKChannel; // 当前apk渠道
	private Context mContext;// 全局application 上下文
	private Activity mCurActivity;
	/**
	 * Only one rank dialog is kept; showRankView dismisses the previous one before creating the
	 * next.
	 */
	private MorenRankDialog mRankDialog;
	private UserInfo mUserInfo;
	/**
	 * Null until showWebview builds the page, and reset to null by its close button, which lets
	 * the next showWebview call build a new one.
	 */
	private WebView mWebView;// h5 Webview
	private boolean isHideBottomMenu;
	/**
	 * Points at the most recent loading overlay only; overlays from earlier calls are no longer
	 * reachable from here.
	 */
	private ViewGroup loadingContainerView;
	private ViewGroup splashContainerView;
	private Handler mHandler;
	/**
	 * Last list delivered by requestRankList; while it is null, showRankView starts from an empty
	 * list.
	 */
	private List<Rank> mRankList;

	public static String gameid; // 排行榜的游戏id
	/**
	 * Created in init, then registered and unregistered by onActivityResume and onActivityPause.
	 */
	private static HomeWatcherReceiver mHomeKeyReceiver = null;
	/**
	 * Checked and reset in onActivityResume, where a true value triggers an interstitial ad.
	 */
	public static boolean isPressHomeKey = false;


	public static MorenSDK getInstance() {
		if (null == instance) {
			instance = new MorenSDK();
		}
		return instance;
	}

	public static void destroyInstance() {
		instance = null;
	}

	public MorenSDK() {

	}

	/**
	 * Time in milliseconds of the last accepted loadAndShowVideoAd call; the starting value of
	 * zero lets the first call always pass the 2000 ms gap check.
	 */
	private long lastLoadVideoAdTime = 0l;
	private static final long MIN_INTERVAL_VIDEO_TIME = 2000;

	/**
	 * 建议在Applicaiton onCreate中先调用此函数
	 */
	public void init(Context applicationContext) {
		CommonTools.LogError("---init SDK_VER ----= "+SDK_VER);
		// Resets the manager singletons first, so calling init again starts them from a clean
		// state before initOther builds them again.
		destroyAllInstance();
		mContext = applicationContext;
		CommonTools.init(mContext);
		// The Handler binds to the looper of the calling thread, so init should run on the main
		// thread; the delay methods and overlay closers post through it.
		mHandler = new Handler();
		mUserInfo = new UserInfo();
		// The id and name come from CommonTools; an empty stored name later makes
		// showRankViewWithCommitName ask the player for one.
		mUserInfo.setUserId(CommonTools.generateUserId());
		mUserInfo.setUserName(CommonTools.getUsername());
		mHomeKeyReceiver = new HomeWatcherReceiver();
		BaseGameLogic.init();
		//Android 9及以上必须设置
		try {
			// From API 28, each extra process that uses WebView needs its own data directory
			// suffix, while the main process, whose name equals the package name, keeps the
			// default. The call must come before any WebView is created in that process, and any
			// exception here is only logged.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				String processName = Application.getProcessName();
				if (!applicationContext.getPackageName().equals(processName)) {
					WebView.setDataDirectorySuffix(processName);
				}
			}
		} catch(Exception e) {
			CommonTools.LogError("---Android 9及以上必须设置, setDataDirectorySuffix Error ----");
		}
	}

	public void destroyAllInstance() {
		AnalysisManager.destroyInstance();
		AdManager.destroyInstance();
		AdGameRewardManager.destroyInstance();
		BmobDataManager.destroyInstance();
		ThirdChannelManager.destroyInstance();
	}

	public void quitApplication() {
		CommonTools.LogError("quitApplication");
		// Kills the current process directly, so no further activity lifecycle callbacks run.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public void initOther() {
		// Precondition: init must have stored the application context; otherwise nothing here
		// runs.
		if (null == mContext) {
			CommonTools.LogError("---initOther 前必须先执行init（Context）--- ");
			return ;
		}
		// The channel is read before the managers start, so getAPKChannel and the rank entries
		// built later have a value.
		mAPKChannel = getChannelFromMetaData();
		SDKConfig.readSDKConfig(mContext);
		AnalysisManager.getInstance().init(mContext);
		BmobDataManager.getInstance().init(mContext);
		// Logs one of two analytics events, depending on connectivity at this moment.
		boolean isNetWork = CommonTools.isNetworkConnected();
		if (isNetWork ) {
			AnalysisManager.getInstance().onEvent("10016");
		} else {
			AnalysisManager.getInstance().onEvent("10017");
		}
		ThirdChannelManager.getInstance().init(mContext);
		AdGameRewardManager.getInstance().init();
	}

	public void requestSDKBasePermissions() {
		try {
			// Runtime permissions exist only from API 23; on older systems nothing is requested.
			if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.M) {
				CommonTools.requestAppPermission(new String[]{
						Manifest.permission.READ_PHONE_STATE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE
				});
			}
		} catch(Exception e) {
			CommonTools.LogError(" Moren requestSDKBasePermissions exception");
		}
	}

	public void delayRequestSDKBasePermissions(long delayTime) {
		try {
			if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.M) {
				// mHandler exists only after init; without it, the NullPointerException lands in
				// the catch below and is only logged.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						requestSDKBasePermissions();
					}
				},delayTime);
			}
		} catch(Exception e) {
			CommonTools.LogError(" Moren requestSDKBasePermissions exception");
		}
	}

	/**
	 * 需要在Activity的onCreate中立即调用setCurActivity
	 */
	public void setCurActivity(Activity activity) {
		mCurActivity = activity;
	}

	public Activity getCurActivity() {
		// Logs and shows a tip when no activity is set, but still returns null, so callers that
		// chain runOnUiThread on the result need setCurActivity to have been called.
		if (null ==  mCurActivity) {
			CommonTools.LogError("获取CurActivity为空, 请先进行设置");
			CommonTools.showTips("获取CurActivity为空, 请先进行设置");
		}
		return mCurActivity;
	}

	public Application getApplication() {
		// Returns null rather than falling back to the stored application context.
		if (null == mCurActivity) {
			CommonTools.LogError("getApplication , 但是获取CurActivity为空, 请先进行设置");
			return null;
		}
		return mCurActivity.getApplication();
	}

	/**
	 * 玩家进入游戏时，显示该提示框
	 */
	@Deprecated
	public void showGameInitDialogTips(Activity activity) {
		// The empty listener still closes the dialog, because AlertDialog buttons dismiss by
		// default.
		AlertDialog.Builder normalDialog=new AlertDialog.Builder(activity,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		normalDialog.setTitle("温馨提示");
		normalDialog.setMessage("游戏内测期间, 所有支付功能关闭");
		normalDialog.setPositiveButton("朕知道了", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		normalDialog.show();
	}

	/**
	 * 玩家进入游戏时，显示该提示框
	 */
	public void showGameInitDialogTips(Activity activity, String title, String msg) {
		AlertDialog.Builder normalDialog=new AlertDialog.Builder(activity,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		normalDialog.setTitle(title);
		normalDialog.setMessage(msg);
		normalDialog.setPositiveButton("朕知道了", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		normalDialog.show();
	}

	public void initAdByDefaultSetting() {
		// Resets AdConfig to its built-in defaults before starting ads; the local-default
		// fallbacks in requestAdCityLimitData all end here.
		AdConfig.defaultAdSetting();
		AdManager.getInstance().initAd(mContext);
	}

	public void requestAdCityLimitData(final AdManager.AdInitListener adlistener) {
		try {
			// The listener is stored in AdManager and told that initialization has started, before
			// any cache or network decision.
			AdManager.getInstance().setAdInitListener(adlistener);
			adlistener.initAdStart();
			CommonTools.LogError("Start Request channel = "+MorenSDK.getInstance().getAPKChannel());
			// Defaults are a last request time of 0 and an interval of 3,600,000 ms. With no
			// stored time the gap equals the current epoch millis, which far exceeds the interval,
			// so the first run always fetches from the server.
			final long lastRequestTime =  SharePreferenceTool.getLong(getAppContext(),
					"LAST_REQUEST_TIME",0);
			final long requestIntervalTime =  SharePreferenceTool.getLong(getAppContext(),
					"REQUEST_INTERVAL_TIME",1000 * 60 * 60);
			long curTime = System.currentTimeMillis();
			long lastRequestAppVersionCode =  SharePreferenceTool.getLong(getAppContext(),
					"lastRequestAppVersionCode",0);
			long curAppVersionCode = CommonTools.getVersionCode();
			// The current version code is stored before the comparison below, which uses the value
			// read just above; a later call therefore sees this version even if the fetch fails.
			SharePreferenceTool.putLong(getAppContext(), "lastRequestAppVersionCode", curAppVersionCode);
			long intervalTime = curTime - lastRequestTime;
			// Example: a last request 1,800,000 ms ago, the default interval of 3,600,000 ms and
			// an unchanged version code restore the cached flags and skip the network. A version
			// change, or a gap of 3,600,000 ms or more, forces a fetch.
			if (intervalTime < requestIntervalTime && curAppVersionCode == lastRequestAppVersionCode) {
				// Each flag falls back to its current AdConfig value when nothing was cached under
				// its key.
				AdConfig.isAllAdOn =  SharePreferenceTool.getBoolean(getAppContext(),
						"ISALLADON", AdConfig.isAllAdOn);
				AdConfig.isChannelAdOn =  SharePreferenceTool.getBoolean(getAppContext(),
						"ISCHANNELADON",AdConfig.isChannelAdOn);
				AdConfig.isSelfAdOn =  SharePreferenceTool.getBoolean(getAppContext(),
						"ISSELFADON",AdConfig.isSelfAdOn);
				AdConfig.isInterstitalAdOn =  SharePreferenceTool.getBoolean(getAppContext(),
						"ISINTERSTITALADON",AdConfig.isInterstitalAdOn);
				AdConfig.isBannerAdOn =  SharePreferenceTool.getBoolean(getAppContext(),
						"ISBANNERADON",AdConfig.isBannerAdOn);
				AdConfig.isSplashAdOn =  SharePreferenceTool.getBoolean(getAppContext(),
						"ISSPLASHADON",AdConfig.isSplashAdOn);
				AdConfig.isMoOpen =  SharePreferenceTool.getBoolean(getAppContext(),
						"ISMoOpen_KEY",AdConfig.isMoOpen);
				CommonTools.LogError("获取配置间隔时间较短并且版本无变化, 无需重新获取, lastRequestTime = "+lastRequestTime
						+",curTime = "+ curTime+",两次请求时间间隔 = "+intervalTime+",requestIntervalTime = "+requestIntervalTime
						+",lastRequestAppVersionCode = "+lastRequestAppVersionCode+",curAppVersionCode = "+curAppVersionCode);
				AdManager.getInstance().initAd(mContext);
				return ;
			}
			CommonTools.LogError("获取配置间隔时间较长或者版本更新, 需要重新获取网络配置, lastRequestTime = "+lastRequestTime
					+",curTime = "+ curTime+",两次请求时间间隔 = "+intervalTime+",requestIntervalTime = "+requestIntervalTime
					+",lastRequestAppVersionCode = "+lastRequestAppVersionCode+",curAppVersionCode = "+curAppVersionCode);
			// LAST_REQUEST_TIME is stored only when a Ninja record arrives, so failed fetches
			// leave the cache expired and the next call fetches again.
			BmobDataManager.getInstance().requestData(new BmobDataManager.RequestDataListener() {
				@Override
				public void onDataSucceed(BmobObject bmobObject) {
					CommonTools.LogError("requestAdCityLimitData response = " + (bmobObject == null ? "null" : bmobObject.toString()));
					// A null result, or one that is not a Ninja, leads to no further call here.
					if (null != bmobObject) {
						try {
							if (bmobObject instanceof Ninja) {
								long appVersionCode = CommonTools.getVersionCode();
								AdConfig.channelAdInCitys = ((Ninja) bmobObject).getChannelAdInCitys();
								AdConfig.isAllAdOn = ((Ninja) bmobObject).isAdOn();
								AdConfig.isInterstitalAdOn = ((Ninja) bmobObject).isInterstitalAdOn();
								AdConfig.isBannerAdOn = ((Ninja) bmobObject).isBannerAdOn();
								AdConfig.isSplashAdOn = ((Ninja) bmobObject).isSplashAdOn();
								AdConfig.isMoOpen = ((Ninja) bmobObject).isMoOpen();
								// These values are unboxed, so a record with either field missing
								// throws into the catch below, which applies the local defaults.
								long lastVersionCode = ((Ninja) bmobObject).getLastVersionCode().longValue();
								boolean isOnlyChannelAdOn = ((Ninja)bmobObject).isOnlyChannelAdOn();
								long serverRequestIntervalTime = ((Ninja)bmobObject).getRequestIntervelTime().longValue();
								SharePreferenceTool.putLong(getAppContext(), "LAST_REQUEST_TIME",curTime);
								// The server's interval replaces the one-hour default in the next
								// cache check.
								SharePreferenceTool.putLong(getAppContext(), "REQUEST_INTERVAL_TIME",serverRequestIntervalTime);
								SharePreferenceTool.putLong(getAppContext(), "lastRequestAppVersionCode",appVersionCode);
								// Example: app version 5 against a server value of 7 uses the
								// local defaults; version 7 or 8 goes on with the server flags.
								if (appVersionCode < lastVersionCode) {
									CommonTools.LogError("appVersionCode "+appVersionCode+" < 审核lastVersionCode "+lastVersionCode+" 用本地配置");
									MorenSDK.getInstance().initAdByDefaultSetting();
									return ;
								}

								// Persisted so that the cached path at the top can restore them
								// without a fetch.
								SharePreferenceTool.putBoolean(mContext, "ISALLADON", AdConfig.isAllAdOn);
								SharePreferenceTool.putBoolean(mContext, "ISINTERSTITALADON", AdConfig.isInterstitalAdOn);
								SharePreferenceTool.putBoolean(mContext, "ISBANNERADON", AdConfig.isBannerAdOn);
								SharePreferenceTool.putBoolean(mContext, "ISSPLASHADON", AdConfig.isSplashAdOn);
								SharePreferenceTool.putBoolean(mContext, "ISMoOpen_KEY", AdConfig.isMoOpen);

								CommonTools.LogError("appVersionCode "+appVersionCode+" >= lastVersionCode "+lastVersionCode+" 用服务器配置");

								// When only channel ads are wanted, the city lookup is skipped
								// entirely.
								if (isOnlyChannelAdOn) {
									//只使用渠道广告, 此时不需要进行地域判断
									AdConfig.isChannelAdOn = true;
									AdConfig.isSelfAdOn = false;
									AdManager.getInstance().initAd(mContext);
								} else {
									//需要进行广告地域限制
									if (TextUtils.isEmpty(AdConfig.channelAdInCitys)) {
										AdConfig.isChannelAdOn = false;
										AdConfig.isSelfAdOn = true;
										AdManager.getInstance().initAd(mContext);
										return ;
									} else {
										CommonTools.LogError("Bmob city =" + AdConfig.channelAdInCitys + ",adOn = " + AdConfig.isAllAdOn);
										// AdManager.initAd is called later, either by the city
										// lookup's fallbacks or by setChannelAdLimitConfig.
										requestUserIp();
									}
								}
							}
						} catch (Exception e) {
							CommonTools.LogError("bmobObject Exception  用本地配置");
							MorenSDK.getInstance().initAdByDefaultSetting();
						}
					}
				}
				@Override
				public void onDataFailed() {
					CommonTools.LogError("request onDataFailed  用本地配置");
					MorenSDK.getInstance().initAdByDefaultSetting();
				}
			});
		} catch(Exception e) {
			// Any exception while reading preferences or starting the request falls back to the
			// local defaults.
			MorenSDK.getInstance().initAdByDefaultSetting();
		}

	}

	public void requestRankList() {
		BmobDataManager.getInstance().requestRankList(new BmobDataManager.RankListListDataListener() {
			@Override
			public void onDataSucceed(List<Rank> scoreList) {
				// The list reference is kept as delivered; showRankView copies it before changing
				// its order or size.
				mRankList = scoreList;
				for(int i = 0; i < scoreList.size(); i++) {
					Rank  scoreData = scoreList.get(i);
					if (scoreData != null) {
						scoreData.getPlayerid();
						scoreData.getPlayername();
						scoreData.getScore();
					}
				}
			}
			@Override
			public void onDataFailed() {
				// A failure leaves mRankList unchanged, which is still null if no request has
				// succeeded.
				CommonTools.LogError("requestRankList");
			}
		});
	}

	public void delayRequestRankList(long delaytime) {
		// Requires init to have created mHandler.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				requestRankList();
			}
		}, delaytime);
	}

	public void showRankViewWithCommitName(final int userScore,final String leftStr, final android.view.View.OnClickListener leftBtnListener, final String rightStr, final android.view.View.OnClickListener rightBtnListener) {
		// Without a saved name, the player is asked for one first, and the score is submitted only
		// after a valid name is entered.
		if (TextUtils.isEmpty(mUserInfo.getUserName())) {
			int styleId = CommonTools.getResourceID("moren_rank_dialog_style", "style");
			final CommitUserNameDialog mTempDialog = new CommitUserNameDialog(MorenSDK.getInstance().getCurActivity(),styleId);
			mTempDialog.setCommitClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The clicked view's tag must hold the EditText for this cast to succeed.
					EditText editText = (EditText)view.getTag();
					if (TextUtils.isEmpty(editText.getText())) {
						CommonTools.showTips("输入用户名不能为空");
					} else {
						final String userName = editText.getText().toString();
						// Names longer than 10 characters are refused. Example: a 10-character
						// name passes, while an 11-character one shows a tip and keeps the dialog
						// open.
						if (userName.length() > 10) {
							CommonTools.showTips("输入用户名太长");
						} else {
							mTempDialog.dismiss();
							mUserInfo.setUserName(userName);
							// The name is saved, so later calls take the else branch and skip the
							// dialog.
							CommonTools.saveUsername(userName);
							Rank rank = new Rank();
							rank.setPlayerid(MorenSDK.getInstance().getUserInfo().getUserId());
							rank.setGameid(gameid);
							rank.setChannel(MorenSDK.getInstance().getAPKChannel());
							rank.setScore(userScore);
							rank.setPlayername(userName);
							MorenSDK.getInstance().commitScore(rank);
							// This analytics event fires only when a name is entered for the first
							// time, not on later score submissions.
							AnalysisManager.getInstance().onEvent("50000");
							showRankView(rank,leftStr, leftBtnListener,rightStr, rightBtnListener);
						}
					}
				}
			});
			// Not cancelable, so the player must submit a valid name to reach the rank view.
			mTempDialog.setCancelable(false);
			mTempDialog.show();
		} else {
			// Builds the same entry as the dialog path, but with the stored name.
			Rank rank = new Rank();
			rank.setPlayerid(MorenSDK.getInstance().getUserInfo().getUserId());
			rank.setGameid(gameid);
			rank.setChannel(MorenSDK.getInstance().getAPKChannel());
			rank.setScore(userScore);
			rank.setPlayername(mUserInfo.getUserName());
			MorenSDK.getInstance().commitScore(rank);
			showRankView(rank,leftStr, leftBtnListener,rightStr, rightBtnListener);
		}
	}

	public void showRankView(Rank curRank, String leftStr, android.view.View.OnClickListener leftBtnListener, String rightStr, android.view.View.OnClickListener rightBtnListener) {
		List<Rank> originalList = MorenSDK.getInstance().getRankList();
		if (null == originalList) {
			originalList = new ArrayList<>();
		}
		// The copy stops the added entry from growing the cached list. The Rank objects are
		// shared, though, so a score change made in changeRankListWithCurRank also shows up in
		// mRankList.
		List<Rank> rankList = new ArrayList<>(originalList);
		changeRankListWithCurRank(curRank, rankList);
		int styleId = CommonTools.getResourceID("moren_rank_dialog_style", "style");

		// An open dialog is dismissed first, so at most one rank dialog is on screen.
		if (mRankDialog != null) {
			mRankDialog.dismiss();
			mRankDialog = null;
		}
		mRankDialog = new MorenRankDialog(MorenSDK.getInstance().getCurActivity(),styleId);
		mRankDialog.setLeftOnClickListener(leftStr, leftBtnListener);
		mRankDialog.setRightOnClickListener(rightStr, rightBtnListener);
		mRankDialog.setCancelable(false);
		mRankDialog.setRankAdapter(new RankListAdapter(MorenSDK.getInstance().getAppContext(), rankList));
		mRankDialog.show();
	}

	public void commitScore(Rank rank) {
		// Sends the entry through BmobDataManager only; mRankList does not change until the next
		// requestRankList.
		BmobDataManager.getInstance().commitScore(rank);
	}

	public void requestUserIp() {
		// Looks up the user's city with an HTTP GET that carries a key parameter; the city decides
		// between channel ads and self ads.
		APIHttpRequest client = new APIHttpRequest();
		final HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("key", "YOUR_AMAP_KEY");
		client.requestGet(SDKConfig.ipLocationUrl, paramsMap, new APIHttpRequestListener() {
			@Override
			public void onRequestSucceed(String responseStr) {
				if (null != responseStr) {
					CommonTools.LogError(responseStr);
					try { JSONObject jsonRoot = new JSONObject(responseStr);
						// getString throws JSONException when the city field is missing, which
						// leads to the default ad setting below.
						String userCity= jsonRoot.getString("city");
						mUserInfo.setUserCity(userCity);
						// An empty city cannot match any configured entry, so self ads are chosen
						// directly.
						if (!TextUtils.isEmpty(userCity)) {
							setChannelAdLimitConfig();
						} else {
							AdConfig.isChannelAdOn = false;
							AdConfig.isSelfAdOn = true;
							AdManager.getInstance().initAd(mContext);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						AdConfig.defaultAdSetting();
						AdManager.getInstance().initAd(mContext);
					}
				} else {
					AdConfig.defaultAdSetting();
					AdManager.getInstance().initAd(mContext);
				}
				// Logged after every response that reaches onRequestSucceed, including null bodies
				// and parse errors.
				AnalysisManager.getInstance().onEvent("10004");
			}
			@Override
			public void onRequestFailed(int errorCode, String errMsg) {
				AdConfig.defaultAdSetting();
				AdManager.getInstance().initAd(mContext);
				AnalysisManager.getInstance().onEvent("10015");
			}
		});
	}


	public void setChannelAdLimitConfig() {
		// The configured list is comma-separated, and an entry must equal the user's city exactly,
		// including case and spaces. Example: a list "A,B" with city "B" turns channel ads on and
		// self ads off, while city "C", or a list entry " B" with a leading space, gives self ads.
		String[] channelcitys = AdConfig.channelAdInCitys.split(",");
		for(int i = 0; i < channelcitys.length; i++) {
			if (channelcitys[i].equals(mUserInfo.getUserCity())) {
				AdConfig.isChannelAdOn = true;
				AdConfig.isSelfAdOn = false;
				AdManager.getInstance().initAd(mContext);
				return;
			}
		}
		AdConfig.isChannelAdOn = false;
		AdConfig.isSelfAdOn = true;
		AdManager.getInstance().initAd(mContext);
	}

	@Deprecated
	public void loadAndShowVideoAd(String item_id) {
		// Wraps the item id in an AdTypeInfo with reward type 101, the type that the tip messages
		// react to.
		AdTypeInfo adTypeInfo = new AdTypeInfo();
		adTypeInfo.item_id = item_id;
		adTypeInfo.rewardType = 101;
		loadAndShowVideoAd(adTypeInfo);
	}

	/**
	 * 预加载和显示视频广告
	 */
	public void loadAndShowVideoAd(AdTypeInfo adTypeInfo) {
		long nowTime = System.currentTimeMillis();
		// Calls within 2000 ms of the last accepted one are dropped without updating the
		// timestamp. Example: after a call accepted at t=10,000, a call at t=11,900 (gap 1,900) is
		// dropped and one at t=12,001 (gap 2,001) passes.
		if (nowTime - lastLoadVideoAdTime <= MIN_INTERVAL_VIDEO_TIME) {
			CommonTools.LogError("不要频繁调用激励视频广告接口");
			return ;
		}
		lastLoadVideoAdTime = nowTime;
		boolean isNeedMoreTime = false;
		int curTime = 0;
		// getNeedMoreAdItems maps item ids to a count; an item found there needs more than one
		// view, and its count drives the remaining-views text.
		HashMap<String, Integer> itemsMap = AdManager.getInstance().getNeedMoreAdItems();
		Integer curTimeInteger = itemsMap.get(adTypeInfo.item_id);
		if (null != curTimeInteger) {
			isNeedMoreTime = true;
			curTime = curTimeInteger.intValue();
		}
		if (AdConfig.isAllAdOn && adTypeInfo.rewardType == 101) {
			if (!isNeedMoreTime) {
				String str = "广告加载中, 观看完广告后即可获取该奖励";
				CommonTools.showTips(str);
			}  else{
				// The text assumes two views in total: a stored count of 0 shows 1 remaining, and
				// a count of 1 shows 0.
				String str = String.format("广告加载中, 该道具需要连续观看%d次广告后获取,还剩 %d 次",
						2, 2 - curTime - 1);
				CommonTools.showTips(str);
			}
		}
		// The ad is requested whether or not a tip was shown, including when all ads are switched
		// off.
		AdManager.getInstance().loadAndShowVideoAd(adTypeInfo);
	}

	/**
	 * Unlike loadAndShowVideoAd, this path has no 2000 ms throttle.
	 */
	public void loadAndShowVideoAdByDialogTips(AdTypeInfo adTypeInfo, String dialogStr) {
		boolean isNeedMoreTime = false;
		int curTime = 0;
		HashMap<String, Integer> itemsMap = AdManager.getInstance().getNeedMoreAdItems();
		Integer curTimeInteger = itemsMap.get(adTypeInfo.item_id);
		if (null != curTimeInteger) {
			isNeedMoreTime = true;
			curTime = curTimeInteger.intValue();
		}
		if (AdConfig.isAllAdOn && adTypeInfo.rewardType == 101) {
			String tipsStr = dialogStr;
			if (!isNeedMoreTime) {
				tipsStr = dialogStr;
			} else  {
				tipsStr = String.format("%s,该道具需要连续观看%d次广告后获取,还剩 %d 次 .", dialogStr,
						2, 2 - curTime - 1);
			}
			// The dialog only informs; its button and cancel handlers do nothing, and the ad
			// request below starts at the same time.
			AlertDialog.Builder normalDialog=new AlertDialog.Builder(getCurActivity(),AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
			normalDialog.setTitle("免费获取道具");
			normalDialog.setMessage(tipsStr);
			normalDialog.setPositiveButton("好的",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			normalDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface arg0) {
				}
			});
			normalDialog.show();
		}
		AdManager.getInstance().loadAndShowVideoAd(adTypeInfo);
	}

	public void delayPreLoadVideoAd(long delaytime, final AdTypeInfo adTypeInfo) {
		mHandler .postDelayed(new Runnable() {
			@Override
			public void run() {
				// Sets the static flag and then takes the normal path, so this call also goes
				// through the 2000 ms throttle and, if accepted, restarts it.
				AdManager.firstOnlyLoadVideoAd = true;
				loadAndShowVideoAd(adTypeInfo);
			}
		}, delaytime);
	}


	/**
	 * 预加载和显示插屏广告
	 */
	public void loadAndShowInterstitialAd() {
		// The AdManager call runs on the UI thread of the current activity, which must already be
		// set.
		getCurActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdManager.getInstance().loadInterstitialAd();
			}
		});
	}

	public void delayLoadInterstitialVideoAd(long delaytime) {
		// Requires init to have created mHandler.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadAndShowInterstitialAd();
			}
		},delaytime);
	}


	@Deprecated
	private void showInterstitialAd() {
		getCurActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdManager.getInstance().showInterstitialAd();
			}
		});
	}

	@Deprecated
	public void showVideoAd() {
		getCurActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdManager.getInstance().showVideoAd();
			}
		});
	}

	public void showBannerAd(final int bannerPosition) {
		getCurActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// closeBannerAd sets AdManager.isNeverShowBanner to true. Because this code
				// already runs on the UI thread, runOnUiThread executes that close at once, before
				// the new container exists.
				if (null == getInstance().getCurActivity()) return;
				closeBannerAd(true);
				try {
					// A full-screen RelativeLayout is added on every call, and the banner sits
					// inside it in a wrap-content container.
					RelativeLayout rootViewGroup = new RelativeLayout(MorenSDK.getInstance().getCurActivity());
					RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.MATCH_PARENT);
					rootViewGroup.setLayoutParams(rootParams);
					RelativeLayout bannerContainerView = new RelativeLayout(MorenSDK.getInstance().getCurActivity());
					RelativeLayout.LayoutParams bannerViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					bannerViewLayoutParams.alignWithParent = true;

					// bannerPosition is a set of bits: bottom wins over top and right wins over
					// left when both are set. Example: bottom, top and right together give only
					// ALIGN_PARENT_BOTTOM and ALIGN_PARENT_RIGHT.
					if ((bannerPosition & BannerAdPosition.ALIGN_PARENT_BOTTOM) == BannerAdPosition.ALIGN_PARENT_BOTTOM) {
						bannerViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					} else if ((bannerPosition & BannerAdPosition.ALIGN_PARENT_TOP) == BannerAdPosition.ALIGN_PARENT_TOP) {
						bannerViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					}
					if ((bannerPosition & BannerAdPosition.ALIGN_PARENT_RIGHT) == BannerAdPosition.ALIGN_PARENT_RIGHT) {
						bannerViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					} else if ((bannerPosition & BannerAdPosition.ALIGN_PARENT_LEFT) == BannerAdPosition.ALIGN_PARENT_LEFT) {
						bannerViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					}
					if ((bannerPosition & BannerAdPosition.CENTER_HORIZONTAL) == BannerAdPosition.CENTER_HORIZONTAL) {
						bannerViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
					}
					// The two combined constants are matched by exact value, and their rules are
					// added again; setting a rule that is already there just sets it again.
					if (bannerPosition == BannerAdPosition.BANNER_POSITION_TOP_CENTER) {
						bannerViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
						bannerViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					}

					if (bannerPosition == BannerAdPosition.BANNER_POSITION_BOTTOM_CENTER) {
						bannerViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
						bannerViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					}
					bannerContainerView.setLayoutParams(bannerViewLayoutParams);
					rootViewGroup.addView(bannerContainerView,bannerViewLayoutParams);
					// The container is attached to the activity before AdManager is given it to
					// fill.
					MorenSDK.getInstance().getCurActivity().addContentView(rootViewGroup,rootParams);
					AdManager.getInstance().showBannerAd(bannerContainerView);
				} catch (Exception e) {
					CommonTools.LogError("添加Banner View 错误");
				}
			}
		});
	}

	public void delayShowBannerAd(long delaytime, final int bannerPosition) {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				showBannerAd(bannerPosition);
			}
		},delaytime);
	}


	@Deprecated
	public void closeBannerAd() {
		// This older form clears the never-show flag, while the overload below stores whatever the
		// caller passes.
		AdManager.isNeverShowBanner = false;
		getCurActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (null == getInstance().getCurActivity()) return;
				AdManager.getInstance().closeBannerAd();
			}
		});
	}

	public void closeBannerAd(final boolean neverShow) {
		// The flag is set at once on the calling thread; only the AdManager close is posted to the
		// UI thread.
		AdManager.isNeverShowBanner = neverShow;
		getCurActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (null == getInstance().getCurActivity()) return;
				AdManager.getInstance().closeBannerAd();
			}
		});
	}

	@Deprecated
	public void showSplashAd(final ViewGroup viewGroup, final View skipView) {
		getCurActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (null == getInstance().getCurActivity()) return;
				AdManager.getInstance().showSplashAd(viewGroup, skipView);
			}
		});
	}

	public void showSplashAd() {
		getCurActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (null == getInstance().getCurActivity()) return;
				try {
					RelativeLayout rootViewGroup = new RelativeLayout(MorenSDK.getInstance().getCurActivity());
					RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.MATCH_PARENT);
					rootViewGroup.setLayoutParams(rootParams);
					// The skip label is not added to any parent here; it is handed to AdManager
					// with the overlay. Its margins are in pixels: 15 at the top and 20 at the
					// right.
					TextView skipBtn = new TextView(MorenSDK.getInstance().getCurActivity());
					RelativeLayout.LayoutParams skipLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					skipBtn.setText("  跳过  ");
					skipLayoutParams.setMargins(0,15,20,0);
					skipLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					skipLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					skipBtn.setLayoutParams(skipLayoutParams);
					MorenSDK.getInstance().getCurActivity().addContentView(rootViewGroup,rootParams);
					AdManager.getInstance().showSplashAd(rootViewGroup, skipBtn);
				} catch (Exception e) {
					CommonTools.LogStackTrace("showSplashAd Exception");
					CommonTools.LogError("添加开屏 View 错误");
				}
			}
		});
	}

	public void delayShowSplashAd(long delaytime) {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				showSplashAd();
			}
		},delaytime);
	}

	private String getChannelFromMetaData() {
		// Returns an empty string when the manifest has no meta-data bundle or no
		// com.velrorio.channel entry; a missing bundle throws inside the try and is only logged.
		String value = "";
		try{
			ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
			value = appInfo.metaData.getString("com.velrorio.channel", "");
		}catch (Exception e){
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(value)) {
			CommonTools.showTips("渠道号为空, 请检查AndroidManifest文件是否有配置meta渠道号");
			CommonTools.LogError("渠道号为空, 请检查AndroidManifest文件是否有配置meta渠道号");
		}
		return value;
	}

	public String getAPKChannel() {
		return mAPKChannel;
	}

	public Context getAppContext() {
		return mContext;
	}

	public void onActivityResume() {
        CommonTools.LogError("onActivityResume");
		// The bottom menu is hidden again on each resume when the host asked for it through
		// setHideBottomMenu.
		if (isHideBottomMenu()) {
			CommonTools.hideBottomUIMenu(MorenSDK.getInstance().getCurActivity());
		}
		AnalysisManager.getInstance().onResume();
		// 开启Home 键监听
		IntentFilter homeFilter = new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		// Registers on every resume, so onActivityPause must run before the next resume to remove
		// each registration; unregistering a receiver that is not registered throws
		// IllegalArgumentException.
		mContext.registerReceiver(mHomeKeyReceiver, homeFilter);
		// 按home键回到应用刷插屏广告
		if (MorenSDK.isPressHomeKey) {
			MorenSDK.getInstance().loadAndShowInterstitialAd();
			MorenSDK.isPressHomeKey =false;
		}
	}

	public void onActivityPause() {
		CommonTools.LogError("onActivityPause");
		AnalysisManager.getInstance().onPause();
		// mHomeKeyReceiver is set by init, so this check passes whenever init has run.
		if (mHomeKeyReceiver != null) {
			mContext.unregisterReceiver(mHomeKeyReceiver);
		}
	}

	public List<Rank> getRankList() {
		return mRankList;
	}

	public UserInfo getUserInfo() {
		return mUserInfo;
	}

	private void changeRankListWithCurRank(Rank curRank, List<Rank> rankList) {
		// Entries match on both player id and game id. If a matching entry already has an equal or
		// higher score, the method returns at once, without sorting or trimming.
		boolean isExist = false;
		for(int i =0 ; i < rankList.size(); i++) {
			Rank tempRank = rankList.get(i);
			if (tempRank.getPlayerid().equals(curRank.getPlayerid())
					&& tempRank.getGameid().equals(curRank.getGameid())) {
				isExist = true;
				// Example: a list [90, 80] where the player's stored score is 80 stays unchanged
				// for a new 70; a new 95 replaces the 80, and the sort gives [95, 90].
				if (curRank.getScore() <=  tempRank.getScore()) {
					return ;
				}
				// The loop keeps going, so every matching entry receives the new score.
				tempRank.setScore(curRank.getScore());
			}
		}
		if (!isExist) {
			rankList.add(curRank);
		}
		Collections.sort(rankList, new Comparator<Rank>() {
			@Override
			public int compare(Rank o1, Rank o2) {
				// Sorts by score, highest first, by subtracting one score from the other.
				return o2.getScore() - o1.getScore();
			}
		});

		// Only the lowest entry is removed, so a 10-entry list plus a new player goes back to 10,
		// while a longer starting list stays above 10.
		if (rankList.size() > 10) {
			rankList.remove(rankList.size() - 1);
		}
	}

	public void showWebview(final String url,final Object jsInterface) {
		CommonTools.LogError("showWebview url = "+url);
		getCurActivity().runOnUiThread(new Runnable() {
			@SuppressLint("JavascriptInterface")
			@Override
			public void run() {
				if (null == getInstance().getCurActivity()) return;
				// A page is built only when none exists or the current one is invisible; otherwise
				// the call does nothing, even for a different url.
				if (null == mWebView || mWebView.getVisibility() == View.INVISIBLE) {
					try {
						int layoutId = CommonTools.getResourceID("moren_webview","layout");
						// The inflated layout goes straight into the activity content at full
						// size.
						final ViewGroup containerView= (ViewGroup) LayoutInflater.from(MorenSDK.getInstance().getCurActivity()).inflate(layoutId,null);
						RelativeLayout rootViewGroup = new RelativeLayout(MorenSDK.getInstance().getCurActivity());
						RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
								RelativeLayout.LayoutParams.MATCH_PARENT);
						rootViewGroup.setLayoutParams(rootParams);
						MorenSDK.getInstance().getCurActivity().addContentView(containerView,rootParams);
						AnalysisManager.getInstance().onEvent("60000");
						int titletxId = CommonTools.getResourceID("moren_webview_titletx","id");
						final TextView titleView = (TextView) containerView.findViewById(titletxId);

						int closeBtnId = CommonTools.getResourceID("moren_close_img","id");
						View closeAdImg = containerView.findViewById(closeBtnId);
						closeAdImg.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// Closing empties and hides the container but leaves it in the
								// content view; clearing mWebView lets the next showWebview build
								// again.
								containerView.removeAllViews();
								containerView.setVisibility(View.GONE);
								mWebView = null;
								AnalysisManager.getInstance().onEvent("60001");
							}
						});
						int webviewId = CommonTools.getResourceID("morenWebview","id");
						mWebView = (WebView) containerView.findViewById(webviewId);
						mWebView.setWebViewClient(new WebViewClient() {
							@Override
							public boolean shouldOverrideUrlLoading(WebView view, String link) {
								// Links with the same scheme and authority as the initial url load
								// inside the WebView; others open through an ACTION_VIEW intent
								// while this WebView stays on its page. Example: a link on the
								// same host and port stays, and a link to another host leaves.
								Uri page = Uri.parse(url), target = Uri.parse(link);
								if (TextUtils.equals(page.getScheme(), target.getScheme()) && TextUtils.equals(page.getAuthority(), target.getAuthority())) {
									return false;
								}
								// 其他网站的链接用浏览器打开, 不带JS接口
								try {
									view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, target));
								} catch (Exception e) {
									CommonTools.LogError("打开浏览器错误");
								}
								return true;
							}

							@Override
							public void onPageFinished(WebView view, String url) {
							}
						});
						mWebView.setWebChromeClient(new WebChromeClient(){
							@Override
							public void onReceivedTitle(WebView view, String title) {
								super.onReceivedTitle(view, title);
								if (!TextUtils.isEmpty(title)) {
									titleView.setText(title);
								}
							}

						});
						// Every key event is consumed; the first back press goes back in history
						// when possible and otherwise does nothing.
						mWebView.setOnKeyListener(new View.OnKeyListener() {	// webview can go back
							@Override
							public boolean onKey(View v, int keyCode, KeyEvent event) {
								CommonTools.LogError(" mWebView.setOnKeyListener---");
								if((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)&&(event.getAction() == KeyEvent.ACTION_DOWN)) {
									if (null != mWebView && mWebView.canGoBack())  {
										mWebView.goBack();
									}
									return true;
								}
								return true;
							}
						});
						mWebView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								CommonTools.LogError(" mWebView.setOnClickListener---");
							}
						});
						// Consuming touches on the container keeps them from reaching the game
						// views underneath.
						containerView.setOnTouchListener(new View.OnTouchListener() {
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								CommonTools.LogError("|containerView onTouch");
								return true;
							}
						});
						mWebView.loadUrl(url);
						WebSettings webSettings = mWebView.getSettings();
						webSettings.setJavaScriptEnabled(true);
						// The object is exposed to page scripts under the global name Android,
						// only when one is given.
						if (jsInterface != null) {
							mWebView.addJavascriptInterface(jsInterface,"Android");
						}
						mWebView.requestFocus();
						webSettings.setUseWideViewPort(true);
						webSettings.setLoadWithOverviewMode(true);
						webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
						webSettings.setAllowFileAccess(true);
						webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
						webSettings.setLoadsImagesAutomatically(true);
						webSettings.setDefaultTextEncodingName("utf-8");
						webSettings.setDomStorageEnabled(true);
					} catch (Exception e) {
						CommonTools.LogError("添加WebView错误");
					}
				}
			}
		});
	}

	public void showLoadingView(final long delayCloseTime) {
		getCurActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (null == getInstance().getCurActivity()) return;
				try {
					int layoutId = CommonTools.getResourceID("moren_loading_view","layout");
					loadingContainerView = (ViewGroup) LayoutInflater.from(MorenSDK.getInstance().getCurActivity()).inflate(layoutId,null);
					// The empty click listener makes the overlay clickable, so it absorbs taps
					// meant for the views underneath.
					loadingContainerView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
						}
					});
					ViewGroup.LayoutParams layoutParams =new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
					MorenSDK.getInstance().getCurActivity().addContentView(loadingContainerView,layoutParams);
				} catch (Exception e) {
					CommonTools.LogError("添加LoadingView错误");
				}
			}
		});
		// The close is scheduled on mHandler right away, so the delay counts from this call, not
		// from when the overlay is attached.
		if (delayCloseTime > 0) {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					closeLoadingView();
				}
			},delayCloseTime);
		}
	}

	public void delayShowLoadingView(long delayShowTime, final long delayAutoCloseTime) {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				showLoadingView(delayAutoCloseTime);
			}
		},delayShowTime);
	}

	public void closeLoadingView() {
		// Acts only on a visible overlay; the field is not cleared, so a second call finds the
		// overlay gone and does nothing.
		if (null != loadingContainerView && loadingContainerView.getVisibility() == View.VISIBLE) {
			loadingContainerView.removeAllViews();
			loadingContainerView.setVisibility(View.GONE);
		}
	}

	public void showSplashHealthyView(final long delayCloseTime) {
		getCurActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (null == getInstance().getCurActivity()) return;
				try {
					int layoutId = CommonTools.getResourceID("moren_activity_splash","layout");
					splashContainerView = (ViewGroup) LayoutInflater.from(MorenSDK.getInstance().getCurActivity()).inflate(layoutId,null);
					ViewGroup.LayoutParams layoutParams =new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
					MorenSDK.getInstance().getCurActivity().addContentView(splashContainerView,layoutParams);
					// The close is scheduled from inside the UI task, after the view is attached.
					if (delayCloseTime > 0) {
						closeSplashLoadingView(delayCloseTime);
					}
				} catch (Exception e) {
					CommonTools.LogError("添加LoadingView错误");
				}
			}
		});
	}

	public void closeSplashLoadingView(final long delayCloseTime) {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The field is cleared after hiding, so later calls find null and return.
				if (null== splashContainerView) {
					return;
				}
				if (splashContainerView.getVisibility() == View.VISIBLE) {
					splashContainerView.removeAllViews();
					splashContainerView.setVisibility(View.GONE);
					splashContainerView = null;
				}
			}
		},delayCloseTime);
	}

	public void delayPreLoadFullScreenAd(long delaytime) {
		mHandler .postDelayed(new Runnable() {
			@Override
			public void run() {
				// Sets the static flag and then takes the normal full-screen path on the UI
				// thread.
				AdManager.firstOnlyLoadFullScreenAd = true;
				loadAndShowFullScreenAd();
			}
		}, delaytime);
	}

	public void loadAndShowFullScreenAd() {
		getCurActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (null == getInstance().getCurActivity()) return;
				try {
					AdManager.getInstance().loadAndShowFullScreenAd();
				} catch (Exception e) {
					CommonTools.LogError("添加全屏广告 错误");
				}
			}
		});
	}

	public void loadAndShowNativeExpressAd(final ViewGroup viewGroup, final float expressViewWidth, final float expressViewHeight) {
		getCurActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (null == getInstance().getCurActivity()) return;
				try {
					// The caller supplies the container and the size, and AdManager fills the
					// container on the UI thread.
					AdManager.getInstance().loadAndShowNativeExpressAd(viewGroup, expressViewWidth, expressViewHeight);
				} catch (Exception e) {
					CommonTools.LogError("添加模板信息流 View 错误");
				}
			}
		});
	}

	public void closeNativeExpressAd() {
		getCurActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (null == getInstance().getCurActivity()) return;
				try {
					AdManager.getInstance().closeNativeExpressAd();
				} catch (Exception e) {
					CommonTools.LogError("关闭模板信息流 View 错误");
				}
			}
		});
	}

	public MorenRankDialog getRankDialog( ) {
		return mRankDialog;
	}

	public boolean isHideBottomMenu() {
		return isHideBottomMenu;
	}

	public WebView getWebView() {
		return mWebView;
	}

	public void setHideBottomMenu(boolean hideBottomMenu) {
		isHideBottomMenu = hideBottomMenu;
	}
	/**
	 * The handler created in init; it is null before init runs.
	 */
	public Handler getMainHandler() {
		return mHandler;
	}

	/**
	 * Class, method and field names used by hookActivityInApplication to reach the framework's
	 * ActivityThread through reflection.
	 */
	public final static String ACTIVIT_THREAD = "android.app.ActivityThread";
	public final static String CURRENT_ACTIVITY_THREAD = "currentActivityThread";
	public final static String  INSTRUMENTATION = "mInstrumentation";

	public void hookActivityInApplication() {
		try {
			// Gets this process's ActivityThread through its static currentActivityThread method,
			// then replaces its mInstrumentation field with an InstrumentationProxy that wraps the
			// existing instance, so calls the framework makes on its Instrumentation go to the
			// proxy. Any reflection failure is printed and leaves the existing Instrumentation in
			// place.
			Class<?> activityThreadClass = Class.forName(ACTIVIT_THREAD);
			Method currentActivityThreadMethod = activityThreadClass.getDeclaredMethod(CURRENT_ACTIVITY_THREAD);
			currentActivityThreadMethod.setAccessible(true);
			Object currentActivityThread = currentActivityThreadMethod.invoke(null);
			// 获取 Instrumentation 字段
			Field mInstrumentationField = activityThreadClass.getDeclaredField(INSTRUMENTATION);
			mInstrumentationField.setAccessible(true);
			// 获取原始对象
			Instrumentation mInstrumentation = (Instrumentation) mInstrumentationField.get(currentActivityThread);
			// 创建代理对象
			Instrumentation instrumentationProxy = new InstrumentationProxy(mInstrumentation);
			// 替换字段
			mInstrumentationField.set(currentActivityThread, instrumentationProxy);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
