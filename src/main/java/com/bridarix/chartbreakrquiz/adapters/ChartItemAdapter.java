/*
 * List adapter for the given items: each row shows one item, with its txt_title and txt_price text
 * views filled from that item's getters.
 */
package com.bridarix.chartbreakrquiz.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bridarix.chartbreakrquiz.R;

import java.util.List;

/**
 * Rows of the coin shop: title and price of each purchasable product, in the list's order.
 */
public class ChartItemAdapter extends ArrayAdapter<com.a.a.a.x> {

	private final int layout;

	public ChartItemAdapter(Context context, int layout, List<com.a.a.a.x> items) {
		super(context, layout, items);
		this.layout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is, and the layout given at construction is inflated only
		// when convertView is null; both texts are set again on every call.
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(layout, parent, false);
		}
		com.a.a.a.x item = getItem(position);
		((TextView) row.findViewById(R.id.txt_title)).setText(item.d());
		((TextView) row.findViewById(R.id.txt_price)).setText(item.c());
		return row;
	}
}
