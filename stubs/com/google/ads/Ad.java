// Stand-in for the old AdMob SDK, which is not served: no ads are requested or shown.
package com.google.ads;

/**
 * An ad that reports to an AdListener.
 */
public interface Ad {
}
