/*
 * Shows login choices as a row across a dimmed, full-window panel dialog. The constructor builds
 * an empty horizontal container 100 dp high, measured through dpToPx, and sets the window size,
 * flags and a 0.5 dim. setItems then fills the row with one icon-over-label column per item.
 * Tapping a column reports its item and closes the dialog through ItemClickHandler.
 */
package com.tencent.mgame.domain.bussiness.login;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

public class LoginDialog extends Dialog {

    public LoginDialog(Context context) {
        super(context, android.R.style.Theme_Panel);
        density = 1.0F;
        resources = context.getResources();
        // density starts at 1.0F and is replaced by this call's result, which dpToPx then uses.
        density = com.tencent.x5gamesdk.tbs.common.k.g.j(context.getApplicationContext());
        container = new LinearLayout(context);
        container.setBackgroundColor(-1);
        container.setOrientation(0);
        container.setGravity(16);
        android.widget.FrameLayout.LayoutParams layoutparams = new android.widget.FrameLayout.LayoutParams(-1, dpToPx(100F));
        layoutparams.gravity = 81;
        container.setLayoutParams(layoutparams);
        addContentView(container, layoutparams);
        Window window = getWindow();
        window.setLayout(-1, -1);
        window.addFlags(2);
        WindowManager.LayoutParams layoutparams1 = window.getAttributes();
        layoutparams1.dimAmount = 0.50F;
        window.setAttributes(layoutparams1);
    }

    /**
     * Scales by density and truncates toward zero; e.g. density 2.75 turns 40 dp into 110 px and
     * 100 dp into 275 px.
     */
    int dpToPx(float f) {
        return (int) (density * f);
    }

    public void setItems(List list, ItemSelectListener itemselectlistener) {
        // Clears earlier columns first, so each call replaces the whole row; null entries are
        // skipped, and an empty list leaves the row empty.
        container.removeAllViews();
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            LoginItem loginitem = (LoginItem) iterator.next();
            if (loginitem != null) {
                LinearLayout linearlayout = new LinearLayout(getContext());
                linearlayout.setOrientation(1);
                linearlayout.setGravity(1);
                // Weight 1 on every column splits the row width evenly, e.g. with three items each
                // takes a third.
                android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(-1, -2, 1.0F);
                layoutparams.bottomMargin = dpToPx(20F);
                layoutparams.topMargin = dpToPx(20F);
                linearlayout.setLayoutParams(layoutparams);
                ImageView imageview = new ImageView(getContext());
                imageview.setLayoutParams(new android.widget.LinearLayout.LayoutParams(dpToPx(40F), dpToPx(40F)));
                // icon must be a valid drawable resource id in this context's resources.
                imageview.setImageDrawable(resources.getDrawable(loginitem.icon));
                linearlayout.addView(imageview);
                TextView textview = new TextView(getContext());
                textview.setGravity(17);
                textview.setText(loginitem.label);
                textview.setTextColor(-16777216);
                textview.setTextSize(1, 12F);
                linearlayout.addView(textview);
                linearlayout.setOnClickListener(new ItemClickHandler(this, itemselectlistener, loginitem));
                container.addView(linearlayout);
            }
        }

    }

    /**
     * Row that setItems fills; it is created and attached in the constructor.
     */
    LinearLayout container;
    private float density;
    private Resources resources;

}
