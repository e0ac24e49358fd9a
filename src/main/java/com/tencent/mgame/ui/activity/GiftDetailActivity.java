/*
 * Shows one gift passed as a serialized QbgGift extra: its image, claimed percentage, description,
 * validity dates and any CD key already stored in gift.extra. The fetch button, or the doPick
 * extra at start, asks GiftManager for a key. The callback stores the result in gift.extra through
 * setCdKey or clearCdKey, and both post showCdKey to the UI thread to toggle the key area and the
 * fetch button. Other buttons copy the key, launch the game or close the screen. Without a gift
 * extra, no views are filled and no listeners are set.
 */
package com.tencent.mgame.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.tencent.common.imagecache.QBWebImageViewBase;
import com.tencent.mgame.MTT.QbgCdKey;
import com.tencent.mgame.MTT.QbgGift;
import com.tencent.mgame.R;
import com.tencent.mgame.app.MGameActivityBase;
import com.tencent.mgame.domain.bussiness.h5game.H5GameLauncher;
import com.tencent.mgame.domain.data.GiftManager;
import com.tencent.mgame.ui.views.base.TitleBar;
import com.tencent.mgame.util.AndroidResources;
import com.tencent.mtt.game.base.impl.ResourceHelper;
import com.tencent.smtt.sdk.ValueCallback;

public class GiftDetailActivity extends MGameActivityBase implements View.OnClickListener {
    @Bind(R.id.fetch)
    TextView fetchButton;

    /**
     * The gift being shown; its extra field also holds the fetched CD key string.
     */
    QbgGift gift;

    View cdKeyArea;
    View topContainer;
    TextView cdKeyText;

    /**
     * A null gift sends no request; a null reply counts as failure and clears the key.
     */
    private void fetchCdKey(QbgGift gift) {
        if (gift != null) {
            GiftManager.getInstance().requestCdKey(gift.giftId, new ValueCallback<QbgCdKey>() {
                @Override
                public void onReceiveValue(QbgCdKey qbgCdKey) {
                    if (qbgCdKey != null) {
                        setCdKey(qbgCdKey.code);
                    } else {
                        clearCdKey();
                    }
                }
            });
        }
    }

    /**
     * An empty or null code re-enables fetching, hides the key area and gives the top container
     * 24dp of bottom padding; a real code disables fetching, shows the area and removes that
     * padding. The key text line is written in both cases.
     */
    private void showCdKey(String code) {
        if (TextUtils.isEmpty(code)) {
            fetchButton.setEnabled(true);
            fetchButton.setAlpha(1f);

            cdKeyArea.setVisibility(View.GONE);
            topContainer.setPadding(topContainer.getPaddingLeft(), topContainer.getPaddingTop(), topContainer.getPaddingRight(), AndroidResources.dpToPx(24));
        } else {
            fetchButton.setEnabled(false);
            fetchButton.setAlpha(0.3f);

            cdKeyArea.setVisibility(View.VISIBLE);
            topContainer.setPadding(topContainer.getPaddingLeft(), topContainer.getPaddingTop(), topContainer.getPaddingRight(), 0);
        }
        cdKeyText.setText("CDKey：" + code);
    }

    /**
     * Forgets the key on the gift object, then resets the views and reports failure; runOnUiThread
     * lets the GiftManager callback call this from any thread.
     */
    final void clearCdKey() {
        gift.extra = null;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showCdKey(null);
                Toast.makeText(GiftDetailActivity.this, "领取失败，请稍后再试", Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Stores the key on the gift first, so later showCdKey(gift.extra) calls see it, then updates
     * the views on the UI thread.
     */
    final void setCdKey(final String code) {
        gift.extra = code;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showCdKey(code);
                Toast.makeText(GiftDetailActivity.this, "领取成功，请复制CDKey并进入游戏中使用", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Keeps the first 10 characters of strings longer than 11, so a 19-character timestamp shrinks
     * to its leading 10 characters; null, empty or short strings come back unchanged.
     */
    private String shortenDate(String date) {
        if (!TextUtils.isEmpty(date) && date.length() > 11) {
            return date.substring(0, 10);
        }
        return date;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.function_activity_push_right_in,R.anim.function_activity_push_right_out);
    }

    /**
     * Registered only on the title bar's back button.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giftdetail);

        cdKeyArea = findViewById(R.id.cdkey_area);
        topContainer = findViewById(R.id.top_container);
        cdKeyText = (TextView) findViewById(R.id.cdKey);

        findViewById(R.id.root).setBackgroundDrawable(ResourceHelper.getInstance().getDrawable("background_mainactivity"));
        Intent intent = getIntent();
        QbgGift gift = (QbgGift) intent.getSerializableExtra("gift");
        boolean doPick = intent.getBooleanExtra("doPick", false);

        if (gift != null) {
            this.gift = gift;

            TitleBar bar = (TitleBar) findViewById(R.id.gift_titlebar);
            bar.getTitleView().setText(gift.name);
            bar.getBackButton().setOnClickListener(this);

            QBWebImageViewBase icon = (QBWebImageViewBase) findViewById(R.id.icon);
            icon.setPlaceholderDrawable(new ColorDrawable(AndroidResources.getColor2(R.color.icon_placeholder)));
            icon.setImageUrl(gift.detailUrl);

            // limit is treated as the amount still left out of count, so the bar shows the claimed
            // share: limit 30 of count 120 gives 30/120*100 = 25, and picked = 100 - 25 = 75. The
            // float cast stops integer division from truncating the ratio to 0.
            int picked = (int) (((float) gift.limit) / gift.count * 100);
            picked = 100 - picked;

            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress);
            progressBar.setMax(100);
            progressBar.setProgress(picked);
            progressBar.setMinimumHeight(AndroidResources.dpToPx(4));
            progressBar.setProgressDrawable(AndroidResources.getDrawable2(R.drawable.progressbar_horizontal));

            ((TextView) findViewById(R.id.picked)).setText(String.format("已领取%d%%", picked));
            ((TextView) findViewById(R.id.title)).setText(gift.description);
            ((TextView) findViewById(R.id.desc)).setText(gift.tag_);
            ((TextView) findViewById(R.id.date)).setText(shortenDate(gift.startTime) + " 至 " + shortenDate(gift.endTime));

            findViewById(R.id.copy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies by gift id through GiftManager rather than from the text shown on
                    // screen.
                    GiftManager.getInstance().copyCdKey(gift.giftId);
                    Toast.makeText(GiftDetailActivity.this, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
                }
            });

            fetchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fetchCdKey(gift);
                }
            });

            findViewById(R.id.open).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Launches the game through H5GameLauncher with the gift's iconUrl_ field,
                    // then closes this screen.
                    H5GameLauncher.launchGame(GiftDetailActivity.this, gift.iconUrl_, "180701", null, false);
                    finish();
                }
            });

            // Shows any key already stored on the gift before a new request is made.
            showCdKey(gift.extra);
            if (doPick) {
                fetchCdKey(gift);
            }

            // Runs after showCdKey, so a gift with a limit of 0 keeps fetch disabled even when no
            // key is held.
            if (gift.limit == 0) {
                fetchButton.setEnabled(false);
                fetchButton.setAlpha(0.3f);
            }
        }
    }
}
