/*
 * Shows a draggable floating button that displays an activity banner image, with a close icon at
 * its top-right corner. Tapping the image or the close icon forwards the current banner to the
 * presenter's onClick or onClose. Every position change is saved through HoverLayoutData, and each
 * drag start moves the view to the position HoverLayoutData returns. So the button reappears where
 * it was last left.
 */
package com.tencent.mgame.ui.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.mgame.R;
import com.tencent.mgame.app.MgameApplication;
import com.tencent.mgame.util.AndroidResources;
import com.tencent.mgame.domain.model.ActivityBanner;
import com.tencent.mgame.domain.data.HoverLayoutData;
import com.tencent.mgame.ui.base.HoverButton;
import com.tencent.mgame.ui.base.QBWebGifImageView;
import com.tencent.mgame.ui.presenters.HomeActivityHovePresenter;
import com.tencent.mgame.ui.views.base.IView;
import com.tencent.x5gamesdk.tbs.common.database.DeviceUtils;

public class HomeActivityHoverView extends HoverButton implements IView {

    public static final int HOVER_WIDTH = AndroidResources.dpToPx(104.0F);
    public static final int HOVER_WIDTH_ALIAS = HOVER_WIDTH;
    public static final int CLOSE_ICON_MARGIN = AndroidResources.dpToPx(8.0F);
    public static final int HOVER_MARGIN = AndroidResources.dpToPx(8.0F);
    public static final int HOVER_PADDING = AndroidResources.dpToPx(16.0F);
    public static final int HOVER_OFFSET =  AndroidResources.dpToPx(80.0F) + HOVER_PADDING;
    /**
     * The static fields are computed once, when the class is initialized, from the screen size at
     * that time. The default x keeps the button 8dp from the right edge. At 3x density on a
     * 1080px-wide screen, that is 1080 - 312 - 24 = 744.
     */
    public static final int HOVER_X = DeviceUtils.getScreenWidth(MgameApplication.sContext) - HOVER_WIDTH_ALIAS - HOVER_MARGIN;
    public static final int HOVER_Y = DeviceUtils.getScreenHeight(MgameApplication.sContext) - HOVER_WIDTH - HOVER_OFFSET;

	private ImageView closeButton;
    private QBWebGifImageView hoverImage;

    HomeActivityHovePresenter presenter;

    public HomeActivityHoverView(Context context, HomeActivityHovePresenter presenter) {

        super(context);

        this.presenter = presenter;

        setBounds(HOVER_MARGIN, 0,
                DeviceUtils.getScreenWidth(MgameApplication.sContext) - HOVER_MARGIN * 2, DeviceUtils.getScreenHeight(MgameApplication.sContext));
        setHorizontalSnap(false);
        setVerticalLimits(HOVER_PADDING, HOVER_OFFSET);
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);

        setLayoutParams(new ViewGroup.LayoutParams(HOVER_WIDTH_ALIAS, HOVER_WIDTH));
        // Calls the override below directly so the view is placed at its saved or default position
        // before it is first shown, not only when dragging starts.
        onDragStart();

        hoverImage = new QBWebGifImageView(getContext(), false);
        hoverImage.setPlaceholderDrawable(new ColorDrawable(0));
        // The image is 8dp smaller than the view on each axis and anchored bottom-left. This
        // leaves a strip along the top and right where the top-right close icon overlaps its
        // corner.
        FrameLayout.LayoutParams imageParam = new FrameLayout.LayoutParams(
                HOVER_WIDTH_ALIAS - CLOSE_ICON_MARGIN, HOVER_WIDTH - CLOSE_ICON_MARGIN);
        imageParam.gravity = Gravity.LEFT | Gravity.BOTTOM;
        addView(hoverImage, imageParam);
        hoverImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the banner field when the click happens, not when the listener is made. A
                // click before any setBanner call passes null.
                HomeActivityHoverView.this.presenter.onClick(banner);
            }
        });

        closeButton = new ImageView(getContext());
        closeButton.setImageDrawable(AndroidResources.getDrawable2(R.drawable.home_activity_hover_close));
        FrameLayout.LayoutParams closeParam = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeParam.gravity = Gravity.RIGHT | Gravity.TOP;
		addView(closeButton, closeParam);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivityHoverView.this.presenter.onClose(banner);
            }
        });
	}
	
	ActivityBanner banner;
	public void setBanner(ActivityBanner banner) {
        // A null banner is ignored, so the previous banner and its image stay in place.
        if(banner == null) {
            return;
        }

        this.banner = banner;
		hoverImage.setImageUrl(banner.imageUrl);
	}

    @Override
    protected void onTap() {

    }

    @Override
    protected void onDragStart() {
        super.onDragStart();

        moveTo(HoverLayoutData.getInstance().getX(HOVER_X),
                HoverLayoutData.getInstance().getY(HOVER_Y));
    }

    @Override
    protected void onPositionChanged(int x, int y) {
        super.onPositionChanged(x, y);

        // Saves every new position so that the next onDragStart, or a new instance, restores it.
        HoverLayoutData.getInstance().savePosition(x, y);
    }

    @Override
    public View asView() {
        return this;
    }
}
