// Stand-in for the old AdMob SDK, which is not served: no ads are requested or shown.
package com.google.ads;

/**
 * Unlike the SDK class, which holds request settings, this stub has no members.
 */
public class AdRequest {

	/**
	 * Why an ad failed to load; the stand-in loads none, so it names no reason.
	 */
	public enum ErrorCode {
	}
}
