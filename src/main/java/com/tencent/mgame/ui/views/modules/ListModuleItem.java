/*
 * Builds one row of a game list, fills it from a GameDetailInfo, and passes every tap on the row
 * or its button to the presenter as the bound game's app id. The constructor wires views and
 * listeners once. After that, bind can be called again to show another game, and itemId holds the
 * id that clicks report.
 */
package com.tencent.mgame.ui.views.modules;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mgame.R;
import com.tencent.mgame.domain.data.game.GameDetailInfo;
import com.tencent.mgame.ui.base.QBWebGifImageView;
import com.tencent.mgame.ui.presenters.base.Presenter;
import com.tencent.mgame.ui.views.base.IView;
import com.tencent.mgame.util.AndroidResources;

public class ListModuleItem implements View.OnClickListener, IView {
    private ViewGroup rootView;
    private QBWebGifImageView iconView;
    private TextView titleView;
    private TextView playersView;
    private TextView subTitleView;
    private TextView openButton;
    private View bottomLineView;

    private Presenter presenter;

    /**
     * App id from the last bind call that received a non-null game; stays null until then, so a
     * tap before binding reports null.
     */
    private String itemId;

    public ListModuleItem(Context context, Presenter presenter, String buttonTitle) {
        // Inflated with no parent, so the root's own layout_ attributes from the XML are not
        // applied.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.function_list_item, null);
        iconView = (QBWebGifImageView) rootView.findViewById(R.id.icon);
        iconView.setPlaceholderDrawable(new ColorDrawable(AndroidResources.getColor2(R.color.icon_placeholder)));
        titleView = (TextView) rootView.findViewById(R.id.title);
        playersView = (TextView) rootView.findViewById(R.id.players);
        subTitleView = (TextView) rootView.findViewById(R.id.sub_title);
        openButton = (TextView) rootView.findViewById(R.id.open);
        bottomLineView = rootView.findViewById(R.id.function_list_item_bottom_line);

        // The button and the whole row share this handler, so a tap on either reports the same id.
        openButton.setOnClickListener(this);
        rootView.setOnClickListener(this);

        // A null or empty title keeps the text the layout gives the button.
        if(!TextUtils.isEmpty(buttonTitle)) {
            openButton.setText(buttonTitle);
        }

        this.presenter = presenter;
    }

    public void bind(GameDetailInfo gameInfo) {
        if (gameInfo != null) {
            this.itemId = gameInfo.getAppId();

            String picture = gameInfo.getIcon();
            if (!TextUtils.isEmpty(picture)) {
                // Only a URL ending in .gif goes through the animated loader; a null or empty icon
                // skips loading and leaves the previous image or placeholder.
                if (picture.endsWith(".gif")) {
                    iconView.loadGif(picture);
                } else {
                    iconView.setImageUrl(picture);
                }
            }
            titleView.setText(gameInfo.getName());

            // At 10000 or more the count is shown in units of 万 with one decimal: 25000 gives 2.5
            // and "2.5万人在玩", while 9999 stays "9999人在玩".
            if (gameInfo.getTotalPlayer() >= 10000) {
                float players = gameInfo.getTotalPlayer() / 10000F;
                playersView.setText(String.format("%.1f万人在玩", players));
            } else {
                playersView.setText(String.format("%d人在玩", gameInfo.getTotalPlayer()));
            }

            subTitleView.setText(gameInfo.getDesc());
        }
    }

    public void setBottomLineVisible(boolean visible) {
        if (visible) {
            bottomLineView.setVisibility(View.VISIBLE);
        } else {
            // GONE, not INVISIBLE, so a hidden line also gives up its space.
            bottomLineView.setVisibility(View.GONE);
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
        presenter.reportEvent(itemId);
    }
}
