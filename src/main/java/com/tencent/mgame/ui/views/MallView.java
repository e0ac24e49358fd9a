/*
 * Builds the mall's main screen: a coin balance with an optional add button, a buy-history link, a
 * banner, a flipper of notices and a two-column grid of goods tiles. The constructor inflates and
 * binds the layout, sets up the grid and starts a nested point presenter that writes the current
 * points from PointsManager into the same coin count text that update fills. update is the refresh
 * path: it sets the balance, reveals the add button when coin-making actions exist, tags the
 * banner with its first action, and rebuilds the goods tiles and notices. Taps open MallActivity
 * or the banner's tagged action.
 */
package com.tencent.mgame.ui.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mgame.R;
import com.tencent.mgame.ui.presenters.base.Presenter;
import com.tencent.mgame.util.AndroidResources;
import com.tencent.mgame.domain.model.Goods;
import com.tencent.mgame.domain.model.ItemAction;
import com.tencent.mgame.domain.data.PointsManager;
import com.tencent.mgame.ui.activity.MallActivity;
import com.tencent.mgame.ui.base.QBWebGifImageView;
import com.tencent.mgame.ui.base.SimpleGridLayout;
import com.tencent.mgame.ui.presenters.MallPresenter;
import com.tencent.mgame.ui.views.base.IView;

import java.util.List;

public class MallView implements IView {
    @Bind(R.id.coin_count)
    TextView coinCountView;
    @Bind(R.id.coin_add)
    ImageView coinAddView;
    @Bind(R.id.buy_history)
    TextView buyHistoryView;
    @Bind(R.id.banner)
    QBWebGifImageView bannerView;
    @Bind(R.id.notice)
    ViewFlipper noticeView;
    @Bind(R.id.goods_container)
    SimpleGridLayout goodsContainer;
    View rootView;
    private Context context;
    private MallPresenter presenter;
    private MallPointPresenter pointPresenter;
    private List notices;

    public MallView(Context context, MallPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
        rootView = LayoutInflater.from(context).inflate(R.layout.mall_main, null);
        ButterKnife.bind(this, rootView);
        // The translucent placeholder fills the banner area until an image URL arrives in update.
        bannerView.setPlaceholderDrawable(new ColorDrawable(Color.parseColor("#33ffffff")));
        bannerView.setImageUrl("");
        // Two columns, 8dp spacing and fixed height give the grid uniform cells for the
        // fixed-height goods tiles.
        goodsContainer.setColumnCount(2);
        goodsContainer.setVerticalSpacing(AndroidResources.dpToPx(8.0F));
        goodsContainer.setHorizontalSpacing(AndroidResources.dpToPx(8.0F));
        goodsContainer.setFixedHeight(true);

        // Created after ButterKnife.bind, so coinCountView is already bound if the point presenter
        // writes points at once.
        pointPresenter = new MallPointPresenter(this, this.context);
        pointPresenter.bindData(PointsManager.getInstance());
    }

    @OnClick(R.id.buy_history)
    public void openBuyHistory() {
        // The two MallActivity entries differ only in the type extra: 2 here and 3 from the
        // coin-add button.
        Intent intent = new Intent(context, MallActivity.class);
        intent.putExtra("type", 2);
        context.startActivity(intent);
    }

    @OnClick(R.id.banner)
    public void onBannerClick() {
        // The action is the one update stored in the banner's tag; before any banner arrives the
        // tag is unset.
        MallPresenter.openAction(context, (ItemAction) bannerView.getTag());
    }

    @OnClick(R.id.coin_add)
    public void onCoinAddClick() {
        Intent intent = new Intent(context, MallActivity.class);
        intent.putExtra("type", 3);
        context.startActivity(intent);
    }

    public void update(List goodsList, List banners, List notices, int coinCount, List coinMakingActions) {
        coinCountView.setText(String.valueOf(coinCount));
        // The add button is only ever made visible here, and the 28dp right padding keeps the
        // count text clear of it; an update with no actions leaves both as they were.
        if (coinMakingActions != null && coinMakingActions.size() > 0) {
            coinAddView.setVisibility(View.VISIBLE);
            coinCountView.setPadding(coinCountView.getPaddingLeft(),
                    coinCountView.getPaddingTop(),
                    AndroidResources.dpToPx(28.0F),
                    coinCountView.getPaddingBottom()
            );
        }
        // Only the first banner is used; a null or empty list keeps the previous image and tag.
        if (banners != null && banners.size() > 0) {
            ItemAction action = (ItemAction) banners.get(0);
            bannerView.setImageUrl(action.imageUrl);
            bannerView.setTag(action);
        }
        // Tiles are rebuilt on every update, each a new MallGoodsItemView sharing this presenter;
        // goodsList is iterated directly, so it must not be null, and each element must be a
        // Goods.
        goodsContainer.removeAllViews();
        for (Object aGoodsList : goodsList) {
            MallGoodsItemView itemView = new MallGoodsItemView(context, this.presenter);
            itemView.setGoods((Goods) aGoodsList);
            goodsContainer.addView(itemView.asView());
        }
        this.notices = notices;
        // Each update shows the notices it is given, in place of the last update's.
        noticeView.removeAllViews();
        // Each notice is a string rendered as HTML; a null list leaves the flipper empty.
        if (this.notices != null) {
            for (Object text : this.notices) {
                View item = LayoutInflater.from(context).inflate(R.layout.mall_main_notice, null);
                TextView noticeText = (TextView) item.findViewById(R.id.notice_text);
                // If the notice layout has no text view, the item is still added, just blank.
                if (noticeText != null) {
                    noticeText.setText(Html.fromHtml((String) text));
                }
                noticeView.addView(item, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                ));
                // The check runs after each add, so at most 10 notices are shown: with 15 notices
                // the loop stops after the tenth.
                if (noticeView.getChildCount() >= 10) {
                    break;
                }
            }
        }

    }

    @Override
    public void addOnAttachStateChangeListener(View.OnAttachStateChangeListener listener) {
        rootView.addOnAttachStateChangeListener(listener);
    }

    @Override
    public View asView() {
        return rootView;
    }

    /**
     * Adapts the Presenter base to drive only the coin count: createRootView wraps this MallView
     * in a MallPointView, and bindView ignores its arguments and pushes the current points from
     * PointsManager into that view.
     */
    static class MallPointPresenter extends Presenter {
        final MallView mallView;

        public MallPointPresenter(MallView mallView, Context context) {
            super(context);
            this.mallView = mallView;
        }

        @Override
        protected void createRootView(Context context) {
            rootView = new MallPointView(this.mallView);
        }

        @Override
        protected void bindView(int dataType, Bundle data) {
            ((MallPointView)rootView).setPoints(PointsManager.getInstance().getPoints());
        }
    }

    /**
     * Has no views of its own; it writes into and exposes the enclosing MallView's views, so the
     * points written here and the balance set by update share one TextView and the last write
     * wins.
     */
    public static class MallPointView implements IView {
        final MallView view;

        public MallPointView(MallView mallView) {
            this.view = mallView;
        }

        public void setPoints(int points) {
            // The check covers the time after unbind has cleared the field.
            if (this.view.coinCountView != null) {
                this.view.coinCountView.setText(String.valueOf(points));
            }
        }

        @Override
        public void addOnAttachStateChangeListener(View.OnAttachStateChangeListener listener) {
            if (this.view.coinCountView != null) {
                this.view.coinCountView.addOnAttachStateChangeListener(listener);
            }
        }

        @Override
        public View asView() {
            return this.view.rootView;
        }
    }
}
