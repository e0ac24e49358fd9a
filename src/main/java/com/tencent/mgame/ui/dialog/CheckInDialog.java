/*
 * Shows a full-screen, title-less check-in dialog with a 4-by-2 grid of day cards, a streak count
 * and a coin counter. The counter animates from a lower value up to the new total while coin
 * particles fly toward it and a coin sound plays. The constructor inflates the layout, binds the
 * views through ButterKnife, styles the containers and preloads the sound. After that, callers
 * must call bindCheckInData to fill the grid and start a timed chain: wait for the first pre-draw,
 * then after 1 s play the particles and sound, then after another 1 s animate the count. The
 * game-point button dismisses the dialog and opens a mall URL in BrowserActivity.
 */
package com.tencent.mgame.ui.dialog;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.plattysoft.leonids.ParticleSystem;
import com.plattysoft.leonids.modifiers.ScaleModifier;
import com.tencent.mgame.R;
import com.tencent.mgame.domain.checkin.CheckInData;
import com.tencent.mgame.domain.data.PointsManager;
import com.tencent.mgame.ui.activity.BrowserActivity;
import com.tencent.mgame.ui.base.SimpleGridLayout;
import com.tencent.mgame.ui.views.CheckInCoinView;
import com.tencent.mgame.ui.views.base.IView;
import com.tencent.mgame.util.AndroidResources;
import com.tencent.x5gamesdk.tbs.common.database.DeviceUtils;

import java.io.IOException;

public class CheckInDialog extends Dialog implements IView {

    @Bind(R.id.root)
    View rootView;
    @Bind(R.id.bg_container)
    LinearLayout bgContainer;
    @Bind(R.id.item_container)
    SimpleGridLayout itemContainer;
    @Bind(R.id.close)
    View closeButton;
    @Bind(R.id.tips)
    TextView tips;
    @Bind(R.id.mycoins)
    CheckInCoinView coinView;
    @BindColor(R.color.checkin_item_coins_color)
    int itemCoinsColor;
    private SoundPool soundPool;
    private int soundId;

