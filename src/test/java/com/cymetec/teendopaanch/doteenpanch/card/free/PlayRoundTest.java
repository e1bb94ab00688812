/*
 * Plays one whole round through the player's taps and drags: the deal, the three bids and the
 * trump marks, then ten tricks. During the tricks one locked card is dragged out and one card is
 * let go over the hand, and the round ends with the result screen's totals and statuses.
 */
package com.cymetec.teendopaanch.doteenpanch.card.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayRoundTest {
    static final String[] SUITS = {"spade", "heart", "clover", "diamond"};

    @Test
    public void dealBidTrumpAndTenTricksLeadToTheResultScreen() {
        Phone phone = Phone.launchToGame();
        GameScreen game = phone.game();
        assertEquals("deal.png", phone.imageAt(640, 318));

        phone.deal();
        Player dealer = GameScreen.pichlaPlayer;
        // Seats follow player1, player4, player3 and back to player1; next is the seat after the
        // dealer and last the one after next, so the bids 2, 5 and 3 add up to the 10 tricks.
        Player next = dealer == game.player1 ? game.player4 : dealer == game.player4 ? game.player3 : game.player1;
        Player last = next == game.player1 ? game.player4 : next == game.player4 ? game.player3 : game.player1;
        assertEquals(2, dealer.currentBidding);
        assertEquals(5, next.currentBidding);
        assertEquals(3, last.currentBidding);
        for (Player player : new Player[]{game.player1, game.player3, game.player4}) {
            for (Card card : player.playerCardList) {
                // SUITS follows the order of TRUMP_SELECTION, so with 3 every diamond, and only a
                // diamond, must carry the "trump" mark.
                assertEquals(card.color.equals(SUITS[Constants.TRUMP_SELECTION]), card.trump.equals("trump"));
            }
        }
        phone.tap(640, 320);
        boolean refused = false, snapped = false;
        while (phone.awaitTurn()) {
            Card locked = null;
            for (Card card : game.player1.playerCardList) {
                // The loop keeps the last locked card of the hand, or null when every card may be
                // played.
                locked = card.getTouchable() == Touchable.disabled ? card : locked;
            }
            if (!refused && locked != null) {
                int held = game.player1.playerCardList.size();
                // Dragging a locked card must leave the hand whole and still touchable, so that
                // the same turn can go on.
                phone.dragOut(locked);
                assertTrue("a card that breaks the follow rules left the hand", game.player1.playerCardList.contains(locked));
                assertEquals(held, game.player1.playerCardList.size());
                assertTrue(game.player1DisplayGroup.isTouchable());
                refused = true;
            }
            Card card = phone.playable(), other = null;
            for (Card each : game.player1.playerCardList) {
                other = each != card && each.isTouchable() ? each : other;
            }
            if (!snapped && other != null) {
                Vector2 from = Phone.grip(card), onto = Phone.grip(other);
                // Letting a card go over another card's grip is a drop inside the hand; the card
                // must stay there, and the real play follows with dragOut.
                phone.drag(from.x, from.y, onto.x, onto.y);
                assertTrue("a card let go over the hand left it", game.player1.playerCardList.contains(card));
                assertTrue("a card let go over the hand left the hand untouchable", game.player1DisplayGroup.isTouchable());
                snapped = true;
            }
            phone.dragOut(card);
        }
        // Both cases depend on the dealt hands, so each flag proves that at least one turn met it.
        assertTrue("no turn offered a card that breaks the follow rules", refused);
        assertTrue("no turn offered two cards to play", snapped);
        phone.waitFor(ResultScreen.class, 1000);
        assertSame(game, phone.game());
        assertTrue(game.player1.playerCardList.isEmpty());
        assertEquals(10, game.player1.ongoingPoints + game.player3.ongoingPoints + game.player4.ongoingPoints);
        // A status is tricks taken minus bid, e.g. a bid of 5 with 6 taken gives 1; status2
        // belongs to player3 and status3 to player4.
        assertEquals(game.player1.ongoingPoints - game.player1.currentBidding, game.status1);
        assertEquals(game.player3.ongoingPoints - game.player3.currentBidding, game.status2);
        assertEquals(game.player4.ongoingPoints - game.player4.currentBidding, game.status3);
        assertFalse(Constants.player1PointArray.isEmpty());
    }
}
