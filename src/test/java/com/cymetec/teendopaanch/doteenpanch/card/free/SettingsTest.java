/*
 * Opens settings from a game that was left and changes the trump, rounds, board and card back,
 * checking each saved preference and preview image. It then starts a game and checks that the game
 * is a new screen that shows the saved choices.
 */
package com.cymetec.teendopaanch.doteenpanch.card.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void eachChoiceIsSavedAndUsedByTheNextGameWhichStartsOver() {
        Phone phone = Phone.launchToGame();
        // Kept so that the game started after the changes can be compared with it by identity.
        GameScreen left = phone.game();
        phone.leaveGame();

        phone.tap(1215, 675);
        assertEquals("settingmainpage/board1.png", phone.imageAt(1040, 293));
        phone.tap(1225, 565);
        // The -1 default makes each of these checks fail if the preference was never written.
        assertEquals(0, Phone.preferences("ttrumpSelectionPrefrence").getInt("ttrumpSelectionPrefrence", -1));
        phone.tap(980, 435);
        assertEquals(10, Phone.preferences("troundSelectionPrefrences").getInt("troundSelectionPrefrences", -1));
        // One tap writes the round count to two preference files, and both must hold 10.
        assertEquals(10, Phone.preferences("troundPrefrence").getInt("troundPrefrence", -1));
        // The board starts at 1, per the image checked above. Three taps at x 1215 step it 2, 3,
        // then wrap to 1, and a tap at x 875 steps back from 1 to 3.
        int[] boards = {2, 3, 1, 3};
        for (int i = 0; i < boards.length; i++) {
            phone.tap(i < 3 ? 1215 : 875, 290);
            assertEquals(boards[i], Phone.preferences("tboardSelectionPrefrence").getInt("tboardSelectionPrefrence", -1));
            assertEquals("settingmainpage/board" + boards[i] + ".png", phone.imageAt(1040, 293));
        }
        assertEquals("settingmainpage/card_red.png", phone.imageAt(1040, 105));
        phone.tap(1215, 100);
        assertEquals(1, Phone.preferences("tcardSelectionPrefrence").getInt("tcardSelectionPrefrence", -1));
        assertEquals("settingmainpage/card_blue.png", phone.imageAt(1040, 105));
        phone.tap(875, 100);
        // Two taps at x 875 leave the blue back in place.
        phone.tap(875, 100);
        assertEquals("settingmainpage/card_blue.png", phone.imageAt(1040, 105));

        phone.tap(1230, 680);
        // The settings page image must be gone once the closing tap is made.
        assertFalse(phone.shown().contains("settingmainpage/setting_mainpage.png"));
        phone.tap(640, 110);
        phone.waitFor(GameScreen.class, 1000);
        // A changed trump or round count must give a new GameScreen rather than resume the one
        // left.
        assertNotSame("a new trump or round count did not start over", left, phone.game());
        List<String> shown = phone.shown();
        // The round label "1/10" follows the 10 rounds chosen.
        assertTrue(shown.contains("1/10"));
        assertTrue(shown.contains("3.jpg"));
        assertTrue(shown.contains("settingmainpage/selectsuits/spades.png"));
        phone.tap(640, 318);
        phone.idle(3000);
        shown = phone.shown();
        // The blue back, saved as card choice 1, must be the only back drawn.
        assertTrue(shown.contains("blueback.png"));
        assertFalse(shown.contains("redback.png"));
    }
}
