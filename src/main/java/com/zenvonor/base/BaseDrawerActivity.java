/*
 * Builds a two-pane activity around a MenuDrawer. onCreate inflates a container layout, then fills
 * its content and menu slots with fragments that the subclass supplies through the two abstract
 * factory methods. Back first closes an open or opening drawer before leaving the activity.
 */
package com.zenvonor.base;

import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.zenvonor.ljp.R;

import net.simonvt.menudrawer.MenuDrawer;

public abstract class BaseDrawerActivity extends SherlockFragmentActivity{
	
	protected MenuDrawer mDrawer;
	protected ActionBar mActionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);			
		setContentView(R.layout.fragment_activity_common_drawer_container);
		// Routes the hardware volume keys to the music stream, so they change playback volume
		// rather than the ringer.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		mDrawer = (MenuDrawer) findViewById(R.id.drawer);
		mDrawer.setDropShadow(R.drawable.drawer_shadow_right);
		
		mActionBar = getSupportActionBar();
		FragmentManager fm = getSupportFragmentManager();
		fm.beginTransaction()
				.replace(R.id.mdContent, getContentFrament())
				.replace(R.id.mdMenu, getMenuFragment())
				.commit();
	}

	/**
	 * Called during every onCreate, including re-creation after a configuration change; the result
	 * replaces whatever fragment is in mdContent.
	 */
	protected abstract SherlockFragment getContentFrament();
	protected abstract SherlockFragment getMenuFragment();

    @Override
    public void onBackPressed() {
        final int drawerState = mDrawer.getDrawerState();
        if (drawerState == MenuDrawer.STATE_OPEN || drawerState == MenuDrawer.STATE_OPENING) {
            mDrawer.closeMenu();
        } else {
            super.onBackPressed();
        }
    }

}
