/*
 * Checks that a sound setting saved as off is read at launch and shown on the main screen's
 * button, and that each tap on that button flips the saved flag and its image.
 */
package com.cymetec.teendopaanch.doteenpanch.card.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {
    /**
     * Both taps and both image checks use this one point on the 1280x720 screen.
     */
    static final float SOUND_X = 82, SOUND_Y = 676;

    @Test
    public void soundSavedOffStaysOffAfterARestartAndTheButtonTurnsItOn() {
        // Written before launch so that the app starts with the sound off.
        Phone.preferences("tsound").edit().putBoolean("sound", false).commit();
        Phone phone = Phone.launchToMainScreen();
        assertEquals("mainpage/soundoff.png", phone.imageAt(SOUND_X, SOUND_Y));

        phone.tap(SOUND_X, SOUND_Y);
        // The click follows the setting from before the tap: none plays here, but the tap below,
        // made with the sound on, plays it.
        assertFalse("a tap with the sound off clicks", MainClass.buttonClick.isPlaying());
        // A false default means only a stored true passes. The check further down uses a true
        // default, so only a stored false passes.
        assertTrue(Phone.preferences("tsound").getBoolean("sound", false));
        assertEquals("mainpage/soundon.png", phone.imageAt(SOUND_X, SOUND_Y));

        phone.tap(SOUND_X, SOUND_Y);
        assertTrue("a tap with the sound on is silent", MainClass.buttonClick.isPlaying());
        assertFalse(Phone.preferences("tsound").getBoolean("sound", true));
        assertEquals("mainpage/soundoff.png", phone.imageAt(SOUND_X, SOUND_Y));
    }
}
