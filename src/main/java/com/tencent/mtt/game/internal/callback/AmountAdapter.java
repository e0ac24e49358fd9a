/*
 * Feeds AmountItem entries to an AmountGridView. Each position gets a freshly built AmountCell,
 * drawn highlighted when it matches the grid's selectedPosition.
 */
package com.tencent.mtt.game.internal.callback;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

class AmountAdapter extends ArrayAdapter {
	
	final AmountGridView grid;
    @SuppressWarnings({ "unchecked", "rawtypes" })
	public AmountAdapter(AmountGridView grid, Context context,
    		int resource, List objects) {
        super(context, resource, objects);
        this.grid = grid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {  
    	// convertView is never reused. A new cell is built on every call, so the focus flag is
    	// always recomputed from the grid's current selectedPosition.
    	AmountCell cell = new AmountCell(grid, getContext(), position);
    	cell.bindItem((AmountItem)getItem(position), position == grid.selectedPosition);
    	// The id is position + 1000. AmountGridView.setSelectedPosition uses the same offset with
    	// findViewById to find the cells to redraw.
    	cell.setId(position + 1000);
    	return cell;
    }

}
