/*
 * Shows a titled top list of three games in fixed slots, each with an icon, name, description,
 * player count and a clickable background. bindTopList sets the title and, when at least three
 * games are present, creates one TopListDetailsPresenter per game with this view and slot index 0,
 * 1 or 2. bindItem fills the slot with that index. The game bound to each slot is stored as the
 * tag of its background view, and onClick reads it back to report the game's app id through the
 * presenter given at construction.
 */
package com.tencent.mgame.ui.views.modules;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mgame.R;
import com.tencent.mgame.domain.data.game.GameDetailInfo;
import com.tencent.mgame.ui.base.PlayersImageView;
import com.tencent.mgame.ui.base.QBWebGifImageView;
import com.tencent.mgame.ui.presenters.base.Presenter;
import com.tencent.mgame.ui.presenters.modules.TopListDetailsPresenter;
import com.tencent.mgame.ui.views.base.IView;
import com.tencent.mgame.util.AndroidResources;

import java.util.List;

public class TopListView implements View.OnClickListener, IView {
    /**
     * Kept only to pass on to the per-slot presenters that bindTopList creates.
     */
    private Context context;
    private ViewGroup rootView;
    private TextView titleView;

    private QBWebGifImageView icon1View;
    private QBWebGifImageView icon2View;
    private QBWebGifImageView icon3View;

    private TextView title1View;
    private TextView title2View;
    private TextView title3View;

    private TextView subTitle1View;
    private TextView subTitle2View;
    private TextView subTitle3View;

    private PlayersImageView players1View;
    private PlayersImageView players2View;
    private PlayersImageView players3View;

    private View itemBg1View;
    private View itemBg2View;
    private View itemBg3View;

    /**
     * Receives the click reports; this is separate from the TopListDetailsPresenter instances,
     * which this class creates but does not keep.
     */
    private Presenter presenter;

    public TopListView(Context context, Presenter presenter) {
        this.context = context;
        this.presenter = presenter;
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.recommend, null);

        titleView = (TextView) rootView.findViewById(R.id.title);

        icon1View = findIcon(R.id.icon_1);
        // Each icon gets findIcon's default drawable and then a plain colour placeholder, in that
        // order.
        icon1View.setPlaceholderDrawable(new ColorDrawable(AndroidResources.getColor2(R.color.icon_placeholder)));

        icon2View = findIcon(R.id.icon_2);
        icon2View.setPlaceholderDrawable(new ColorDrawable(AndroidResources.getColor2(R.color.icon_placeholder)));

        icon3View = findIcon(R.id.icon_3);
        icon3View.setPlaceholderDrawable(new ColorDrawable(AndroidResources.getColor2(R.color.icon_placeholder)));

        title1View = (TextView) rootView.findViewById(R.id.title_1);
        title2View = (TextView) rootView.findViewById(R.id.title_2);
        title3View = (TextView) rootView.findViewById(R.id.title_3);

        subTitle1View = (TextView) rootView.findViewById(R.id.subTitle_1);
        subTitle2View = (TextView) rootView.findViewById(R.id.subTitle_2);
        subTitle3View = (TextView) rootView.findViewById(R.id.subTitle_3);

        players1View = (PlayersImageView) rootView.findViewById(R.id.players1);
        players2View = (PlayersImageView) rootView.findViewById(R.id.players2);
        players3View = (PlayersImageView) rootView.findViewById(R.id.players3);

        itemBg1View = rootView.findViewById(R.id.item_bg1);
        // Only the three backgrounds are clickable; their tags start null, so a tap on a slot that
        // was never bound reports nothing.
        itemBg1View.setOnClickListener(this);
        itemBg2View = rootView.findViewById(R.id.item_bg2);
        itemBg2View.setOnClickListener(this);
        itemBg3View = rootView.findViewById(R.id.item_bg3);
        itemBg3View.setOnClickListener(this);
    }

    private QBWebGifImageView findIcon(int id) {
        // Cast without a check: the id must name a QBWebGifImageView in the recommend layout.
        QBWebGifImageView iconView = (QBWebGifImageView) rootView.findViewById(id);
        iconView.setLevel(128);
        iconView.setPlaceholderDrawable(AndroidResources.getDrawable2(R.drawable.icon_default));
        return iconView;
    }

    private void loadImage(QBWebGifImageView iconView, String picture) {
        // Only null is skipped here; an empty string still goes to setImageUrl. Non-null URLs
        // ending in .gif use the animated loader.
        if (picture != null) {
            if (picture.endsWith(".gif")) {
                iconView.loadGif(picture);
            } else {
                iconView.setImageUrl(picture);
            }
        }
    }

    /**
     * Index 0, 1 and 2 select the first, second and third slot, and any other index is ignored.
     * For those three, gameInfo must be non-null, since its getters are called without a check.
     */
    public void bindItem(int index, GameDetailInfo gameInfo) {
        if (index == 0) {
            // Stored first so that onClick can find the game behind this slot.
            itemBg1View.setTag(gameInfo);
            loadImage(icon1View, gameInfo.getIcon());
            title1View.setText(gameInfo.getName());
            subTitle1View.setText(gameInfo.getDesc());
            players1View.setValue(gameInfo.getTotalPlayer());
        } else if (index == 1) {
            itemBg2View.setTag(gameInfo);
            loadImage(icon2View, gameInfo.getIcon());
            title2View.setText(gameInfo.getName());
            subTitle2View.setText(gameInfo.getDesc());
            players2View.setValue(gameInfo.getTotalPlayer());
        } else if (index == 2) {
            itemBg3View.setTag(gameInfo);
            loadImage(icon3View, gameInfo.getIcon());
            title3View.setText(gameInfo.getName());
            subTitle3View.setText(gameInfo.getDesc());
            players3View.setValue(gameInfo.getTotalPlayer());
        }
    }

    /**
     * A null list does nothing, not even the title; fewer than three games sets the title but
     * leaves every slot as it was.
     */
    public void bindTopList(String title, List gamesList) {
        if (gamesList != null) {
            titleView.setText(title);

            if (gamesList != null && gamesList.size() >= 3) {
                GameDetailInfo first = (GameDetailInfo) gamesList.get(0);
                GameDetailInfo second = (GameDetailInfo) gamesList.get(1);
                GameDetailInfo third = (GameDetailInfo) gamesList.get(2);

                // The presenters are local and not kept by this view; each gets this view with
                // index 0, 1 or 2, matching bindItem's slots.
                TopListDetailsPresenter presenter1 = new TopListDetailsPresenter(context, this, 0);
                presenter1.bindData(first);
                TopListDetailsPresenter presenter2 = new TopListDetailsPresenter(context, this, 1);
                presenter2.bindData(second);
                TopListDetailsPresenter presenter3 = new TopListDetailsPresenter(context, this, 2);
                presenter3.bindData(third);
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

    @Override
    public void onClick(View v) {
        // The tag set by bindItem, or null for a slot that was never bound.
        GameDetailInfo gameInfo = (GameDetailInfo) v.getTag();
        if (gameInfo != null) {
            presenter.reportEvent(gameInfo.getAppId());
        }
    }
}
