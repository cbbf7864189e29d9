/*
 * Turns rewarded-video outcomes into success or failure action codes for the listener held by
 * AdGameRewardManager, counting views for items listed in AdManager's multi-view map.
 */
package com.velrorio.j.sdk.ad.adreward;

import com.velrorio.j.sdk.ad.AdManager;
import com.velrorio.j.sdk.ad.AdTypeInfo;
import com.velrorio.j.sdk.tools.CommonTools;
import com.velrorio.j.sdk.unity.callback.JavaToUnityCallbackActionCode;
import com.velrorio.j.sdk.unity.callback.JavaToUnityCallbackListener;

import java.util.HashMap;

/**
 * 当前激励视频的奖励结果
 */
public class GameReward {
	private static final int NEED_AD_TIMES = 2;
	private final AdGameRewardManager mRewardManager;
	private AdTypeInfo mAdTypeInfo;

	GameReward(AdGameRewardManager rewardManager) {
		mRewardManager = rewardManager;
	}

	public void setAdTypeInfo(AdTypeInfo adTypeInfo) {
		mAdTypeInfo = adTypeInfo;
	}

	public void rewardVideoLoadSucceed() {
		CommonTools.LogError("激励视频预加载成功");
	}

	/**
	 * An item absent from the map is rewarded on every completion. A listed item needs
	 * NEED_AD_TIMES views: from a count of 0, one view stores 1 and returns, and the next view
	 * reaches 2, resets the count to 0 and sends success.
	 */
	public void reward() {
		HashMap<String, Integer> itemsMap = AdManager.getInstance().getNeedMoreAdItems();
		String itemId = null == mAdTypeInfo ? null : mAdTypeInfo.item_id;
		Integer curTime = itemsMap.get(itemId);
		if (null != curTime) {
			int watchTime = curTime.intValue() + 1;
			if (watchTime < NEED_AD_TIMES) {
				CommonTools.LogError("道具 " + itemId + " 已观看广告 " + watchTime + " 次, 还需继续观看");
				itemsMap.put(itemId, watchTime);
				return;
			}
			itemsMap.put(itemId, 0);
		}
		callback(JavaToUnityCallbackActionCode.RANK_DOUBLE_COIN_SUCCEED_BTN_ACTION_CODE);
	}

	public void rewardFailed() {
		callback(JavaToUnityCallbackActionCode.RANK_DOUBLE_COIN_FAILED_BTN_ACTION_CODE);
	}

	private void callback(int actionCode) {
		JavaToUnityCallbackListener listener = mRewardManager.getJavaToUnityCallbackListener();
		CommonTools.LogError("激励视频结果 actionCode = " + actionCode);
		// With no listener registered, the result is only logged.
		if (null != listener) {
			listener.actionCallback(actionCode);
		}
	}
}
