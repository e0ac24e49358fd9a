/*
 * Builds a full-screen search panel: a top bar with a query field, a clear icon and a
 * cancel/search button, above a content area that stacks an empty-results message, a hot-words
 * panel and a result list. Every text edit refreshes the clear icon, calls updateState to pick
 * which content view shows, and forwards the query to the presenter. The keyboard search action,
 * or the button in search mode, submits the query. show() and hide() switch the panel's own
 * visibility, reset the text and soft keyboard, and notify the presenter. onTextChanged reads the
 * result list's adapter count, so setResultAdapter has to be called before any text change.
 */
package com.tencent.mgame.ui.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mgame.R;
import com.tencent.mgame.domain.data.RecentGames;
import com.tencent.mgame.ui.base.AlphaPressedTextView;
import com.tencent.mgame.ui.presenters.ISearchPresenter;
import com.tencent.mgame.ui.presenters.SearchHotwordsPresenter;
import com.tencent.mgame.ui.presenters.SearchPresenter;
import com.tencent.mgame.util.AndroidResources;
import com.tencent.mtt.game.base.impl.ResourceHelper;

import java.lang.reflect.Field;

/**
 * Serves as its own listener for text edits, button clicks, focus, list item clicks and editor
 * actions, so several views report into this one object.
 */
