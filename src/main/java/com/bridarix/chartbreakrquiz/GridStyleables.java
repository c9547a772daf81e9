package com.bridarix.chartbreakrquiz;

/**
 * The styleable arrays of MyGridLayout and its layout params, from res/values/attrs.xml.
 */
class GridStyleables {
	static final int[] GridLayout = R.styleable.GridLayout;
	static final int[] GridLayout_Layout = R.styleable.GridLayout_Layout;
}
