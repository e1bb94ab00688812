/*
 * Android activity that hosts the libGDX game inside a layout view and passes itself to MainClass
 * as the handler for ad, rating, privacy and share requests. onCreate fills AppInfo's URLs before
 * the game view is built and creates adsMob last. Until adsMob exists, the ad methods do nothing
 * and the URL getters return null. Closing the activity ends the whole process.
 */
package com.cymetec.teendopaanch.doteenpanch.card.free;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.multidex.MultiDex;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class AndroidLauncher extends AndroidApplication implements MyAds{

	MyAdMobAds adsMob;
	RelativeLayout layout;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fullScreenCall();
		MultiDex.install(this);
		setContentView(R.layout.activity_main);
		// The accelerometer and compass are turned off, the wakelock keeps the screen on while the
		// game runs, and numSamples 2 asks for two-sample antialiasing.
		AndroidApplicationConfiguration configuration = new AndroidApplicationConfiguration();
		configuration.useAccelerometer = false;
		configuration.useCompass = false;
		configuration.useWakelock=true;
		configuration.numSamples=2;
        layout=findViewById(R.id.add);
        // Fills AppInfo.RATE_URL and STORE_URL from the package name before the game view exists.
        AppInfo.getAppData(this);
		View view=initializeForView(new MainClass(this), configuration);
		// The game's render view goes inside the RelativeLayout found by id add, rather than
		// becoming the whole content view.
		layout.addView(view);
		adsMob = new MyAdMobAds(this);
	}
    
    @Override
    public void showInterstitial() {
        if(adsMob != null) {
            adsMob.showInterstitial();
        }
    }
    
    @Override
    public void loadInterstitial() {
        if(adsMob != null) {
            adsMob.loadInterstitial();
        }
    }
        
    /**
     * Returns the store URL only once adsMob has been created at the end of onCreate; before that
     * it returns null.
     */
    @Override
    public String getRateIt() {
        if(adsMob != null) {
            return AppInfo.RATE_URL;  
        }
        return null;
    }
        
	@Override
    public void shareIt() {
        String text= "3 2 5 Card Game (Open it in Google Play Store to Download the Application)\nhttps://play.google.com/store/apps/details?id="+getApplicationContext().getPackageName();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, "3 2 5 Card Game (Open it in Google Play Store to Download the Application)");
       share.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser lets the user pick the target app, and the text carries a store link built
        // from this package's name.
        startActivity(Intent.createChooser(share, "Share via"));
    }
        
	
	@Override
    public String getPrivacyURL() {
        if(adsMob != null) {
            return AppInfo.PRIVACY_URL;
        }
        return null;
    }
	
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Exiting after the superclass teardown ends the process, so static fields such as those
		// in Constants start from their defaults at the next launch.
		System.exit(0);
	}
	
	/**
	 * Hides the navigation bar, and IMMERSIVE_STICKY lets a swipe show it briefly before it hides
	 * again.
	 */
	public void fullScreenCall() {
        View view = this.getWindow().getDecorView();
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
    
}
