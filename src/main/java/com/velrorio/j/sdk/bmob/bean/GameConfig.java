/*
 * Bmob-stored object with one channel field, written through setChannel.
 */
package com.velrorio.j.sdk.bmob.bean;

import cn.bmob.v3.BmobObject;

/**
 * 各渠道的游戏配置
 */
public class GameConfig extends BmobObject {
	private String channel;

	public void setChannel(String channel) {
		this.channel = channel;
	}
}
