/*
 * Lays out amount options as a fixed-column grid and tracks which one is highlighted.
 * RechargeDialog creates it with dp sizes and its column count, fills it through setItems, and
 * moves the highlight through setSelectedPosition. The selectedPosition field is shared with
 * AmountAdapter and AmountCell, which read it and the dialog's dp() when building cells.
 */
package com.tencent.mtt.game.internal.callback;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;

import java.util.List;

/**
 * <code>AmountGridView</code>充值金额选择表格视图包装
 *
 */
public class AmountGridView extends GridView {
	
	/**
	 * -1 means nothing is highlighted. setItems resets it to -1 whenever a new list is set.
	 */
	int selectedPosition = -1;
	float itemHeight;
	float columnWidth;
	RechargeDialog dialog;
	private AmountAdapter adapter;
	
	public AmountGridView(Context paramContext, RechargeDialog dialog,
			float columnWidth, float itemsHeight, 
			float gaps, int columns) {
		super(paramContext);
		this.dialog = dialog;
		this.columnWidth = columnWidth;
		this.itemHeight = itemsHeight;
		
		// Without a dialog no styling is applied. setItems also refuses to attach an adapter,
		// because cells size themselves through grid.dialog.dp().
		if (dialog == null) return;
		
		int dim = dialog.dp(gaps);
		setScrollBarStyle(SCROLLBARS_OUTSIDE_OVERLAY);
		setPadding(dim, 0, dim, 0);        
		setColumnWidth(dialog.dp(columnWidth)); 
		setHorizontalSpacing(dialog.dp(8)); 
		setVerticalSpacing(dialog.dp(8));
		setGravity(Gravity.CENTER);
		setNumColumns(columns);
		// A transparent selector hides the GridView's own highlight. Selection is shown only by
		// each cell's border and text colour.
		setSelector(new ColorDrawable(0));
        setFocusable(false);
	}//end
    

	public void setSelectedPosition(int pos) {
		// Out-of-range indexes and the index already selected are ignored, so repeated calls with
		// the same value do nothing.
		if (adapter != null && pos >= 0 && pos < adapter.getCount()
			&& pos != selectedPosition) {
			// Only cells currently attached are found by their position + 1000 id. Any others pick
			// up the right state the next time the adapter builds them.
			View newSelected = findViewById(pos + 1000);
			if (newSelected != null && newSelected instanceof AmountCell) {
				((AmountCell)newSelected).bindItem((AmountItem)adapter.getItem(pos), true);
			}
			
			if (selectedPosition >= 0) {
				View preSelected = findViewById(selectedPosition + 1000);
				if (preSelected != null && preSelected instanceof AmountCell) {
					((AmountCell)preSelected).bindItem((AmountItem)adapter.getItem(selectedPosition), false);
				}
			}
			// The field is updated after both redraws. The old cell is located by the previous
			// value, so this assignment must stay last.
			selectedPosition = pos;
		}
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void setItems(List objects) {
		if (dialog != null) {
			// A new list always clears the highlight. The caller has to select again after
			// replacing the items.
			selectedPosition = -1;
			adapter = new AmountAdapter(this, getContext(), 0, objects);
			setAdapter(adapter);
		}
	}
	
	
	
	
}
