/*
 * Shows a titled list of AmsInfoItem entries as radio-style rows and reports the choice the user
 * taps. The constructor binds the views and wires up the inner adapter and the click listener.
 * setItems then fills the adapter, sizes the list and checks the entry whose id matches the
 * current choice. The ListView holds the check state: the adapter asks it which row to draw as
 * checked, and a tap closes the dialog and passes the checked item to the callback.
 */
package com.tencent.mgame.ui.dialog.ams;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.mgame.R;
import com.tencent.mgame.util.AndroidResources;
import com.tencent.mgame.domain.model.AmsInfoItem;
import com.tencent.mgame.ui.dialog.MgameDialogBase;
import com.tencent.mgame.ui.views.base.IView;

import java.util.ArrayList;
import java.util.List;

public class AmsInfoSelectDialog extends MgameDialogBase implements IView
{
	@Bind(R.id.root)
	View rootView;

	@Bind(R.id.title)
	TextView titleView;

	@Bind(R.id.selector)
	ListView selectorView;

	ValueCallback selectionCallback;

	AmsInfoSelectDataAdapter adapter;


	public AmsInfoSelectDialog(Context context, String title)
	{
		super(context);
		setContentView(R.layout.dialog_ams_info_select);
		// The window attributes are set after setContentView, so the dialog spans the screen width
		// and its height follows the content.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(lp);
		ButterKnife.bind(this);
		titleView.setText(title);

		adapter = new AmsInfoSelectDataAdapter(getContext());
		selectorView.setAdapter(adapter);

		// Color 0 is fully transparent, so each divider is an invisible 20dp gap between rows and
		// a pressed row shows no highlight.
		selectorView.setDivider(new ColorDrawable(0));
		selectorView.setDividerHeight(AndroidResources.dpToPx(20));
		selectorView.setSelector(new ColorDrawable(0));
		selectorView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				dismiss();
				if(selectionCallback != null) {
					// The item is looked up by the list's checked position, not by the tapped
					// index i.
					AmsInfoItem selectedInfo = (AmsInfoItem) adapter.getItem(selectorView.getCheckedItemPosition());
					selectionCallback.onReceiveValue(selectedInfo);
				}
			}
		});
	}

	public void setSelectionCallback(ValueCallback callback)
	{
		selectionCallback = callback;
	}

	public void setItems(List items, AmsInfoItem selected)
	{
		if(items == null) {
			return;
		}

		adapter.setItems(items);

		// cap the list height once it has six or more items, otherwise wrap it
		ViewGroup.LayoutParams params = selectorView.getLayoutParams();
		// 244dp is six 24dp rows plus five 20dp dividers. Up to five items the list wraps (five
		// items take 200dp); from six items on it stays 244dp tall and scrolls.
		if (items.size() >= 6) {
			params.height = AndroidResources.dpToPx(244);
		} else {
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}

		selectorView.setLayoutParams(params);

		// highlight selected item
		if(selected != null) {
			for (int i = 0; i < items.size(); i++) {
				// Only the first item whose id equals the chosen item's id is checked and scrolled
				// to. If no id matches, nothing is checked.
				if (selected.id.equals(((AmsInfoItem) items.get(i)).id)) {
					selectorView.setItemChecked(i, true);
					selectorView.setSelection(i);
					break;
				}
			}
		}
	}

	@Override
	public void addOnAttachStateChangeListener(View.OnAttachStateChangeListener listener)
	{
		rootView.addOnAttachStateChangeListener(listener);
	}

	@Override
	public View asView() {
		return rootView;
	}

	@Override
	public void dismiss()
	{
		super.dismiss();
	}

	/**
	 * Keeps its own list of items, which setItems replaces as a whole; each row's id is just its
	 * position.
	 */
	class AmsInfoSelectDataAdapter extends BaseAdapter {
		private List items = new ArrayList<AmsInfoItem>();
		private Context context;

		public AmsInfoSelectDataAdapter(Context context) {
			this.context = context;
		}

		public void setItems(List itemList) {
			items.clear();
			items.addAll(itemList);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			AmsInfoSelectItemView itemView;
			// A recycled view is reused only if it is already an item view; any other view is
			// replaced by a new one.
			if(convertView == null || !(convertView instanceof AmsInfoSelectItemView)) {
				itemView = new AmsInfoSelectItemView(context);
			} else {
				itemView = (AmsInfoSelectItemView) convertView;
			}

			AmsInfoItem info = (AmsInfoItem) items.get(position);
			itemView.setText(info.name);
			itemView.setChecked(selectorView.getCheckedItemPosition() == position);

			return itemView;
		}
	}

	/**
	 * Click and focus are turned off so that a tap reaches the list's item click listener instead
	 * of toggling the box, which leaves the checked state to the list.
	 */
	class AmsInfoSelectItemView extends CheckBox {
		public AmsInfoSelectItemView(Context context) {
			super(context);
			setButtonDrawable(R.drawable.dialog_ams_info_select_item_radio);
			setClickable(false);
			setFocusable(false);
			setFocusableInTouchMode(false);
			setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			setTextColor(AndroidResources.getColor2(R.color.title_color_2));
			setPadding(AndroidResources.dpToPx(12), 0, 0, 0);
			setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					AndroidResources.dpToPx(24)));
		}
	}
}
