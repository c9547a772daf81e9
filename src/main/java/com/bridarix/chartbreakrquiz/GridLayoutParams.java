/*
 * Holds per-child layout parameters for MyGridLayout: margins plus column and row spans read from
 * the child's GridLayout_Layout styleable attributes.
 */
package com.bridarix.chartbreakrquiz;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class GridLayoutParams extends ViewGroup.MarginLayoutParams {
	final MyGridLayout layout;
	int columnSpan = 1;
	int rowSpan = 1;
	public GridLayoutParams(MyGridLayout layout,Context context, AttributeSet attributeSet)
	{
		super(context, attributeSet);
		this.layout = layout;
        TypedArray a = context.obtainStyledAttributes(attributeSet,
                R.styleable.GridLayout_Layout);
        // Both spans default to 1 when unset.
        columnSpan = a.getInteger(R.styleable.GridLayout_Layout_layout_columnSpan, 1);
        rowSpan = a.getInteger(R.styleable.GridLayout_Layout_layout_rowSpan, 1);
        // The TypedArray must be recycled after both reads; the spans are already copied into
        // fields.
        a.recycle();
	}
}
