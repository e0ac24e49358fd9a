/*
 * Shows a gift list whose content comes from a GiftListPresenter bound to the GiftManager
 * singleton. Callers choose the list with the type extra, TYPE_GAME_GIFTS or TYPE_MY_GIFTS, plus
 * gameid and gamename, whose literal keys match the EXTRA_KEY constants. Closing plays the
 * slide-right exit animation.
 */
package com.tencent.mgame.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mgame.R;
import com.tencent.mgame.app.MGameActivityBase;
import com.tencent.mgame.domain.data.GiftManager;
import com.tencent.mgame.ui.presenters.GiftListPresenter;

public class GiftListActivity extends MGameActivityBase {
    public static final int TYPE_GAME_GIFTS = 0;
    public static final int TYPE_MY_GIFTS = 1;

    public static final String EXTRA_KEY_GAMENAME = "gamename";
    public static final String EXTRA_KEY_GAMEID = "gameid";
    public static final String EXTRA_KEY_TYPE = "type";

    private GiftListPresenter presenter;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.function_activity_push_right_in,R.anim.function_activity_push_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent bundle = getIntent();
        if (bundle == null) {
            finish();
        }

        // A missing type extra defaults to 0, which is TYPE_GAME_GIFTS.
        int type = bundle.getIntExtra("type", 0);
        String gameid = bundle.getStringExtra("gameid");
        String gamename = bundle.getStringExtra("gamename");
        presenter = new GiftListPresenter(this, type, gameid, gamename);
        // The presenter reads its gifts from the shared GiftManager instance rather than from
        // intent data.
        presenter.bindData(GiftManager.getInstance());
        setContentView(presenter.getView());
    }
}
