package com.tencent.mgame.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mgame.R;
import com.tencent.mgame.domain.model.ItemAction;
import com.tencent.mgame.ui.base.QBWebGifImageView;
import com.tencent.mgame.ui.presenters.MallPresenter;

class MallCoinMakingView$MallCoinMakingItemView {
	final MallCoinMakingView coinMakingView;
	private Context context;
	private ItemAction item;
	View itemView;
	@Bind(R.id.banner)
	QBWebGifImageView banner;

	public MallCoinMakingView$MallCoinMakingItemView(MallCoinMakingView coinMakingView, Context context) {
		this.coinMakingView = coinMakingView;
		this.context = context;
		itemView = LayoutInflater.from(this.context)
				.inflate(R.layout.mall_coinmaking_activity_item, null);
		ButterKnife.bind(this, itemView);

		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
		itemView.setLayoutParams(layoutParams);
	}

	@OnClick(R.id.banner)
	public void onBannerClick() {
		if (item != null) {
			MallPresenter.openAction(this.context, item);
		}
	}

	public void setItem(ItemAction item) {
		if (item != null) {
			this.item = item;
			banner.setImageUrl(this.item.imageUrl);
		}
	}

	public View getView() {
		return itemView;
	}
}
