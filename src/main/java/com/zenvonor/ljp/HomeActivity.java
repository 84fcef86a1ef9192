/*
 * Launcher activity that fills BaseDrawerActivity's two slots, with the voice pack download list
 * as the main content and the section menu in the drawer; each getter returns a new fragment.
 */
package com.zenvonor.ljp;

import com.actionbarsherlock.app.SherlockFragment;
import com.zenvonor.base.BaseDrawerActivity;
import com.zenvonor.ljp.fragment.DrawerMenuFragment;
import com.zenvonor.ljp.fragment.VocabDownloadListFragment;

/**
 * The launcher: the voice pack list, with the home sections in the drawer.
 */
public class HomeActivity extends BaseDrawerActivity {

	@Override
	protected SherlockFragment getContentFrament() {
		return new VocabDownloadListFragment();
	}

	@Override
	protected SherlockFragment getMenuFragment() {
		return new DrawerMenuFragment();
	}
}
