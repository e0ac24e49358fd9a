package com.tencent.mtt.game.internal.gameplayer.menu;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.tencent.mtt.game.api.GameRuntime;
import com.tencent.mtt.game.api.StartParams;
import com.tencent.mtt.game.api.util.model.ChannelInfo;
import com.tencent.mtt.game.base.impl.ResourceHelper;
import com.tencent.mtt.game.internal.gameplayer.loading.menu.MenuListener;
import com.tencent.mtt.game.internal.login.AccountListener;
import com.tencent.mtt.log.access.Logs;
import com.tencent.x5gamesdk.common.task.TaskExecutor;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The float menu over a running game: a ball (HoverButton) that can be dragged to either side and
 * half hides after a second, and that expands into a column of buttons (MenuButtonsView): user
 * centre, gifts, community, share, more games and exit, plus gift buttons from the gift list.
 * Bubbles beside the ball show pushed notices and gifts.
 *
 * The menu's state changes go through MenuHandler: 1 show the ball, 2 hide it, 3 expand, 4 fold,
 * 10 ball shown, 11 ball hidden, 12 expanded, 21 show a bubble, 22 dismiss it. The ball and the
 * column report their own state changes, which become those messages.
 */
public class GameFloatMenu implements AccountListener {
    public static final String TAG = "GamePlayerFloatMenu";

    /** Item types of MenuData; an item's view id is its type plus ID_BASE. */
    static final int TYPE_USERCENTER = 1;
    static final int TYPE_GIFT = 2;
    static final int TYPE_COMMUNITY = 3;
    static final int TYPE_SHARE = 4;
    static final int TYPE_EXIT = 5;
    static final int TYPE_MOREGAME = 6;
    static final int ID_BASE = 768;
    /** The column's main button, which folds it. */
    static final int MAIN_ID = ID_BASE;
    /** Gift buttons get ids from here on. */
    private static final int GIFT_ID_BASE = ID_BASE + 100;

    final Activity activity;
    MenuHandler handler;
    HoverButton floatView;
    MenuButtonsView buttonsView;
    FloatMenuManager manager;
    MenuState state = MenuState.NONE;
    /** Set while a bubble shows: the ball is not hidden then. */
    boolean locked;
    OperationBubble pendingBubble;
    MenuListener menuListener;
    MenuCallback menuCallback;
    StartParams startParams;
    boolean mgame;
    boolean showGift;
    boolean showMoreGame;
    boolean hasGift;
    String giftUrl;
    int posX = -1;
    int posY = -1;

    private final String moreGameUrl;
    private boolean expanded;
    private MenuContainerLayout container;
    private GameRuntime runtime;
    private int giftCount;
    private final Map<Integer, View.OnClickListener> giftClicks = new HashMap<Integer, View.OnClickListener>();

    /**
     * menuConfig: "mgame" (the host is the game hub itself, which has user centre, gifts and more
     * games of its own; default: the host's package is the hub's), "gift" and "giftUrl" (the gift
     * button and its page), "moreGame" and "moreGameUrl".
     */
    public GameFloatMenu(Activity activity, StartParams startParams, JSONObject menuConfig, MenuListener listener) {
        this.activity = activity;
        this.startParams = startParams;
        this.menuListener = listener;
        JSONObject config = menuConfig != null ? menuConfig : new JSONObject();
        mgame = config.optBoolean("mgame", "com.tencent.mgame".equals(activity.getPackageName()));
        showGift = config.optBoolean("gift", false);
        giftUrl = config.optString("giftUrl", "");
        showMoreGame = config.optBoolean("moreGame", false);
        moreGameUrl = config.optString("moreGameUrl", "");
    }

