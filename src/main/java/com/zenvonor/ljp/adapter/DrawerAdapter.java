/*
 * Renders the navigation drawer's rows from a string array. Each row shows its title with a fixed
 * icon for positions 0 to 3, the row matching mSelectedIndex is highlighted, and the last row
 * loses its margins. getItem and getItemId return fixed placeholder values, so callers work with
 * positions only.
 */
package com.zenvonor.ljp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonor.ljp.R;

public class DrawerAdapter extends BaseAdapter {

	private Context mContext;
	private String[] mItems;
	private int mSelectedIndex;

	public DrawerAdapter(Context context, String[] items) {
		mContext = context;
		mItems = items;
		// -1 means no selection; getView then leaves the background and flag as the layout or a
		// recycled row had them.
		mSelectedIndex = -1;
	}

	public void setSelectedIndex(int index) {
		mSelectedIndex = index;
	}

	@Override
	public int getCount() {
		return mItems.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parrent) {
		View currentView = convertView;
		if (convertView == null) {
			currentView = LayoutInflater.from(mContext).inflate(
					R.layout.customize_drawer_item_view, null);
		}
		LinearLayout container = (LinearLayout) currentView.findViewById(R.id.container);
		TextView title = (TextView) currentView.findViewById(R.id.title);
		View selectedFlag = currentView.findViewById(R.id.selected_flag);

		if (mSelectedIndex > -1) {
			if (mSelectedIndex == position) {
				container.setBackgroundResource(R.color.gray_5);
				selectedFlag.setVisibility(View.VISIBLE);
			} else {
				container.setBackgroundResource(R.color.black_2);
				selectedFlag.setVisibility(View.INVISIBLE);
			}
		}

		// The new layout params with zero margins replace whatever margins the inflated layout
		// gave the last row's container.
		if (position == getCount() - 1) {
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			param.setMargins(0, 0, 0, 0);
			container.setLayoutParams(param);
		}

		title.setText(mItems[position]);
		switch (position) {
		case 0:
			title.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.ic_home_kana, 0, 0, 0);
			break;
		case 1:
			title.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.ic_home_calendar, 0, 0, 0);
			break;

		case 2:
			title.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.ic_home_book, 0, 0, 0);
			break;
		case 3:
			title.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.ic_home_more, 0, 0, 0);
		// Position 3 falls through to default, which does nothing more; rows past index 3 keep any
		// icon a recycled view already had.
		default:
			break;
		}

		return currentView;
	}
}
