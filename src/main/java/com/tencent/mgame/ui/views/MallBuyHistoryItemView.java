/*
 * Builds one row of the purchase history list by inflating the mall_buy_history_item layout.
 * ButterKnife binds its icon, title and date views into the fields below. bindRecord fills those
 * views from a PurchaseRecord, and asView hands the inflated root to the list.
 */
package com.tencent.mgame.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.mgame.R;
import com.tencent.mgame.util.AndroidResources;
import com.tencent.mgame.domain.model.PurchaseRecord;
import com.tencent.mgame.ui.base.QBWebGifImageView;
import com.tencent.mgame.ui.views.base.IView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Not a View itself. It wraps an inflated layout, which asView returns.
 */
public class MallBuyHistoryItemView implements IView {

    /**
     * The pattern prints year, month and day with a unit character after each. It is shared by all
     * rows.
     */
    public static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy年MM月dd日");

    View rootView;
    private Context context;

    public MallBuyHistoryItemView(Context context) {
        this.context = context;
        // Inflates with no parent, so the layout params of the layout's root are not applied. The
        // code below sets them itself.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.mall_buy_history_item, null);
        ButterKnife.bind(this, rootView);

        // AbsListView params are the kind a ListView expects on its rows, which fixes each row at
        // 80dp tall and full width.
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, AndroidResources.dpToPx(80.0F));
        rootView.setLayoutParams(param);
    }

    @Bind(R.id.icon)
    QBWebGifImageView icon;
    @Bind(R.id.goods_title)
    TextView goodsTitle;
    @Bind(R.id.buy_date)
    TextView buyDate;

    /**
     * Assumes record.goods is non-null. record.time is taken as milliseconds since the epoch, as
     * Date(long) requires.
     */
    public void bindRecord(PurchaseRecord record) {
        icon.setImageUrl(record.goods.iconUrl);
        goodsTitle.setText(record.goods.title);
        buyDate.setText("兑换时间：" + DATE_FORMAT.format(new Date(record.time)));
    }

    @Override
    public View asView() {
        return rootView;
    }

    @Override
    public void addOnAttachStateChangeListener(View.OnAttachStateChangeListener listener) {
        rootView.addOnAttachStateChangeListener(listener);
    }
}
