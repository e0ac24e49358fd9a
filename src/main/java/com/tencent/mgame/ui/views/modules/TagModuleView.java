/*
 * Shows a list of tags as a grid of fixed-size square items and sends taps to a single listener.
 * The column value given to the constructor does not set the grid's width, which stays at three
 * columns. Instead it caps how many items setTags creates, and any extra tags are folded into a
 * final "其他" item that carries them as a list. Each TagItem keeps its owner and reads the owner's
 * listener at tap time, so setClickListener may be called before or after setTags.
 */
package com.tencent.mgame.ui.views.modules;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.common.imagecache.QBWebImageViewBase;
import com.tencent.mgame.MTT.QbgTagItem;
import com.tencent.mgame.R;
import com.tencent.mgame.domain.bussiness.stats.EventReporter;
import com.tencent.mgame.ui.base.AlphaPressedTextView;
import com.tencent.mgame.ui.base.SimpleGridLayout;
import com.tencent.mgame.ui.views.base.IView;
import com.tencent.mgame.util.AndroidResources;

import java.util.ArrayList;
import java.util.List;

public class TagModuleView extends LinearLayout implements IView {
	private SimpleGridLayout gridLayout;
	/**
	 * Item cap; -1 or any value below 1 means every tag gets its own item, while 1 puts all tags
	 * into the single other-item once there are two or more.
	 */
	private int columns = -1;
	TagClickListener clickListener;

	public TagModuleView(Context context, int column) {
		super(context);
		columns = column;
		setOrientation(LinearLayout.VERTICAL);
		setPadding(0, AndroidResources.dpToPx(16.0F), 0, 0);
		gridLayout = new SimpleGridLayout(context);
		gridLayout.setFixedHeight(true);
		gridLayout.setColumnCount(3);
		gridLayout.setHorizontalSpacing(AndroidResources.dpToPx(8.0F));
		gridLayout.setGridPadding(AndroidResources.dpToPx(16.0F));
		gridLayout.setVerticalSpacing(AndroidResources.dpToPx(8.0F));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		addView(gridLayout, lp);
	}

	public void setClickListener(TagClickListener listener) {
		clickListener = listener;
	}

	@SuppressWarnings("unchecked")
	public void setTags(List tags) {
		// Null or empty input returns before removeAllViews, so the tags shown earlier stay in
		// place.
		if (tags == null || tags.isEmpty()) {
			return;
		}
		gridLayout.removeAllViews();

		// Example: columns 6 with 8 tags gives tags 0 to 4 as items plus one other-item holding
		// tags 5, 6 and 7, six items in all; exactly 6 tags take the else branch and show all six.
		if (columns > 0 && tags.size() > columns) {
			// more tags than the limit: show the first (columns - 1) tags
			// and merge the rest into one item
			for (int i = 0; i < columns - 1; i++) {
				QbgTagItem curTag = (QbgTagItem) tags.get(i);
				TagItem item = new TagItem(this, getContext());
				item.bind(curTag);
				gridLayout.addView(item.getView());
			}

			// merge the remaining tags into one item
			TagItem item = new TagItem(this, getContext());
			List otherTags = new ArrayList();
			for (int i = columns - 1; i < tags.size(); i++) {
				otherTags.add(tags.get(i));
			}
			item.setOther(true, otherTags);
			gridLayout.addView(item.getView());
		} else {
			// no limit or all tags fit, so show each of them
			for (int i = 0; i < tags.size(); i++) {
				QbgTagItem curTag = (QbgTagItem) tags.get(i);
				TagItem item = new TagItem(this, getContext());
				item.bind(curTag);
				gridLayout.addView(item.getView());
			}
		}
	}

	public static class TagItem {
		QbgTagItem tag;
		boolean isOther;
		List otherTags;
		/**
		 * Read inside the click handler, so a listener set on the owner later still receives this
		 * item's taps.
		 */
		final TagModuleView owner;
		private View rootView;
		private QBWebImageViewBase iconView;
		private AlphaPressedTextView titleView;

		public TagItem(TagModuleView v, Context context) {
			super();
			owner = v;
			isOther = false;
			rootView = LayoutInflater.from(context).inflate(
					R.layout.tag_item, null);
			// Fixed 104dp square, set on the root because it was inflated without a parent.
			rootView.setLayoutParams(new ViewGroup.LayoutParams(
					AndroidResources.dpToPx(104.0F), AndroidResources
							.dpToPx(104.0F)));
			rootView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With no listener set, a tap does nothing, not even the stats report.
					if (owner.clickListener != null) {
						if (!isOther) {
							owner.clickListener.onTagClick(tag);
						} else {
							owner.clickListener.onOtherTagsClick(otherTags);
						}

						// Only single-tag items are reported, keyed by tag id, with the tagIcon
						// field as the value.
						if (!isOther && tag != null) {
							EventReporter.reportKeyValue("CATELOG_" + tag.tagId, "CATELOG_" + tag.tagIcon);
						}
					}
				}
			});

			iconView = (QBWebImageViewBase) rootView
					.findViewById(R.id.icon);
			iconView.setLevel(128);
			iconView.setPlaceholderDrawable(new ColorDrawable(
					0));
			titleView = (AlphaPressedTextView) rootView
					.findViewById(R.id.title);
		}

		public View getView() {
			return rootView;
		}

		public void bind(QbgTagItem info) {
			if (info != null) {
				tag = info;
				// Follows the fields as they are: tagName is loaded as the image URL and tagIcon
				// becomes the title text. A null info leaves the item unchanged.
				iconView.setImageUrl(tag.tagName);
				titleView.setText(tag.tagIcon);
			}
		}

		public void setOther(boolean other, List tags) {
			if (other) {
				otherTags = tags;
				titleView.setText("其他");
				iconView.setImageDrawable(AndroidResources
						.getDrawable2(R.drawable.tag_other_icon));
				// With tag null and isOther set, a tap calls onOtherTagsClick and reports nothing.
				tag = null;
			}
			isOther = other;
		}
	}

	@Override
	public View asView() {
		return this;
	}

	public interface TagClickListener {
		public void onOtherTagsClick(List<QbgTagItem> otherTags);

		public void onTagClick(QbgTagItem tag);
	}
}
