/*
 * Checks that loadInterstitial replaces the interstitial that launcher.adsMob holds, that tapping
 * Play shows it on the way to the GameScreen, and that another one is loaded afterwards; every
 * check compares objects read from the private mInterstitialAd field.
 */
package com.cymetec.teendopaanch.doteenpanch.card.free;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void theAdThatLoadIntersitialLoadsIsShownOnPlayAndANewOneIsLoadedAfterIt() {
        Phone phone = Phone.launchToMainScreen();
        // The launch loads an ad on its own, so without this wait the later assertNotSame could
        // compare against null.
        phone.waitUntil(() -> loadedAd(phone) != null, 2000);
        Object loadedAtLaunch = loadedAd(phone);

        phone.launcher.loadInterstitial();
        Object loaded = loadedAd(phone);
        assertNotNull(loaded);
        assertNotSame(loadedAtLaunch, loaded);

        phone.tap(640, 110);
        assertSame(GameScreen.class, phone.screen().getClass());
        Object next = loadedAd(phone);
        assertNotNull("no ad loaded after the shown one was dismissed", next);
        assertNotSame("the loaded ad was not shown", loaded, next);
    }

    static Object loadedAd(Phone phone) {
        try {
            Field ad = MyAdMobAds.class.getDeclaredField("mInterstitialAd");
            ad.setAccessible(true);
            return ad.get(phone.launcher.adsMob);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test as an assertion instead of an unchecked
            // error.
            throw new AssertionError(e);
        }
    }
}
