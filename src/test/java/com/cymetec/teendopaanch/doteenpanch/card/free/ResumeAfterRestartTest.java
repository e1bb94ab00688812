/*
 * Writes a saved game into the preferences before the launch: the hands, bids, points and
 * pichlaPlayer. It then checks that the resume panel's left button rebuilds that game exactly.
 * After leaving, the right button must start a new game and write 0 back over the bids, the points
 * and the first card slot.
 */
package com.cymetec.teendopaanch.doteenpanch.card.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts as a fresh process from the preferences of a game left after three tricks. */
@RunWith(RobolectricTestRunner.class)
public class ResumeAfterRestartTest {
    static final int[][] HANDS = {{14, 13, 12, 11, 10, 9, 8}, {14, 13, 12, 11, 10, 9, 8}, {14, 13, 12, 11, 10, 9, 8}};
    static final String[] SEATS = {"1", "3", "4"}, SUFFIXES = {"i", "k", "l"}, SUITS = {"spade", "heart", "clover"};

    @Test
    public void playOffersTheSavedGameAndContinueRestoresItWhileLeaveNowClearsIt() {
        for (int seat = 0; seat < 3; seat++) {
            String suffix = SUFFIXES[seat], key = "tplayer" + SEATS[seat];
            for (int slot = 0; slot < HANDS[seat].length; slot++) {
                // Each slot gets three files, each holding one key of its own name. For seat 0,
                // slot 2 that is "2ti" with 12, "2tii" with "spade" and "2tiii" with
                // "allcards/11.png", since 0 * 13 + 12 - 1 = 11.
                int value = HANDS[seat][slot], file = seat * 13 + value - 1;
                Phone.preferences(slot + "t" + suffix).edit().putInt(slot + "t" + suffix, value).commit();
                String colour = slot + "t" + suffix + suffix, path = colour + suffix;
                Phone.preferences(colour).edit().putString(colour, SUITS[seat]).commit();
                Phone.preferences(path).edit().putString(path, "allcards/" + file + ".png").commit();
            }
            // The file name uses "tPlayer" while its keys use "tplayer"; player1 stores bid 2 with
            // 0 points, player3 bid 3 with 1, and player4 bid 4 with 2.
            Phone.preferences("tPlayer" + SEATS[seat] + "Bid").edit().putInt(key + "Bid", 2 + seat).putInt(key + "Points", seat).commit();
        }
        Phone.preferences("tpichlaPlayer").edit().putString("tpichlaPlayer", "player4").commit();

        Phone phone = Phone.launchToGame();
        assertEquals("panel/exit/resume panel.png", phone.imageAt(640, 300));
        phone.tap(488, 110);
        phone.waitFor(GameScreen.class, 1000);
        GameScreen game = phone.game();
        Player[] players = {game.player1, game.player3, game.player4};
        for (int seat = 0; seat < 3; seat++) {
            List<Integer> values = new ArrayList<>();
            for (Card card : players[seat].playerCardList) {
                assertEquals(SUITS[seat], card.color);
                values.add(card.value);
            }
            // The restored hand must keep the saved slot order, 14 down to 8.
            assertEquals(Arrays.toString(HANDS[seat]), values.toString());
            assertEquals(2 + seat, players[seat].currentBidding);
            assertEquals(seat, players[seat].ongoingPoints);
        }
        assertSame(game.player4, GameScreen.pichlaPlayer);

        phone.leaveGame();
        phone.tap(640, 110);
        phone.tap(768, 110);
        phone.waitFor(GameScreen.class, 1000);
        assertNotSame(game, phone.game());
        for (int seat = 0; seat < 3; seat++) {
            SharedPreferences bids = Phone.preferences("tPlayer" + SEATS[seat] + "Bid");
            // Defaults of -1 make a 0 prove that the values were written, not merely absent.
            assertEquals(0, bids.getInt("tplayer" + SEATS[seat] + "Bid", -1));
            assertEquals(0, bids.getInt("tplayer" + SEATS[seat] + "Points", -1));
            assertEquals(0, Phone.preferences("0t" + SUFFIXES[seat]).getInt("0t" + SUFFIXES[seat], -1));
        }
    }
}
