/*
 * Declares platform hooks held in MainClass.adsobj: interstitial ads, sharing and two string
 * getters.
 */
package com.cymetec.teendopaanch.doteenpanch.card.free;

public interface MyAds {
        public void loadInterstitial();
        public void showInterstitial();
        public void shareIt();
        public String getRateIt();
        public String getPrivacyURL();
}
