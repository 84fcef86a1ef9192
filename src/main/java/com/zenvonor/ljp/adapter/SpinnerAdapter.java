/*
 * Supplies spinner rows as large, centred, black TextViews built in code rather than inflated,
 * each showing one string from the array; getItem returns that string and getItemId its position.
 */
package com.zenvonor.ljp.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class SpinnerAdapter extends BaseAdapter {
	private String[] values;
	private Context context;

	public SpinnerAdapter(Context context, String[] values) {
		this.values = values;
		this.context = context;
	}

	@Override
	public int getCount() {
		return values.length;
	}

	@Override
	public Object getItem(int position) {
		return values[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@TargetApi(Build.VERSION_CODES.FROYO)
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textview;
		if (convertView == null) {
			AbsListView.LayoutParams layoutParams;
			// FILL_PARENT and MATCH_PARENT have the same value; the check only picks the constant
			// named for the running API level.
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				layoutParams = new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT,
						AbsListView.LayoutParams.WRAP_CONTENT);
			} else {
				layoutParams = new AbsListView.LayoutParams(
						AbsListView.LayoutParams.FILL_PARENT,
						AbsListView.LayoutParams.WRAP_CONTENT);

			}
			textview = new TextView(context);
			textview.setTextSize(25);
			textview.setLayoutParams(layoutParams);
			textview.setGravity(Gravity.CENTER);
			textview.setTextColor(Color.BLACK);
		} else {
			// A recycled view already carries its styling, so only the text is replaced below.
			textview = (TextView) convertView;
		}
		textview.setText(values[position]);
		return textview;
	}
}
