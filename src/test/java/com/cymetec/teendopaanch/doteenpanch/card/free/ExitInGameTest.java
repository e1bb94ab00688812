/*
 * Plays two tricks, then checks that Back shows the exit panel and holds the game still until
 * Continue at (560, 192) closes it. After leaving, Play offers the resume panel: its left button
 * returns to the same GameScreen, and its right one starts a fresh deal.
 */
package com.cymetec.teendopaanch.doteenpanch.card.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitInGameTest {

    @Test
    public void backPausesTheGameAndLeavingItLetsPlayOfferItAgain() {
        Phone phone = Phone.launchToGame();
        phone.dealAndStart();
        phone.playTricks(2);
        GameScreen game = phone.game();

        phone.back();
        assertTrue(phone.shown().contains("panel/exit/exitpanel.png"));
        // The snapshot holds, for each seat, the cards in hand and the cards on the table; equal
        // snapshots 3 s apart show that no seat played while the panel was up.
        List<Integer> held = held(game);
        phone.idle(3000);
        assertEquals("the game went on behind the exit panel", held, held(game));
        phone.tap(560, 192);
        assertFalse(phone.shown().contains("panel/exit/exitpanel.png"));
        phone.playTricks(1);
        // Ten dealt cards minus three played tricks leaves 7, so the trick after Continue counted.
        assertEquals(7, game.player1.playerCardList.size());

        phone.leaveGame();
        phone.tap(640, 110);
        assertEquals("panel/exit/resume panel.png", phone.imageAt(640, 300));
        phone.tap(488, 110);
        phone.waitFor(GameScreen.class, 1000);
        assertSame(game, phone.game());
        phone.playTricks(1);
        assertEquals(6, game.player1.playerCardList.size());

        phone.leaveGame();
        phone.tap(640, 110);
        phone.tap(768, 110);
        phone.waitFor(GameScreen.class, 1000);
        // A new screen with a full hand and the deal button shows that the right button dropped
        // the left game.
        assertNotSame(game, phone.game());
        assertEquals(10, phone.game().player1.playerCardList.size());
        assertEquals("deal.png", phone.imageAt(640, 318));
    }

    static List<Integer> held(GameScreen game) {
        List<Integer> held = new ArrayList<>();
        for (Player player : new Player[]{game.player1, game.player3, game.player4}) {
            held.add(player.playerCardList.size());
            held.add(player.playerPlayList.size());
        }
        return held;
    }
}
