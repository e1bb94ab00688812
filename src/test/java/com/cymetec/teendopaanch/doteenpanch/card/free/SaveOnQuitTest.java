/*
 * Plays three tricks of a dealt game, leaves the game and then the app, and checks that the bid
 * and points of players 1, 3 and 4 were written to shared preferences.
 */
package com.cymetec.teendopaanch.doteenpanch.card.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaveOnQuitTest {

    @Test
    public void leavingTheAppAfterLeavingAGameSavesTheTricksTakenBesideTheBids() {
        Phone phone = Phone.launchToGame();
        phone.dealAndStart();
        phone.playTricks(3);
        phone.waitUntil(() -> phone.game().player1DisplayGroup.isTouchable(), 10000);
        // The screen is kept before leaving so that its player objects can be compared with what
        // was saved after the app has closed.
        GameScreen game = phone.game();

        phone.leaveGame();
        phone.back();
        phone.tap(790, 112);
        assertTrue(phone.launcher.isFinishing());

        Player[] seats = {game.player1, game.player3, game.player4};
        int taken = 0;
        for (int seat = 0; seat < 3; seat++) {
            // Each seat picks one char of "134", so seat 0 reads file "tPlayer1Bid" under keys
            // "tplayer1Bid" and "tplayer1Points".
            String name = "tPlayer" + "134".charAt(seat) + "Bid", key = "tplayer" + "134".charAt(seat);
            assertEquals(seats[seat].currentBidding, Phone.preferences(name).getInt(key + "Bid", -1));
            assertEquals(seats[seat].ongoingPoints, Phone.preferences(name).getInt(key + "Points", -1));
            taken += seats[seat].ongoingPoints;
        }
        // The points of these three seats must add up to the three tricks played, so the
        // comparisons above cannot pass on untouched zeros.
        assertEquals(3, taken);
    }
}
