/*
 * Loads and shows full-screen interstitial ads for one Activity through the Google Mobile Ads SDK.
 * The constructor starts SDK initialisation on a new thread; when initialisation reports back, the
 * first ad is loaded on the UI thread. A loaded ad is kept in a single field, so at most one ad is
 * held at a time. Showing does nothing until a load succeeds, and each dismissal or failed show
 * drops the ad and requests the next one.
 */
package com.cymetec.teendopaanch.doteenpanch.card.free;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class MyAdMobAds {

    private String TAG = "Admob";

    /**
     * Ad unit id, read from the app's string resources in the constructor.
     */
    private String app_interstitial_id;
    private String app_test_device;

    /**
     * Set only by the load callback and cleared by the full-screen callbacks; null means no ad is
     * ready to show.
     */
    private InterstitialAd mInterstitialAd;


    private Activity activity;

    public MyAdMobAds(Activity activity) {

        this.activity = activity;
        app_interstitial_id = activity.getString(R.string.app_interstitial_id);
        app_test_device = activity.getString(R.string.app_test_device_id);

        new Thread(() -> {
            // Initialize the Google Mobile Ads SDK on a background thread.
            MobileAds.initialize(activity, initializationStatus -> activity.runOnUiThread(() -> {
                loadInterstitial();

            }));
        }).start();
    }

    /**
     * Asynchronous: returns at once, and the result arrives in one of the two callbacks. Each
     * successful load replaces any ad already held.
     */
    void loadInterstitial(){

        System.out.println("CreateInterstitialAd method is called");

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, app_interstitial_id,  adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;

                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        mInterstitialAd = null;
                        loadInterstitial();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // The ad that failed is dropped and the next one requested, as after a
                        // dismiss.
                        mInterstitialAd = null;
                        loadInterstitial();
                    }

                    @Override
                    public void onAdImpression() {

                    }

                    @Override
                    public void onAdShowedFullScreenContent() {

                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed load is not retried here, so no ad can be shown until loadInterstitial
                // is called again.
                mInterstitialAd = null;
            }
        });

    }

    /**
     * The null check runs inside the posted task, so it sees the field as it is when the UI thread
     * runs the task, not at the time of this call; with no ad loaded, the request is ignored.
     */
    void showInterstitial(){

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(activity);
                }
            }
        });

    }

}
