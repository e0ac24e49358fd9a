/*
 * Builds and animates a vertical strip of icon-and-title entries that slides in from the left or
 * right side of the screen, beside the floating button of the host GameFloatMenu. setMenuData
 * turns a MenuData into pairs of BadgeImageView and TextView inside one fixed-width container.
 * expandMenu and foldMenu post messages to a main-looper MenuHandler2, which moves the status
 * through EXPANDING then EXPANDED, or FOLDING, and runs the slide animations. The side comes from
 * the host's saved button x, and every status change goes to the registered MenuStateListener.
 */
package com.tencent.mtt.game.internal.gameplayer.menu;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import com.tencent.mtt.game.base.utils.DensityUtils;
import com.tencent.mtt.game.base.utils.DrawableHelper;
import com.tencent.mtt.game.base.utils.Logger;
import com.tencent.mtt.game.core.model.menu.MenuData;

public class GamePlayersMenuView extends FrameLayout implements MenuPresenter, View.OnClickListener {

    private final String LOG_TAG = "GamePlayersMenuViewNew";

    private Activity activity;
    /**
     * Icon views in entry order; titleViews holds the matching title at the same index, and
     * getVisibleItems relies on that pairing.
     */
    private List titleViews;
    private List items;

    /**
     * Fixed strip width in px, also the distance the strip is moved off-screen before sliding in
     * or when folding out.
     */
    private static final int MENU_WIDTH = DensityUtils.dp2px(106);

    /**
     * Rebuilt on every getVisibleItems call with only the entries that pass the gift and more-game
     * filter, plus their titles.
     */
    private List visibleItems;
    private List visibleTitles;

    LinearLayout container;

    private MenuState status = MenuState.NONE;

    private MenuData menuData;
    private MenuStateListener statusListener;
    private OnClickListener clickListener;
    private int orientation;

    GameFloatMenu host;
    /**
     * Main-looper MenuHandler2; expand and fold requests go through it so the status change and
     * animation run on the UI thread.
     */
    Handler handler;


    public GamePlayersMenuView(Activity activity, GameFloatMenu datasource) {
        super(activity);
        this.activity = activity;
        this.host = datasource;
        handler = new MenuHandler2(this, Looper.getMainLooper());
        items = Collections.synchronizedList(new ArrayList());
        titleViews = Collections.synchronizedList(new ArrayList());
        initContainer();
    }

    private void initContainer() {
        Configuration configuration = this.getResources().getConfiguration();
        orientation = configuration.orientation;
        Bitmap bgBitmap = ((BitmapDrawable) DrawableHelper.getDrawable("background_mainactivity")).getBitmap();
        container = new BitmapLayout(this, this.getContext(), bgBitmap);
        // A LinearLayout skips its own drawing by default, so this is needed for the container to
        // draw itself.
        container.setWillNotDraw(false);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        container.setClickable(true);
        // Hidden until animateExpand makes it visible, so the strip is not seen before the first
        // expand.
        container.setVisibility(INVISIBLE);
        FrameLayout.LayoutParams containerLp = new FrameLayout.LayoutParams(MENU_WIDTH, LayoutParams.MATCH_PARENT);
        this.addView(container, containerLp);
    }

    @Override
    public List getVisibleItems() {
        // The returned list is a fresh copy, so callers cannot change visibleItems through it.
        List subItems = Collections.synchronizedList(new ArrayList());
        visibleItems = Collections.synchronizedList(new ArrayList());
        visibleTitles = Collections.synchronizedList(new ArrayList());
        for (int i = 0; i < items.size(); i++) {
            BadgeImageView gamePlayerItemView = (BadgeImageView) items.get(i);
            // gift and more-game entries are only listed when the host enables them
            if ((host.showGift || !"gift".equals(gamePlayerItemView.getLabel()))
                    && (host.showMoreGame || !"moregame".equals(gamePlayerItemView.getLabel()))) {
                visibleItems.add(gamePlayerItemView);
                visibleTitles.add(titleViews.get(i));
            }
        }
        subItems.addAll(visibleItems);
        return subItems;
    }

    @Override
    public void setPageIndex(int index) {

    }

