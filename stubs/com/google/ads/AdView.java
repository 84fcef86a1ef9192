// Stand-in for the old AdMob SDK, which is not served: an empty banner that layouts can hold.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View implements Ad {

	private AdListener mAdListener;

	public AdView(Context context, AttributeSet attrs) {
		// The ad attributes in attrs are ignored here, unlike the SDK, which reads the ad size and
		// unit from them.
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
		mAdListener = listener;
	}

	/**
	 * Drops the listener; the stand-in holds nothing else.
	 */
	public void destroy() {
		mAdListener = null;
	}
}
