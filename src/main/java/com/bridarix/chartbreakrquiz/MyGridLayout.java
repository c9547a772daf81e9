/*
 * Places children in four slots around the point one cell right and one cell down from the
 * top-left corner, with sizes taken from child 0's drawable and padding. onMeasure measures every
 * child against a cell-sized spec and reports twice the last child's size. onLayout then uses each
 * child's rowSpan and columnSpan only to pick which slot it goes into.
 */
package com.bridarix.chartbreakrquiz;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Grid of columns by rows, read from the columnCount and rowCount attributes (default 1). Child 0
 * must be an ImageView with a drawable, because its aspect ratio and padding size every child.
 */
public class MyGridLayout extends ViewGroup {

	/**
	 * columns and rows divide the size in both onMeasure and onLayout, so they must not be 0.
	 */
	int columns;
	int rows;

	public MyGridLayout(Context context) {
		super(context);
	}

	public MyGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GridLayout);
		columns = typedArray.getInteger(R.styleable.GridLayout_columnCount, 1);
		rows = typedArray.getInteger(R.styleable.GridLayout_rowCount, 1);
		typedArray.recycle();
	}

	public MyGridLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GridLayout);
		columns = typedArray.getInteger(R.styleable.GridLayout_columnCount, 1);
		rows = typedArray.getInteger(R.styleable.GridLayout_rowCount, 1);
		typedArray.recycle();
	}

	/**
	 * Children must carry GridLayoutParams, because onLayout casts each one and reads rowSpan and
	 * columnSpan.
	 */
	@Override
	protected boolean checkLayoutParams(android.view.ViewGroup.LayoutParams p) {
		return (p instanceof GridLayoutParams);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new GridLayoutParams(this, getContext(), null);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new GridLayoutParams(this, getContext(), attrs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Example: with a 400 by 400 area and 2 columns and 2 rows, each cell is 200 by 200.
		int cellWidth = (r - l) / columns;
		int cellHeight = (b - t) / rows;

		int dWidth, dHeight, rootDiff;

		ImageView rootView = (ImageView) getChildAt(0);
		// Aspect ratio of child 0's drawable; a 100 by 50 drawable gives 2.0. Its minimum height
		// must not be 0.
		float widthToHeight = rootView.getDrawable().getMinimumWidth() * 1.0f / rootView.getDrawable().getMinimumHeight();
		float cellWidthToCellHeight = cellWidth * 1.0f / cellHeight;
		// The drawable is relatively wider than the cell, so the width fits: with padding 10 on
		// each side, dWidth is 180, dHeight is 90 and rootDiff is 0.
		if (widthToHeight >= cellWidthToCellHeight) {
			dWidth = cellWidth - rootView.getPaddingLeft() - rootView.getPaddingRight();
			dHeight = Math.round(dWidth / widthToHeight);
			rootDiff = 0;
		} else {
			// The drawable is relatively taller, so the height fits instead. dWidth follows the
			// cell ratio, and rootDiff is the width beyond the drawable's own: for a 50 by 100
			// drawable, dHeight is 180, dWidth is 180 and rootDiff is 90.
			dHeight = cellHeight - rootView.getPaddingTop() - rootView.getPaddingBottom();
			dWidth = Math.round(dHeight * cellWidthToCellHeight);
			rootDiff = (int) (dWidth - widthToHeight * dHeight);
		}

		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			GridLayoutParams layoutParams = (GridLayoutParams) child.getLayoutParams();
			// Span 1 puts a child above the centre line, any other span below it; columnSpan
			// likewise chooses left or right of the centre line.
			if (layoutParams.rowSpan == 1) {
				if (layoutParams.columnSpan == 1) {
					// Anchored to the bottom-right of the first cell. In the first example this
					// gives 10,100 to 190,190, and rootDiff narrows the left-side slots to the
					// drawable's width.
					child.layout(cellWidth - rootView.getPaddingRight() - dWidth + rootDiff, cellHeight - rootView.getPaddingBottom() - dHeight, cellWidth - rootView.getPaddingRight(), cellHeight - rootView.getPaddingBottom());
				} else {
					// Anchored at the left edge of the second column plus padding; subtracting
					// rootDiff gives right-side slots the same width as left-side ones, for
					// example 210 to 300 in the taller case.
					child.layout(rootView.getPaddingLeft() + cellWidth, cellHeight - rootView.getPaddingBottom() - dHeight, rootView.getPaddingLeft() + cellWidth + dWidth - rootDiff, cellHeight - rootView.getPaddingBottom());
				}
			} else {
				if (layoutParams.columnSpan == 1) {
					child.layout(cellWidth - rootView.getPaddingRight() - dWidth + rootDiff, rootView.getPaddingTop() + cellHeight, cellWidth - rootView.getPaddingRight(), rootView.getPaddingTop() + cellHeight + dHeight);
				} else {
					child.layout(rootView.getPaddingLeft() + cellWidth, rootView.getPaddingTop() + cellHeight, rootView.getPaddingLeft() + cellWidth + dWidth - rootDiff, rootView.getPaddingTop() + cellHeight + dHeight);
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The call to super fills getMeasuredWidth and getMeasuredHeight, which the per-cell specs
		// below are divided from.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int cellWidth = 0;
		int cellHeight = 0;
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		// Each child gets the group's measured size divided by columns or rows, keeping the
		// parent's measure mode.
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth() / columns, widthMode);
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight() / rows, heightMode);

		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(widthMeasureSpec, heightMeasureSpec);
			// Overwritten on every pass, so after the loop these hold the last child's size, or 0
			// when there are no children.
			cellHeight = child.getMeasuredHeight();
			cellWidth = child.getMeasuredWidth();
		}
		// Twice the last child's size, matching the two-by-two slots that onLayout fills around
		// the centre.
		setMeasuredDimension(cellWidth * 2, cellHeight * 2);
	}
}
