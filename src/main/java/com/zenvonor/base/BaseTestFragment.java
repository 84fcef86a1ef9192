/*
 * Holds the score-bar state shared by quiz fragments. initSorceBar resets the counters and binds
 * views from mRootView, and subclasses update mRightNum, mWrongNum and mQuizSize as answers come
 * in. refreshScoreBar then writes those counts into the text views and re-weights the three
 * percent bars. Finished results are reported through OnTestFinishedListener.
 */
package com.zenvonor.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdView;
import com.zenvonor.ljp.R;

import java.util.ArrayList;

public class BaseTestFragment extends AdCustomizFragment {

	protected TextView mTotalTextView;
	protected TextView mRightNumTextView;
	protected TextView mWrongNumTextView;

	protected View mRightPercent;
	protected View mWrongPercent;
	protected View mUnanswerPercent;

	protected int mRightNum;
	protected int mWrongNum;
	protected int mQuizSize;
	protected int mIndex;

	protected View mRootView;

	protected OnTestFinishedListener mOnTestFinishedListener;
	protected ArrayList<Integer> mWrongIndexs;

	/**
	 * Needs mRootView to be inflated first; mQuizSize is not reset here, so the caller must set
	 * it.
	 */
	protected void initSorceBar() {
		mIndex = 0;
		mRightNum = 0;
		mWrongNum = 0;

		mRightNumTextView = (TextView) mRootView.findViewById(R.id.right_num_text_view);
		mWrongNumTextView = (TextView) mRootView.findViewById(R.id.wrong_num_text_view);
		mTotalTextView = (TextView) mRootView.findViewById(R.id.total);

		mRightPercent = mRootView.findViewById(R.id.right_percent);
		mWrongPercent = mRootView.findViewById(R.id.wrong_percent);
		mUnanswerPercent = mRootView.findViewById(R.id.unanswer_percent);	

		// A fresh list on each initialization, so wrong indexes from a previous run are dropped.
		mWrongIndexs = new ArrayList<Integer>();
		
		mAdViewBanner = (AdView) mRootView.findViewById(R.id.ad);
		mAdViewBanner.setAdListener(this);
	}

	public static interface OnTestFinishedListener {
		void onTestFinished(ArrayList result, ArrayList<Integer> wrongIndexes);
	}

	public void setOnTestFinishedListener(OnTestFinishedListener listener) {
		mOnTestFinishedListener = listener;
	}

	protected void refreshScoreBar() {
		mRightNumTextView.setText(String.valueOf(mRightNum));
		mWrongNumTextView.setText(String.valueOf(mWrongNum));
		mTotalTextView.setText(String.valueOf(mQuizSize));
		refreshPercentBar();
	}

	protected void refreshPercentBar() {
		// Each bar gets a weight of 1 minus its share. For example, with 10 questions, 3 right and
		// 2 wrong, the shares 0.3, 0.2 and 0.5 give weights 0.7, 0.8 and 0.5. With mQuizSize 0 the
		// float divisions yield NaN instead of throwing.
		int unanswerNum = mQuizSize - mRightNum - mWrongNum;

		float rightWeight = (float) mRightNum / mQuizSize;
		float wrongWeight = (float) mWrongNum / mQuizSize;
		float unanswerWeight = (float) unanswerNum / mQuizSize;

		LinearLayout.LayoutParams rightParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 
				1 - rightWeight);
		LinearLayout.LayoutParams wrongParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 
				1 - wrongWeight);
		LinearLayout.LayoutParams unanswerParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 
				1 - unanswerWeight);
		
		mRightPercent.setLayoutParams(rightParam);
		mWrongPercent.setLayoutParams(wrongParam);
		mUnanswerPercent.setLayoutParams(unanswerParam);
	}

}
