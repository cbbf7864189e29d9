/*
 * Reads SDK settings from the app's manifest meta-data into static fields of this class and of
 * BmobDataManager, MorenSDK and ThirdChannelManager, so readSDKConfig must run before any code
 * that reads those fields.
 */
package com.velrorio.j.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.velrorio.j.sdk.bmob.BmobDataManager;
import com.velrorio.j.sdk.thirdchannel.ThirdChannelManager;
import com.velrorio.j.sdk.tools.CommonTools;

/**
 * 从AndroidManifest的meta-data读取SDK配置
 */
public class SDKConfig {
	public static String umengAppKey = "";
	public static String ipLocationUrl = "https://restapi.amap.com/v3/ip";

	/**
	 * If the package lookup throws, every field keeps its earlier value, and a key missing from
	 * the manifest keeps the field's current value, so the initializers act as defaults.
	 */
	public static void readSDKConfig(Context context) {
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			BmobDataManager.bmob_key = readMetaData(metaData, "com.velrorio.bmob_key", BmobDataManager.bmob_key);
			MorenSDK.gameid = readMetaData(metaData, "com.velrorio.gameid", MorenSDK.gameid);
			ThirdChannelManager.third_channel_reflect_class = readMetaData(metaData, "com.velrorio.third_channel_class", ThirdChannelManager.third_channel_reflect_class);
			ThirdChannelManager.moAppId = readMetaData(metaData, "com.velrorio.mo_app_id", ThirdChannelManager.moAppId);
			umengAppKey = readMetaData(metaData, "UMENG_APPKEY", umengAppKey);
			ipLocationUrl = readMetaData(metaData, "com.velrorio.ip_location_url", ipLocationUrl);
		} catch (Exception e) {
			e.printStackTrace();
			CommonTools.LogError("读取SDK配置错误, 请检查AndroidManifest文件的meta配置");
		}
	}

	/**
	 * Returns defaultValue when the bundle is null or the key is absent; other values go through
	 * String.valueOf, so a numeric entry of 123 comes back as "123".
	 */
	private static String readMetaData(Bundle metaData, String key, String defaultValue) {
		Object value = metaData == null ? null : metaData.get(key);
		return value == null ? defaultValue : String.valueOf(value);
	}
}
