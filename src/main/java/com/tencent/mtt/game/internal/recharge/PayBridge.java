package com.tencent.mtt.game.internal.recharge;

import android.app.Activity;
import android.webkit.ValueCallback;

import com.tencent.mtt.game.api.util.model.ChannelInfo;
import com.tencent.mtt.game.internal.pay.controller.PayAuth;

/***
 * <code>PayBridge</code>充值流程依赖的外部服务接口
 *
 */
public interface PayBridge {
	
	/***
	 * 由渠道信息得到支付授权信息
	 * @param unpacked 渠道信息
	 * @return 支付授权信息
	 */
	public PayAuth getPayAuth(ChannelInfo unpacked); 
	
	/***
	 * 获取某个键名的配置值
	 * @param key 键名
	 * @return 配置值
	 */
	public String getConfigValue(String key);
	
	/***
	 * 发起支付
	 * @param activity 游戏界面对应的<code>Activity</code>
	 * @param buyNumber 支付参数
	 * @param codeUrl 支付链接
	 * @param callback 支付状态回调
	 */
	public void startPayment(Activity activity, String buyNumber, String codeUrl, ValueCallback callback);
	
	/***
	 * 请求授权串
	 * @param sToken 授权Token
	 * @param stExt 额外数据
	 * @param callback 授权状态回调
	 */
	public void requestSign(String sToken, String stExt, ValueCallback callback);
	
	/***
	 * 请求登录
	 * @param vhallId 用户标识
	 * @param token 用户登录态Token
	 * @param callback 结果回调
	 */
	public void requestLogin(String vhallId, String token, ValueCallback callback);
	
}
