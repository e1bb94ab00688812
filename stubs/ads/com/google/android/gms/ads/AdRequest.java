// Stand-in for Google's Mobile Ads SDK, which no package registry serves: only what MyAdMobAds uses.
package com.google.android.gms.ads;

/** Stand-in: a request for one ad. */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
