/*
 * Static helpers for a three-seat trick-taking card game on libGDX scene2d: loading images,
 * sorting hands, choosing a seat's card, settling tricks, bidding, exchanging cards, choosing
 * trump, and building the result and exit panels. State is shared through static fields:
 * externalList gathers each card taken in a trick, and GameScreen.gameScreen.playGroup holds the
 * open trick, created by getCard on a lead, raised as cards beat it and nulled by
 * playingCardsLogic. Trump marks from changeTrump must be set before getCard and exchangeCard read
 * card.trump, and cardExchange acts on the playerStatus values that playingCardsLogic sets.
 */
package com.cymetec.teendopaanch.doteenpanch.card.free;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.ArrayList;
import java.util.Collections;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class Methods {
    static float ponts = 0;
    /**
     * Set to true when the exit panel is left with value 0 for the main screen. Once it is true,
     * leaving with value 1 first writes the bids, tricks, round and hands to preferences, and then
     * the app exits.
     */
    public static boolean BackCount = false;
    /**
     * Written as 720 by getResultPanel each time it builds the panel.
     */
    public static float resultPanelHeight;
    /**
     * Each card taken in a trick is appended here when it finishes its slide to the winner.
     * getCard counts the same-suit cards in this list that are higher than a candidate, and the
     * sum decides between its follow-suit choices.
     */
    public static ArrayList<Card> externalList = new ArrayList<Card>();
    /**
     * Result-panel totals. They are reset at the start of each getResultPanel call and rebuilt
     * from the per-round arrays, with each round of positive score adding 10.
     */
    public static float finalPlayer1Point = 0;
    public static float finalPlayer3Point = 0;
    public static float finalPlayer4Point = 0;
    public static int transfercount = 0;

    /**
     * Creates an Image from a freshly loaded texture, positions and sizes it, and adds it to the
     * stage in stage coordinates. The origin is set after setSize, so it is the centre of the new
     * size and the x and y scale act about the middle. For a 200 by 84 image the origin is (100,
     * 42).
     */
    public static Image getImage(Stage gameStage, String texturePath, float x, float y, float width, float height, float xScale, float yScale, boolean visible, Touchable touchable) {
        Image image = new Image(getTexture(texturePath));
        image.setPosition(x, y);
        image.setSize(width, height);
        image.setTouchable(touchable);
        image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
        image.setScale(xScale, yScale);
        image.setAlign(Align.top);
        image.setVisible(visible);
        gameStage.addActor(image);
        return image;
    }

    /**
     * Builds the image the same way as the stage version, but names it and adds it to baseGroup.
     * Its x and y are then relative to the group, and the image moves with the group. The exit
     * panel names all its images "label", so the name does not single out one image.
     */
    public static Image getImage(Group baseGroup, String name, String texturePath, float x, float y, float width, float height, float xScale, float yScale, boolean visible, Touchable touchable) {
        Image image = new Image(getTexture(texturePath));
        image.setPosition(x, y);
        image.setSize(width, height);
        image.setTouchable(touchable);
        image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
        image.setScale(xScale, yScale);
        image.setAlign(Align.top);
        image.setName(name);
        image.setVisible(visible);
        baseGroup.addActor(image);
        return image;
    }

    /**
     * Each call creates a new Texture from the path, so loading one path twice gives two separate
     * textures. Linear filtering for both minification and magnification smooths cards that are
     * drawn scaled.
     */
    public static Texture getTexture(String png) {
        Texture texture = new Texture(png);
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return texture;
    }

    /**
     * Orders a hand in place: spade, heart, clover, diamond, with each suit in the reverse of
     * Card's natural order. The list is copied first because it is then cleared and refilled from
     * the copy. The same list object is returned, so any holder of the reference, such as a
     * player's hand, sees the new order. Only cards whose color is one of the four names are put
     * back.
     */
    public static ArrayList<Card> getSortedCards(ArrayList<Card> cardsList) {
        ArrayList<Card> unsortedList = new ArrayList<Card>();
        for (int i = 0; i < cardsList.size(); i++) {
            unsortedList.add(cardsList.get(i));
        }
        cardsList.clear();
        moveSuit(unsortedList, cardsList, "spade");
        moveSuit(unsortedList, cardsList, "heart");
        moveSuit(unsortedList, cardsList, "clover");
        moveSuit(unsortedList, cardsList, "diamond");
        return cardsList;
    }


    /**
     * Moves every card of one suit from cards to the end of temp. The matches are gathered into
     * numberList before any removal, so cards is never changed while it is being iterated. The
     * order of calls in getSortedCards fixes the suit order.
     */
    public static void moveSuit(ArrayList<Card> cards, ArrayList<Card> temp, String type) {
        ArrayList<Card> numberList = new ArrayList<Card>();
        for (Card card : cards) {
            if (card.color.equals(type)) {
                numberList.add(card);
            }
        }
        // Collections.reverseOrder needs Card to be Comparable and flips its compareTo, so the
        // suit comes out in descending natural order.
        Collections.sort(numberList, Collections.reverseOrder());
        for (Card card : numberList) {
            temp.add(card);
            cards.remove(card);
        }
    }

    /**
     * Settles one trick once all three seats have played. It finds the winner, slides every played
     * card to that winner, then scores the trick. Play then either goes on or, when player1 has no
     * cards left, switches to the result screen. A null seat or an undecided pairing logs an error
     * and returns before any animation, which leaves the trick on the table and unscored.
     */
    public static void playingCardsLogic(final Player player1, final Player player3, final Player player4) {
        ponts = 0;
        if (player1 == null || player3 == null || player4 == null) {
            Gdx.app.log("ERROR", "One or more players are null");
            return;
        }

        // Statuses are zeroed while the trick is settled and are recomputed from tricks and bids
        // after scoring.
        player1.playerStatus = 0;
        player3.playerStatus = 0;
        player4.playerStatus = 0;
        // Each seat's card is weighed against the suit that was led.
        player1.currentValueOfPlayingCardGroups = GameScreen.gameScreen.playGroup.color;
        player3.currentValueOfPlayingCardGroups = GameScreen.gameScreen.playGroup.color;
        player4.currentValueOfPlayingCardGroups = GameScreen.gameScreen.playGroup.color;
        // The winner is found knockout style: player1 against player3, then the survivor against
        // player4. Each call also writes its result to GameScreen.pichlaPlayer, so once both calls
        // succeed it holds the trick's winner.
        final Player tempWinner = getTrickWinner(player1, player3);
        if (tempWinner == null) {
            Gdx.app.log("ERROR", "getTrickWinner(player1, player3) returned null");
            return;
        }
        final Player winner = getTrickWinner(tempWinner, player4);
        if (winner == null) {
            Gdx.app.log("ERROR", "getTrickWinner(tempWinner, player4) returned null");
            return;
        }
        // The half-second delay runs on the winner actor, so the last card played stays visible
        // before collection starts.
        winner.addAction(sequence(delay(0.5f), run(new Runnable() {
            @Override
            public void run() {
                if (Constants.SOUND_ON) {
                    MainClass.hand.play();
                }
                // Each card slides to the winner's position in 0.3 s, then is hidden and added to
                // externalList. Every child of a play group must be a Card or the cast fails. The
                // loop only adds actions, so the children it walks do not change while it runs.
                if (player1.playerPlayGroup != null) {
                    for (int i = 0; i < player1.playerPlayGroup.getChildren().size; i++) {
                        final Card card = (Card) player1.playerPlayGroup.getChildren().get(i);
                        if (card != null) {
                            card.addAction(sequence(moveTo(winner.getX(), winner.getY(), 0.3f), Actions.run(new Runnable() {
                                        public void run() {
                                            card.setVisible(false);
                                            externalList.add(card);
                                        }
                                    }
                            )));
                        }
                    }
                }
                if (player3.playerPlayGroup != null) {
                    for (int i = 0; i < player3.playerPlayGroup.getChildren().size; i++) {
                        final Card card = (Card) player3.playerPlayGroup.getChildren().get(i);
                        if (card != null) {
                            card.addAction(sequence(moveTo(winner.getX(), winner.getY(), 0.3f), Actions.run(new Runnable() {
                                        public void run() {
                                            card.setVisible(false);
                                            externalList.add(card);
                                        }
                                    }
                            )));
                        }
                    }
                }
                if (player4.playerPlayGroup != null) {
                    for (int i = 0; i < player4.playerPlayGroup.getChildren().size; i++) {
                        final Card card = (Card) player4.playerPlayGroup.getChildren().get(i);
                        if (card != null) {
                            card.addAction(sequence(moveTo(winner.getX(), winner.getY(), 0.3f), Actions.run(new Runnable() {
                                        public void run() {
                                            card.setVisible(false);
                                            externalList.add(card);
                                        }
                                    }
                            )));
                        }
                    }
                }

                // The clean-up waits 0.6 s, longer than the 0.3 s slide. By then every card has
                // reached the winner and entered externalList, so the play groups can be cleared.
                player1.playerPlayGroup.addAction(sequence(delay(0.6f), Actions.run(new Runnable() {
                    @Override
                    public void run() {

                        if (player1.playerPlayGroup != null) {
                            player1.playerPlayGroup.clear();
                        }
                        if (player3.playerPlayGroup != null) {
                            player3.playerPlayGroup.clear();
                        }
                        if (player4.playerPlayGroup != null) {
                            player4.playerPlayGroup.clear();
                        }

                        if (player1.playerPlayList != null) {
                            player1.playerPlayList.clear();
                        }
                        if (player3.playerPlayList != null) {
                            player3.playerPlayList.clear();
                        }
                        if (player4.playerPlayList != null) {
                            player4.playerPlayList.clear();
                        }
                        GameScreen.gameScreen.getDelay();
                        GameScreen.gameScreen.count = 0;
                        Constants.BIDDINGCOUNT = 3;
                        // A trick taken while the seat is still under its bid adds 10 points, and
                        // any trick beyond the bid adds 0.1. With a bid of 3, the first three
                        // tricks see 0, 1 and 2 taken and add 10 each. A fourth sees 3 and adds
                        // 0.1, for 30.1.
                        if (winner.ongoingPoints < winner.currentBidding) {
                            winner.points += 10;
                        } else {
                            winner.points += 0.1f;
                        }
                        // Raised after the scoring test, so that test counts only the tricks taken
                        // before this one.
                        winner.ongoingPoints++;
                        if (winner.bid != null)
                            winner.bid.setText(String.valueOf(winner.ongoingPoints));
                        // Tricks taken less the bid, the trick just taken included.
                        player1.playerStatus = player1.ongoingPoints - player1.currentBidding;
                        player3.playerStatus = player3.ongoingPoints - player3.currentBidding;
                        player4.playerStatus = player4.ongoingPoints - player4.currentBidding;

                        // The screen keeps its own copy of each status, in seat order player1,
                        // player3, player4.
                        GameScreen.gameScreen.status1 = player1.playerStatus;
                        GameScreen.gameScreen.status2 = player3.playerStatus;
                        GameScreen.gameScreen.status3 = player4.playerStatus;
                        // Nulling playGroup makes the next getCard call take the lead branch and
                        // open a new trick.
                        GameScreen.gameScreen.playGroup = null;
                        // Play goes on while player1 still holds cards. An empty or null hand
                        // sends the game to a ResultScreen built on the game stage.
                        if (player1.playerCardList != null && !player1.playerCardList.isEmpty()) {
                            return;
                        }
                        ((Game) Gdx.app.getApplicationListener()).setScreen(new ResultScreen(GameScreen.gameScreen.gameStage));

                    }
                })));

            }
        })));
    }

    /**
     * Compares the first card in each play list, trying the rules in order. First, cards of the
     * same suit go to the higher value. Next, a card marked trump wins, with the first player's
     * card checked first. Then a card matching playGroup's recorded highest color and value wins,
     * and the led-suit test below comes last. The result, null included, is also stored in
     * GameScreen.pichlaPlayer. Null comes back for a missing or empty play list, or when no rule
     * decides, such as two cards of one suit and value.
     */
    private static Player getTrickWinner(Player pichlaPlayer, Player nextPlayer) {
        Player player = null;
        if (pichlaPlayer == null || nextPlayer == null || pichlaPlayer.playerPlayList == null || nextPlayer.playerPlayList == null || pichlaPlayer.playerPlayList.size()==0 || nextPlayer.playerPlayList.size()==0) {
            return player;
        }
        final Card card1 = pichlaPlayer.playerPlayList.get(0);
        Card card3 = nextPlayer.playerPlayList.get(0);

        if (card1 == null || card3 == null) {
            return player;
        }
        // Example: hearts led, player1 plays a heart 9 and player3 a spade marked trump. The suits
        // differ, card1 is not trump and card3 is, so player3 wins. Against player4's heart 12,
        // the spade trump wins again through the trump test.
        if (card1.color != null && card1.color.equals(card3.color)) {
            if (card1.value > card3.value) {
                player = pichlaPlayer;
            } else if (card1.value < card3.value) {
                player = nextPlayer;
            }
        } else if ("trump".equals(card1.trump)) {
            player = pichlaPlayer;
        } else if ("trump".equals(card3.trump)) {
            player = nextPlayer;
        } else if (GameScreen.gameScreen != null && GameScreen.gameScreen.playGroup != null && GameScreen.gameScreen.playGroup.highestColor != null) {
            if (GameScreen.gameScreen.playGroup.highestColor.equals(card1.color) && GameScreen.gameScreen.playGroup.highestValue == card1.value) {
                player = pichlaPlayer;
            } else if (GameScreen.gameScreen.playGroup.highestColor.equals(card3.color) && GameScreen.gameScreen.playGroup.highestValue == card3.value) {
                player = nextPlayer;
            }
        }
        // The last test prefers a card that follows the led suit, as stored in
        // currentValueOfPlayingCardGroups, over one that does not. When neither follows, the
        // higher value wins, and then the higher cardOrder. Example: diamonds led, a spade 10
        // against a clover 7, neither trump and neither recorded as highest. Neither follows, so
        // the spade wins on value.
        if (player == null) {
            String currentFirstcardType = card1.color;
            String currentNextcardType = card3.color;
            String firstType = pichlaPlayer.currentValueOfPlayingCardGroups;
            String nextType = nextPlayer.currentValueOfPlayingCardGroups;
            boolean firstEqual = (currentFirstcardType != null && firstType != null && currentFirstcardType.equals(firstType)) ? true : false;
            boolean nextEqual = (currentNextcardType != null && nextType != null && currentNextcardType.equals(nextType)) ? true : false;
            if (firstEqual && !nextEqual) {
                player = pichlaPlayer;
            } else if (!firstEqual && nextEqual) {
                player = nextPlayer;
            } else if (!firstEqual && !nextEqual) {
                if (card1.value > card3.value) {
                    player = pichlaPlayer;
                } else if (card1.value < card3.value) {
                    player = nextPlayer;
                } else if (card1.cardOrder > card3.cardOrder) {
                    player = pichlaPlayer;
                } else if (card1.cardOrder < card3.cardOrder) {
                    player = nextPlayer;
                }
            }
        }
        GameScreen.pichlaPlayer = player;
        return player;
    }

    /**
     * Appends this round's score for each seat to the Constants arrays, then builds labels for
     * every round so far. A seat that made its bid scores bid times 10 plus overtricks, and one
     * that fell short loses bid times 10. Bid 3 with 5 tricks gives 32, bid 3 with 2 tricks gives
     * -30, and bid 0 with 0 tricks gives 0. Each call appends one row, so it runs once per round.
     */
    public static Group getResultPanel(final Stage gameStage) {
        finalPlayer1Point = 0;
        finalPlayer3Point = 0;
        finalPlayer4Point = 0;
        Group resultGroup = new Group();
        if (GameScreen.gameScreen.player1.ongoingPoints >= GameScreen.gameScreen.player1.currentBidding) {
            int point1 = GameScreen.gameScreen.player1.ongoingPoints - GameScreen.gameScreen.player1.currentBidding;
            float player1Point = GameScreen.gameScreen.player1.currentBidding * 10 + point1;
            Constants.player1PointArray.add(player1Point);
        } else {
            Constants.player1PointArray.add(-GameScreen.gameScreen.player1.currentBidding * 10f);
        }
        if (GameScreen.gameScreen.player3.ongoingPoints >= GameScreen.gameScreen.player3.currentBidding) {
            int point3 = GameScreen.gameScreen.player3.ongoingPoints - GameScreen.gameScreen.player3.currentBidding;
            float player3Point = GameScreen.gameScreen.player3.currentBidding * 10 + point3;
            Constants.player3PointArray.add(player3Point);
        } else {
            Constants.player3PointArray.add(-GameScreen.gameScreen.player3.currentBidding * 10f);
        }
        if (GameScreen.gameScreen.player4.ongoingPoints >= GameScreen.gameScreen.player4.currentBidding) {
            int point4 = GameScreen.gameScreen.player4.ongoingPoints - GameScreen.gameScreen.player4.currentBidding;
            float player4Point = GameScreen.gameScreen.player4.currentBidding * 10 + point4;
            Constants.player4PointArray.add(player4Point);
        } else {
            Constants.player4PointArray.add(-GameScreen.gameScreen.player4.currentBidding * 10f);
        }
        Label.LabelStyle fontStyle = new Label.LabelStyle();
        // A new font is loaded from the internal file on each call, with linear filtering on its
        // page texture.
        BitmapFont font = new BitmapFont(Gdx.files.internal("scorefont-export.fnt"));
        Texture texture = font.getRegion().getTexture();
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        fontStyle.font = font;

        // Row numbers run down from y 670 in steps of 35, one per entry in player1's array. Three
        // rounds put them at 670, 635 and 600.
        int position = 670;
        int index = 1;
        for (int i = 1; i <= Constants.player1PointArray.size(); i++) {
            Label label = new Label(index + "", fontStyle);
            resultGroup.addActor(label);
            label.setPosition(60, position);
            position -= 35;
            index++;
        }
        Label label;
        // Player1's column at x 290 shows 10 for any round scored above zero and 0 otherwise.
        // Rounds of 32, -30 and 0 show 10, 0 and 0, for a total of 10.
        for (int i = 0, size = Constants.player1PointArray.size(), player1position = 670; i < size; i++, player1position -= 35) {
            float point = Constants.player1PointArray.get(i);
            int p = 0;
            if (point > 0) {
                p = 10;
            }
            label = new Label(p + "", fontStyle);
            resultGroup.addActor(label);
            label.setPosition(290, player1position);
            finalPlayer1Point += p;
        }
        label = new Label(finalPlayer1Point + "", fontStyle);
        label.setPosition(300, 145);

        // Player3's column at x 540 applies the same 10-or-0 rule to player3's array, and the rows
        // line up with the row numbers.
        for (int i = 0, size = Constants.player3PointArray.size(), player3position = 670; i < size; i++, player3position -= 35) {
            float point = Constants.player3PointArray.get(i);
            int p = 0;
            if (point > 0) {
                p = 10;
            }
            label = new Label(p + "", fontStyle);
            resultGroup.addActor(label);
            label.setPosition(540, player3position);
            finalPlayer3Point += p;
        }
        label = new Label(finalPlayer3Point + "", fontStyle);
        label.setPosition(490, 150);

        int player4position = 670;
        // Player4's column at x 785 applies the same rule, and each Float entry is unboxed for the
        // comparison.
        for (Float point : Constants.player4PointArray) {
            int p = 0;
            if (point > 0) {
                p = 10;
            }
            label = new Label(p + "", fontStyle);
            resultGroup.addActor(label);
            label.setPosition(785, player4position);
            player4position -= 35;
            finalPlayer4Point += p;
        }
        // This total is added to gameStage rather than resultGroup. Its position is therefore in
        // stage coordinates, and it does not move or leave with the group.
        label = new Label(finalPlayer4Point + "", fontStyle);
        gameStage.addActor(label);
        label.setPosition(620, 150);
        resultPanelHeight = 720;
        return resultGroup;
    }

    /**
     * Only choice 2 builds anything: three ChooseImages bound to group at x 1000 and y 30, 220 and
     * 420, with ids 1, 2 and 3 and their board images. Any other choice returns group as it came.
     */
    public static Group getGameChoicePanel(int choice, Group group) {
        if (choice == 2) {
            new ChooseImages(group, 2, 1000, 30, 1, "board1.png", "");
            new ChooseImages(group, 2, 1000, 220, 2, "board3.png", "");
            new ChooseImages(group, 2, 1000, 420, 3, "board2.png", "");
        }
        return group;
    }

    /**
     * Builds a confirm dialog and pauses the game while it shows. The continue button unpauses the
     * game and removes the dialog. The leave button acts on value: 1 exits the app, first saving
     * the game when BackCount is set; 0 sets BackCount and opens the main screen; any other value
     * only removes the dialog. The group is returned with no position or parent.
     */
    public static Group getExitPanel(final int value, final Stage gameStage, final Stage mainStage) {
        final Group group = new Group();

        if (GameScreen.gameScreen != null) {
            GameScreen.gameScreen.pause = true;
        }
        // The touchable black backdrop sits under the panel and takes touches meant for actors
        // behind it. Scaled by 2 about its centre (700, 200), its 2400 by 1400 area spans x -1700
        // to 3100 and y -1200 to 1600 in group coordinates.
        getImage(group, "label", "bg/black.png", -500, -500, 2400, 1400, 2f, 2f, true, Touchable.enabled);
        getImage(group, "label", "panel/exit/exitpanel.png", 0, 0, 580, 420, 1f, 1f, true, Touchable.enabled);
        final Image yes = getImage(group, "label", "panel/exit/continue.png", 60, 50, 200, 84, 1f, 1f, true, Touchable.enabled);
        final Image no = getImage(group, "label", "panel/exit/leavenow.png", 320, 50, 200, 84, 1f, 1f, true, Touchable.enabled);

        yes.setOrigin(yes.getWidth() / 2, yes.getHeight() / 2);
        no.setOrigin(no.getWidth() / 2, no.getHeight() / 2);

        yes.addListener(new ClickListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true from touchDown claims the touch, which scene2d needs before it
                // delivers touchUp to this listener. The scaleBy gives press feedback.
                yes.addAction(scaleBy(0.2f, 0.2f));
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (Constants.SOUND_ON) {
                    MainClass.buttonClick.play();
                }
                if (GameScreen.gameScreen != null) {
                    GameScreen.gameScreen.pause = false;
                }
                // clear drops the dialog's children and actions, and then remove detaches it from
                // its parent.
                group.clear();
                group.remove();
            }
        });
        no.addListener(new ClickListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                no.addAction(scaleBy(0.2f, 0.2f));
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (Constants.SOUND_ON) {
                    MainClass.buttonClick.play();
                }
                if (value == 1) {
                    // Saving happens only after the player has once gone back to the main screen
                    // from this dialog. With no trick winner recorded, "player1" is saved as the
                    // last winner.
                    if (BackCount) {
                        if (GameScreen.pichlaPlayer != null) {
                            MainClass.pichalaPlayerPrefrences.putString("tpichlaPlayer", GameScreen.pichlaPlayer.getName());
                            MainClass.pichalaPlayerPrefrences.flush();
                        } else {
                            MainClass.pichalaPlayerPrefrences.putString("tpichlaPlayer", "player1");
                            MainClass.pichalaPlayerPrefrences.flush();
                        }
                        if (MainClass.roundPrefrence != null) {
                            MainClass.roundPrefrence.putInteger("troundPrefrence", Constants.ROUND);
                            MainClass.roundPrefrence.flush();
                        }
                        if (GameScreen.gameScreen != null && GameScreen.gameScreen.player1 != null && MainClass.Player1Bid != null) {
                            // Each seat's bid and trick count go to that seat's own preferences
                            // object, and each write is flushed at once.
                            MainClass.Player1Bid.putInteger("tplayer1Bid", GameScreen.gameScreen.player1.currentBidding);
                            MainClass.Player1Bid.putInteger("tplayer1Points", GameScreen.gameScreen.player1.ongoingPoints);
                            MainClass.Player1Bid.flush();
                        }
                        if (GameScreen.gameScreen != null && GameScreen.gameScreen.player3 != null && MainClass.Player3Bid != null) {
                            MainClass.Player3Bid.putInteger("tplayer3Bid", GameScreen.gameScreen.player3.currentBidding);
                            MainClass.Player3Bid.putInteger("tplayer3Points", GameScreen.gameScreen.player3.ongoingPoints);
                            MainClass.Player3Bid.flush();
                        }
                        if (GameScreen.gameScreen != null && GameScreen.gameScreen.player4 != null && MainClass.Player4Bid != null) {
                            MainClass.Player4Bid.putInteger("tplayer4Bid", GameScreen.gameScreen.player4.currentBidding);
                            MainClass.Player4Bid.putInteger("tplayer4Points", GameScreen.gameScreen.player4.ongoingPoints);
                            MainClass.Player4Bid.flush();
                        }

                        // Cards on the table are put back at the front of each hand, so the saved
                        // hand still holds them. When a seat has several, the last one ends up
                        // first.
                        if (GameScreen.gameScreen != null && GameScreen.gameScreen.player1 != null) {
                            for (Card card : GameScreen.gameScreen.player1.playerPlayList) {
                                GameScreen.gameScreen.player1.playerCardList.add(0, card);
                            }
                        }
                        if (GameScreen.gameScreen != null && GameScreen.gameScreen.player3 != null) {
                            for (Card card : GameScreen.gameScreen.player3.playerPlayList) {
                                GameScreen.gameScreen.player3.playerCardList.add(0, card);
                            }
                        }
                        if (GameScreen.gameScreen != null && GameScreen.gameScreen.player4 != null) {
                            for (Card card : GameScreen.gameScreen.player4.playerPlayList) {
                                GameScreen.gameScreen.player4.playerCardList.add(0, card);
                            }
                        }

                        // All ten slots of each seat are blanked first, so a shorter hand does not
                        // leave older cards in the unused slots. A hand of 7 fills slots 0 to 6
                        // and leaves 7 to 9 at 0 and "". Slot 3 of player1, for example, uses the
                        // keys "3ti", "3tii" and "3tiii".
                        for (int i = 0; i < 10; i++) {
                            MainClass.Player1CardValue[i].putInteger(i + "ti", 0);
                            MainClass.Player1CardValue[i].flush();

                            MainClass.Player1CardColor[i].putString(i + "tii", "");
                            MainClass.Player1CardColor[i].flush();

                            MainClass.Player1CardString[i].putString(i + "tiii", "");
                            MainClass.Player1CardString[i].flush();

                            MainClass.Player3CardValue[i].putInteger(i + "tk", 0);
                            MainClass.Player3CardValue[i].flush();

                            MainClass.Player3CardColor[i].putString(i + "tkk", "");
                            MainClass.Player3CardColor[i].flush();

                            MainClass.Player3CardString[i].putString(i + "tkkk", "");
                            MainClass.Player3CardString[i].flush();

                            MainClass.Player4CardValue[i].putInteger(i + "tl", 0);
                            MainClass.Player4CardValue[i].flush();

                            MainClass.Player4CardColor[i].putString(i + "tll", "");
                            MainClass.Player4CardColor[i].flush();

                            MainClass.Player4CardString[i].putString(i + "tlll", "");
                            MainClass.Player4CardString[i].flush();
                        }
                        if (GameScreen.gameScreen != null && GameScreen.gameScreen.player1 != null) {
                            int count = 0;
                            for (Card card : GameScreen.gameScreen.player1.playerCardList) {
                                // At most ten cards are written per seat, and any beyond the tenth
                                // are passed over.
                                if (count < 10) {
                                    MainClass.Player1CardValue[count].putInteger(count + "ti", card.value);
                                    MainClass.Player1CardValue[count].flush();

                                    MainClass.Player1CardColor[count].putString(count + "tii", card.color);
                                    MainClass.Player1CardColor[count].flush();

                                    MainClass.Player1CardString[count].putString(count + "tiii", card.texturePath);
                                    MainClass.Player1CardString[count].flush();
                                    count++;
                                }
                            }
                        }
                        if (GameScreen.gameScreen != null && GameScreen.gameScreen.player3 != null) {
                            int count = 0;
                            for (Card card : GameScreen.gameScreen.player3.playerCardList) {
                                if (count < 10) {
                                    MainClass.Player3CardValue[count].putInteger(count + "tk", card.value);
                                    MainClass.Player3CardValue[count].flush();

                                    MainClass.Player3CardColor[count].putString(count + "tkk", card.color);
                                    MainClass.Player3CardColor[count].flush();

                                    MainClass.Player3CardString[count].putString(count + "tkkk", card.texturePath);
                                    MainClass.Player3CardString[count].flush();

                                    count++;
                                }
                            }
                        }
                        if (GameScreen.gameScreen != null && GameScreen.gameScreen.player4 != null) {
                            int count = 0;
                            for (Card card : GameScreen.gameScreen.player4.playerCardList) {
                                if (count < 10) {
                                    MainClass.Player4CardValue[count].putInteger(count + "tl", card.value);
                                    MainClass.Player4CardValue[count].flush();

                                    MainClass.Player4CardColor[count].putString(count + "tll", card.color);
                                    MainClass.Player4CardColor[count].flush();

                                    MainClass.Player4CardString[count].putString(count + "tlll", card.texturePath);
                                    MainClass.Player4CardString[count].flush();
                                    count++;
                                }
                            }
                        }
                    }
                    // The app exits on value 1 whether or not the game was saved.
                    Gdx.app.exit();

                } else if (value == 0) {
                    // Going back records the current round on the screen and opens a fresh
                    // MainScreen. It gets two new stages at the game size, one on an
                    // ExtendViewport and one on a StretchViewport.
                    Game game = ((Game) Gdx.app.getApplicationListener());
                    BackCount = true;
                    GameScreen.gameScreen.localRound = Constants.ROUND;
                    group.clear();
                    group.remove();
                    game.setScreen(new MainScreen(new Stage(new ExtendViewport(Constants.GAME_WIDTH, Constants.GAME_HEIGHT)), new Stage(new StretchViewport(Constants.GAME_WIDTH, Constants.GAME_HEIGHT))));
                }
                group.remove();
            }
        });
        return group;
    }

    /**
     * Chooses the next card for a seat from its hand. With no trick open, the seat leads and
     * creates playGroup. While the led color is still playGroup's highest color, it follows suit
     * or, if void, plays trump. Once another color is highest, it follows low or tries to beat the
     * highest card. Later fallbacks make sure a card is returned, and the last fallback needs a
     * non-empty hand.
     */
    public static Card getCard(Player player) {
        Card card = null;
        ArrayList<Card> playerList = player.playerCardList;
        ArrayList<Card> spadeList = new ArrayList<Card>();
        ArrayList<Card> heartList = new ArrayList<Card>();
        ArrayList<Card> cloverList = new ArrayList<Card>();
        ArrayList<Card> diamondList = new ArrayList<Card>();

        // Cards are split by suit, and a color outside the four names joins no list.
        for (Card c : playerList) {
            if (c.color.equals("spade")) {
                spadeList.add(c);
            } else if (c.color.equals("heart")) {
                heartList.add(c);
            } else if (c.color.equals("clover")) {
                cloverList.add(c);
            } else if (c.color.equals("diamond")) {
                diamondList.add(c);
            }
        }
        // playerList is the player's own hand, so this sort reorders the hand itself. Each suit
        // list is sorted the same way, in the reverse of Card's natural order.
        Collections.sort(playerList, Collections.reverseOrder());
        Collections.sort(spadeList, Collections.reverseOrder());
        Collections.sort(heartList, Collections.reverseOrder());
        Collections.sort(cloverList, Collections.reverseOrder());
        Collections.sort(diamondList, Collections.reverseOrder());

        // The four suit lists are gathered so the lead branch can shuffle their order before
        // looking for the shortest suit.
        ArrayList<ArrayList<Card>> reserveList = new ArrayList<ArrayList<Card>>();
        reserveList.add(spadeList);
        reserveList.add(heartList);
        reserveList.add(diamondList);
        reserveList.add(cloverList);
        if (GameScreen.gameScreen.playGroup == null) {

            // getShortestSuit breaks ties toward the earlier list, so shuffling the suit order
            // makes the choice between equally short suits random.
            Collections.shuffle(reserveList);
            // looks for the highest unplayed card of each suit
            ArrayList<Card> firstList = reserveList.get(0);
            if (firstList.size() > 0) {
                for (Card firstType : firstList) {
                    int size = 0;
                    for (Card externalCard : externalList) {
                        if (firstType.value < externalCard.value && firstType.color.equals(externalCard.color)) {
                            size++;
                        }
                    }
                    if (firstType.value + size == 14) {
                        break;
                    }
                }
            }
            ArrayList<Card> secondList = reserveList.get(1);
            if (secondList.size() > 0) {
                for (Card secondType : secondList) {
                    int size = 0;
                    for (Card externalCard : externalList) {
                        if (secondType.value < externalCard.value && secondType.color.equals(externalCard.color)) {
                            size++;
                        }
                    }
                    if (secondType.value + size == 14) {
                        break;
                    }
                }
            }
            ArrayList<Card> thirdList = reserveList.get(2);
            if (thirdList.size() > 0) {
                for (Card thirdType : thirdList) {
                    int size = 0;
                    for (Card externalCard : externalList) {
                        if (thirdType.value < externalCard.value && thirdType.color.equals(externalCard.color)) {
                            size++;
                        }
                    }
                    if (thirdType.value + size == 14) {
                        break;
                    }
                }
            }
            ArrayList<Card> fourthList = reserveList.get(3);
            if (fourthList.size() > 0) {
                for (Card fourthType : fourthList) {
                    int size = 0;
                    for (Card externalCard : externalList) {
                        if (fourthType.value < externalCard.value && fourthType.color.equals(externalCard.color)) {
                            size++;
                        }
                    }
                    if (fourthType.value + size == 14) {
                        break;
                    }
                }
            }
            // The lead is the last card of the shortest non-empty suit, which is the first under
            // Card's natural order. With suits of 3, 1, 0 and 4 cards, the sizes differ, so the
            // shuffle does not matter and the one-card suit's single card is led.
            ArrayList<Card> shortestSuit = getShortestSuit(reserveList.get(0), reserveList.get(1), reserveList.get(2), reserveList.get(3));
            if (shortestSuit.size() > 0) {
                card = shortestSuit.get(shortestSuit.size() - 1);
            } else {
                ArrayList<Card> shorterSuit = getShorterSuit(shortestSuit, reserveList.get(2));
                if (shorterSuit.size() > 0) {
                    card = shorterSuit.get(shorterSuit.size() - 1);
                } else {
                    shorterSuit = getShorterSuit(shorterSuit, reserveList.get(3));
                    if (shorterSuit.size() > 0) {
                        card = shorterSuit.get(shorterSuit.size() - 1);
                    }
                }
            }
            if (card != null) {
                // A trump lead is swapped for the lowest card of the first suit among heart,
                // spade, clover and diamond whose lowest card is not trump. changeTrump marks
                // whole suits, so testing the lowest card is enough to test the suit.
                if (card.trump.equals("trump")) {
                    Collections.sort(heartList);
                    Collections.sort(diamondList);
                    Collections.sort(cloverList);
                    Collections.sort(spadeList);
                    if (heartList.size() > 0 && !heartList.get(0).trump.equals("trump")) {
                        card = heartList.get(0);
                    } else if (spadeList.size() > 0 && !spadeList.get(0).trump.equals("trump")) {
                        card = spadeList.get(0);
                    } else if (cloverList.size() > 0 && !cloverList.get(0).trump.equals("trump")) {
                        card = cloverList.get(0);
                    } else if (diamondList.size() > 0 && !diamondList.get(0).trump.equals("trump")) {
                        card = diamondList.get(0);
                    }
                }
            }
            // The led card's value and color start the new trick's playGroup, which is added to
            // playerGroup so later calls take the follow branches.
            GameScreen.gameScreen.playGroup = new playGroup(card.value, card.color);
            GameScreen.gameScreen.playerGroup.addActor(GameScreen.gameScreen.playGroup);
        } else if (GameScreen.gameScreen.playGroup.color.equals(GameScreen.gameScreen.playGroup.highestColor)) {
            // When following, cardList is this seat's cards of the led suit in the reverse of
            // natural order. The loop keeps the last card above the trick's highest value. With
            // the list holding hearts 13, 10 and 7 in that order against a highest of 9, both 13
            // and 10 pass, so it keeps 10.
            ArrayList<Card> cardList = getColoredCards(spadeList, heartList, cloverList, diamondList, GameScreen.gameScreen.playGroup.color);
            if (cardList.size() > 0) {
                for (Card c : cardList) {
                    if (c.value > GameScreen.gameScreen.playGroup.highestValue) {
                        card = c;
                    }
                }
                // size counts the cards already taken of the candidate's suit that are higher than
                // it. A value plus count of exactly 14 takes the first branch below; a 10 with
                // four higher cards of its suit taken gives 10 + 4 = 14.
                int size = 0;
                if (card != null) {
                    for (Card externalCard : externalList) {
                        if (externalCard.value > card.value && externalCard.color.equals(card.color)) {
                            size++;
                        }
                    }
                }
                if (card != null && card.value + size == 14) {
                    // In that branch, the first card of the suit under natural order may be played
                    // instead when it still beats the highest. With three children in playGroup it
                    // only has to beat the highest value, and with two it must also be 11 or more.
                    // Whatever card remains is recorded as the trick's highest.
                    Collections.sort(cardList);
                    if (GameScreen.gameScreen.playGroup.getChildren().size == 3) {
                        Card c = cardList.get(0);
                        if (c.value > GameScreen.gameScreen.playGroup.highestValue) {
                            card = c;
                        }
                    } else if (GameScreen.gameScreen.playGroup.getChildren().size == 2) {
                        Card c = cardList.get(0);
                        if (c.value > GameScreen.gameScreen.playGroup.highestValue && c.value >= 11) {
                            card = c;
                        }
                    }
                    GameScreen.gameScreen.playGroup.highestColor = card.color;
                    GameScreen.gameScreen.playGroup.highestValue = card.value;
                } else if (card != null && card.value + size != 14) {
                    for (Card c : cardList) {
                        if (c.value > GameScreen.gameScreen.playGroup.highestValue) {
                            card = c;
                            GameScreen.gameScreen.playGroup.highestColor = card.color;
                            GameScreen.gameScreen.playGroup.highestValue = card.value;
                            break;
                        }
                    }
                }
                // No card of the suit beats the highest, so the first card under Card's natural
                // order is given up.
                if (card == null) {
                    Collections.sort(cardList);
                    card = cardList.get(0);
                }
            } else {
                // This suit mapping matches changeTrump and the ids in selectTrump: 0 spade, 1
                // heart, 2 clover, 3 diamond.
                ArrayList<Card> trumpList = null;
                if (Constants.TRUMP_SELECTION == 0) {
                    trumpList = spadeList;
                } else if (Constants.TRUMP_SELECTION == 1) {
                    trumpList = heartList;
                } else if (Constants.TRUMP_SELECTION == 2) {
                    trumpList = cloverList;
                } else if (Constants.TRUMP_SELECTION == 3) {
                    trumpList = diamondList;
                }
                // A void seat that holds trump plays a random trump, the last one after the
                // shuffle, and records it as highest. With no trump, it discards the first card,
                // under natural order, of its shortest non-empty suit.
                if (trumpList != null && trumpList.size() > 0) {
                    Collections.shuffle(trumpList);

                    card = trumpList.get(trumpList.size() - 1);
                    GameScreen.gameScreen.playGroup.highestColor = card.color;
                    GameScreen.gameScreen.playGroup.highestValue = card.value;
                } else {
                    ArrayList<Card> shortestSuit = getShortestSuit(spadeList, heartList, cloverList, diamondList);
                    Collections.sort(shortestSuit);
                    if (shortestSuit.size() > 0) {
                        card = shortestSuit.get(0);
                    }
                }
            }
        } else {
            // Here the highest card is of another color than the one led. A seat holding the led
            // suit plays the last card of that suit in reverse natural order.
            ArrayList<Card> cardList = getColoredCards(spadeList, heartList, cloverList, diamondList, GameScreen.gameScreen.playGroup.color);
            if (cardList.size() <= 0) {
                // A seat void in the led suit walks its hand, in the order set by the sort above.
                // It plays the first card of the highest color that beats the highest value and
                // records it as the new highest.
                for (Card c : player.playerCardList) {
                    if (c.value > GameScreen.gameScreen.playGroup.highestValue && c.color.equals(GameScreen.gameScreen.playGroup.highestColor)) {
                        card = c;
                        GameScreen.gameScreen.playGroup.highestColor = card.color;
                        GameScreen.gameScreen.playGroup.highestValue = card.value;
                        break;
                    }
                }
            } else {
                card = cardList.get(cardList.size() - 1);
            }
            // With no such card, the seat discards the first card under natural order from the
            // first suit, among heart, spade, clover and diamond, whose first card is not trump.
            if (card == null) {
                Collections.sort(heartList);
                Collections.sort(diamondList);
                Collections.sort(cloverList);
                Collections.sort(spadeList);
                if (heartList.size() > 0 && !heartList.get(0).trump.equals("trump")) {
                    card = heartList.get(0);
                } else if (spadeList.size() > 0 && !spadeList.get(0).trump.equals("trump")) {
                    card = spadeList.get(0);
                } else if (cloverList.size() > 0 && !cloverList.get(0).trump.equals("trump")) {
                    card = cloverList.get(0);
                } else if (diamondList.size() > 0 && !diamondList.get(0).trump.equals("trump")) {
                    card = diamondList.get(0);
                }
            }
        }
        // The same discard rule runs again for any branch that found no card.
        if (card == null) {
            Collections.sort(heartList);
            Collections.sort(diamondList);
            Collections.sort(cloverList);
            Collections.sort(spadeList);
            if (heartList.size() > 0 && !heartList.get(0).trump.equals("trump")) {
                card = heartList.get(0);
            } else if (spadeList.size() > 0 && !spadeList.get(0).trump.equals("trump")) {
                card = spadeList.get(0);
            } else if (cloverList.size() > 0 && !cloverList.get(0).trump.equals("trump")) {
                card = cloverList.get(0);
            } else if (diamondList.size() > 0 && !diamondList.get(0).trump.equals("trump")) {
                card = diamondList.get(0);
            }
        }
        // Next comes the last non-trump card in hand order. A random card is taken only when every
        // card is trump, and that step needs the hand to hold at least one card.
        if (card == null) {
            for (Card c : player.playerCardList) {
                if (!c.trump.equals("trump")) {
                    card = c;
                }
            }
        }
        if (card == null) {
            Collections.shuffle(player.playerCardList);
            card = player.playerCardList.get(0);
        }
        return card;
    }

    /**
     * Maps a suit name to its list. Any name other than spade, heart or clover gives diamondList.
     */
    private static ArrayList<Card> getColoredCards(ArrayList<Card> spadeList, ArrayList<Card> heartList, ArrayList<Card> cloverList, ArrayList<Card> diamondList, String color) {
        if (color.equals("spade")) {
            return spadeList;
        } else if (color.equals("heart")) {
            return heartList;
        } else if (color.equals("clover")) {
            return cloverList;
        } else {
            return diamondList;
        }
    }

    /**
     * Folds getShorterSuit over four lists, which gives the shortest non-empty list, with ties
     * going to the earlier argument. An empty list comes back only when all four are empty. Sizes
     * 3, 0, 2 and 2 give the third list.
     */
    private static ArrayList<Card> getShortestSuit(ArrayList<Card> l1, ArrayList<Card> l2, ArrayList<Card> l3, ArrayList<Card> l4) {
        ArrayList<Card> shorterList = getShorterSuit(l1, l2);
        shorterList = getShorterSuit(shorterList, l3);
        shorterList = getShorterSuit(shorterList, l4);
        return shorterList;
    }

    /**
     * Picks between two lists. If one is empty, the other is returned. If both hold cards, the
     * shorter wins and a tie keeps shorterList. Example: sizes 3 and 2 give the second list; sizes 0
     * and 4 give the second; sizes 3 and 3 give the first.
     */
    private static ArrayList<Card> getShorterSuit(ArrayList<Card> shorterList, ArrayList<Card> l2) {
        if (shorterList.size() < l2.size() && shorterList.size() != 0) {
            return shorterList;
        } else if ((l2.size() >= shorterList.size() || l2.size() == 0) && shorterList.size() != 0) {
            return shorterList;
        }
        return l2;
    }

    /**
     * Sets fixed bids and shows them. The first call, with BIDDINGCOUNT at 0, gives the calling
     * seat 2 and the other two 3 and 5 by seat, then re-enters. Each later call adds one to the
     * count and, 0.1 s on, passes to the next seat while the count is under 4: player1 to player4,
     * player4 to player3, player3 to player1. Starting from player1, the count goes 1, 2, 3, 4,
     * and player4 then player3 are called, so each seat's totalBid label shows its bid.
     */
    public static void Bidding(final Player player) {
        if (Constants.BIDDINGCOUNT == 0) {
            Constants.BIDDINGCOUNT++;
            if (player.getName().equals("player1")) {
                player.currentBidding = 2;
                GameScreen.gameScreen.player4.currentBidding = 5;
                GameScreen.gameScreen.player3.currentBidding = 3;
            } else if (player.getName().equals("player4")) {
                player.currentBidding = 2;
                GameScreen.gameScreen.player1.currentBidding = 3;
                GameScreen.gameScreen.player3.currentBidding = 5;
            } else if (player.getName().equals("player3")) {
                player.currentBidding = 2;
                GameScreen.gameScreen.player1.currentBidding = 5;
                GameScreen.gameScreen.player4.currentBidding = 3;
            }
            Bidding(player);
        } else {
            Constants.BIDDINGCOUNT++;
            if (player != null) {
                // The delay runs on the seat's img actor, so the next seat's turn waits for that
                // actor to act.
                player.img.addAction(sequence(delay(0.1f), run(new Runnable() {
                    @Override
                    public void run() {
                        {
                            if (Constants.BIDDINGCOUNT < 4) {
                                if (player.getName().equals("player1")) {
                                    Bidding(GameScreen.gameScreen.player4);
                                }
                                if (player.getName().equals("player3")) {
                                    Bidding(GameScreen.gameScreen.player1);
                                } else if (player.getName().equals("player4")) {
                                    Bidding(GameScreen.gameScreen.player3);
                                }
                            }
                        }
                    }
                })));
            }
        }
        player.totalBid.setText(player.currentBidding);
    }

    /**
     * Moves one card from barabarPlayer to nahiBarabarPlayer and one back, both animated, and
     * returns the card sent back. With no selectedCard, the giver sends the first card, under
     * natural order, of its shortest non-trump suit, which needs the giver to hold a non-trump
     * card. The card sent back is the receiver's last trump under natural order, or its first card
     * in reverse order if it holds no trump.
     */
    public static Card exchangeCard(final Player barabarPlayer, final Player nahiBarabarPlayer, Card selectedCard) {
        {
            Card tempCard = selectedCard;
            // Each exchange counts for both seats, so a later call takes the exchange still owed.
            barabarPlayer.playerStatus--;
            nahiBarabarPlayer.playerStatus++;
            // playerList is the giver's own hand, and here it is only read.
            ArrayList<Card> playerList = barabarPlayer.playerCardList;
            ArrayList<Card> spadeList = new ArrayList<Card>();
            ArrayList<Card> heartList = new ArrayList<Card>();
            ArrayList<Card> cloverList = new ArrayList<Card>();
            ArrayList<Card> diamondList = new ArrayList<Card>();

            // Only non-trump cards are split into suits, so when selectedCard is null a trump is
            // never sent.
            for (Card c : playerList) {
                if (c.color.equals("spade") && !c.trump.equals("trump")) {
                    spadeList.add(c);
                } else if (c.color.equals("heart") && !c.trump.equals("trump")) {
                    heartList.add(c);
                } else if (c.color.equals("clover") && !c.trump.equals("trump")) {
                    cloverList.add(c);
                } else if (c.color.equals("diamond") && !c.trump.equals("trump")) {
                    diamondList.add(c);
                }
            }
            // Ties go to spade, heart, diamond, clover in that order. Non-trump suits of 2 spades,
            // 0 hearts, 3 diamonds and 1 clover pick the clover.
            ArrayList<Card> cards = getShortestSuit(spadeList, heartList, diamondList, cloverList);
            Collections.sort(cards);
            if (tempCard == null) {
                tempCard = cards.get(0);
            }
            if (tempCard == null) {
                if (spadeList.size() > 0 && !spadeList.get(0).trump.equals("trump")) {
                    Collections.sort(spadeList);
                    tempCard = spadeList.get(0);
                } else if (heartList.size() > 0 && !heartList.get(0).trump.equals("trump")) {
                    Collections.sort(heartList);
                    tempCard = heartList.get(0);
                } else if (cloverList.size() > 0 && !cloverList.get(0).trump.equals("trump")) {
                    Collections.sort(cloverList);
                    tempCard = cloverList.get(0);
                } else if (diamondList.size() > 0 && !diamondList.get(0).trump.equals("trump")) {
                    Collections.sort(diamondList);
                    tempCard = diamondList.get(0);
                }
            }
            final Card finalCard = tempCard;
            if (GameScreen.gameScreen != null) {
                // The card is shown in playerGroup and flies from giver to receiver in 1 s. The
                // hand lists change only when it lands, so both stay as they were during the
                // flight.
                GameScreen.gameScreen.playerGroup.addActor(finalCard);
            }
            finalCard.setPosition(barabarPlayer.getX(), barabarPlayer.getY());
            finalCard.addAction(sequence(moveTo(nahiBarabarPlayer.getX(), nahiBarabarPlayer.getY(), 1f), run(new Runnable() {
                @Override
                public void run() {
                    GameScreen.gameScreen.playerGroup.removeActor(finalCard);
                    barabarPlayer.playerCardList.remove(finalCard);
                    nahiBarabarPlayer.playerCardList.add(finalCard);
                    GameScreen.gameScreen.player1DisplayGroup.clearChildren();
                    getSortedCards(barabarPlayer.playerCardList);
                    getSortedCards(nahiBarabarPlayer.playerCardList);
                    // After a card lands, player1's hand is laid out again from x 175 in steps of
                    // 70, made touchable and fully opaque. Ten cards span 175 to 805.
                    float xx = 175f;
                    for (int i = 0; i < GameScreen.gameScreen.player1.playerCardList.size(); i++) {
                        GameScreen.gameScreen.player1DisplayGroup.addActor(GameScreen.gameScreen.player1.playerCardList.get(i));
                        GameScreen.gameScreen.player1.playerCardList.get(i).setPosition(xx, 0);
                        GameScreen.gameScreen.player1.playerCardList.get(i).setTouchable(Touchable.enabled);
                        GameScreen.gameScreen.player1.playerCardList.get(i).addAction(alpha(1f));
                        xx += 70f;
                    }
                }
            })));
            // The return card is chosen at once, before the given card lands, so it is never the
            // card just sent. Sorting c reorders the receiver's actual hand, and the loop keeps
            // the last trump in that order.
            ArrayList<Card> c = nahiBarabarPlayer.playerCardList;
            Collections.sort(c);
            Card card = null;
            for (Card c1 : c) {
                if (c1.trump.equals("trump")) {
                    card = c1;
                }
            }
            if (card == null) {
                Collections.sort(c, Collections.reverseOrder());
                card = c.get(0);
            }
            final Card finalTrumpCard = card;
            if (GameScreen.gameScreen != null) {
                GameScreen.gameScreen.playerGroup.addActor(finalTrumpCard);
            }
            finalTrumpCard.setPosition(nahiBarabarPlayer.getX(), nahiBarabarPlayer.getY());
            // The return leg waits 1.1 s, just after the 1 s first leg ends, then flies for 1 s,
            // so the two legs take 2.1 s in all. On landing it updates the hands and display the
            // same way as the first leg.
            finalTrumpCard.addAction(sequence(delay(1.1f), moveTo(barabarPlayer.getX(), barabarPlayer.getY(), 1f), run(new Runnable() {
                @Override
                public void run() {
                    GameScreen.gameScreen.playerGroup.removeActor(finalTrumpCard);
                    nahiBarabarPlayer.playerCardList.remove(finalTrumpCard);
                    barabarPlayer.playerCardList.add(finalTrumpCard);
                    GameScreen.gameScreen.player1DisplayGroup.clearChildren();
                    getSortedCards(barabarPlayer.playerCardList);
                    getSortedCards(nahiBarabarPlayer.playerCardList);
                    float xx = 175f;
                    for (int i = 0; i < GameScreen.gameScreen.player1.playerCardList.size(); i++) {
                        GameScreen.gameScreen.player1DisplayGroup.addActor(GameScreen.gameScreen.player1.playerCardList.get(i));
                        GameScreen.gameScreen.player1.playerCardList.get(i).setPosition(xx, 0);
                        GameScreen.gameScreen.player1.playerCardList.get(i).setTouchable(Touchable.enabled);
                        GameScreen.gameScreen.player1.playerCardList.get(i).addAction(alpha(1f));
                        xx += 70f;
                    }
                    // The start button is shown again only after the return leg of the giver's
                    // last exchange, when no delayed exchange is still pending on the giver.
                    if (!barabarPlayer.hasActions()) {
                        GameScreen.gameScreen.startButton.setVisible(true);
                    }
                }
            })));

            return card;
        }
    }

    /**
     * The exchange depends on each playerStatus, tricks taken minus bid from the last round.
     * Branches are tested in order. Example: statuses 2, -1, -1 match the first branch. Statuses
     * 2, -1, 0 fall through to the single exchange with player3.
     */
    public static void cardExchange(final Player player1, final Player player3, final Player player4, final Card card) {
        // The start button is hidden for the whole exchange.
        GameScreen.gameScreen.startButton.setVisible(false);
        if (player1.playerStatus >= 2 && player3.playerStatus < 0 && player4.playerStatus < 0) {
            exchangeCard(player1, player3, card);
            // 3.1 s is longer than the 2.1 s both legs of the first exchange take. The second
            // exchange starts only after the hands have settled. When the giver is named
            // "player1", the hand is lifted and unlocked so the card is picked by touch instead;
            // the pick comes back here and, with the statuses the first exchange moved, takes
            // the exchange still owed.
            player1.addAction(sequence(delay(3.1f), run(new Runnable() {
                @Override
                public void run() {
                    if (player1.getName().equals("player1")) {
                        GameScreen.gameScreen.startButton.setVisible(false);
                        GameScreen.gameScreen.player1DisplayGroup.setTouchable(Touchable.enabled);
                        GameScreen.gameScreen.player1DisplayGroup.moveBy(0, 50);
                        GameScreen.gameScreen.exchangeStatus = true;
                    } else {
                        exchangeCard(player1, player4, card);
                    }

                }
            })));
        } else if (player1.playerStatus >= 2 && player3.playerStatus < -1 && player4.playerStatus >= 0) {
            exchangeCard(player1, player3, card);
            player1.addAction(sequence(delay(3.1f), run(new Runnable() {
                @Override
                public void run() {
                    if (player1.getName().equals("player1")) {
                        GameScreen.gameScreen.player1DisplayGroup.setTouchable(Touchable.enabled);
                        GameScreen.gameScreen.player1DisplayGroup.moveBy(0, 50);
                        GameScreen.gameScreen.exchangeStatus = true;
                    } else {
                        exchangeCard(player1, player3, card);
                    }
                }
            })));

        } else if (player1.playerStatus >= 2 && player3.playerStatus >= 0 && player4.playerStatus < -1) {
            exchangeCard(player1, player4, card);
            player1.addAction(sequence(delay(3.1f), run(new Runnable() {
                @Override
                public void run() {
                    GameScreen.gameScreen.startButton.setVisible(false);
                    if (player1.getName().equals("player1")) {
                        GameScreen.gameScreen.player1DisplayGroup.setTouchable(Touchable.enabled);
                        GameScreen.gameScreen.player1DisplayGroup.moveBy(0, 50);
                        GameScreen.gameScreen.exchangeStatus = true;
                    } else {
                        exchangeCard(player1, player4, card);
                    }
                }
            })));

        } else if (player1.playerStatus >= 1 && player3.playerStatus < 0) {
            exchangeCard(player1, player3, card);
        } else if (player1.playerStatus >= 1 && player4.playerStatus < 0) {
            exchangeCard(player1, player4, card);
        }
    }

    /**
     * Picks trump from one counted hand and marks it across all three hands. The counted hand is
     * player1's, unless player1 is GameScreen.pichlaPlayer, when player4's is counted, or player4
     * is, when player3's is counted. The swaps only rename, so all three hands are still marked.
     * The suit held most becomes trump, with ties going to spade, heart, diamond, clover in that
     * order: spade 3, heart 3, diamond 2, clover 2 picks spade.
     */
    public static void changeTrump(Player player1, Player player3, Player player4) {
        Player temp;
        if (player1 == GameScreen.pichlaPlayer) {
            temp = player4;
            player4 = player1;
            player1 = temp;
        } else if (player4 == GameScreen.pichlaPlayer) {
            temp = player3;
            player3 = player1;
            player1 = temp;
        }
        int spadeCount = 0;
        int heartCount = 0;
        int diamondCount = 0;
        int cloverCount = 0;

        for (Card c : player1.playerCardList) {
            if (c.color.equals("spade")) {
                spadeCount++;
            } else if (c.color.equals("heart")) {
                heartCount++;
            } else if (c.color.equals("diamond")) {
                diamondCount++;
            } else if (c.color.equals("clover")) {
                cloverCount++;
            }
        }
        String color = "";
        if (spadeCount >= heartCount && spadeCount >= diamondCount && spadeCount >= cloverCount) {
            color = "spade";
        } else if (heartCount >= spadeCount && heartCount >= diamondCount && heartCount >= cloverCount) {
            color = "heart";
        } else if (diamondCount >= spadeCount && diamondCount >= heartCount && diamondCount >= cloverCount) {
            color = "diamond";
        } else if (cloverCount >= spadeCount && cloverCount >= diamondCount && cloverCount >= heartCount) {
            color = "clover";
        }
        if (color.equals("spade")) {
            Constants.TRUMP_SELECTION = 0;
        } else if (color.equals("heart")) {
            Constants.TRUMP_SELECTION = 1;
        } else if (color.equals("diamond")) {
            Constants.TRUMP_SELECTION = 3;
        } else if (color.equals("clover")) {
            Constants.TRUMP_SELECTION = 2;
        }
        // Every card's mark is rewritten, so marks left from an earlier trump are cleared.
        for (Card card : player1.playerCardList) {
            if (card.color.equals(color)) {
                card.trump = "trump";
            } else {
                card.trump = "";
            }
        }

        for (Card card : player3.playerCardList) {
            if (card.color.equals(color)) {
                card.trump = "trump";
            } else {
                card.trump = "";
            }
        }
        for (Card card : player4.playerCardList) {
            if (card.color.equals(color)) {
                card.trump = "trump";
            } else {
                card.trump = "";
            }
        }
        // The choice is stored in preferences under its key and flushed at once.
        MainClass.trumpSelectionPrefrence.putInteger("ttrumpSelectionPrefrence", Constants.TRUMP_SELECTION);
        MainClass.trumpSelectionPrefrence.flush();
    }

    /**
     * Builds the trump choice overlay: a full 1280 by 720 touchable black backdrop and four
     * ChooseImages tagged "selectTrump". From left to right they are diamonds, clubs, hearts and
     * spades, at x 435 to 780 in steps of 115 and y 300. ChooseImages.trumpArray is cleared first,
     * each new ChooseImages is then added to it, and the group is added to the game stage.
     */
    public static Group selectTrump() {
        Group group = new Group();
        ChooseImages.trumpArray.clear();
        getImage(group, "", "bg/black.png", 0, 0, 1280, 720, 1f, 1f, true, Touchable.enabled);
        ChooseImages.trumpArray.add(new ChooseImages(group, 0, 435, 300, 3, "settingmainpage/selectsuits/diamonds.png", "selectTrump"));
        ChooseImages.trumpArray.add(new ChooseImages(group, 0, 550, 300, 2, "settingmainpage/selectsuits/clubs.png", "selectTrump"));
        ChooseImages.trumpArray.add(new ChooseImages(group, 0, 665, 300, 1, "settingmainpage/selectsuits/hearts.png", "selectTrump"));
        ChooseImages.trumpArray.add(new ChooseImages(group, 0, 780, 300, 0, "settingmainpage/selectsuits/spades.png", "selectTrump"));
        GameScreen.gameScreen.gameStage.addActor(group);
        return group;
    }
}
