/*
 * Lists tags supplied by the caller and opens FunctionActivity for the tag the user taps. The tags
 * arrive as three parallel string arrays in the intent extras. They are rebuilt into QbgTagItem
 * objects and handed to a TagModuleView under a title bar whose back button finishes the activity.
 */
package com.tencent.mgame.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.mgame.MTT.QbgTagItem;
import com.tencent.mgame.R;
import com.tencent.mgame.app.MGameActivityBase;
import com.tencent.mgame.ui.views.base.TitleBar;
import com.tencent.mgame.ui.views.modules.TagModuleView;
import com.tencent.mtt.game.base.impl.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

public class TagsActivity extends MGameActivityBase {

	
	public static final String EXTRA_TAG_ID = "tag_id";
	public static final String EXTRA_TAG_ICON = "tag_icon";
	public static final String EXTRA_TAG_TITLE = "tag_title";

	private LinearLayout container;
	private TitleBar titleBar;
	private TagModuleView tagModule;
	
	/**
	 * Every finish, including the back button and missing extras, plays the push-right transition.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.function_activity_push_right_in,
				R.anim.function_activity_push_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		if (intent == null) {
			finish();
		}
		
		container = new LinearLayout(this);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setBackgroundDrawable(ResourceHelper.getInstance().getDrawable("background_mainactivity"));
		setContentView(container);
		
		titleBar = new TitleBar(this);
		titleBar.getTitleView().setText("其他");
		titleBar.getBackButton().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		container.addView(titleBar, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT));
		
		tagModule = new TagModuleView(this, LinearLayout.LayoutParams.MATCH_PARENT);
		container.addView(tagModule, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT));
		tagModule.setClickListener(new TagModuleView.TagClickListener() {
			
			@Override
			public void onTagClick(QbgTagItem tag) {
				// Taps that deliver a null tag are ignored.
				if (tag != null) {
					Intent intent = new Intent(TagsActivity.this, FunctionActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
					intent.putExtra("tagId", tag.tagId);
					intent.putExtra("tagTitle", tag.tagIcon);
					
					startActivity(intent);
				}
			}

			@Override
			public void onOtherTagsClick(List<QbgTagItem> tag) {
			}
		});
		
		String[] tagIds = intent.getStringArrayExtra(EXTRA_TAG_ID);
		String[] tagIcons = intent.getStringArrayExtra(EXTRA_TAG_ICON);
		String[] tagTitles = intent.getStringArrayExtra(EXTRA_TAG_TITLE);
		
		// If any of the three arrays is missing, the screen closes, and the return stops tag
		// building.
		if (tagIds == null || tagIcons == null || tagTitles == null) {
			finish();
			return;
		}
		
		List<QbgTagItem> tags = new ArrayList<>();
		// The arrays are matched by index and tagIds sets the count. The icon and title arrays
		// must be at least as long, or the loop throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < tagIds.length; i++) {
			QbgTagItem tag = new QbgTagItem();
			tag.tagId = tagIds[i];
			tag.tagName = tagIcons[i];
			tag.tagIcon = tagTitles[i];
			
			tags.add(tag);
		}
		// An empty tagIds array yields an empty tag list rather than closing the screen.
		tagModule.setTags(tags);
	}
	
	
}
