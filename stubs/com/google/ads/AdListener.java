// Stand-in for the old AdMob SDK, which is not served: no ads are requested or shown.
package com.google.ads;

/**
 * Callbacks of an ad; the stand-in never calls them.
 */
public interface AdListener {

	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);

	void onPresentScreen(Ad ad);

	void onDismissScreen(Ad ad);

	void onLeaveApplication(Ad ad);
}
