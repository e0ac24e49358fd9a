/*
 * Builds a full-screen dimmed overlay with a centered card where the player picks a recharge
 * amount, then confirms or cancels, and turns those actions into GameCallback calls. The
 * constructor reads density and orientation, fills the dp size fields from one of two presets,
 * then builds the card top to bottom: header with title and close cross, user-info line, amount
 * grid, tip, price row and confirm button. Callers fill the content through setTitle, setUserInfo,
 * setItems, setTip and setPrice. Grid taps go to onProgress and the confirm button to onSuccess.
 * The close cross and the back key go to onFailure.
 */
package com.tencent.mtt.game.internal.callback;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mtt.game.base.impl.ResourceHelper;
import com.tencent.x5gamesdk.tbs.common.database.DeviceUtils;
import com.tencent.mtt.game.util.GameUtils;

import java.util.List;

/***
 * <code>RechargeDialog</code>充值选择界面.
 */
public class RechargeDialog extends FrameLayout {
	
	/**************** 各种布局参数值 ****************************/
	float dialogWidth;
    /**
     * Every size in this block is in dp and becomes pixels only through dp(). applyLayoutParams
     * sets them all, and it must run before any view is built.
     */
    float headerHeight;
    float userInfoHeight; 
    
    /**
     * rows is read only by setItems, to cap the grid height. The GridView itself is given just the
     * column count.
     */
    int rows;//表格行数
    int columns;//表格列数
    float itemWidth;//表格单元宽度
    float itemHeight;//表格单元高度
	
    float tipTopMargin;//默认为8dp
    float tipHeight;//提示高度
    
    float priceTopMargin;//默认为16dp
    float priceHeight;//价格区域，默认为32dp
    
    float buttonTopMargin;//默认为8dp
    float buttonBottomMargin;//默认为16dp
	
	float sidePadding;//左右边距
	float buttonHeight;//按钮高度,default:32dp
	float closeIconSize;//关闭图标尺寸，default:16dp
	
	/**
	 * Passed to setLines, so the tip reserves this many lines even when the text is shorter: 2 in
	 * landscape, 3 in portrait.
	 */
	private int maxTipLines;
	/**************** 结束布局参数值 ****************************/
	
	
	
    private int layoutMode = 1;//0->横屏，1->竖屏
    
    /**
     * Black at alpha 197 of 255, painted over the whole root so the screen behind shows darkened.
     */
    final int COVERCOLOR = Color.argb(197, 0, 0, 0);
   
    /**
     * All four senders (grid tap, close cross, confirm button, back key) check this for null.
     * Without a listener, taps still land but nothing is reported.
     */
    GameCallback listener;
            
    /**
     * This stays 1.0 only until the constructor reads the device density. dp() multiplies by it,
     * so nothing may be sized before that assignment.
     */
    private float density = 1.0f;
    private LinearLayout container;
    private Activity activity;
    
    private TextView userInfoView, titleView, priceView, tipView;
    private AmountGridView gridView;
    
    /**
     * The order matters. density and layoutMode must be set before applyLayoutParams, and the size
     * fields before initLayout, because each builder sizes its views from them. Orientation is
     * decided once, here; equal width and height counts as portrait.
     */
    public RechargeDialog(Activity paramContext) {
        super(paramContext);
        activity = paramContext;
        this.density = DeviceUtils.getDensity();
        if(DeviceUtils.getScreenWidth() > DeviceUtils.getScreenHeight()) {
            layoutMode = 0;
        } else {
            layoutMode = 1;
        }
        applyLayoutParams();
        initLayout(paramContext);
    }//end RechargeDialog
    
    
    private void initLayout(Context context) {
        LayoutParams pp = new LayoutParams(
          		                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setBackgroundColor(COVERCOLOR);
        setLayoutParams(pp);
        initContent(context);
        // Setting a listener makes the root clickable, so touches on the dimmed cover are consumed
        // by it.
        setOnClickListener(new NoOpClickListener(this));
    }

    
    private void addHeader(LinearLayout container, Context context) {
    	RelativeLayout header = new RelativeLayout(context);
        header.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, dp(headerHeight)));
        
        // dp truncates. At density 3 this is exactly 8px, and at density 2 it is 5.33, which
        // becomes 5.
        float radius = dp(8 / 3f);
        // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left. Only the top two corners are rounded, matching the card's top edge, while
        // the bottom stays square against the divider.
        RoundRectShape roundRect = new RoundRectShape(new float[]{
                radius, radius, radius, radius,
                0, 0, 0, 0}, null, null);
        
