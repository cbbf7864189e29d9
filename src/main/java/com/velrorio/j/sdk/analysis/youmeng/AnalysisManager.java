/*
 * Wraps the Umeng analytics calls: init stores the context and configures Umeng with SDKConfig's
 * app key and MorenSDK's channel, so SDKConfig.readSDKConfig must run first, and later events use
 * the stored context.
 */
package com.velrorio.j.sdk.analysis.youmeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.velrorio.j.sdk.MorenSDK;
import com.velrorio.j.sdk.SDKConfig;

import java.util.HashMap;

/**
 * 友盟统计
 */
public class AnalysisManager {
	private static AnalysisManager instance = null;
	private Context mContext;

	public static AnalysisManager getInstance() {
		if (null == instance) {
			instance = new AnalysisManager();
		}
		return instance;
	}

	public static void destroyInstance() {
		instance = null;
	}

	public void init(Context context) {
		mContext = context;
		UMConfigure.init(mContext, SDKConfig.umengAppKey, MorenSDK.getInstance().getAPKChannel(), UMConfigure.DEVICE_TYPE_PHONE, "");
	}

	public void onEvent(String eventId) {
		MobclickAgent.onEvent(mContext, eventId);
	}

	public void onEvent(String eventId, HashMap<String, String> params) {
		MobclickAgent.onEvent(mContext, eventId, params);
	}

	/**
	 * Session tracking uses the activity MorenSDK holds as current, which InstrumentationProxy
	 * updates when an activity is created.
	 */
	public void onResume() {
		MobclickAgent.onResume(MorenSDK.getInstance().getCurActivity());
	}

	public void onPause() {
		MobclickAgent.onPause(MorenSDK.getInstance().getCurActivity());
	}
}
