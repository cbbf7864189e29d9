package com.anythink.rewardvideo.api;

/**
 * Stand-in for TopOn's rewarded video, which the controller declares but never creates (its
 * videos go through MetaAd): nothing is ever loaded.
 */
public class ATRewardVideoAd {
	public boolean isAdReady() {
		return false;
	}
}
