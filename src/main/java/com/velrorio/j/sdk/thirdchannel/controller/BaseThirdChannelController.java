/*
 * Base type that channel plugins extend so ThirdChannelManager can start them.
 */
package com.velrorio.j.sdk.thirdchannel.controller;

import android.content.Context;

/**
 * 渠道SDK插件模块的基类
 *
 */
public abstract class BaseThirdChannelController {
	
	public abstract void init(Context context);

}
