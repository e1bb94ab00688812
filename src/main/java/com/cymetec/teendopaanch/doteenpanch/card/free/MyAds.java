package com.cymetec.teendopaanch.doteenpanch.card.free;

/**
 * Platform hooks the shared game code calls for ads, sharing, rating and privacy links.
 */
public interface MyAds {
        public void loadIntersitial();
        public void showIntersitial();
        public void shareIt();
        public String getRateIt();
        public String getPrivacyURL();
}
