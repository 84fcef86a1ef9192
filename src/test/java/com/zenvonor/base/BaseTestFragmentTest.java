/*
 * Checks BaseTestFragment's score bar under Robolectric. The fragments are attached to a bare
 * SherlockFragmentActivity, the bar layout is inflated straight into mRootView, and the counts are
 * set by hand before initSorceBar and refreshScoreBar run. The test then reads the labels, the
 * layout weights and the measured widths, and ends by destroying the activity with both fragments
 * still attached.
 */
package com.zenvonor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.zenvonor.ljp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseTestFragmentTest {

	@Test
	public void scoreBarShowsCountsAndWeightsAndTheBannerGoesWithTheFragment() {
		ActivityController<SherlockFragmentActivity> controller = Robolectric.buildActivity(SherlockFragmentActivity.class).setup();
		SherlockFragmentActivity activity = controller.get();
		BaseTestFragment quiz = new BaseTestFragment();
		// A quiz whose banner was never assigned.
		BaseTestFragment bannerless = new BaseTestFragment();
		// executePendingTransactions attaches both fragments now, before any of their fields are
		// set.
		activity.getSupportFragmentManager().beginTransaction().add(quiz, "quiz").add(bannerless, "bannerless").commit();
		activity.getSupportFragmentManager().executePendingTransactions();

		// The score bar layout is given to the fragment directly, so no full quiz screen is
		// needed.
		quiz.mRootView = LayoutInflater.from(activity).inflate(R.layout.customize_score_bar, null);
		// A leftover count that initSorceBar must reset to 0.
		quiz.mRightNum = 7;
		quiz.initSorceBar();
		assertEquals(0, quiz.mRightNum);
		assertSame(quiz.mRootView.findViewById(R.id.ad), quiz.mAdViewBanner);

		// Ten questions: 3 right, 2 wrong, and so 5 unanswered.
		quiz.mQuizSize = 10;
		quiz.mRightNum = 3;
		quiz.mWrongNum = 2;
		quiz.refreshScoreBar();
		assertEquals("3", text(R.id.right_num_text_view, quiz));
		assertEquals("2", text(R.id.wrong_num_text_view, quiz));
		assertEquals("10", text(R.id.total, quiz));
		// Each weight is 1 minus the bar's share: right 3/10 gives 0.7, wrong 2/10 gives 0.8, and
		// unanswered (10 − 3 − 2)/10 gives 0.5.
		assertEquals(0.7f, weight(R.id.right_percent, quiz), 1e-6f);
		assertEquals(0.8f, weight(R.id.wrong_percent, quiz), 1e-6f);
		assertEquals(0.5f, weight(R.id.unanswer_percent, quiz), 1e-6f);
		// With an exact width of 1000 px, the expected widths are the shares times 1000, with 1 px
		// of slack for rounding.
		quiz.mRootView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// The bars, plain views, come out at the actual shares.
		assertEquals(300, quiz.mRightPercent.getMeasuredWidth(), 1);
		assertEquals(200, quiz.mWrongPercent.getMeasuredWidth(), 1);
		assertEquals(500, quiz.mUnanswerPercent.getMeasuredWidth(), 1);

		// Destroying the activity also tears down the bannerless fragment, and the test fails if
		// that throws on its unset banner.
		controller.pause().stop().destroy();
	}

	private static String text(int id, BaseTestFragment fragment) {
		return ((TextView) fragment.mRootView.findViewById(id)).getText().toString();
	}

	private static float weight(int id, BaseTestFragment fragment) {
		View view = fragment.mRootView.findViewById(id);
		return ((LinearLayout.LayoutParams) view.getLayoutParams()).weight;
	}
}
