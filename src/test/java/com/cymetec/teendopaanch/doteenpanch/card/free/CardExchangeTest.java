package com.cymetec.teendopaanch.doteenpanch.card.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One game: no exchange in the first round, then a single, the player's double, a computer seat's double and the player's four exchanges. */
@RunWith(RobolectricTestRunner.class)
public class CardExchangeTest {

    @Test
    public void aSeatThatTookMoreThanItBidSwapsCardsWithTheSeatsThatFellShortFromTheSecondRound() {
        Phone phone = Phone.launchToGame();
        GameScreen game = phone.game();
        List<Card> dealt1 = hand(game.player1), dealt3 = hand(game.player3), dealt4 = hand(game.player4);
        phone.deal();
        phone.idle(3000);
        assertEquals("the first round began with an exchange", dealt1, hand(game.player1));
        assertEquals(dealt3, hand(game.player3));
        assertEquals(dealt4, hand(game.player4));
        playOut(phone);

        game = nextRound(phone, -1, 1, 0);
        List<Card> short1 = hand(game.player1), giver3 = hand(game.player3), other4 = hand(game.player4);
        phone.deal();
        assertGotOneOf(giver3, short1, game.player1);
        assertGotOneOf(short1, giver3, game.player3);
        assertEquals(other4, hand(game.player4));
        assertHandsOfTen(game);
        playOut(phone);

        // The player at +2 gives one card at once and drags the second out of the lifted hand.
        game = nextRound(phone, 2, -1, -1);
        List<Card> giver1 = hand(game.player1), short3 = hand(game.player3), short4 = hand(game.player4);
        phone.dealToTrump();
        phone.waitUntil(() -> phone.game().exchangeStatus, 5000);
        assertGotOneOf(giver1, short3, game.player3);
        assertEquals(short4, hand(game.player4));
        assertFalse(game.startButton.isVisible());
        float lifted = game.player1DisplayGroup.getY();
        List<Card> held3 = hand(game.player3);
        Card picked = game.player1.playerCardList.get(0);
        phone.dragOut(picked);
        phone.waitUntil(() -> phone.game().startButton.isVisible(), 4000);
        assertEquals(Collections.singletonList(picked), got(short4, game.player4));
        assertEquals(held3, hand(game.player3));
        assertHandsOfTen(game);
        phone.idle(4000);
        assertFalse("the hand lifted again", game.exchangeStatus);
        assertEquals(lifted - 50, game.player1DisplayGroup.getY(), 0);
        playOut(phone);

        // A computer seat at +2 gives to both short seats before Start shows; a tap on it at once plays on.
        game = nextRound(phone, -1, 2, -1);
        short1 = hand(game.player1);
        giver3 = hand(game.player3);
        short4 = hand(game.player4);
        phone.deal();
        assertGotOneOf(giver3, short1, game.player1);
        // The second card may be one that the first exchange brought to player3.
        assertEquals(1, got(short4, game.player4).size());
        assertHandsOfTen(game);
        playOut(phone);

        // The player at +4 with both others at -2 gives one card at once, then one from each of three lifts.
        game = nextRound(phone, 4, -2, -2);
        phone.dealToTrump();
        for (int lift = 1; lift <= 3; lift++) {
            phone.waitUntil(() -> phone.game().exchangeStatus, 5000);
            assertFalse("Start showed before lift " + lift, game.startButton.isVisible());
            Card card = game.player1.playerCardList.get(0);
            phone.dragOut(card);
            GameScreen now = game;
            phone.waitUntil(() -> now.player3.playerCardList.contains(card) || now.player4.playerCardList.contains(card), 3000);
        }
        phone.waitUntil(() -> phone.game().startButton.isVisible(), 4000);
        assertHandsOfTen(game);
        playOut(phone);
    }

    /** Start, the player's ten cards, then the result screen. */
    static void playOut(Phone phone) {
        phone.tap(640, 320);
        phone.playTricks(10);
        phone.waitFor(ResultScreen.class, 5000);
    }

    /** Closes the result with the statuses that player1, player3 and player4 take into the next round. */
    static GameScreen nextRound(Phone phone, int status1, int status2, int status3) {
        phone.game().status1 = status1;
        phone.game().status2 = status2;
        phone.game().status3 = status3;
        phone.tap(995, 555);
        phone.waitFor(GameScreen.class, 1000);
        return phone.game();
    }

    /** The seat holds one card that it did not hold before, and that card came from the giver's hand. */
    static void assertGotOneOf(List<Card> giver, List<Card> before, Player seat) {
        List<Card> got = got(before, seat);
        assertEquals(1, got.size());
        assertTrue(giver.contains(got.get(0)));
    }

    /** The cards that the seat holds now and did not hold before. */
    static List<Card> got(List<Card> before, Player seat) {
        List<Card> got = new ArrayList<>(seat.playerCardList);
        got.removeAll(before);
        return got;
    }

    static void assertHandsOfTen(GameScreen game) {
        assertEquals(10, game.player1.playerCardList.size());
        assertEquals(10, game.player3.playerCardList.size());
        assertEquals(10, game.player4.playerCardList.size());
    }

    static List<Card> hand(Player player) {
        List<Card> cards = new ArrayList<>(player.playerCardList);
        cards.sort((a, b) -> a.texturePath.compareTo(b.texturePath));
        return cards;
    }
}
