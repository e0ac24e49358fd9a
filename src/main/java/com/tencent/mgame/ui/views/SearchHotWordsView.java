/*
 * Shows hot search words as tappable chips in two rows: up to three short words in the first row
 * and up to two longer ones in the second. The constructor builds every chip and spacer once, all
 * hidden. setHotWords picks the words, sets their text and tags, and shows only the chips it
 * fills. Each chip's tag holds its GameEntry, and a tap sends that entry's packageName to the
 * presenter.
 */
package com.tencent.mgame.ui.views;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mgame.R;
import com.tencent.mgame.domain.data.GameEntry;
import com.tencent.mgame.ui.base.AlphaPressedTextView;
import com.tencent.mgame.ui.presenters.IHotwordPresenter;
import com.tencent.mgame.ui.views.base.IView;

import java.util.ArrayList;
import java.util.List;

import static com.tencent.mgame.util.AndroidResources.dpToPx;
import static com.tencent.mgame.util.AndroidResources.getColor2;

public class SearchHotWordsView extends LinearLayout implements View.OnClickListener, IView {

    /**
     * Chip text views by column. The matching containers are what gets shown or hidden, and each
     * divider array is one shorter because dividers sit between chips.
     */
    private TextView      firstRowViews[];
    private TextView      secondRowViews[];
    private ViewGroup[]   firstRowContainers;
    private ViewGroup[]   secondRowContainers;
    private View[]        secondRowDividers;
    private View[]        firstRowDividers;
    private LinearLayout  firstRow;
    private LinearLayout  secondRow;
    private IHotwordPresenter presenter;

    public SearchHotWordsView(Context context, IHotwordPresenter presenter) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        this.presenter = presenter;
        setPadding(dpToPx(16), 0, dpToPx(16), 0);

        // Setup first row
        firstRow = new LinearLayout(context);
        firstRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 24dp above and below the first row separates it from the top edge and from the second
        // row.
        params.topMargin = dpToPx(24);
        params.bottomMargin = dpToPx(24);
        addView(firstRow, params);

        // Setup second row
        secondRow = new LinearLayout(context);
        secondRow.setOrientation(LinearLayout.HORIZONTAL);
        addView(secondRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Initialize row view references
        int tdMax = 3;
        int tstMax = 2;
        firstRowViews = new TextView[tdMax];
        secondRowViews = new TextView[tstMax];
        firstRowContainers = new ViewGroup[tdMax];
        secondRowContainers = new ViewGroup[tstMax];
        firstRowDividers = new View[tdMax-1];
        secondRowDividers = new View[tstMax-1];

        // Add children views and set visibility
        int i;
        for (i = 0; i < tdMax; i++) {
            FrameLayout wrapper = new FrameLayout(context);
            // Chips start hidden, so an empty word list shows nothing.
            wrapper.setVisibility(View.GONE);
            AlphaPressedTextView textView = new AlphaPressedTextView(context);
            textView.setTextColor(getColor2(R.color.usercenter_from_label));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            textView.setSingleLine();
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.search_hotwords_bg);
            textView.setPadding(dpToPx(16), 0, dpToPx(16), 0);
            FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, dpToPx(32));
            textParams.gravity = Gravity.CENTER;
            wrapper.addView(textView, textParams);

            firstRow.addView(wrapper, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            firstRowViews[i] = textView;
            textView.setOnClickListener(this);
            firstRowContainers[i] = wrapper;
            // Between chips sits a spacer of zero width and weight 1. Each row is laid out as
            // chip, spacer, chip, spacer, chip, and the spacers share out the spare width to
            // spread the chips across the row.
            if (i < tdMax-1) {
                firstRowDividers[i] = new View(context);
                firstRowDividers[i].setVisibility(View.GONE);
                LinearLayout.LayoutParams div_params = new LinearLayout.LayoutParams(0, 1);
                div_params.weight = 1.0f;
                firstRow.addView(firstRowDividers[i], div_params);
            }
        }
        for (i = 0; i < tstMax; i++) {
            FrameLayout wrapper = new FrameLayout(context);
            wrapper.setVisibility(View.GONE);
            AlphaPressedTextView textView = new AlphaPressedTextView(context);
            textView.setTextColor(getColor2(R.color.usercenter_from_label));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            textView.setSingleLine();
            textView.setGravity(Gravity.CENTER);
            textView.setOnClickListener(this);
            textView.setBackgroundResource(R.drawable.search_hotwords_bg);
            textView.setPadding(dpToPx(16), 0, dpToPx(16), 0);
            FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, dpToPx(32));
            textParams.gravity = Gravity.CENTER;
            wrapper.addView(textView, textParams);

            secondRow.addView(wrapper, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            secondRowViews[i] = textView;
            secondRowContainers[i] = wrapper;
            if (i < tstMax-1) {
                secondRowDividers[i] = new View(context);
                secondRowDividers[i].setVisibility(View.GONE);
                LinearLayout.LayoutParams div_params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                div_params.weight = 1.0f;
                secondRow.addView(secondRowDividers[i], div_params);
            }
        }
    }

    public void setHotWords(List raw) {
        List<GameEntry> td = new ArrayList<GameEntry>();
        List<GameEntry> tst = new ArrayList<GameEntry>();
        // Words of up to 5 characters go to the first row, longer ones to the second row
        for (int i = 0; i < raw.size(); i++) {
            GameEntry info = (GameEntry) raw.get(i);
            String name = info.label;
            // Labels of lengths 3, 8, 4, 6, 7, 2, 5 in that order put 3, 4 and 2 in the first row
            // and 8 and 6 in the second. The 7 and the 5 are dropped because their row is already
            // full.
            if (td.size() < 3 && name.length() <= 5) {
                td.add(info);
            } else if (tst.size() < 2 && name.length() > 5) {
                tst.add(info);
            }
        }

        for (int i = 0; i < 3; i++) {
            if (i < td.size()) {
                GameEntry info = td.get(i);
                firstRowViews[i].setText(info.label);
                firstRowViews[i].setTag(info);
                firstRowContainers[i].setVisibility(View.VISIBLE);
                // Spacer i follows chip i and is shown exactly when chip i is. With two short
                // words, chips 0 and 1 and spacers 0 and 1 show, while chip 2 stays hidden.
                if (i < 2) {
                    firstRowDividers[i].setVisibility(View.VISIBLE);
                }
            } else {
                // Unfilled chips are hidden but keep any earlier text and tag; while gone, they
                // receive no taps.
                firstRowContainers[i].setVisibility(View.GONE);
                if (i < 2) {
                    firstRowDividers[i].setVisibility(View.GONE);
                }
            }
        }
        for (int i = 0; i < 2; i++) {
            if (i < tst.size()) {
                GameEntry info = tst.get(i);
                secondRowViews[i].setText(info.label);
                secondRowViews[i].setTag(info);
                secondRowContainers[i].setVisibility(View.VISIBLE);
                if (i < 1) {
                    secondRowDividers[i].setVisibility(View.VISIBLE);
                }
            } else {
                secondRowContainers[i].setVisibility(View.GONE);
                if (i < 1) {
                    secondRowDividers[i].setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public View asView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        // Chips that were never filled have no tag, hence the null check.
        GameEntry info = (GameEntry) v.getTag();
        if (info != null) {
            presenter.onHotwordClick(info.packageName);
        }
    }
}
