/*
 * Holds the resource names of the player's images as public static strings, grouped by screen: pay
 * confirmation, coupons, the box function bar, button hover states, loading screen, account, menu
 * and auth view. Every value begins with "game_", most with "game_player_" followed by a
 * snake-case form of the field name. The fields are not final, so any code can reassign a name at
 * runtime and later reads of the field see the new value.
 */
package com.tencent.mtt.game.internal.resources;

/**
 * 游戏图片资源名
 *
 */
public final class PlayerResources {
	
	/**图标**/
	public static String gameIcon = "game_icon";
	
	/**关闭按钮按下*/
	public static String playerButtonCloseDown = "game_player_button_close_down";

	/****** 支付确认框 *****/
	/**支付确认框关闭按钮**/
	public static String playerConfirmPayClose = "game_player_confirmpay_close";
	/**支付确认框游戏币图标**/
	public static String playerConfirmPayCoin = "game_player_confirmpay_coin";
	
	/****** 代金券 *****/
	/**代金券下拉**/
	public static String playerCouponDropdown = "game_player_coupon_dropdown";
	/**代金券选中**/
	public static String playerCouponSelected = "game_player_coupon_selected";
	/**代金券未选中**/
	public static String playerCouponUnselected = "game_player_coupon_unselected";
	/**代金券标题背景**/
	public static String playerCouponTitleBack = "game_player_coupon_title_back";
	/**专用代金券背景**/
	public static String playerCouponBgDedicated = "game_player_coupon_bg_dedicated";
	/**多用代金券背景**/
	public static String playerCouponBgMultiple = "game_player_coupon_bg_multiple";
	/**通用代金券背景**/
	public static String playerCouponBgGeneral = "game_player_coupon_bg_general";
	/**专用代金券背景高亮**/
	public static String playerCouponHighlightBgDedicated = "game_player_coupon_highlight_bg_dedicated";
	/**多用代金券背景高亮**/
	public static String playerCouponHighlightBgMultiple = "game_player_coupon_highlight_bg_multiple";
	/**通用代金券背景高亮**/
	public static String playerCouponHighlightBgGeneral = "game_player_coupon_highlight_bg_general";
	
	/****** 盒子功能栏 *****/
	/**社区*/
	public static String playerGameCommunity = "game_player_game_community";
	/**退出*/
	public static String playerGameExit = "game_player_game_exit";
	/**分享*/
	public static String playerGameShare = "game_player_game_share";
	
	/****** 按钮选中 *****/
	/**按钮被选中*/
	public static String playerHover = "game_player_hover";
	/**按钮被选中半透明*/
	public static String playerHoverHalfAlpha = "game_player_hover_half_alpha";
	
	/****** 盒子加载界面 *****/
	/**加载框的logo*/
	public static String playerLoadingLogo = "game_player_loading_logo";
	/**加载框的标语*/
	public static String playerLoadingSlogan = "game_player_loading_slogan";
	/**加载框的icon*/
	public static String playerLoadingThumb = "game_player_loading_thumb";
	
	/****** 账号 *****/
	/**账号图标*/
	public static String playerAccountIcon = "game_player_account_icon";
	/**playerLoginLoading loading图标*/
	public static String playerLoginLoading = "game_player_login_loading";
	
	
	/**
	 * Resource name for the menu's red-dot image, following the same "game_player_" pattern as the
	 * entries above.
	 */
	public static String playerMenuRedDot = "game_player_menu_red_dot";
	
	/**透明图**/
	public static String playerTransparent = "game_player_transparent";
	
	/****** auth view ******/
	public static String authViewCheckbox = "game_authview_checkbox";
	/**
	 * Border image name for the auth view, sharing the "game_authview_" prefix with the checkbox
	 * entry.
	 */
	public static String authViewBorder = "game_authview_border";
	/**
	 * Border image name for buttons in the auth view.
	 */
	public static String authViewButtonBorder = "game_authview_button_border";
}
