/*
 * Single-bit flags that combine with |: top is 1, bottom 2, left 4, right 8 and horizontal centre
 * 16, which makes top-center 17 and bottom-center 18.
 */
package com.velrorio.j.sdk.ad;

/**
 * Banner位置, 可按位组合
 */
public class BannerAdPosition {
	public static final int ALIGN_PARENT_TOP = 1;
	public static final int ALIGN_PARENT_BOTTOM = 1 << 1;
	public static final int ALIGN_PARENT_LEFT = 1 << 2;
	public static final int ALIGN_PARENT_RIGHT = 1 << 3;
	public static final int CENTER_HORIZONTAL = 1 << 4;

	public static final int BANNER_POSITION_TOP_CENTER = ALIGN_PARENT_TOP | CENTER_HORIZONTAL;
	public static final int BANNER_POSITION_BOTTOM_CENTER = ALIGN_PARENT_BOTTOM | CENTER_HORIZONTAL;
}
