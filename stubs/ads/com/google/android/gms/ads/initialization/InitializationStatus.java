// Stand-in for Google's Mobile Ads SDK, which no package registry serves: only what MyAdMobAds uses.
package com.google.android.gms.ads.initialization;

/** Stand-in: the state of the SDK once it is set up. */
public interface InitializationStatus {
}
