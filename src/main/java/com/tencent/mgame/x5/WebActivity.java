package com.tencent.mgame.x5;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mgame.util.AndroidResources;
import com.tencent.mgame.app.MGameActivityBase;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WebActivity extends MGameActivityBase {
	/**
	 * Package access, unlike the private goButton, lets other classes in com.tencent.mgame.x5 read
	 * this field and webView.
	 */
	EditText inputField = null;
	private TextView goButton = null;
	WebView webView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);

        //网页主框架
        LinearLayout layoutm = new LinearLayout(this);
        layoutm.setOrientation(LinearLayout.VERTICAL);
        setContentView(layoutm);

        //输入框内容
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		
		layoutm.addView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, AndroidResources.dpToPx(64.0F)));
		
		inputField = new EditText(this);
		inputField.setText("http://");
		// Both children use FILL_PARENT width, so the weights split the row inversely: on a 1000px
		// row the field gets 800px and the button 200px.
		layout.addView(inputField, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT,
                1f));
		goButton = new TextView(this);
		goButton.setText("GO");
		goButton.setGravity(Gravity.CENTER);
		goButton.setOnClickListener(new GoButtonListener(this));
		layout.addView(goButton, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT,
                4f));

		webView = new WebView(this);

		WebSettings webSetting = webView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setSupportZoom(false);
		webSetting.setBuiltInZoomControls(false);
		// Wide viewport together with overview mode fits pages wider than the screen to its width
		// on load.
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webSetting.setDomStorageEnabled(true);
		webSetting.setDatabaseEnabled(true);
		webSetting.setAppCacheEnabled(true);

		// A plain WebViewClient keeps followed links loading inside this view.
		webView.setWebViewClient(new WebViewClient());
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
		        LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		layoutm.addView(webView, lp);
		
		webView.loadUrl("http://debugx5.qq.com/");
	}
}
