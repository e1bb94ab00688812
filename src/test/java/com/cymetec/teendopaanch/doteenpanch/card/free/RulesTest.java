/*
 * Calls the game's rule methods directly on a GameScreen that Play created: who takes a trick,
 * which cards highlightCards raises, how getResultPanel scores bids, which suit changeTrump picks
 * and how getSortedCards orders a hand. The helpers build cards from a suit and a value with the
 * deck's image path, and trick and playable load them into the seats before calling the method
 * under test.
 */
package com.cymetec.teendopaanch.doteenpanch.card.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.scenes.scene2d.Touchable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the round rests on, on the hands of a game started with Play; spades are trump. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * A suit's index here matches TRUMP_SELECTION and the numbering of the deck's images.
     */
    static final List<String> SUITS = Arrays.asList("spade", "heart", "clover", "diamond");
    GameScreen game;

    @Before
    public void startAGame() {
        // Both fields are static and outlive a test; TRUMP_SELECTION 0 makes spades the trump that
        // the trick and highlight cases assume.
        GameScreen.gameScreen = null;
        Constants.TRUMP_SELECTION = 0;
        Phone phone = Phone.launchToGame();
        game = phone.game();
    }

    /** A card such as "heart 12", made the way the game makes its deck. */
    static Card card(String name) {
        String[] parts = name.split(" ");
        int value = Integer.parseInt(parts[1]);
        // The image index is suit index times 13 plus value minus 1, so "heart 12" maps to
        // allcards/24.png.
        return new Card(value, parts[0], "allcards/" + (SUITS.indexOf(parts[0]) * 13 + value - 1) + ".png", new ArrayList<>());
    }

    static List<Card> cards(String... names) {
        List<Card> cards = new ArrayList<>();
        for (String name : names) {
            cards.add(card(name));
        }
        return cards;
    }

    static String names(List<Card> cards) {
        List<String> names = new ArrayList<>();
        for (Card card : cards) {
            names.add(card.color + " " + card.value);
        }
        return String.join(", ", names);
    }

    /** Plays one card a seat, the leader's first, and returns who takes the trick. */
    Player trick(Player leader, String card1, String card3, String card4) {
        Player[] seats = {game.player1, game.player3, game.player4};
        String[] played = {card1, card3, card4};
        for (int seat = 0; seat < 3; seat++) {
            seats[seat].playerPlayList.clear();
            seats[seat].playerPlayList.add(card(played[seat]));
        }
        Card led = leader.playerPlayList.get(0);
        // The playGroup takes the leader's card, which fixes the led suit; playingCardsLogic then
        // names the winner in pichlaPlayer.
        game.playGroup = new playGroup(led.value, led.color);
        Methods.playingCardsLogic(game.player1, game.player3, game.player4);
        return GameScreen.pichlaPlayer;
    }

    @Test
    public void theTrickGoesToTheHighestCardOfTheLedSuitUnlessATrumpIsPlayed() {
        assertSame(game.player3, trick(game.player1, "heart 9", "heart 13", "heart 8"));
        // Off-suit cards that are not spades cannot win, so the lone heart 8 takes the trick.
        assertSame(game.player1, trick(game.player1, "heart 8", "clover 14", "diamond 13"));
        // The same cards with player4 leading make diamonds the led suit, so diamond 13 wins.
        assertSame(game.player4, trick(game.player4, "heart 8", "clover 14", "diamond 13"));
        assertSame("a higher card off the led suit took the trick", game.player1, trick(game.player4, "heart 12", "diamond 13", "heart 10"));
        assertSame(game.player3, trick(game.player1, "heart 14", "spade 7", "heart 13"));
    }

    /** Which cards of the hand are raised to be played after the given lead, and that the rest are locked. */
    String playable(String lead, String highest, String... hand) {
        // The lead fixes the suit to follow and highest the card to beat, which differs from the
        // lead once someone has trumped.
        playGroup group = new playGroup(card(lead).value, card(lead).color);
        group.highestColor = card(highest).color;
        group.highestValue = card(highest).value;
        game.player1.playerCardList.clear();
        game.player1.playerCardList.addAll(cards(hand));
        game.highlightCards(group, game.player1);
        List<Card> raised = new ArrayList<>();
        for (Card card : game.player1.playerCardList) {
            // For every card of the hand, a raised card must be touchable and a card left at y 0
            // must be locked.
            assertEquals(card.getY() == 0, card.getTouchable() == Touchable.disabled);
            if (card.getY() > 0) {
                raised.add(card);
            }
        }
        return names(raised);
    }

    @Test
    public void aPlayerFollowsTheLedSuitBeatingItWhenAbleElseTrumpsElsePlaysAnyCard() {
        // With hearts that can beat heart 10, only those are raised; against heart 13 neither
        // heart beats it, so every heart is raised.
        assertEquals("heart 12", playable("heart 10", "heart 10", "heart 12", "heart 8", "clover 14", "spade 9"));
        assertEquals("heart 12, heart 8", playable("heart 13", "heart 13", "heart 12", "heart 8", "clover 14", "spade 9"));
        // Without hearts a spade must be played; once spade 12 is highest, only spade 13 beats it
        // and spade 9 stays locked; with neither hearts nor spades any card may go.
        assertEquals("spade 9", playable("heart 10", "heart 10", "clover 14", "spade 9", "diamond 8"));
        assertEquals("spade 13", playable("heart 10", "spade 12", "clover 14", "spade 9", "spade 13"));
        assertEquals("clover 14, diamond 8", playable("heart 10", "heart 10", "clover 14", "diamond 8"));
    }

    @Test
    public void aMadeBidScoresTenTimesTheBidPlusExtraTricksAndAMissedOneLosesTenTimesTheBid() {
        Constants.player1PointArray.clear();
        Constants.player3PointArray.clear();
        Constants.player4PointArray.clear();
        // Bid 3 with 5 taken scores 3 * 10 + 2 = 32, bid 5 with 2 taken scores -50, and bid 2 with
        // 2 taken scores 20.
        int[][] bidAndTaken = {{3, 5}, {5, 2}, {2, 2}};
        Player[] seats = {game.player1, game.player3, game.player4};
        for (int seat = 0; seat < 3; seat++) {
            seats[seat].currentBidding = bidAndTaken[seat][0];
            seats[seat].ongoingPoints = bidAndTaken[seat][1];
        }
        Methods.getResultPanel(game.gameStage);
        assertEquals(Arrays.asList(32f), Constants.player1PointArray);
        assertEquals(Arrays.asList(-50f), Constants.player3PointArray);
        assertEquals(Arrays.asList(20f), Constants.player4PointArray);
        assertEquals(10, Methods.finalPlayer1Point, 0);
        assertEquals(0, Methods.finalPlayer3Point, 0);
    }

    @Test
    public void theTrumpIsTheLongestSuitOfTheHandTheDealerHandsTheChoiceTo() {
        game.player1.playerCardList = new ArrayList<>(cards("heart 8", "heart 9", "heart 10", "diamond 8", "diamond 9", "diamond 10", "clover 8"));
        game.player3.playerCardList = new ArrayList<>(cards("clover 9", "clover 10", "clover 11", "spade 8"));
        game.player4.playerCardList = new ArrayList<>(cards("diamond 11", "diamond 12", "heart 11", "spade 9"));

        GameScreen.pichlaPlayer = game.player1;
        // With player1 dealing, the choice goes to player4, whose longest suit is diamonds (2).
        // With player4 dealing, it goes to player3 and clovers (3). With no dealer, it goes to
        // player1.
        Methods.changeTrump(game.player1, game.player3, game.player4);
        assertEquals(3, Constants.TRUMP_SELECTION);
        GameScreen.pichlaPlayer = game.player4;
        Methods.changeTrump(game.player1, game.player3, game.player4);
        assertEquals(2, Constants.TRUMP_SELECTION);
        GameScreen.pichlaPlayer = null;
        Methods.changeTrump(game.player1, game.player3, game.player4);
        assertEquals("hearts and diamonds tie, and heart goes first", 1, Constants.TRUMP_SELECTION);
        for (Player player : new Player[]{game.player1, game.player3, game.player4}) {
            for (Card card : player.playerCardList) {
                // changeTrump also marks every card of all three hands, so after the last call
                // only hearts carry "trump", and it stores the choice in a preference.
                assertEquals(card.color.equals("heart"), card.trump.equals("trump"));
            }
        }
        assertEquals(1, Phone.preferences("ttrumpSelectionPrefrence").getInt("ttrumpSelectionPrefrence", -1));
    }

    @Test
    public void aHandIsSortedBySuitSpadeHeartCloverDiamondEachHighestFirst() {
        ArrayList<Card> hand = new ArrayList<>(cards("diamond 8", "spade 7", "heart 14", "clover 11", "spade 13", "heart 9", "clover 12", "diamond 14"));
        Collections.shuffle(hand);
        // getSortedCards sorts the list in place; the shuffle keeps the result from resting on the
        // input order.
        Methods.getSortedCards(hand);
        assertEquals("spade 13, spade 7, heart 14, heart 9, clover 12, clover 11, diamond 14, diamond 8", names(hand));
    }
}
