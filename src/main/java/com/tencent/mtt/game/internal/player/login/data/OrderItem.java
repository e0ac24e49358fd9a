/*
 * Order record built from an order result; the constructor normalizes the order type and copies
 * the coupon list.
 */
package com.tencent.mtt.game.internal.player.login.data;

import com.tencent.mtt.game.util.account.PayType;

import java.util.ArrayList;
import java.util.List;

public class OrderItem {
	public int payType = -1;
	public String orderNo = "";
	public int rawType = -1;
	public List coupons = new ArrayList();
	public String extra = "";
	public OrderItem(OrderResult resultInfo, String extra, List coupons) {
		super();
		// Type 0 maps to PayType.DEFAULT, 6, 7 and 10 are kept as is, and any other type becomes
		// PayType.OTHER; rawType keeps the original value. A null coupon list leaves coupons
		// empty.
		if (resultInfo.type == 0) {
			this.payType = PayType.DEFAULT;
		} else if (resultInfo.type == 10 || resultInfo.type == 6 || resultInfo.type == 7) {
			this.payType = resultInfo.type;
		} else {
			this.payType = PayType.OTHER;
		}
		this.rawType = resultInfo.type;
		this.orderNo = resultInfo.orderNo;
		this.extra = extra;
		if (coupons!=null) {
			this.coupons.addAll(coupons);
		}
		
	}
	
	
}