    public CheckInDialog(Context context) {
        super(context, R.style.MGameCheckInDialog);
        //no title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.checkin);
        // ButterKnife.bind must follow setContentView because it finds views in the dialog's
        // window, and setupContainers must follow bind because it uses the bound fields.
        fitWindowToScreen();
        ButterKnife.bind(this);
        setupContainers();
        // With one stream the pool plays a single sound at a time; the source-quality argument 0
        // is the usual default.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        try {
            // If the asset cannot be opened, soundId keeps its default 0 and playCoinEffect plays
            // with that id.
            soundId = soundPool.load(getContext().getAssets().openFd("coins_sound.mp3"), 0);
        } catch (IOException e) {
            //no sound is played if the asset can't be opened
        }
    }

    /**
     * The window takes the full screen width, and its height comes from DeviceUtils.getScreenHeight.
     */
    private void fitWindowToScreen() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        int height = DeviceUtils.getScreenHeight(getContext());
        params.height = height;
        getWindow().setAttributes(params);
    }

    private void setupContainers() {
        // The background and padding are set in code on top of whatever the checkin layout
        // declares.
        bgContainer.setBackgroundDrawable(AndroidResources.getDrawable2(R.drawable.checkin_background));
        //set padding: left&right = 16dp, top = 36dip
        bgContainer.setPadding(AndroidResources.dpToPx(16), AndroidResources.dpToPx(36), AndroidResources.dpToPx(16), 0);
        itemContainer.setHorizontalSpacing(AndroidResources.dpToPx(16));
        // The grid uses a fixed row height, 2 rows and 4 columns, and 16dp gaps both ways, which
        // gives eight cells for the day cards.
        itemContainer.setFixedHeight(true);
        //4 columns, 2 rows
        itemContainer.setRowCount(2);
        itemContainer.setVerticalSpacing(AndroidResources.dpToPx(16));
        itemContainer.setColumnCount(4);
        // The coin view stays hidden, though it keeps its space in the layout, until
        // bindCheckInData has set its count and made it visible.
        coinView.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.jifen)
    public void onGamePointClicked() {
        // The dialog is dismissed first; the mall URL arrives later through OpenMallUrlCallback,
        // which still uses this dialog's context to start the activity.
        dismiss();
        PointsManager.getInstance().queryDuibaMallUrl(new OpenMallUrlCallback());
    }

    /**
     * A non-static inner class, so it can call getContext on the enclosing dialog after the
     * asynchronous query returns.
     */
    class OpenMallUrlCallback implements ValueCallback {
        @Override
        public void onReceiveValue(Object value) {
            // The value is cast to String, so any other non-null type throws ClassCastException
            // here.
            openUrl((String) value);
        }

        void openUrl(String url) {
            // A null or empty URL opens nothing.
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(getContext(), BrowserActivity.class);
                intent.putExtra("extra_url", url);
                getContext().startActivity(intent) ;
            }
        }
    }


    /**
     * Counts over duration ms from the smaller to the larger of start and end with a decelerating
     * curve. Example: start 120, end 150 gives offset 120 and range 30; at fraction 0.5 the count
     * is (int)(15 + 120) = 135, and at fraction 1 it lands exactly on 150.
     */
    public void animateCoinCount(final int start, final int end, final CheckInCoinView coinView, int duration) {
        DecelerateInterpolator interpolator = new DecelerateInterpolator(0.8f);
        final int offset = Math.min(start, end);
        final int range = Math.abs(end - start);
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(interpolator);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // With ofFloat(0, 1), the animated fraction follows the interpolator, so the count
                // rises fast and then slows; the cast to int truncates.
                float value = animation.getAnimatedFraction();
                int count = (int) (value * range + offset);
                coinView.setCoinCount(count);
            }
        });
        valueAnimator.start();
    }

    public void bindCheckInData(final CheckInData data) {
        // The streak length is shown as a bare number and also decides which cards are checked and
        // which is today.
        int continuousDays = data.getContinuousDays();
        tips.setText(String.valueOf(continuousDays));
        // Every child except the last is removed, so calling this again rebuilds the day cards
        // while the final child stays; with 9 children, views 0 to 7 go.
        if (itemContainer.getChildCount() > 1) {
            //remove all item views except the last child
            itemContainer.removeViews(0, itemContainer.getChildCount() - 1);
        }
        for (int i = 0; i < data.getEvents().size(); i++) {
            //mark today
            boolean today = i == continuousDays - 1;
            //mark finished
            boolean checked = i <= continuousDays - 1;
            //coins
            int coins = (Integer) data.getEvents().get(i);
            CheckInItem item = new CheckInItem(getContext());
            item.updateState(checked, today, i + 1, coins);
            // Inserting at index i keeps the day cards in order ahead of the preserved last child.
            itemContainer.addView(item.getView(), i);
        }
        coinView.setVisibility(View.VISIBLE);
        final int points = data.getPoints();
        final int totalDays=data.getTotalDays();
        // The counter first shows points minus totalDays, the value the later animation starts
        // from.
        coinView.setCoinCount(points - totalDays);
        //adjust the coin text width
        TextView coinText = coinView.getCoinText();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) coinText.getLayoutParams();
        // The width is measured on the final total, so the text view already fits the largest
        // number the count reaches; 10 px of slack is added on top of the padding.
        int textWidth = AndroidResources.measureTextWidth(coinView.formatCoinText(points), (int) coinText.getTextSize());
        params.width = coinText.getPaddingLeft() + coinText.getPaddingRight() + textWidth + 10;
        ViewGroup parent = (ViewGroup) coinText.getParent();
        parent.updateViewLayout(coinText, params);
        // Positions and sizes are only valid after layout, so the effect waits for the first
        // pre-draw; the listener removes itself, so the chain runs once, and returning true lets
        // that frame draw.
        rootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The particle burst lasts 1000 ms, and the count animation starts 1000 ms
                        // after the burst begins.
                        playCoinEffect(data);
                        rootView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //animate the coin count up to the new total
                                animateCoinCount(points-totalDays, points, coinView, 1000);
                            }
                        },1000);
                    }
                }, 1000);
                rootView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    @Override
    public void addOnAttachStateChangeListener(View.OnAttachStateChangeListener listener) {
        // Part of IView: attach-state listeners go to rootView, the same view asView returns.
        rootView.addOnAttachStateChangeListener(listener);
    }

    @OnClick(R.id.close)
    public void onCloseClicked() {
        // The sound pool is also released in onStop, whichever way the dialog is dismissed.
        soundPool.release();
        dismiss();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The pool is released whenever the dialog stops, whether it is closed with the button,
        // dismissed after the game-point tap, or dismissed another way.
        soundPool.release();
    }

    public void playCoinEffect(CheckInData data) {
        Drawable coinDrawable = rootView.getContext().getResources().getDrawable(R.drawable.check_in_coin_particle);
        // At most 30 particles live at once, each for 1000 ms, and they are drawn inside rootView,
        // which must be a ViewGroup.
        ParticleSystem system = new ParticleSystem(((ViewGroup) rootView), 30, coinDrawable, 1000);
        // Each particle shrinks from scale 2 to 0.75 linearly across its whole 1000 ms life.
        system.addModifier(new ScaleModifier(2, 0.75f, 0, 1000, new LinearInterpolator()));
        system.setRotationSpeedRange(90, 180);
        system.setInitial3dRotationRange(0, 180);
        system.setRotation3dSpeedRange(360, 360);
        system.setFadeOut(100, new LinearInterpolator());
        Rect targetRect = new Rect();
        // The coin icon's rect is converted into rootView's coordinates, so the particles end at
        // the icon's centre wherever it sits in the layout.
        coinView.getCoinIcon().getDrawingRect(targetRect);
        ((ViewGroup) rootView).offsetDescendantRectToMyCoords(coinView.getCoinIcon(), targetRect);
        system.setEndXY(targetRect.centerX(), targetRect.centerY());
        system.setInterpolator(new LinearInterpolator(), new AccelerateInterpolator());
        int positionX = rootView.getWidth() / 2;
        // Particles start horizontally centred and one drawable height above the top edge, so they
        // enter from outside the visible area.
        int positionY = -coinDrawable.getIntrinsicHeight();
        // Emits 30 particles per second for 1000 ms.
        system.emit(positionX, positionY, 30, 1000);

        AudioManager audioMgr = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        float max = audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float current = audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Playback is scaled by the music stream's current level; for example, level 6 of 15 gives
        // 0.4 on both channels.
        float volume = (current / max);
        soundPool.play(soundId, volume, volume,// 左右声道音量
                1, // 声音的优先级
                0, // 是否循环，0：不循环， -1：永远循环
                1  // 回放速度，0.5-2.0之间。1为正常速度
        );
    }

    @Override
    public View asView() {
        // IView's view is the dialog's root layout.
        return rootView;
    }

    /**
     * One day card, built by inflating checkin_item and styled by updateState according to whether
     * the day is checked in and whether it is today.
     */
    public class CheckInItem {
        private View itemView;
        private ImageView coinIcon;
        private TextView coinsText;
        TextView daysText;
        private View checkedInView;
        private View checkInItemView;
        private View maskView;

        public CheckInItem(Context context) {
            // The layout is inflated with no parent, so the parameters of its root are dropped; an
            // explicit 88dp height is set just below.
            itemView = LayoutInflater.from(context).inflate(R.layout.checkin_item, null);
            maskView = itemView.findViewById(R.id.mask);
            daysText = (TextView) itemView.findViewById(R.id.days);
            checkInItemView = itemView.findViewById(R.id.checkin_item);
            coinIcon = (ImageView) itemView.findViewById(R.id.coin_icon);
            coinsText = (TextView) itemView.findViewById(R.id.coins);
            checkedInView = itemView.findViewById(R.id.checked_in);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AndroidResources.dpToPx(88)));
        }

        public View getView() {
            return itemView;
        }

        /**
         * There are three looks: today uses the highlight drawables with full-alpha texts; a
         * checked day before today fades the card to 0.2 and shows the checked mark and the mask;
         * an unchecked day keeps the card opaque, hides the mark and dims the texts to 0.7. The
         * mask is never hidden here, so it keeps its inflated default unless the day is checked
         * before today.
         */
        public void updateState(boolean checkedIn, boolean today, int days, int coins) {
            if (today) {
                itemView.setBackgroundResource(R.drawable.checkin_item_background_highlight);
                daysText.setBackgroundResource(R.drawable.checkin_item_title_background_highlight);
                checkedInView.setBackgroundResource(R.drawable.checkin_already_checked_highlight);
            } else {
                itemView.setBackgroundResource(R.drawable.checkin_item_background);
                daysText.setBackgroundResource(R.drawable.checkin_item_title_background);
                checkedInView.setBackgroundResource(R.drawable.checkin_already_checked);
            }
            if (checkedIn) {
                if (!today) {
                    //fade out days checked in before today and show the checked-in mark
                    checkInItemView.setAlpha(0.2f);
                    checkedInView.setVisibility(View.VISIBLE);
                    maskView.setVisibility(View.VISIBLE);
                }
                daysText.setAlpha(1);
                coinIcon.setAlpha(1);
                coinsText.setAlpha(1);
            } else {
                checkInItemView.setAlpha(1);
                checkedInView.setVisibility(View.INVISIBLE);
                //use transparent color for un checked-in item
                daysText.setAlpha(0.7f);
                coinIcon.setAlpha(0.7f);
                coinsText.setAlpha(0.7f);
            }
            // For example, days 3 and coins 10 produce "第3天" and "10金币".
            daysText.setText("第" + days + "天");
            coinsText.setText(coins + "金币");
        }
    }
}
