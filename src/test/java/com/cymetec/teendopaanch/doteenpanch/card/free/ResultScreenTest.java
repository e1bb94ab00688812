/*
 * Plays five rounds. After each it checks that the result panel adds a row with its score and
 * total and that the dealer moves on. Only the fifth round shows the three badges and clears the
 * stored score, then leaves for the MainScreen with the game's stage emptied.
 */
package com.cymetec.teendopaanch.doteenpanch.card.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultScreenTest {
    static final List<String> BADGES = Arrays.asList("result/1st.png", "result/2nd.png", "result/3rd.png");

    @Test
    public void eachRoundAddsARowAndTheLastShowsTheBadgesWipesTheScoresAndGoesToTheMainScreen() {
        Phone phone = Phone.launchToGame();
        String dealer = null;
        GameScreen game = null;
        List<String> rows = new ArrayList<>(), scores = new ArrayList<>();
        float total = 0;
        for (int round = 1; round <= 5; round++) {
            assertTrue(phone.shown().contains(round + "/5"));
            game = phone.game();
            phone.dealAndStart();
            if (dealer != null) {
                // The dealer moves from player1 to player4, then to player3, and back to player1.
                assertEquals(dealer.equals("player1") ? "player4" : dealer.equals("player4") ? "player3" : "player1", GameScreen.lastPlayerString);
            }
            dealer = GameScreen.lastPlayerString;
            phone.playTricks(10);
            phone.waitFor(ResultScreen.class, 5000);

            boolean made = game.player1.ongoingPoints >= game.player1.currentBidding;
            rows.add(String.valueOf(round));
            scores.add(made ? "10" : "0");
            total += made ? 10 : 0;
            List<String> shown = phone.shown();
            String table = String.join(" ", shown);
            // The shown texts, in drawing order, must hold the round numbers followed by the
            // scores; after a made first round and a missed second one that is "1 2 10 0".
            assertTrue(table, table.contains(String.join(" ", rows) + " " + String.join(" ", scores)));
            // The total is the text drawn just after the panel image, in float form, so two made
            // rounds read "20.0".
            assertEquals(String.valueOf(total), shown.get(shown.indexOf("result/resultpanel.png") + 1));
            assertEquals(round == 5, shown.containsAll(BADGES));
            // The preference reads 0 only once the last round has wiped it.
            assertEquals(round == 5, Phone.preferences("0ta").getFloat("0ta", 0) == 0);

            // No seat gives cards in the next round: CardExchangeTest plays the exchange.
            game.status1 = game.status2 = game.status3 = 0;
            phone.tap(995, 555);
            if (round < 5) {
                phone.waitFor(GameScreen.class, 1000);
                assertNotSame(game, phone.game());
            }
        }
        phone.waitFor(MainScreen.class, 1000);
        assertEquals(0, game.gameStage.getActors().size);
        assertTrue(Constants.player1PointArray.isEmpty());
        assertFalse(phone.shown().containsAll(BADGES));
    }
}
