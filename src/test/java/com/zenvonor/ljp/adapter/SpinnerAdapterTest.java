/*
 * Checks that SpinnerAdapter turns KANA_QTY_STRS into plain TextViews: three items, centred black
 * text at 25sp, and a passed-in view that is reused and relabelled rather than replaced.
 */
package com.zenvonor.ljp.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.zenvonor.ljp.constant.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpinnerAdapterTest {

	@Test
	public void givesCentredBlackTextViewsAndReusesRecycledOnes() {
		Context context = RuntimeEnvironment.getApplication();
		SpinnerAdapter adapter = new SpinnerAdapter(context, AppConstants.KANA_QTY_STRS);
		assertEquals(3, adapter.getCount());

		TextView view = (TextView) adapter.getView(0, null, null);
		assertEquals("10", view.getText().toString());
		assertEquals(Gravity.CENTER, view.getGravity());
		assertEquals(Color.BLACK, view.getCurrentTextColor());
		// 25sp is converted with the test display's metrics because getTextSize returns pixels.
		float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 25, context.getResources().getDisplayMetrics());
		assertEquals(size, view.getTextSize(), 0.01f);

		// A convertView must come back as the same object, relabelled for the new position; the
		// third quantity is "50".
		assertSame(view, adapter.getView(2, view, null));
		assertEquals("50", view.getText().toString());
	}
}
