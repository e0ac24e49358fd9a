/*
 * Shows the games for one tag by passing the tagId and tagTitle intent extras to a
 * FunctionPresenter. The presenter is bound to the TagGameIdsCache instance for that tag, and its
 * view, with the shared main background, becomes the whole content. Closing plays the slide-right
 * exit animation.
 */
package com.tencent.mgame.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mgame.R;
import com.tencent.mgame.app.MGameActivityBase;
import com.tencent.mgame.domain.data.TagGameIdsCache;
import com.tencent.mgame.ui.presenters.FunctionPresenter;
import com.tencent.mtt.game.base.impl.ResourceHelper;

public class FunctionActivity extends MGameActivityBase {
    private FunctionPresenter presenter;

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

        String tagId = bundle.getStringExtra("tagId");
        String tagTitle = bundle.getStringExtra("tagTitle");
        presenter = new FunctionPresenter(this, tagId, tagTitle);
        // Each tagId gets its own cache instance, so the presenter only sees game ids for this
        // tag.
        presenter.bindData(TagGameIdsCache.getInstance(tagId));
        // The background is set on the presenter's view before setContentView installs it.
        presenter.getView().setBackgroundDrawable(ResourceHelper.getInstance().getDrawable("background_mainactivity"));
        setContentView(presenter.getView());
    }
}
