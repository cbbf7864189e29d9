/*
 * Loads a channel plugin whose class name is read from a static field at runtime, and starts it
 * through one shared manager. The third_channel_reflect_class field must be assigned before init.
 * After destroyInstance, the next getInstance call returns a new manager that holds no controller.
 */
package com.velrorio.j.sdk.thirdchannel;

import android.content.Context;
import android.text.TextUtils;

import com.velrorio.j.sdk.thirdchannel.controller.BaseThirdChannelController;
import com.velrorio.j.sdk.tools.CommonTools;

public class ThirdChannelManager {
	
	//单例模式
	private static ThirdChannelManager instance = null;
	public static ThirdChannelManager getInstance(){
		if(instance == null){
			instance = new ThirdChannelManager();
		}
		return instance;
	}
	
	public static void destroyInstance(){
		instance = null;
	}

	//私有成员定义
	private Context mContext;
	
	//公有定义
	public static String third_channel_reflect_class;
	public static String moAppId;
	
	/**
	 * 渠道SDK 业务类
	 */
	private BaseThirdChannelController baseThirdChannelController;
	
	/**
	 * 初始化
	 */
	public void init(Context context){
		this.mContext = context;
		
		if(!TextUtils.isEmpty(third_channel_reflect_class)){
			 try {
		     // The class needs a public no-argument constructor and must extend
		     // BaseThirdChannelController. If it is missing, of the wrong type, or its init
		     // throws, the catch below shows a toast.
		     Class<?> newClazz = Class.forName(third_channel_reflect_class);
		     baseThirdChannelController = (BaseThirdChannelController) newClazz.newInstance();
		     
		     this.baseThirdChannelController.init(mContext);
			 } catch (Exception e) {
				 e.printStackTrace();
				 // The toast depends on CommonTools.init having supplied a context.
				 CommonTools.showTips("读取不到三方SDK插件");
			 } 
		}
	}

}
