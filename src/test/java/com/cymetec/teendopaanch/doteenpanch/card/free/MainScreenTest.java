/*
 * Checks the main screen's buttons. Rate and privacy open web pages through a VIEW intent, and
 * neither starts anything when MainClass.adsobj is null. Share sends the store link through a
 * chooser. Back opens an exit panel whose Continue closes it and whose Leave now finishes the
 * activity.
 */
package com.cymetec.teendopaanch.doteenpanch.card.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The store page of the app's own package, which the rate button must open and the share text
     * must carry.
     */
    static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.cymetec.teendopaanch.doteenpanch.card.free";

    @Test
    public void rateOpensTheStorePageOfTheAppsOwnPackage() {
        assertEquals(STORE_LINK, linkOpenedByATapAt(1000, 675));
    }

    @Test
    public void privacyOpensThePrivacyPolicy() {
        assertEquals(AppInfo.PRIVACY_URL, linkOpenedByATapAt(1110, 675));
    }

    @Test
    public void rateAndPrivacyOpenNothingWithoutAnAdsObject() {
        Phone phone = Phone.launchToMainScreen();
        // Clearing adsobj after the launch makes both taps run with no ads object; a null next
        // started activity shows that neither tap opened a page.
        MainClass.adsobj = null;
        phone.tap(1000, 675);
        phone.tap(1110, 675);
        assertNull(shadowOf(phone.launcher).getNextStartedActivity());
    }

    @Test
    public void shareOpensAChooserWithTheStoreLink() {
        Phone phone = Phone.launchToMainScreen();
        phone.launcher.shareIt();
        Intent chooser = shadowOf(phone.launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(STORE_LINK));
    }

    @Test
    public void backOpensTheExitPanelWhoseContinueClosesItAndLeaveNowQuits() {
        Phone phone = Phone.launchToMainScreen();
        phone.back();
        assertTrue(phone.shown().contains("panel/exit/exitpanel.png"));
        // Continue sits at (530, 112) on the main screen's panel, not where the game's exit panel
        // puts it.
        phone.tap(530, 112);
        assertFalse(phone.shown().contains("panel/exit/exitpanel.png"));
        assertFalse(phone.launcher.isFinishing());

        phone.back();
        phone.tap(790, 112);
        assertTrue(phone.launcher.isFinishing());
    }

    /** The web page that a tap on the main screen opens, in the browser that a phone has. */
    static String linkOpenedByATapAt(float x, float y) {
        Phone phone = Phone.launchToMainScreen();
        // A browser activity with an https VIEW filter is registered so that the link intent has
        // an app to resolve to. Robolectric records the started intent instead of opening it, and
        // getNextStartedActivity hands it back.
        ComponentName browser = new ComponentName("web.browser", "web.browser.Browser");
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("https");
        shadowOf(phone.launcher.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(phone.launcher.getPackageManager()).addIntentFilterForActivity(browser, links);
        phone.tap(x, y);
        Intent opened = shadowOf(phone.launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        return opened.getDataString();
    }
}
