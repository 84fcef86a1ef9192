/*
 * Provides a fragment base that destroys its banner ad view when the fragment is destroyed and
 * receives the ad library's callbacks, each of which only writes a debug log line; subclasses
 * assign mAdViewBanner and register this fragment as its listener.
 */
package com.zenvonor.base;

import android.util.Log;

import com.actionbarsherlock.app.SherlockFragment;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class AdCustomizFragment extends SherlockFragment implements AdListener {

	/**
	 * Assigned by subclasses and may stay null, which onDestroy allows for.
	 */
	protected AdView mAdViewBanner;

	@Override
	public void onDestroy() {
		if (mAdViewBanner != null) {
			mAdViewBanner.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onDismissScreen(Ad ad) {
		Log.d("AdCustomizFragment", "onDismissScreen");
		
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
		Log.d("AdCustomizFragment", "onFailedToReceiveAd");		
	}

	@Override
	public void onLeaveApplication(Ad ad) {
		Log.d("AdCustomizFragment", "onLeaveApplication");
	}

	@Override
	public void onPresentScreen(Ad ad) {
		Log.d("AdCustomizFragment", "onReceiveAd");
	}

	@Override
	public void onReceiveAd(Ad ad) {
		Log.d("AdCustomizFragment", "onReceiveAd");
		
	}

}
