/*
 * Builds a centred two-button dialog entirely in code, with no layout file. It is a 272dp-wide
 * column holding a 24dp-padded text area, a 1px divider and a row of two equal 44dp-high buttons
 * split by another 1px divider. The button labels are fixed in the constructor. Callers set the
 * title and message with setTexts, add more views with addContent and attach click listeners with
 * setButtonListeners. The buttons do not dismiss the dialog by themselves; the back key or a touch
 * outside cancels it.
 */
package com.tencent.mgame.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mgame.R;
import com.tencent.mgame.util.AndroidResources;

public class MGameDialog extends Dialog {


    private LinearLayout rootLayout = null;
    private TextView titleView = null;
    private TextView messageView = null;
    private TextView cancelButton = null;
    private TextView confirmButton = null;
    private LinearLayout contentContainer = null;

    public MGameDialog(Context context) {
        super(context, R.style.MGameDialogTheme);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // This request comes before setContentView below, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.CENTER);

        View decorView = getWindow().getDecorView();
        // The window's decor view gets a white background, which shows behind the content.
        decorView.setBackgroundColor(Color.parseColor("#ffffff"));
        rootLayout = new LinearLayout(getContext());
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // The width of 272dp is fixed through the parameters passed to setContentView, and the
        // height wraps the content.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(AndroidResources.dpToPx(272), ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(rootLayout, layoutParams);

        //content container
        contentContainer = new LinearLayout(getContext());
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        int padding = AndroidResources.dpToPx(24);
        // The padding is 24dp on every side of the title, the message and any views added later.
        contentContainer.setPadding(padding, padding, padding, padding);
        rootLayout.addView(contentContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        titleView = new TextView(getContext());
        titleView.setTextColor(AndroidResources.getColor2(R.color.a1));
        // The size is given in raw pixels because getDimensionPixelSize already converts the dimen
        // to pixels; a scaled unit would convert it twice.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AndroidResources.getDimensionPixelSize(R.dimen.t4));
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentContainer.addView(titleView, titleParams);

        messageView = new TextView(getContext());
        messageView.setTextColor(AndroidResources.getColor2(R.color.a1));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AndroidResources.getDimensionPixelSize(R.dimen.t4));
        messageView.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 4dp gap separates the message from the title.
        textParams.topMargin = AndroidResources.dpToPx(4);
        contentContainer.addView(messageView, textParams);

        View divider = new View(getContext());
        divider.setBackgroundColor(Color.parseColor("#dddddd"));
        // The height is 1 raw pixel, not 1dp, so the line stays one pixel thin on every screen
        // density.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        rootLayout.addView(divider, dividerParams);

        //button container
        LinearLayout buttonContainer = new LinearLayout(getContext());
        buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonContainerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootLayout.addView(buttonContainer, buttonContainerParams);

        cancelButton = new TextView(getContext());
        cancelButton.setText("取消");
        cancelButton.setTextColor(AndroidResources.getColor2(R.color.a2));
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, AndroidResources.getDimensionPixelSize(R.dimen.t3));
        cancelButton.setGravity(Gravity.CENTER);
        // Both buttons have width MATCH_PARENT and weight 1, so a horizontal LinearLayout gives
        // them equal halves of the row, less the 1px divider.
        LinearLayout.LayoutParams cancelButtonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidResources.dpToPx(44), 1);
        buttonContainer.addView(cancelButton, cancelButtonParams);

        View buttonDivider = new View(getContext());
        buttonDivider.setBackgroundColor(Color.parseColor("#dddddd"));
        // The divider is 1px wide and as tall as the button row.
        LinearLayout.LayoutParams buttonDividerParams = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
        buttonContainer.addView(buttonDivider, buttonDividerParams);

        confirmButton = new TextView(getContext());
        confirmButton.setText("升级");
        confirmButton.setTextColor(Color.parseColor("#0066cc"));
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, AndroidResources.getDimensionPixelSize(R.dimen.t3));
        confirmButton.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams confirmButtonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidResources.dpToPx(44), 1);
        buttonContainer.addView(confirmButton, confirmButtonParams);
    }

    /**
     * The confirm listener comes first even though the cancel button sits on the left, so watch
     * the argument order; a null argument leaves that button without a click action.
     */
    public void setButtonListeners(View.OnClickListener confirmOnClickListener, View.OnClickListener cancelOnClickListener) {
        cancelButton.setOnClickListener(cancelOnClickListener);
        confirmButton.setOnClickListener(confirmOnClickListener);
    }

    /**
     * Adds a view below the message, inside the padded text area (the release notes of an
     * upgrade).
     */
    public void addContent(View view) {
        // Views are stacked in the order they are added, after the title and message, and get the
        // same 24dp padding.
        contentContainer.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setTexts(String title, String message) {
        // A null or empty title or message hides its view entirely, so no blank line or 4dp gap is
        // left for it.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }
    }
}