public class SearchPannel extends LinearLayout implements TextWatcher, View.OnClickListener,
        View.OnFocusChangeListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener,
        ISearchPannel {

    /**
     * May be null; every callback checks it before calling, and the view changes still happen
     * without it.
     */
    private ISearchPresenter presenter = null;

    private LinearLayout searchBox;
    EditText searchEdit;
    private TextView cancelButton;
    private ImageView clearButton;
    private ListView resultList;
    private SearchHotwordsPresenter hotwordsPresenter;
    private TextView emptyView;
    /**
     * Written only by updateState: 0 while the query is non-empty, so the button submits; 1 while
     * it is empty, so the button calls onSearchStart.
     */
    private int actionState = 1; // 0 = search, 1 = cancel

    public SearchPannel(Context context, ISearchPresenter presenter) {
        super(context);
        this.presenter = presenter;
        initViews();
    }

    /**
     * The panel starts invisible, so show() is the only way it appears here; setClickable(true)
     * makes it consume taps so they don't reach views underneath.
     */
    private void initViews() {
        setClickable(true);
        setOrientation(VERTICAL);
        setVisibility(INVISIBLE);
        setBackgroundDrawable(ResourceHelper.getInstance().getDrawable("background_mainactivity"));

        // Search bar.
        LinearLayout searchBar = new LinearLayout(getContext());
        searchBar.setOrientation(LinearLayout.HORIZONTAL);
        searchBar.setPadding(AndroidResources.dpToPx(16.0F), AndroidResources.dpToPx(16.0F),
                AndroidResources.dpToPx(16.0F), 0);
        addView(searchBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // Search layout.
        searchBox = new LinearLayout(getContext());
        searchBox.setOrientation(HORIZONTAL);
        searchBox.setBackgroundResource(R.drawable.search_background);
        // Width 0 with weight 1 lets the box take all the bar width left over after the cancel
        // button.
        LinearLayout.LayoutParams boxLayout = new LinearLayout.LayoutParams(0,
                LayoutParams.WRAP_CONTENT);
        boxLayout.weight = 1.0f;
        searchBar.addView(searchBox, boxLayout);

        // Search icon
        ImageView searchIcon = new ImageView(getContext());
        searchIcon.setImageResource(R.drawable.ic_search);
        searchIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LinearLayout.LayoutParams iconLayout = new LinearLayout.LayoutParams(
                AndroidResources.dpToPx(14.0F), AndroidResources.dpToPx(14.0F));
        iconLayout.rightMargin = AndroidResources.dpToPx(6.0F);
        iconLayout.leftMargin = AndroidResources.dpToPx(8.0F);
        iconLayout.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        searchIcon.setClickable(false);
        searchBox.addView(searchIcon, iconLayout);

        // Search edit.
        searchEdit = new EditText(getContext());
        // A transparent background lets the box's search_background show through behind the text.
        searchEdit.setBackgroundColor(0);
        LinearLayout.LayoutParams editLayout = new LinearLayout.LayoutParams(0,
                LayoutParams.WRAP_CONTENT);
        editLayout.weight = 1;
        editLayout.gravity = Gravity.CENTER_VERTICAL;
        searchEdit.setHint("输入游戏关键词");
        searchEdit.setHintTextColor(AndroidResources.getColor2(R.color.search_button_text_color));
        searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        searchEdit.setTextColor(AndroidResources.getColor2(R.color.main_item_title_color));
        searchEdit.setCursorVisible(true);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        searchEdit.setGravity(Gravity.CENTER_VERTICAL);
        searchEdit.setLines(1);
        searchEdit.setPadding(0, 0, 0, 0);
        searchEdit.setSingleLine();
        searchEdit.setOnEditorActionListener(this);
        searchEdit.addTextChangedListener(this);
        searchEdit.setOnFocusChangeListener(this);
        searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        // Replace the cursor drawable through the hidden TextView field.
        try {
            // If the field lookup or assignment throws, the exception is swallowed and the default
            // cursor stays.
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(searchEdit, R.drawable.cursor_drawable);
        } catch (Exception e) {
        }
        searchBox.addView(searchEdit, editLayout);


        // Clean text.
        clearButton = new ImageView(getContext());
        clearButton.setImageResource(R.drawable.ic_close);
        clearButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Stays hidden until there is text; onTextChanged toggles it on each edit.
        clearButton.setVisibility(GONE);
        LinearLayout.LayoutParams searchIconLayout = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        searchIconLayout.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        searchIconLayout.rightMargin = AndroidResources.dpToPx(6.0F);
        searchBox.addView(clearButton, searchIconLayout);
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires onTextChanged, which hides this icon, returns to the hot-words
                // state and sends an empty query to the presenter.
                searchEdit.setText("");
            }
        });


        // Cancel button.
        cancelButton = new AlphaPressedTextView(getContext());
        cancelButton.setOnClickListener(this);
        cancelButton.setText("取消");
        cancelButton.setTextColor(AndroidResources.getColor2(R.color.main_item_title_color));
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

        LinearLayout.LayoutParams cancelLayout = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        cancelLayout.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        cancelLayout.leftMargin = AndroidResources.dpToPx(10.0F);
        searchBar.addView(cancelButton, cancelLayout);

        // The three children overlap in this frame; starting from the states set below,
        // updateState keeps at most one of them visible.
        FrameLayout contentArea = new FrameLayout(getContext());
        addView(contentArea);
        emptyView = new AlphaPressedTextView(getContext());
        emptyView.setText("抱歉，暂无相关搜索结果");
        emptyView.setTextColor(AndroidResources.getColor2(R.color.usercenter_from_label));
        emptyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        FrameLayout.LayoutParams emptyViewLayout = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        emptyViewLayout.gravity = Gravity.CENTER_HORIZONTAL;
        emptyViewLayout.topMargin = AndroidResources.dpToPx(80.0F);
        contentArea.addView(emptyView, emptyViewLayout);
        // Shown only by an updateState call with a non-empty query, no results and
        // showEmptyIfNoResult true.
        emptyView.setVisibility(INVISIBLE);

        // The cast requires the presenter given to the constructor to be a SearchPresenter or
        // null.
        hotwordsPresenter = new SearchHotwordsPresenter(getContext(), (SearchPresenter) presenter);
        hotwordsPresenter.bindData(new RecentGames());
        FrameLayout.LayoutParams hotwordsParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        hotwordsParams.leftMargin = hotwordsParams.rightMargin = AndroidResources.dpToPx(16.0F);
        // Hot words are shown first because the query starts empty.
        hotwordsPresenter.setPanelVisible(true);
        contentArea.addView(hotwordsPresenter.getView(), hotwordsParams);


        resultList = new ListView(getContext());
        resultList.setDividerHeight(0);
        // A transparent selector removes the highlight on pressed rows.
        resultList.setSelector(new ColorDrawable(0));
        resultList.setVerticalScrollBarEnabled(false);
        contentArea.addView(resultList, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        resultList.setOnItemClickListener(this);
        // Shown only by updateState once the query is non-empty and the adapter has results.
        resultList.setVisibility(INVISIBLE);
    }

    /**
     * Re-enables the field, which onItemClick disables, clears any old query, focuses the field,
     * forces the soft keyboard up and tells the presenter the query is cleared.
     */
    private void showPanel() {
        searchEdit.setEnabled(true);
        searchEdit.setText("");
        searchEdit.requestFocus();
        searchBox.setVisibility(VISIBLE);
        // This runs after the updateState call triggered by setText, so the list stays hidden
        // for the empty query.
        resultList.setVisibility(INVISIBLE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // A forced show keeps the keyboard up until it is hidden explicitly, as hidePanel does.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
        if (presenter != null) {
            presenter.onSearchClear();
        }
    }

    private void hidePanel() {
        searchEdit.setText("");
        // The text is cleared first, so the updateState run by that change happens before the
        // panel is hidden.
        setVisibility(INVISIBLE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The field's window token identifies which window's keyboard to close.
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        searchBox.setVisibility(INVISIBLE);
        resultList.setVisibility(INVISIBLE);
        if (presenter != null) {
            presenter.onSearchExit();
        }
    }


    /**
     * Acts only from INVISIBLE, so a panel set to GONE is not reshown; showPanel resets the
     * content before the panel becomes visible.
     */
    public void show() {
        if (getVisibility() == INVISIBLE) {
            showPanel();
            setVisibility(VISIBLE);
        }
    }

    public void setResultAdapter(BaseAdapter adapter) {
        if (resultList != null) {
            resultList.setAdapter(adapter);
        }
    }

    /**
     * Example: query "ab" with 2 results shows the list, hides the empty message and hot words,
     * and switches the button to search mode (actionState 0). With an empty query, hot words
     * return and the button goes back to cancel whatever the flags say.
     */
    public void updateState(boolean hasResult, boolean showEmptyIfNoResult) {
        boolean hasQuery = !TextUtils.isEmpty(searchEdit.getText());
        if (hasQuery) {
            if (hasResult) {
                resultList.setVisibility(VISIBLE);
                emptyView.setVisibility(INVISIBLE);
                hotwordsPresenter.setPanelVisible(false);
            } else {
                resultList.setVisibility(INVISIBLE);
                // When the flag is false the empty message keeps its current visibility, so
                // onTextChanged, which passes false, never shows it itself.
                if (showEmptyIfNoResult) {
                    emptyView.setVisibility(VISIBLE);
                }
                hotwordsPresenter.setPanelVisible(false);
            }
            cancelButton.setText("搜索");
            actionState = 0;
        } else {
            resultList.setVisibility(INVISIBLE);
            emptyView.setVisibility(INVISIBLE);
            hotwordsPresenter.setPanelVisible(true);
            cancelButton.setText("取消");
            actionState = 1;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Acts only from VISIBLE, so repeated calls do not notify the presenter again.
     */
    public void hide() {
        if (getVisibility() == VISIBLE) {
            hidePanel();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public View asView() {
        return SearchPannel.this;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret;
        if (event.getAction() == KeyEvent.ACTION_DOWN && getVisibility() == VISIBLE
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (presenter != null) {
                presenter.onSearchStart();
            }
            ret = true;
        } else {
            ret = super.dispatchKeyEvent(event);
        }
        return ret;
    }

    @Override
    public void onClick(View view) {
        if (view == cancelButton) {
            // In search mode the current text is submitted; in cancel mode the same onSearchStart
            // callback used for back and focus loss is sent.
            if (actionState == 0) {
                if (presenter != null) {
                    presenter.onSearchSubmit(String.valueOf(searchEdit.getText()));
                }
            } else {
                if (presenter != null) {
                    presenter.onSearchStart();
                }
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean ret = false;
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                CharSequence query = searchEdit.getText();
                if (query == null) {
                    query = "";
                }
                if (presenter != null) {
                    presenter.onSearchSubmit(query.toString());
                }
                ret = true;
                break;
        }
        return ret;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Losing focus on the query field is reported as onSearchStart; gaining focus and other
        // views are ignored.
        if (view == searchEdit && !hasFocus) {
            if (presenter != null) {
                presenter.onSearchStart();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        if (presenter != null) {
            // The field is disabled before the item click is forwarded, so no typing happens while
            // it is handled; showPanel enables it again. Without a presenter nothing changes.
            searchEdit.setEnabled(false);
            presenter.onItemClick(adapterView, view, position);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            clearButton.setVisibility(GONE);
        } else {

            clearButton.setVisibility(VISIBLE);
        }
        // Passing false leaves the empty message as it was; if no adapter has been set yet,
        // getAdapter() returns null here.
        updateState(resultList.getAdapter().getCount() != 0, false);

        CharSequence query = s;
        if (query == null) {
            query = "";
        }
        if (presenter != null) {
            presenter.onQueryChange(query.toString());
        }
    }
}
