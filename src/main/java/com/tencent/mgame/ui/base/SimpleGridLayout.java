/*
 * Lays its children out in a row-major grid of equal-width cells. onMeasure checks the
 * configuration, derives cellWidth from the exact width and, unless fixedHeight is set, derives
 * cellHeight from the exact height. It then measures every child to its cell. In fixedHeight mode
 * each child supplies its own height, and the view can wrap to the summed row heights. onLayout
 * positions the children from the cell sizes that onMeasure left behind.
 */
package com.tencent.mgame.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class SimpleGridLayout extends ViewGroup
{
    private int rowCount;
    private int columnCount;
    private int cellWidth;
    private int cellHeight;
    private int horizontalSpacing;
    private int verticalSpacing;
    /**
     * Extra inset added on the left and right only, inside the view padding.
     */
    private int gridPadding;
    private boolean fixedHeight;
    
    public SimpleGridLayout(final Context context) {
        super(context);
        this.rowCount = 0;
        this.columnCount = 0;
        this.cellWidth = 0;
        this.cellHeight = 0;
        this.horizontalSpacing = 0;
        this.verticalSpacing = 0;
        this.gridPadding = 0;
    }
    
    public SimpleGridLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.rowCount = 0;
        this.columnCount = 0;
        this.cellWidth = 0;
        this.cellHeight = 0;
        this.horizontalSpacing = 0;
        this.verticalSpacing = 0;
        this.gridPadding = 0;
    }
    
    /**
     * The setters only store values and request no layout, so changes take effect at the next
     * measure.
     */
    public void setRowCount(final int rowCount) {
        this.rowCount = rowCount;
    }

    public void setFixedHeight(boolean fixedHeight) {
        this.fixedHeight = fixedHeight;
    }

    public void setColumnCount(final int columnCount) {
        this.columnCount = columnCount;
    }
    
    public void setHorizontalSpacing(final int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }
    
    public void setVerticalSpacing(final int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }
    
    public void setGridPadding(final int gridPadding) {
        this.gridPadding = gridPadding;
    }
    
    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r,
            final int b) {
        // x tracks the top edge and y tracks the left edge of the current child.
        int x = this.getPaddingTop();
        int y = this.getPaddingLeft();
        for (int childCount = this.getChildCount(), itemIndex = 0; itemIndex < childCount; ++itemIndex) {
            final View child = this.getChildAt(itemIndex);
            final int columnIndex = itemIndex % this.columnCount;
            if (columnIndex == 0) {
                // A new row restarts at the left inset. Rows after the first move down by the
                // height of the row above plus verticalSpacing.
                y = this.getPaddingLeft() + this.gridPadding;
                if (itemIndex / this.columnCount != 0) {
                    // In fixedHeight mode the step is the measured height of the child one row
                    // above in column 0, which is the previous row's first child.
                    x += (fixedHeight ? this.getChildAt(itemIndex - this.columnCount).getMeasuredHeight()
                            : this.cellHeight) + this.verticalSpacing;
                }
            } else {
                // Continuing the cellWidth example in onMeasure, the columns start at 30, 145 and
                // 260.
                y += this.cellWidth + this.horizontalSpacing;
            }
            child.layout(y, x, y + child.getMeasuredWidth(),
                    x + child.getMeasuredHeight());
        }
    }
    
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        if (this.columnCount <= 0 || (!fixedHeight && this.rowCount <= 0)) {
            throw new IllegalStateException("Illegal columnCount or rowCount!");
        }

        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        // Without an exact height, a non-fixed grid has nothing to divide into rows, so it throws.
        if (widthMode != MeasureSpec.EXACTLY
                || (!fixedHeight && heightMode != MeasureSpec.EXACTLY)) {
            throw new IllegalStateException("the gridlayout mode is wrong!");
        }
        // With width 400, padding 10 on each side, 3 columns, horizontalSpacing 5 and gridPadding
        // 20: (400 − 20 − 10 − 40) / 3 = 110, with integer division dropping any remainder.
        this.cellWidth = (width - this.getPaddingLeft() - this.getPaddingRight() - (this.columnCount - 1)
                * this.horizontalSpacing - this.gridPadding * 2)
                / this.columnCount;
        if (!fixedHeight) {
            // E.g. height 300, no vertical padding, 2 rows, verticalSpacing 10: (300 − 10) / 2 =
            // 145.
            this.cellHeight = (height - this.getPaddingTop() - this.getPaddingBottom() - (this.rowCount - 1)
                    * this.verticalSpacing) / this.rowCount;
        }
        // Builds the wrap height used in fixedHeight mode: padding, plus each row's first-child
        // height, plus the spacing between rows.
        int contentHeight = getPaddingTop() + getPaddingBottom();
        for (int innerWidthSpec = MeasureSpec.makeMeasureSpec(this.cellWidth,
                MeasureSpec.EXACTLY), childCount = this.getChildCount(), itemIndex = 0; itemIndex < childCount; ++itemIndex) {
            final View child = this.getChildAt(itemIndex);
            final android.view.ViewGroup.LayoutParams params = child.getLayoutParams();
            int innerHeightSpec = MeasureSpec.makeMeasureSpec(
                    this.cellHeight, MeasureSpec.EXACTLY);
            if (fixedHeight) {
                // In fixed-height mode each child's own height defines the row height
                if (params.height > 0) {
                    // cellHeight ends as the last child's height; onLayout steps each row by the
                    // height of the previous row's first child.
                    cellHeight = params.height;
                    innerHeightSpec = MeasureSpec.makeMeasureSpec(
                            this.cellHeight, MeasureSpec.EXACTLY);
                    // Only a row's first child adds to contentHeight. For 5 children in 3 columns
                    // at 80px each with verticalSpacing 10, the total is 80 + 10 + 80 = 170 plus
                    // padding.
                    if (itemIndex % this.columnCount == 0) {
                        contentHeight += cellHeight;
                        if (itemIndex / this.columnCount != 0) {
                            contentHeight += this.verticalSpacing;
                        }
                    }
                } else {
                    // MATCH_PARENT and WRAP_CONTENT are negative, so only an explicit pixel height
                    // passes.
                    throw new IllegalStateException(
                            "child must have fixed height as you expected!");
                }
            }
            child.measure(innerWidthSpec, innerHeightSpec);
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            setMeasuredDimension(width, contentHeight);
        } else {
            super.setMeasuredDimension(width, height);
        }
    }
}
