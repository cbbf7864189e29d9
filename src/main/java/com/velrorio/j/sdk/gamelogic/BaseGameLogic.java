/*
 * Common game-logic startup; its one call seeds DailyCheckInManager's time in milliseconds.
 */
package com.velrorio.j.sdk.gamelogic;

import com.velrorio.j.sdk.dailycheckin.DailyCheckInManager;

/**
 * 游戏通用逻辑初始化
 */
public class BaseGameLogic {

	/**
	 * SDK启动时以本机时间作为签到的服务器时间, 游戏可通过getBmobServerTime刷新
	 */
	public static void init() {
		DailyCheckInManager.getInstance().setServerTime(System.currentTimeMillis());
	}
}
