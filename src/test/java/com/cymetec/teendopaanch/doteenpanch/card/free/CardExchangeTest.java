package com.cymetec.teendopaanch.doteenpanch.card.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardExchangeTest {

    @Test
    public void aSeatThatTookMoreThanItBidSwapsACardWithOneThatFellShortFromTheSecondRound() {
        Phone phone = Phone.launchToGame();
        List<Card> dealt1 = hand(phone.game().player1), dealt3 = hand(phone.game().player3), dealt4 = hand(phone.game().player4);
        phone.deal();
        phone.idle(3000);
        assertEquals("the first round began with an exchange", dealt1, hand(phone.game().player1));
        assertEquals(dealt3, hand(phone.game().player3));
        assertEquals(dealt4, hand(phone.game().player4));

        phone.tap(640, 320);
        phone.playTricks(10);
        phone.waitFor(ResultScreen.class, 5000);
        phone.game().status1 = -1;
        phone.game().status2 = 1;
        phone.game().status3 = 0;
        phone.tap(995, 555);
        phone.waitFor(GameScreen.class, 1000);
        GameScreen game = phone.game();
        List<Card> short1 = hand(game.player1), giver3 = hand(game.player3), other4 = hand(game.player4);
        phone.deal();

        List<Card> given = new ArrayList<>(giver3), taken = new ArrayList<>(short1);
        given.removeAll(hand(game.player3));
        taken.removeAll(hand(game.player1));
        assertEquals(1, given.size());
        assertEquals(1, taken.size());
        assertTrue(game.player1.playerCardList.contains(given.get(0)));
        assertTrue(game.player3.playerCardList.contains(taken.get(0)));
        assertEquals(10, game.player1.playerCardList.size());
        assertEquals(10, game.player3.playerCardList.size());
        assertEquals(other4, hand(game.player4));
    }

    static List<Card> hand(Player player) {
        List<Card> cards = new ArrayList<>(player.playerCardList);
        cards.sort((a, b) -> a.s.compareTo(b.s));
        return cards;
    }
}
