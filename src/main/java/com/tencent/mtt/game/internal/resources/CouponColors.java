package com.tencent.mtt.game.internal.resources;

/**
 * 代金券的颜色资源名
 *
 */
public final class CouponColors {
	
	/** 通用代金券文字颜色 **/
	public static String generalTextColor = "game_coupon_general_text_color";
	
	/** 代金券的正常背景颜色 **/
	public static String normalBgColor = "game_coupon_normal_bg_color";
	
	/** 代金券的选中背景颜色 **/
	public static String selectBgColor = "game_coupon_select_bg_color";
	
	/** 多用代金券文字颜色 **/
	public static String mutipleTextColor = "game_coupon_mutiple_text_color";
	
	/** 专用代金券文字颜色 **/
	public static String dedicateTextColor = "game_coupon_dedicate_text_color";

}