    /**
     * Adds one entry: an icon at list index i with its title below, both centred horizontally.
     * Landscape uses smaller badges (32dp vs 39dp), text (12 vs 13) and gaps (20dp vs 40dp above
     * every icon but the first).
     */
    public void addItem(int i, int id, Bitmap icon, String title, String label) {
        boolean isHorizon = orientation == Configuration.ORIENTATION_LANDSCAPE;
        BadgeImageView imageView = new BadgeImageView(this, activity);
        imageView.setImageBitmap(icon);
        imageView.setId(id);
        imageView.setLabel(label);
        imageView.setOnClickListener(this);
        imageView.setBadgeSize(DensityUtils.dp2px(isHorizon ? 32 : 39), DensityUtils.dp2px(isHorizon ? 32 : 39));
        LinearLayout.LayoutParams imageViewLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (i != 0) {
            imageViewLP.topMargin = DensityUtils.dp2px(isHorizon ? 20 : 40);
        }
        imageViewLP.gravity = Gravity.CENTER_HORIZONTAL;
        // The icon is inserted into items at i but appended to the container; setMenuData always
        // passes i equal to the current size, so both orders agree.
        items.add(i, imageView);
        container.addView(imageView, imageViewLP);
        TextView txtTitle = new TextView(activity);
        txtTitle.setSingleLine();
        txtTitle.setText(title);
        txtTitle.setEllipsize(TextUtils.TruncateAt.END);
        txtTitle.setTextColor(0xe6ffffff);
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isHorizon ? 12 : 13);
        LinearLayout.LayoutParams tvlp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvlp.topMargin = DensityUtils.dp2px(5);
        titleViews.add(txtTitle);
        tvlp.gravity = Gravity.CENTER_HORIZONTAL;
        container.addView(txtTitle, tvlp);
    }

    /**
     * Rebuilds all entries: entry b takes the values keyed by Byte b in each map, and its view id
     * is the item id plus 768, so item id 5 gives view id 773. The data is kept so
     * onConfigurationChanged can rebuild for a new orientation.
     */
    @Override
    public void setMenuData(MenuData data) {
        items.clear();
        titleViews.clear();
        container.removeAllViews();
        for (byte b = 0; b < data.titles.size(); b = (byte) (b + 1)) {
            addItem(b, ((Integer) data.itemIds.get(Byte.valueOf(b))).intValue() + 768, (Bitmap) data.icons.get(Byte.valueOf(b)),
                    (String) data.titles.get(Byte.valueOf(b)), (String) data.labels.get(Byte.valueOf(b)));
        }
        this.menuData = data;
        // Re-attaches the container after it was detached, as happens when onConfigurationChanged
        // calls removeAllViews before calling here.
        if (container != null && container.getParent() == null) {
            FrameLayout.LayoutParams containerLp = new FrameLayout.LayoutParams(MENU_WIDTH, LayoutParams.MATCH_PARENT);
            this.addView(container, containerLp);
        }
    }

    /**
     * Records the new status and tells the listener the old and new values; asking for the current
     * status does nothing, so no duplicate callbacks.
     */
    void enterStatus(MenuState toState) {
        if (status != toState) {
            MenuState fromState = status;
            Logger.log(LOG_TAG, "enterStatus: " + fromState + " - " + toState);
            status = toState;
            if (statusListener != null) {
                statusListener.onStatusChanged(fromState, toState);
            }
        }
    }

    @Override
    public void setStatusListener(MenuStateListener listener) {
        statusListener = listener;
    }

    @Override
    public void setItemBadge(String id, boolean canShow) {
        if (!TextUtils.isEmpty(id)) {
            for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
                BadgeImageView badgeView = (BadgeImageView) iterator.next();
                if (id.equals(badgeView.getLabel())) {
                    badgeView.setShowBadge(canShow);
                    return;
                }
            }
        }
    }

    final void animateExpand() {
        Log.d(LOG_TAG, "doExpand");
        int x = host.getSavedX();
        int y = host.getSavedY();
        // A saved x of zero or less means the button sits at the left edge, so the strip enters
        // from the left; otherwise from the right.
        boolean fromLeft = x <= 0 ? true : false;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        container.setVisibility(View.VISIBLE);
        if (fromLeft) {
            layoutParams.gravity = Gravity.LEFT;
            // Starts one strip width off-screen to the left and slides to 0 over 200 ms;
            // MenuExpandListener then posts message 11 so the status becomes EXPANDED.
            container.setTranslationX(-MENU_WIDTH);
            container.animate().translationX(0).setDuration(200).setListener(new MenuExpandListener(this));
        } else {
            layoutParams.gravity = Gravity.RIGHT;
            container.setTranslationX((int) (MENU_WIDTH));
            container.animate().translationX(0).setDuration(200).setListener(new ExpandEndListener(this));
        }
        container.setLayoutParams(layoutParams);
    }

    final void animateFold() {
        Log.d(LOG_TAG, "doFold");
        int x = host.getSavedX();
        int y = host.getSavedY();
        boolean fromLeft = x <= 0 ? true : false;
        // Same side rule as animateExpand; the strip slides one width off-screen toward that side
        // over 200 ms.
        if (fromLeft) {
            container.animate().translationX(-MENU_WIDTH).setDuration(200).setListener(new FoldEndListener(this)).start();
        } else {
            container.animate().translationX((int) (MENU_WIDTH)).setDuration(200).setListener(new FoldEndListenerCopy(this)).start();
        }
    }

    @Override
    public void expandMenu() {
        Log.d(LOG_TAG, "expand");
        // Refreshes visibleItems and visibleTitles before the expand animation is queued.
        getVisibleItems();
        // Message 1 makes MenuHandler2 enter EXPANDING and call animateExpand.
        handler.sendEmptyMessage(1);
    }

    @Override
    public void foldMenu() {
        Log.d(LOG_TAG, "fold");
        // Message 2 makes MenuHandler2 enter FOLDING and call animateFold.
        handler.sendEmptyMessage(2);
    }

    @Override
    public View getView() {
        return this;
    }


    @Override
    public void onClick(View v) {
        // Tapping an entry clears its badge before the external listener sees the click.
        if (v instanceof BadgeImageView) {
            BadgeImageView badgeImageView = (BadgeImageView) v;
            badgeImageView.setShowBadge(false);
        }
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On a real orientation change the entries are rebuilt, since addItem picks sizes and
        // margins from the orientation; removeAllViews detaches the container so setMenuData adds
        // it back.
        if (orientation != newConfig.orientation) {
            orientation = newConfig.orientation;
            if (menuData != null) {
                removeAllViews();
                setMenuData(menuData);
            }
        }
        this.orientation = newConfig.orientation;
    }

    /**
     * Besides storing l for onClick, this replaces the listener of every entry already built, so
     * those entries call l directly and skip the badge clearing in onClick; entries added later
     * still go through this view.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
        for (BadgeImageView item : (List<BadgeImageView>) items) {
            item.setOnClickListener(l);
        }
    }
}
