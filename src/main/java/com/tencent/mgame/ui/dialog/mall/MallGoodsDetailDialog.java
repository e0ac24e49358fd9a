/*
 * Shows the details of one mall item in a full-width dialog closed by OK. setGoods fills the
 * title, icon, short text and long text from a Goods, and picks a title background sized to the
 * title length. It relies on the views bound in the constructor.
 */
package com.tencent.mgame.ui.dialog.mall;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mgame.R;
import com.tencent.mgame.domain.model.Goods;
import com.tencent.mgame.ui.base.QBWebGifImageView;
import com.tencent.mgame.ui.dialog.MgameDialogBase;

/**
 * Mall: 商品详情弹窗。
 */

public class MallGoodsDetailDialog extends MgameDialogBase {

    @Bind(R.id.title)
    TextView titleView;
    @Bind(R.id.title_bkg_small)
    ImageView smallTitleBkg;
    @Bind(R.id.title_bkg_big)
    ImageView bigTitleBkg;
    @Bind(R.id.icon)
    QBWebGifImageView icon;
    @Bind(R.id.desc)
    TextView desc;
    @Bind(R.id.intro)
    TextView intro;

    private Goods goods;

    public MallGoodsDetailDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_mall_goods_detail);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.ok)
    public void onOkClick() {
        dismiss();
    }

    /**
     * A null goods, or a Goods with a null title, throws NullPointerException, because the title
     * is read and its length taken without a check.
     */
    public void setGoods(Goods goods) {
        this.goods = goods;
        titleView.setText(this.goods.title);
        icon.setImageUrl(this.goods.iconUrl);
        desc.setText(this.goods.desc);
        intro.setText(this.goods.intro);
        // Titles of up to four characters get the small background and longer ones get the big
        // one; e.g. a four-character title shows smallTitleBkg and a five-character title shows
        // bigTitleBkg. Exactly one of the two stays visible.
        if (this.goods.title.length() <= 4) {
            bigTitleBkg.setVisibility(View.GONE);
            smallTitleBkg.setVisibility(View.VISIBLE);
        } else {
            bigTitleBkg.setVisibility(View.VISIBLE);
            smallTitleBkg.setVisibility(View.GONE);
        }
    }
}
