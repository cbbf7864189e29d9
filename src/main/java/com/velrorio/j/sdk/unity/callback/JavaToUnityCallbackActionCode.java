/*
 * Integer action codes for rank screen buttons and shop purchase results, meant to be passed to
 * JavaToUnityCallbackListener.actionCallback.
 */
package com.velrorio.j.sdk.unity.callback;

public class JavaToUnityCallbackActionCode {

	//重新再来 100
	//双倍金币成功 101
	//双倍金币失败 102
	public static int RANK_RETRY_BTN_ACTION_CODE = 100;
	public static int RANK_DOUBLE_COIN_SUCCEED_BTN_ACTION_CODE = 101;
	public static int RANK_DOUBLE_COIN_FAILED_BTN_ACTION_CODE = 102;
	
	//购买成功  1001
	//购买失败  1100
	public static int SHOP_PURCHAESE_ITEM_1_SUCCEED = 1001;
	public static int SHOP_PURCHAESE_FAILED = 1100;
	
}
