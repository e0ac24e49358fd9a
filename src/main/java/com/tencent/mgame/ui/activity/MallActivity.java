/*
 * Coin-mall screen that reads an int type extra from its launching intent and fills a single
 * container with one of three views: the mall, the exchange history, or the coin-earning items.
 * After inflating the layout and binding views with ButterKnife, it sets the background and makes
 * the title bar's back button call finish. The mall and history cases each build a presenter, bind
 * it to a shared singleton data object, start loading and add the presenter's view. The
 * coin-making case fills its view directly from MallData. finish also plays a slide transition.
 */
package com.tencent.mgame.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.mgame.R;
import com.tencent.mgame.app.MGameActivityBase;
import com.tencent.mgame.domain.data.ExchangeRecordData;
import com.tencent.mgame.domain.data.MallData;
import com.tencent.mgame.ui.presenters.MallBuyHistoryPresenter;
import com.tencent.mgame.ui.presenters.MallPresenter;
import com.tencent.mgame.ui.views.MallCoinMakingView;
import com.tencent.mgame.ui.views.base.TitleBar;
import com.tencent.mtt.game.base.impl.ResourceHelper;

/**
 * 金币商城
 */
public class MallActivity extends MGameActivityBase {

    /**
     * Values of the EXTRA_KEY_TYPE extra; any other value, including the default 0 when the extra
     * is absent, matches no case and leaves the container empty.
     */
    public final static int EXTRA_TYPE_MALL_MAIN = 1;//商城
    public final static int EXTRA_TYPE_MALL_HISTORY = 2;//兑换历史
    public final static int EXTRA_TYPE_MALL_COIN_MAKING = 3;//赚金币

    public final static String EXTRA_KEY_TYPE = "type";

    @Bind(R.id.root)
    LinearLayout rootLayout;
    @Bind(R.id.title_bar)
    TitleBar titleBar;
    @Bind(R.id.container)
    FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall);
        // Must run after setContentView so the @Bind fields find their views in the inflated
        // layout; the fields are null until then.
        ButterKnife.bind(this);

        // Background comes from ResourceHelper by name rather than from a resource id.
        rootLayout.setBackgroundDrawable(ResourceHelper.getInstance().getDrawable("background_mainactivity"));
        titleBar.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }

        int type = intent.getIntExtra(EXTRA_KEY_TYPE, 0);
        switch (type) {
            case EXTRA_TYPE_MALL_MAIN:
                //商城
                titleBar.getTitleView().setText("金币商城");
                // mallPresenter and data refer to the same MallData singleton. The presenter
                // is bound to it before loadMall() is called.
                MallPresenter mallPresenter = new MallPresenter(this);
                mallPresenter.bindData(MallData.getInstance());
                final MallData data = MallData.getInstance();
                data.loadMall();
                container.addView(mallPresenter.getView());
                break;
            case EXTRA_TYPE_MALL_HISTORY:
                //商城兑换历史
                titleBar.getTitleView().setText("兑换记录");
                MallBuyHistoryPresenter historyView = new MallBuyHistoryPresenter(this);
                // bindData runs before loadRecords(), in the same order as the mall case.
                historyView.bindData(ExchangeRecordData.getInstance());
                ExchangeRecordData.getInstance().loadRecords();

                container.addView(historyView.getView());
                break;
            case EXTRA_TYPE_MALL_COIN_MAKING:
                //赚金币
                titleBar.getTitleView().setText("赚金币");
                MallCoinMakingView coin = new MallCoinMakingView(this);
                // Items are read from MallData once here; unlike the other two cases, no data
                // object is bound or loaded.
                coin.setItems(MallData.getInstance().getCoinMakingItems());
                container.addView(coin.asView());
                break;

        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so these enter and exit animations replace the default
        // transition; the back button and every other finish call go through here.
        overridePendingTransition(R.anim.function_activity_push_right_in, R.anim.function_activity_push_right_out);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