        ShapeDrawable background = new ShapeDrawable(roundRect);
        background.getPaint().setColor(Color.WHITE);
        GameUtils.setViewBackground(header, background);
        
        container.addView(header);
        
        titleView = new TextView(context);
        RelativeLayout.LayoutParams params = 
        		new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleView.setLayoutParams(params);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleView.setTextColor(Color.rgb( 0x33, 0x33, 0x33));
        header.addView(titleView);
        
        ImageView closeBtn = new CrossIconView(this, context);
        RelativeLayout.LayoutParams rparams = 
        		new RelativeLayout.LayoutParams(dp(closeIconSize), dp(closeIconSize));
        rparams.addRule(RelativeLayout.CENTER_VERTICAL);
        rparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rparams.rightMargin = dp(8);
        closeBtn.setLayoutParams(rparams);
        // The cross reports cancellation through onFailure, the same path as the back key in
        // onKeyDown.
        closeBtn.setOnClickListener(new CancelClickListener(this));
        header.addView(closeBtn);
        
        ImageView dashLine = new DividerView(this, context);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, dp(1));
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The divider is 1dp tall and pinned to the header's bottom edge, so it separates the
        // title from the user-info row.
        params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        dashLine.setLayoutParams(params2);
        header.addView(dashLine);
    }//end addHeader
    
    
    /**
     * In each preset the card width equals the grid width plus side padding. Landscape is 3
     * columns × 120 + 2 gaps × 8 + 2 × 16 = 408. Portrait is 2 × 120 + 1 × 8 + 2 × 24 = 296.
     * Changing itemWidth, columns or sidePadding without adjusting dialogWidth breaks this fit.
     * The 8dp gap is the spacing set in AmountGridView.
     */
    private void applyLayoutParams() {
		if(layoutMode == 0) {//横屏
		     dialogWidth = 408;
		     headerHeight = 48;
		     userInfoHeight = 40; 
		
		     itemHeight = 48;
		     itemWidth = 120;
		     
		     tipTopMargin = 8;
		     tipHeight = 32;
		
		     priceTopMargin = 16;
		     priceHeight = 32;
		     
		     rows = 2; 
		     columns = 3;
		     
		     buttonTopMargin = 8;
		     buttonBottomMargin = 16;
		     
		     
		     sidePadding = 16;
		     buttonHeight = 32;
		     closeIconSize = 16;
		     
		     maxTipLines = 2;
		} else {//竖屏
		     dialogWidth = 296;
		     headerHeight = 48;
		     userInfoHeight = 40; 
		
		     itemHeight = 56;
		     itemWidth = 120;
		
		     tipTopMargin = 8;
		     tipHeight = 48;
		
		     priceTopMargin = 16;
		     priceHeight = 32;
		     
		     rows = 3;
		     columns = 2;
		     
		     buttonTopMargin = 8;
		     buttonBottomMargin = 16;
		     
		     
		     sidePadding = 24;
		     buttonHeight = 32;
		     closeIconSize = 16;
		     
		     maxTipLines = 3;
		}
	}//end applyLayoutParams
    
    /**
     * The card is dialogWidth wide, as tall as its content, and centered in the overlay. Children
     * of a vertical LinearLayout stack in insertion order, so the call order below is the
     * on-screen order. These calls also assign titleView, userInfoView, gridView, tipView and
     * priceView, which the public setters null-check.
     */
    private void initContent(Context context) {
        container = new LinearLayout(context);
        LayoutParams cparams = new LayoutParams(
        		dp(dialogWidth),LayoutParams.WRAP_CONTENT);
        cparams.gravity = Gravity.CENTER;
        container.setLayoutParams(cparams);
        container.setOrientation(LinearLayout.VERTICAL);
        
        GradientDrawable backgr = new GradientDrawable();
        backgr.setColor(Color.rgb(0xf0, 0xf0, 0xf0));
        backgr.setCornerRadius(dp(8/3f));
        GameUtils.setViewBackground(container, backgr);
        
        addView(container);
        
        addHeader(container, context);
        addUserInfo(container, context);
        addGrid(container, context);
        addTip(container, context);
        addPrice(container, context);
        addConfirmButton(container, context);
    }//end initContent
    
    
    /**
     * A fixed-height row with left-aligned grey text, indented by sidePadding. It stays empty
     * until setUserInfo is called.
     */
    private void addUserInfo(LinearLayout container, Context context) {
    	RelativeLayout userInfo = new RelativeLayout(context);
        userInfo.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, dp(userInfoHeight)));
        container.addView(userInfo);
        
        userInfoView = new TextView(context);
        RelativeLayout.LayoutParams params = 
        		new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.leftMargin = dp(sidePadding);
        userInfoView.setLayoutParams(params);
        userInfoView.setGravity(Gravity.CENTER);
        userInfoView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        userInfoView.setTextColor(Color.rgb(0x77, 0x77, 0x77));
        userInfoView.setText("");
        userInfo.addView(userInfoView);
    }//end addUserInfo
    
    private void addGrid(LinearLayout container, Context context) {
        // sidePadding is passed as the gaps argument and becomes the grid's left and right
        // padding. The wrap-content height set here is replaced by setItems.
        gridView = new AmountGridView(context, this, itemWidth, itemHeight, sidePadding, columns);
        LinearLayout.LayoutParams params2 = 
        		new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.CENTER_HORIZONTAL;
        gridView.setLayoutParams(params2);
        gridView.setOnItemClickListener(new AmountItemClickListener(this));
	    container.addView(gridView);
    }//end addGrid
    
    
    /**
     * A fixed dp(tipHeight) box of small grey left-aligned text. Turning off font padding keeps
     * the first line flush with the top. setTip can hide it entirely.
     */
    private void addTip(LinearLayout container, Context context) {
    	tipView = new TextView(context);
        LinearLayout.LayoutParams tparams = new LinearLayout.LayoutParams(
        		LayoutParams.MATCH_PARENT, dp(tipHeight));
        tparams.topMargin = dp(tipTopMargin);
        tipView.setLayoutParams(tparams);
        tipView.setGravity(Gravity.LEFT);
        tipView.setText("");
        tipView.setPadding(dp(sidePadding), 0, dp(sidePadding), 0);
        tipView.setTextColor(Color.rgb( 0xaa, 0xaa, 0xaa));
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tipView.setIncludeFontPadding(false);
        tipView.setBackgroundColor(Color.TRANSPARENT);
        tipView.setLines(maxTipLines);
	    container.addView(tipView);
    }//end addTip
    
    /**
     * A fixed-height row whose text is centered horizontally and pinned to the bottom, so the
     * large price digits grow upward from the row's bottom edge.
     */
    private void addPrice(LinearLayout container, Context context) {
    	RelativeLayout price = new RelativeLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, dp(priceHeight));
        params.topMargin = dp(priceTopMargin);
        price.setLayoutParams(params);
        container.addView(price);
        
	    priceView = new TextView(context);
	    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
	            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
	    params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    priceView.setLayoutParams(params2);
	    priceView.setGravity(Gravity.CENTER|Gravity.BOTTOM);
	    priceView.setText("");
	    priceView.setIncludeFontPadding(false);
	    // The negative bottom padding extends the text area 8dp past the view's bottom edge, so
	    // the bottom-gravity text sits lower in the row.
	    priceView.setPadding(0, 0, 0, -dp(8));
	    priceView.setBackgroundColor(Color.TRANSPARENT);
	    price.addView(priceView);
    }//end addPrice
    
    
    /**
     * A full-width orange button with sidePadding margins on both sides. Its label comes from the
     * resource key game_player_recharge_confirm, and a tap reaches onSuccess through
     * ConfirmClickListener.
     */
    private void addConfirmButton(LinearLayout container, Context context) {
        TextView btn = new TextView(context);
        LinearLayout.LayoutParams bparams = new LinearLayout.LayoutParams(
        		LayoutParams.MATCH_PARENT, dp(buttonHeight));
        bparams.setMargins(dp(sidePadding), dp(buttonTopMargin), dp(sidePadding), dp(buttonBottomMargin));
        bparams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        btn.setLayoutParams(bparams);
        
        GradientDrawable btnShadow = new GradientDrawable();
        btnShadow.setColor(Color.rgb(0xf6, 0x6c, 0x06));
        btnShadow.setCornerRadius(dp(4 / 3f));
        GameUtils.setViewBackground(btn, btnShadow);

        btn.setTextColor(Color.WHITE);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        btn.setText(ResourceHelper.getInstance().getString("game_player_recharge_confirm"));
        btn.setGravity(Gravity.CENTER);
        container.addView(btn);
        
        
        btn.setOnClickListener(new ConfirmClickListener(this));
    }//end addConfirmButton
    
    
    /**
     * The product is truncated toward zero, not rounded. At density 2.75, dp(4/3f) = 3.67 gives 3,
     * and dp(8) = 22.0 gives 22.
     */
    int dp(float dp) {
        return (int)(density * dp);
    }
    
    
    /***********  interface **********************/
    public Activity getActivity() {
        return activity;
    }
    
    /***
     * 设置选中的项目
     * @param index 项目索引值
     * @param price 价格文本
     */
    public void setPrice(int index, String price) {
        // The highlight moves independently of the text. An out-of-range or already-selected index
        // leaves the grid unchanged but still rewrites the price.
        if (gridView != null)
            gridView.setSelectedPosition(index);

        if(priceView != null) {
            String tip = ResourceHelper.getInstance().getString("game_player_recharge_price_prefix");
            String unit = ResourceHelper.getInstance().getString("game_player_rmb_unit");
            
            // The three parts are located by length. With a 4-char prefix, price "30" and a 1-char
            // unit, start is 4 and end is 6. Chars 0–3 are grey at 12dp, 4–5 orange at 40dp, and 6
            // grey at 12dp. A null price is concatenated as the text "null".
            SpannableString span = new SpannableString(tip + price + unit);
            int start = tip.length();
            int end = span.length() - unit.length();
            span.setSpan(new ForegroundColorSpan(Color.rgb( 0x77, 0x77, 0x77)),0, start, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.rgb( 0xf6, 0x6c, 0x06)), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.rgb( 0x77, 0x77, 0x77)), end, span.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(dp(12)), 0, start, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(dp(40)), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(dp(12)), end, span.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            
            priceView.setText(span);
        }//end if
    }//end setPrice
    
    public void setListener(GameCallback callback) {
    	// Replaces any previous listener. Passing null silences every callback.
    	listener = callback;
    }//end setListener
    
    /***
     * 设置用户信息提示
     * @param userInfo 显示在前缀之后的用户信息
     */
    public void setUserInfo(String userInfo) {
    	if (userInfoView != null) {
    		// The prefix comes from the resource key game_player_recharge_user_info_prefix. A null
    		// userInfo is appended as "null".
    		userInfoView.setText(ResourceHelper.getInstance().getString("game_player_recharge_user_info_prefix") + userInfo);
    	}
    }//end setUserInfo
    
    
    /***
     * 设置选择列表
     * @param items 选择条目列表
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public void setItems(List items) {
    	if (gridView != null) {
    		// The grid clears its selection when given a new list, so call setPrice after setItems
    		// to show a highlight.
    		gridView.setItems(items);
    	}
    	
    	// A null or empty list returns after the grid update, leaving the grid's previous height
    	// settings in place.
    	if (items == null || items.isEmpty()) return ;
    	
    	// Lists that fit in one row fewer than the preset keep wrap-content height. Otherwise the
    	// height is fixed at rows items plus 8dp gaps. In portrait (2 columns, 3 rows) up to 4
    	// items wrap, and 5 or more get dp(56 × 3 + 2 × 8) = dp(184). In landscape (3 columns, 2
    	// rows) up to 3 wrap, and more get dp(104). Any rows beyond that scroll inside the grid.
    	if (items.size() <= columns * (rows - 1)) {
    		LinearLayout.LayoutParams params2 = 
	        		new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	        params2.gravity = Gravity.CENTER_HORIZONTAL;
	        gridView.setLayoutParams(params2);
    	} else {
    		int cnt = rows;
    		LinearLayout.LayoutParams params2 = 
	        		new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 
	        				dp(itemHeight * cnt + (cnt - 1) * 8));
	        params2.gravity = Gravity.CENTER_HORIZONTAL;
	        gridView.setLayoutParams(params2);
    	}//end if
    }//end setItems
    
    /***
     * 设置界面标题
     * @param title 界面标题
     */
    public void setTitle(String title) {
    	if (titleView != null) {
    		titleView.setText(title);
    	}
    }//end setTitle
    
    /***
     * 设置界面提示,内容为空时隐藏
     * @param tip 需要显示的提示内容
     */
    public void setTip(String tip) {
    	if (tipView != null) {
    		// GONE removes the tip's height and its top margin from the card, so the price row
    		// moves up. An empty tip does not clear the previous text.
    		if (TextUtils.isEmpty(tip)) {
    			tipView.setVisibility(View.GONE);
    		} else {
    			tipView.setVisibility(View.VISIBLE);
    			tipView.setText(tip);
    		}//end if
    	}//end if
    }//end setTip

    
    @Override 
    public boolean onKeyDown(int keyCode, KeyEvent keyEvt) {
    	
    	boolean result = false;
        // Only the key-down of Back is handled. It reports onFailure and returns true even when no
        // listener is set, so the event never reaches the parent. All other keys go to the
        // superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK && keyEvt.getAction() == KeyEvent.ACTION_DOWN) {
            if(listener != null)
            	listener.onFailure(this);
            result = true;
        } else {
            result = super.onKeyDown(keyCode, keyEvt); //传给 父VIEW
        }//end if
        
    	return result;
    }//end onKeyDown
}
