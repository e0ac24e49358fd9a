package com.tencent.mtt.game.internal.recharge;

import android.app.Activity;

/***
 * <code>PayCallback</code> 充值回调接口
 *
 */
public interface PayCallback {
	
	/***
	 * 充值发生异常
	 * @param activity 游戏界面对应的<code>Activity</code>
	 * @param code 错误类型码
	 * @param detail 附加错误码，如服务端返回的错误码
	 * @param description 异常描述信息
	 */
	public void onError(final Activity activity, final int code, final int detail, final String description);

	/***
	 * 需要重新登录时被调用
	 * @param activity 游戏界面对应的<code>Activity</code>
	 */
	public void onLoginRequired(final Activity activity);

	/***
	 * 充值支付开始
	 * @param activity 游戏界面对应的<code>Activity</code>
	 */
	public void onPayStart(final Activity activity);

	/***
	 * 充值支付成功
	 * @param activity 游戏界面对应的<code>Activity</code>
	 */
	public void onPaySuccess(final Activity activity);

	/***
	 * 充值支付取消
	 * @param activity 游戏界面对应的<code>Activity</code>
	 */
	public void onPayCancel(final Activity activity);
	
}
