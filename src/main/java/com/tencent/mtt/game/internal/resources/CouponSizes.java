package com.tencent.mtt.game.internal.resources;

/**
 * 代金券的尺寸资源名
 *
 */
public final class CouponSizes {
	
	/** 标题宽度 **/
	public static String titleWidth = "game_coupon_title_width";
	
	/** 圆角大小 **/
	public static String roundSize = "game_coupon_round_size";
	
	/** 标题文字大小 **/
	public static String titleTextSize = "game_coupon_title_text_size";
	
	/** 背景的内间距 **/
	public static String bkgPadding = "game_coupon_bkg_padding";
	
}
