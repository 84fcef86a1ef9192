/*
 * Runs HomeActivity under Robolectric with a freshly set-up activity for each test. It checks what
 * the activity starts with, how Back treats the drawer and how a tapped drawer row is marked.
 * After actions that post work, the main looper's tasks are run explicitly with idle().
 */
package com.zenvonor.ljp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenvonor.ljp.fragment.VocabDownloadListFragment;

import net.simonvt.menudrawer.MenuDrawer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	/**
	 * Field initializers run for each test instance, and JUnit makes a new instance per test, so
	 * no state carries over.
	 */
	private final ActivityController<HomeActivity> mController = Robolectric.buildActivity(HomeActivity.class).setup();
	private final HomeActivity mActivity = mController.get();

	@Test
	public void startsWithPackListAndDrawerMenu() {
		assertTrue(mActivity.getSupportFragmentManager().findFragmentById(R.id.mdContent) instanceof VocabDownloadListFragment);
		ListView list = (ListView) mActivity.findViewById(R.id.list_view);
		// Six packs in the list and four drawer sections in the default locale.
		assertEquals(6, list.getAdapter().getCount());
		ListView menu = menuList();
		assertEquals(4, menu.getAdapter().getCount());
		// The volume keys must adjust the music stream, which GoogleTranslateHandler plays on.
		assertEquals(AudioManager.STREAM_MUSIC, mActivity.getVolumeControlStream());
	}

	@Test
	public void backClosesOpenDrawerThenLeaves() {
		MenuDrawer drawer = (MenuDrawer) mActivity.findViewById(R.id.drawer);
		// false opens the drawer without animation, so it is open at once.
		drawer.openMenu(false);
		// The first Back only closes the drawer; idle lets the close finish before its state is
		// read.
		mActivity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(mActivity.isFinishing());
		assertEquals(MenuDrawer.STATE_CLOSED, drawer.getDrawerState());

		// With the drawer closed, Back finishes the activity.
		mActivity.onBackPressed();
		assertTrue(mActivity.isFinishing());
	}

	@Test
	public void tappedMenuRowIsSelected() {
		ListView menu = menuList();
		// performItemClick calls the list's item listener just as a tap on row 2 would.
		menu.performItemClick(menu.getChildAt(2), 2, 0);
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < 4; i++) {
			View flag = menu.getChildAt(i).findViewById(R.id.selected_flag);
			// Unselected rows hide the flag as INVISIBLE rather than GONE, and the test checks for
			// that exact value.
			assertEquals(i == 2 ? View.VISIBLE : View.INVISIBLE, flag.getVisibility());
		}
	}

	private ListView menuList() {
		// The support library wraps a fragment's view in a frame.
		ViewGroup menuView = (ViewGroup) mActivity.getSupportFragmentManager().findFragmentById(R.id.mdMenu).getView();
		return (ListView) menuView.getChildAt(0);
	}
}