    /**
     * Builds the ball and the column; their items are made on the pool, then callback runs on the
     * main thread (the player shows the menu from there).
     */
    public void init(LoadCallback callback, GameRuntime runtime) {
        this.runtime = runtime;
        handler = new MenuHandler(this, Looper.getMainLooper());
        manager = new FloatMenuManager(this);
        container = new MenuContainerLayout(this, activity);

        buttonsView = new MenuButtonsView(activity, this);
        buttonsView.setMainId(MAIN_ID);
        buttonsView.setVisibility(View.GONE);
        buttonsView.setOnClickListener(new ItemClickListener());
        buttonsView.setStateListener(new MenuStateListener() {
            @Override
            public void onStatusChanged(MenuState from, MenuState to) {
                if (to == MenuState.EXPANDED) {
                    handler.sendEmptyMessage(12);
                } else if (to == MenuState.NONE && from == MenuState.FOLDING) {
                    // folded: the ball comes back
                    handler.sendEmptyMessage(1);
                }
            }
        });
        container.addView(buttonsView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        floatView = new HoverButton(activity, this);
        floatView.setSize(43, 43);
        floatView.setBackgroundDrawable(ResourceHelper.getInstance().getDrawable("game_player_hover"));
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(3);
            }
        });
        floatView.setStatusListener(new MenuStateListener() {
            @Override
            public void onStatusChanged(MenuState from, MenuState to) {
                if (to == MenuState.SHOWN) {
                    handler.sendEmptyMessage(10);
                } else if (to == MenuState.HIDDEN) {
                    handler.sendEmptyMessage(11);
                } else if (to == MenuState.MOVING) {
                    // dragged: no auto-hide until it is shown again
                    handler.removeMessages(2);
                    enterState(MenuState.MOVING);
                }
            }
        });
        container.addView(floatView);

        TaskExecutor.execute(new LoadMenuTask(this, runtime, callback));
        fetchGifts();
    }

    /** VISIBLE puts the menu on the activity (the first time) and shows the ball; GONE hides it all. */
    public void setMenuVisibility(int visibility) {
        if (container == null) {
            return;
        }
        if (visibility == View.VISIBLE && container.getParent() == null) {
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            content.addView(container, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        container.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            handler.sendEmptyMessage(1);
        }
    }

    /** Takes the menu off the activity for good (the game ended or another one starts). */
    public void destroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (container != null && container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        state = MenuState.NONE;
    }

    /**
     * Accepts only the steps the menu can take from its state; a message whose step is refused
     * does nothing.
     */
    boolean enterState(MenuState to) {
        boolean ok;
        switch (to) {
            case SHOWING:
                ok = state == MenuState.NONE || state == MenuState.HIDDEN || state == MenuState.FOLDING;
                break;
            case SHOWN:
                ok = state == MenuState.SHOWING || state == MenuState.MOVING;
                break;
            case HIDING:
                ok = state == MenuState.SHOWN;
                break;
            case HIDDEN:
                ok = state == MenuState.HIDING;
                break;
            case EXPANDING:
                ok = state == MenuState.SHOWN || state == MenuState.HIDDEN;
                break;
            case EXPANDED:
                ok = state == MenuState.EXPANDING;
                break;
            case FOLDING:
                ok = state == MenuState.EXPANDED;
                break;
            case MOVING:
                ok = state == MenuState.SHOWN || state == MenuState.HIDDEN || state == MenuState.HIDING
                        || state == MenuState.SHOWING;
                break;
            default:
                ok = true;
                break;
        }
        if (ok && state != to) {
            Logs.d(TAG, "enterState " + state + " -> " + to);
            state = to;
        }
        return ok;
    }

    void setExpanded(boolean expanded) {
        if (this.expanded && !expanded && menuListener != null) {
            menuListener.onMenuClose();
        }
        this.expanded = expanded;
    }

    void afterMessage(int what) {
        Logs.d(TAG, "message " + what + " state " + state);
    }

    /** The ball's place once it is shown. */
    void updatePosition(int x, int y) {
        posX = x;
        posY = y;
    }

    /** Shows the bubble beside the ball; the ball stays until the bubble goes. */
    void showBubble(OperationBubble bubble) {
        if (pendingBubble == bubble) {
            pendingBubble = null;
        }
        locked = true;
        final PopupMessageView popup = new PopupMessageView(activity, bubble.text);
        popup.setListener(new ShowCallback(this));
        if (bubble.clickListener != null) {
            popup.setOnClickListener(bubble.clickListener);
        }
        int ballSize = floatView.getLayoutParams() != null ? floatView.getLayoutParams().width : 0;
        // A ball on the left gets the bubble on its right, and the other way round.
        boolean right = posX <= getBounds().centerX();
        popup.setAlignRight(right);
        popup.showAt(container, right ? posX + ballSize : posX, posY + ballSize / 2);
        menuCallback = new MenuCallback() {
            @Override
            public void onDismiss() {
                if (popup.getParent() != null) {
                    popup.animateOut();
                } else if (popup.listener != null) {
                    popup.listener.onDismiss();
                }
            }
        };
    }

    /** A gift of the gift list that has a page of its own: an extra button, and its bubble. */
    void addGiftButton(String title, String content, long expireTime, String url) {
        int id = GIFT_ID_BASE + giftCount++;
        String label = "gift_" + id;
        OperationClickListener click = new OperationClickListener(this, 0, url, label);
        giftClicks.put(id, click);
        buttonsView.addButton(buttonsView.getButtonCount(), id,
                ResourceHelper.getInstance().getBitmap(mgame ? "game_player_game_gift_mgame" : "game_player_game_gift"),
                title, label);
        OperationBubble bubble = new OperationBubble();
        bubble.type = 0;
        bubble.text = TextUtils.isEmpty(content) ? title : content;
        bubble.subtitle = title;
        bubble.expireTime = expireTime;
        bubble.clickListener = click;
        manager.setOperationBubble(bubble);
    }

    /** Bounds the ball moves in: the menu's own size once laid out, the screen's before. */
    public Rect getBounds() {
        int width = container != null ? container.getWidth() : 0;
        int height = container != null ? container.getHeight() : 0;
        if (width <= 0 || height <= 0) {
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }
        return new Rect(0, 0, width, height);
    }

    public int getSavedX() {
        return posX;
    }

    public int getSavedY() {
        return posY;
    }

    public void savePosition(int x, int y) {
        posX = x;
        posY = y;
    }

    public int getX() {
        return posX;
    }

    public int getY() {
        return posY;
    }

    /** Where the column put its main button; the ball comes back there. */
    public void setPosition(int x, int y) {
        posX = x;
        posY = y;
    }

    /**
     * A pushed notice: a bubble beside the ball (shown now, or once the ball is back) and, for an
     * item (id "usercenter", "community", "share"), a red dot on it. extra is the notice's link.
     */
    public void showNotice(String title, String content, String id, String extra) {
        if (handler == null) {
            return;
        }
        OperationBubble bubble = new OperationBubble();
        bubble.text = TextUtils.isEmpty(title) ? content : title;
        bubble.subtitle = content;
        bubble.type = TextUtils.isEmpty(extra) ? 1 : 0;
        bubble.clickListener = new OperationClickListener(this, bubble.type, extra, id);
        if (!TextUtils.isEmpty(id)) {
            buttonsView.setButtonDot(id, true);
            floatView.setShowDot(true);
        }
        manager.setMenuBubble(bubble);
        if (state == MenuState.SHOWN && menuCallback == null) {
            handler.obtainMessage(21, bubble).sendToTarget();
        } else {
            pendingBubble = bubble;
            if (state == MenuState.HIDDEN) {
                handler.sendEmptyMessage(1);
            }
        }
    }

    /** A float ad came over the game: the column folds. */
    public void onAdAttached() {
        if (handler != null && state == MenuState.EXPANDED) {
            handler.sendEmptyMessage(4);
        }
    }

    /** Back, when the game did not take it: opens the menu, or folds it when open. */
    public void onBackKey(boolean pressed) {
        if (!pressed || handler == null) {
            return;
        }
        if (state == MenuState.EXPANDED) {
            handler.sendEmptyMessage(4);
        } else {
            handler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onAccountChanged(String oldQbId, String newQbId, String cookie) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    fetchGifts();
                }
            });
        }
    }

    /** Asks for the gift list of the game for the player's account; its answer comes on the main thread. */
    private void fetchGifts() {
        if (mgame || runtime == null || startParams == null || TextUtils.isEmpty(startParams.appId)) {
            return;
        }
        ChannelInfo account = runtime.getSubView(startParams.appId);
        if (account == null) {
            return;
        }
        final GiftListCallback gifts = new GiftListCallback(this, account.nickName);
        manager.fetchBubbleData(startParams.appId, account.qbId, new ValueCallback() {
            @Override
            public void onReceiveValue(final Object value) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        gifts.onReceiveValue(value);
                    }
                });
            }
        });
    }

    /**
     * Clicks of the column: the main button folds, gift and more games open their pages, the other
     * items run their action on the listener after the common steps (dot off, bubble away, fold).
     */
    private class ItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == MAIN_ID) {
                new FoldClickListener(GameFloatMenu.this).onClick(v);
                return;
            }
            View.OnClickListener gift = giftClicks.get(id);
            if (gift != null) {
                gift.onClick(v);
                return;
            }
            int type = id - ID_BASE;
            if (type == TYPE_GIFT) {
                new MenuItemClickListener(GameFloatMenu.this, 0, giftUrl).onClick(v);
                return;
            }
            if (type == TYPE_MOREGAME) {
                new MenuItemClickListener(GameFloatMenu.this, 0, moreGameUrl).onClick(v);
                return;
            }
            // action -1: only the common steps
            new MenuItemClickListener(GameFloatMenu.this, -1, null).onClick(v);
            if (menuListener == null) {
                return;
            }
            if (type == TYPE_USERCENTER) {
                menuListener.onShareRequest();
            } else if (type == TYPE_COMMUNITY) {
                menuListener.onGameResume();
            } else if (type == TYPE_SHARE) {
                menuListener.onGameStart();
            } else if (type == TYPE_EXIT) {
                menuListener.onGameStop();
            }
        }
    }
}
