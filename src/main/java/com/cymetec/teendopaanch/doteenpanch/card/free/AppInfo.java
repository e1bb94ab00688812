/*
 * Holds the store and privacy URLs. RATE_URL and STORE_URL stay null until getAppData builds them
 * from the context's package name.
 */
package com.cymetec.teendopaanch.doteenpanch.card.free;

import android.content.Context;

public class AppInfo {
    public static String RATE_URL, STORE_URL;
    public static final int STORE_VALUE = 1;
    public final static String PRIVACY_URL = "https://privacy.example/privacy-policy/";
    public static void getAppData(Context context){
        STORE_URL = "https://play.google.com/store/apps/";
        RATE_URL = STORE_URL + "details?id=" + context.getPackageName();
    }
}
