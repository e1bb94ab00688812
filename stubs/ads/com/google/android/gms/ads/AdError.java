// Stand-in for Google's Mobile Ads SDK, which no package registry serves: only what MyAdMobAds uses.
package com.google.android.gms.ads;

/** Stand-in: an ad that failed to show. */
public class AdError {
}
