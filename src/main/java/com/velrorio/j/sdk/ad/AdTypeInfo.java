/*
 * Reward item and reward type handed to GameReward before a rewarded video loads.
 */
package com.velrorio.j.sdk.ad;

/**
 * 激励视频的奖励道具和奖励类型
 */
public class AdTypeInfo {
	public String item_id;
	public int rewardType;
}
