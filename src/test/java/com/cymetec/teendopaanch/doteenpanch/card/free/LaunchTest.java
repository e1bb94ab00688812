/*
 * Checks that the app first shows the LoadingScreen, reaches the MainScreen within 6 s, puts the
 * libGDX view inside the R.id.add container, and draws the play, sound, like, privacy and setting
 * buttons.
 */
package com.cymetec.teendopaanch.doteenpanch.card.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherShowsTheMainScreenInsideTheAddContainer() {
        Phone phone = new Phone();
        assertTrue(phone.screen() instanceof LoadingScreen);
        phone.waitFor(MainScreen.class, 6000);
        assertEquals(R.id.add, ((android.view.View) phone.gameView.getParent()).getId());
        assertTrue(phone.shown().containsAll(Arrays.asList("mainpage/play.png", "mainpage/soundon.png",
                "mainpage/like.png", "mainpage/privacy.png", "mainpage/setting.png")));
    }
}
