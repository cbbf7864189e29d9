/*
 * Converts pixels to dp with rounding: 301 px at density 2 is 150.5, plus 0.5, cast to 151.
 */
package com.velrorio.j.sdk.tools;

import android.content.Context;

/**
 * 屏幕尺寸单位换算
 */
public class DisplayUtil {

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
}
