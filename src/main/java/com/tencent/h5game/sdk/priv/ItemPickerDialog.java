/*
 * Bottom dialog that shows a row of icon-and-title entries and reports the tapped one through an
 * ItemSelectListener. The constructor builds a white horizontal strip 100 dp tall pinned to the
 * bottom of a full-screen, half-dimmed window; showItems fills it with one vertical cell per
 * non-null MenuItem, each wired to an ItemClickListener that notifies the listener and closes the
 * dialog.
 */
package com.tencent.h5game.sdk.priv;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class ItemPickerDialog extends Dialog {
    LinearLayout container;
    /**
     * Pixels per dp, read in the constructor before any dpToPx call.
     */
    private float density = 1.0f;

    public ItemPickerDialog(Context ctx) {
        super(ctx, android.R.style.Theme_Panel);
        this.density = com.tencent.x5gamesdk.tbs.common.database.DeviceUtils.getDensity(ctx.getApplicationContext());
        this.container = new LinearLayout(ctx);
        this.container.setBackgroundColor(-1);
        // Orientation 0 is horizontal, so entries sit side by side.
        this.container.setOrientation(0);
        this.container.setGravity(Gravity.CENTER_VERTICAL);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(100.0f));
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        this.container.setLayoutParams(lp);
        addContentView(this.container, lp);
        Window window = getWindow();
        // A full-screen window lets the dim cover everything above the strip.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Flag 2 is FLAG_DIM_BEHIND; with dimAmount 0.5 the content behind the dialog is darkened
        // by half.
        window.addFlags(2);
        WindowManager.LayoutParams atts = window.getAttributes();
        atts.dimAmount = 0.5f;
        window.setAttributes(atts);
    }

    /**
     * Truncates toward zero: with density 2.625, 20 dp is 52.5 and becomes 52 px, and 100 dp
     * becomes 262 px.
     */
    int dpToPx(float dp) {
        return (int) (this.density * dp);
    }

    public void showItems(List items, ItemSelectListener listener) {
        // Clears earlier entries so each call shows only the given list.
        this.container.removeAllViews();
        for (MenuItem current : (List<MenuItem>) items) {
            if (current != null) {
                LinearLayout item = new LinearLayout(getContext());
                item.setOrientation(1);
                item.setGravity(Gravity.CENTER_HORIZONTAL);
                // Equal weight 1.0 on every cell gives each the same share of the strip's width,
                // for example a quarter each for four items.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                lp.bottomMargin = dpToPx(20.0f);
                lp.topMargin = dpToPx(20.0f);
                item.setLayoutParams(lp);
                ImageView iv = new ImageView(getContext());
                iv.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(40.0f), dpToPx(40.0f)));
                iv.setImageDrawable(com.tencent.x5gamesdk.tbs.common.res.ResourceManager.getDrawable(current.icon));
                item.addView(iv);
                TextView tv = new TextView(getContext());
                tv.setGravity(Gravity.CENTER);
                tv.setText(current.title);
                tv.setTextColor(-16777216);
                // Unit 1 is dp, so the title size ignores the user's font scale, unlike sp.
                tv.setTextSize(1, 12.0f);
                item.addView(tv);
                item.setOnClickListener(new ItemClickListener(this, listener, current));
                this.container.addView(item);
            }
        }
    }
}
