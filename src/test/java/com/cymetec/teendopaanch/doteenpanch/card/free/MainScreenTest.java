package com.cymetec.teendopaanch.doteenpanch.card.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
    static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.cymetec.teendopaanch.doteenpanch.card.free";

    @Test
    public void rateOpensTheStorePageOfTheAppsOwnPackage() {
        Phone phone = withBrowser(Phone.launchToMainScreen());
        phone.tap(1000, 675);
        Intent opened = shadowOf(phone.launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(STORE_LINK, opened.getDataString());
    }

    @Test
    public void privacyOpensThePrivacyPolicy() {
        Phone phone = withBrowser(Phone.launchToMainScreen());
        phone.tap(1110, 675);
        Intent opened = shadowOf(phone.launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(AppInfo.PRIVACY_URL, opened.getDataString());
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
        phone.tap(530, 112);
        assertFalse(phone.shown().contains("panel/exit/exitpanel.png"));
        assertFalse(phone.launcher.isFinishing());

        phone.back();
        phone.tap(790, 112);
        assertTrue(phone.launcher.isFinishing());
    }

    /** A phone has a browser for web links. */
    static Phone withBrowser(Phone phone) {
        ComponentName browser = new ComponentName("web.browser", "web.browser.Browser");
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("https");
        shadowOf(phone.launcher.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(phone.launcher.getPackageManager()).addIntentFilterForActivity(browser, links);
        return phone;
    }
}
