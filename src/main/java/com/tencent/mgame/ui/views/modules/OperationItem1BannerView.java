/*
 * Shows one home operation banner item with a title, a web image and a description, and handles
 * taps on the image. The constructor inflates the layout and binds its views. setOperationData
 * fills the texts and the image URL, and setReportInfo stores the values used for click
 * statistics. A banner tap opens the jump URL in one of two activities, chosen by jumpType, and
 * then reports the click. setOperationData must have been called with non-null data before the
 * banner can be tapped, because onBannerClick reads operationData directly.
 */
package com.tencent.mgame.ui.views.modules;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mgame.IntentDispatcherActivity;
import com.tencent.mgame.MTT.QbgOperationData;
import com.tencent.mgame.R;
import com.tencent.mgame.domain.bussiness.stat.OperationStatManager;
import com.tencent.mgame.ui.activity.BrowserActivity;
import com.tencent.mgame.ui.base.QBWebGifImageView;
import com.tencent.mgame.ui.views.base.IView;

public class OperationItem1BannerView implements IView {

	@Bind(R.id.title)
	TextView titleView;
	@Bind(R.id.banner)
	QBWebGifImageView bannerView;
	@Bind(R.id.desc)
	TextView descView;
	@Bind(R.id.top_space)
	View topSpace;
	@Bind(R.id.bottom_line)
	View bottomLine;

	private Context context;
	View rootView;
	private QbgOperationData operationData;
	private String reportKey;
	private int reportPosition;
	private int reportColumn;
	private int reportIndex;

	public OperationItem1BannerView(Context context) {
		this.context = context;
		// The layout is inflated without a parent; callers add rootView to their own layout
		// through getView or asView.
		rootView = LayoutInflater.from(this.context).inflate(R.layout.home_operation_1_banner, null);
		// Binding fills titleView, bannerView and the other fields, so it must run before the
		// bannerView calls below.
		ButterKnife.bind(this, rootView);
		bannerView.setLevel(128);
		bannerView.setPlaceholderDrawable(new ColorDrawable(Color.parseColor("#33ffffff")));
		bannerView.setImageUrl("");
	}

	@OnClick(R.id.banner)
	public void onBannerClick() {
		// jumpType 1 sends the URL to IntentDispatcherActivity and 2 opens it in BrowserActivity.
		// Any other value starts nothing, but the click is still reported.
		switch (operationData.jumpType) {
			case 1: {
				Intent intent = new Intent(context, IntentDispatcherActivity.class);
				intent.setData(Uri.parse(operationData.jumpUrl));
				context.startActivity(intent);
				break;
			}
			case 2: {
				Intent intent = new Intent(context, BrowserActivity.class);
				intent.setData(Uri.parse(operationData.jumpUrl));
				context.startActivity(intent);
			}
		}
		// Uses the values from the last setReportInfo call; if it was never called, reportKey is
		// null and the three ints are 0.
		OperationStatManager.getInstance().reportClick(operationData.jumpUrl, reportKey, reportPosition, reportColumn, reportIndex);
	}

	public void setOperationData(QbgOperationData operationData) {
		// Null data is ignored, so the views and operationData keep their previous content.
		if (operationData == null) {
			return;
		}
		this.operationData = operationData;
		titleView.setText(operationData.title);
		bannerView.setImageUrl(operationData.imageUrl);
		descView.setText(operationData.desc);
	}

	public void setReportInfo(String reportKey, int reportPosition, int reportColumn, int reportIndex) {
		this.reportKey = reportKey;
		this.reportPosition = reportPosition;
		this.reportColumn = reportColumn;
		this.reportIndex = reportIndex;
	}

	public void setTopSpaceVisible(boolean isVisible) {
		if (isVisible) {
			topSpace.setVisibility(View.VISIBLE);
		} else {
			// GONE also removes the spacer from layout, so it takes up no room, unlike INVISIBLE.
			topSpace.setVisibility(View.GONE);
		}
	}

	@Override
	public void addOnAttachStateChangeListener(View.OnAttachStateChangeListener listener) {
		rootView.addOnAttachStateChangeListener(listener);
	}

	public void setBottomLineVisible(boolean isVisible) {
		if (isVisible) {
			bottomLine.setVisibility(View.VISIBLE);
		} else {
			bottomLine.setVisibility(View.GONE);
		}
	}

	public View getView() {
		return rootView;
	}

	@Override
	public View asView() {
		return rootView;
	}
}
