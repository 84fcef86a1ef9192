/*
 * Builds the drawer's menu as a bare ListView fed by DrawerAdapter with the drawer_items strings.
 * A tap stores the row's position in the adapter and asks the list to redraw, so only the tapped
 * row shows as selected.
 */
package com.zenvonor.ljp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;
import com.zenvonor.ljp.R;
import com.zenvonor.ljp.adapter.DrawerAdapter;

/**
 * The drawer's menu: a row for each home section; the tapped row is marked as selected.
 */
public class DrawerMenuFragment extends SherlockFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The ListView itself is the fragment's view; no layout file is inflated.
		ListView listView = new ListView(getSherlockActivity());
		final DrawerAdapter adapter = new DrawerAdapter(getSherlockActivity(),
				getResources().getStringArray(R.array.drawer_items));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.setSelectedIndex(position);
				// Redraws the rows so the selection mark moves to the new position at once.
				adapter.notifyDataSetChanged();
			}
		});
		return listView;
	}
}
