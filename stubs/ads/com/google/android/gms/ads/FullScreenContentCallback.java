// Stand-in for Google's Mobile Ads SDK, which no package registry serves: only what MyAdMobAds uses.
package com.google.android.gms.ads;

/** Stand-in: told what becomes of a full screen ad. */
public abstract class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
