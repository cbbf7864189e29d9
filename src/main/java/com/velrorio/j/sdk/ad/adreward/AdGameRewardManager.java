/*
 * Owns the single GameReward and the game's result listener. init must run before getGameReward
 * returns anything but null, and GameReward fetches the listener only when a result arrives, so a
 * listener set later still receives it.
 */
package com.velrorio.j.sdk.ad.adreward;

import com.velrorio.j.sdk.unity.callback.JavaToUnityCallbackListener;

/**
 * 激励视频奖励管理, 结果通过JavaToUnityCallbackListener回调给游戏
 */
public class AdGameRewardManager {
	private static AdGameRewardManager instance = null;
	private GameReward mGameReward;
	private JavaToUnityCallbackListener mCallbackListener;

	public static AdGameRewardManager getInstance() {
		if (null == instance) {
			instance = new AdGameRewardManager();
		}
		return instance;
	}

	/**
	 * Drops the instance, so the next getInstance needs init and a listener again.
	 */
	public static void destroyInstance() {
		instance = null;
	}

	public void init() {
		mGameReward = new GameReward(this);
	}

	public GameReward getGameReward() {
		return mGameReward;
	}

	/**
	 * 游戏注册奖励回调
	 */
	public void setJavaToUnityCallbackListener(JavaToUnityCallbackListener listener) {
		mCallbackListener = listener;
	}

	JavaToUnityCallbackListener getJavaToUnityCallbackListener() {
		return mCallbackListener;
	}
}
