/*
 * Drives one card table for three seats: it builds the table, deals, runs bidding and trump
 * choice, lets the local seat drag cards into the current trick and steps the two other seats
 * through their plays. The constructor either starts fresh on the given stages or, when asked to
 * continue and an earlier screen exists, takes over that screen's stages, statuses, turn counter
 * and trick guard. In the continued case show builds no actors. Play is chained through scene2d
 * actions: the deal button deals and starts bidding, and the start button polls until bidding is
 * done and then calls playCard. playCard alternates between opponent plays through getPlayCards
 * and the local turn through highlightCards until three plays are in, then hands the trick to
 * Methods.playingCardsLogic. Static fields (gameScreen, pichlaPlayer, lastPlayerString, exit) and
 * Constants link this screen to Methods, and render halts the whole action-driven flow while pause
 * is set.
 */
package com.cymetec.teendopaanch.doteenpanch.card.free;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.ArrayList;
import java.util.Collections;

public class GameScreen implements Screen {
/**
 * When true, render still draws but skips gameStage.act, so every delayed runnable, poll and
 * animation waits; the back-key handler sets it.
 */
public  boolean pause;
    /**
     * True asks the constructor to reuse the earlier screen's stages and counters; it is forced to
     * false when there is no earlier screen, and show builds the table only when it is false.
     */
    public boolean gameState;
    public Stage gameStage;
     public Stage bgStage;
    /**
     * Set only in the fresh branch of the constructor, and read as gameScreen.player3 and similar
     * inside this class.
     */
    public static GameScreen gameScreen;
    /**
     * Static so it outlives the screen: it holds the dealer after a deal, and during play the seat
     * whose turn it is, because playCard reassigns it through getPlayer.
     */
    public static Player pichlaPlayer;
    public Player mainPlayer;
    /**
     * Name of the last dealer, static so the deal keeps rotating when a new screen is built; a
     * name matching no seat makes the deal button fall back to getPlayer.
     */
    public static String lastPlayerString="";
    /**
     * When set, the next card the local player lifts goes to Methods.cardExchange instead of the
     * trick.
     */
    public boolean exchangeStatus;
    /**
     * The current trick, null until someone leads; the local drop handler creates it from the lead
     * card's value and colour, and its color, highestColor and highestValue drive both the drop
     * check and highlightCards.
     */
    public playGroup playGroup;
    /**
     * The local hand as card actors spaced 70 units apart from x 175; it is rebuilt from
     * player1.playerCardList after each drop.
     */
    public Group player1DisplayGroup;
    public Image dealButton;
    public Image startButton;
    public Image trump;
    /**
     * Counts runs of the deal animation; distributeCard resets it to 0.
     */
    int cardDistributed;
    public int localRound;
    /**
     * Plays made so far in the current trick by playCard, from 0 to 3; at 3 the trick is resolved
     * and it returns to 0.
     */
    public int choice = 0;
    public Player player1;
    public Player player3;
    public Player player4;
    /**
     * Turn-order values written by getDelay, with 1 for the current dealer.
     */
    float delayPlayer1;
    float delayPlayer2;
    float delayPlayer3;
    float delayPlayer4;
    /**
     * Copied into playerStatus before the exchange, with status2 going to player3 and status3 to
     * player4; a value of 1 or more can make a seat the giver.
     */
    public int status3,status2,status1;

    /**
     * BIDDINGCOUNT is reset in both branches, so a continued screen also restarts the bidding
     * count at 0.
     */
    public GameScreen(Stage stage,Stage bgStage, boolean gameState) {
        // Takes a leftover exit panel off whatever stage held it, so a new screen never starts
        // with the pause panel showing.
        if (exit != null) {
            exit.remove();
        }
        Constants.BIDDINGCOUNT = 0;

        this.gameState = gameState;

        // Continuing needs an earlier screen to copy from; without one the flag is cleared and the
        // fresh branch runs instead. This branch does not point gameScreen at the new instance.
        if (this.gameState == true && gameScreen!=null) {
            this.status3=gameScreen.status3;
            this.status2=gameScreen.status2;
            this.status1=gameScreen.status1;
            this.choice=gameScreen.choice;

            this.gameStage = gameScreen.gameStage;
            this.bgStage= gameScreen.bgStage;
            this.count=gameScreen.count;
        } else {
            this.gameState = false;

        }

        // Fresh start: statuses still carry over from an earlier screen when one exists, but the
        // shared list is emptied, both stages are wiped and this instance becomes gameScreen.
        if (this.gameState == false) {
            if (gameScreen != null) {
                this.status3=gameScreen.status3;
                this.status2=gameScreen.status2;
                this.status1=gameScreen.status1;

            }
            Methods.externalList.clear();
            this.gameStage = stage;
            this.bgStage = bgStage;
            MainClass.getCards();

            // Stage.clear empties the root group's children, actions and listeners, so the old key
            // listener and pending runnables cannot fire against the new table.
            this.gameStage.clear();
            this.bgStage.clear();
            GameScreen.gameScreen=this;
            // Cleared so show sees a fresh screen and sets the default delays.
            mainPlayer = null;

        }


    }
    @Override
    public void show() {
        // Preferences return 0 for a missing key, and 0 is treated as board 1.
        Constants.BOARD_SELECTION= MainClass.boardSelectionPrefrence.getInteger("tboardSelectionPrefrence");

        if (Constants.BOARD_SELECTION == 0) {
            Constants.BOARD_SELECTION = 1;
        }
        // Only a fresh screen builds actors; a continued screen keeps its stage as it is and only
        // re-registers input below.
        if (gameState == false) {

            if (mainPlayer == null) {
                mainPlayer = player1;
                // Same values getDelay assigns when player1 deals.
                delayPlayer1 = 1;
                delayPlayer3 = 4;
                delayPlayer4 = 2;
                delayPlayer2 = 3;
            }
            Collections.shuffle(Constants.allCards);

            // Full 1280 by 720 container for avatars, hand, buttons and trick; it is added to
            // gameStage after the key listener.
            playerGroup = new Group();
            playerGroup.setSize(1280, 720);
            playerGroup.setPosition(0, 0);
            player1DisplayGroup=new Group();

            // A value other than 1 to 3 draws no background; the check above maps only 0.
            if (Constants.BOARD_SELECTION == 1) {
                Methods.getImage(bgStage,"bg/1.jpg",0,0,1280,720,1,1,true, Touchable.disabled);
                Methods.getImage(gameStage, "1.jpg", 70, 60, 1115, 570, 1, 1, true, Touchable.disabled);
            } else if (Constants.BOARD_SELECTION == 2) {
                Methods.getImage(bgStage,"bg/2.jpg",0,0,1280,720,1,1,true, Touchable.disabled);
                Methods.getImage(gameStage, "2.jpg", 70, 60, 1115, 570, 1, 1, true, Touchable.disabled);
            } else if (Constants.BOARD_SELECTION == 3) {
                Methods.getImage(bgStage,"bg/3.jpg",0,0,1280,720,1,1,true, Touchable.disabled);
                Methods.getImage(gameStage, "3.jpg", 70, 60, 1115, 570, 1, 1, true, Touchable.disabled);
            }
            // player3 sits at x 80 with the left image and player4 at x 1060 with the right image;
            // all three avatars share playerGroup.
            player3 = new Player(80, 230, "player3", "call break/left.png", true, 10, playerGroup);
            player4 = new Player(1060, 230, "player4", "call break/right.png", true, 20, playerGroup);
            player1 = new Player(510, 130, "player1", "call break/you.png", true, 0, playerGroup);

            // Kept in trump so the deal sequence can spin and remove this icon before showing the
            // chosen suit.
            if (Constants.TRUMP_SELECTION == 0) {
                trump = Methods.getImage(gameStage, "settingmainpage/selectsuits/spades.png", 1050, 550, 65, 65, 1, 1, true, Touchable.disabled);
            } else if (Constants.TRUMP_SELECTION == 1) {
                trump = Methods.getImage(gameStage, "settingmainpage/selectsuits/hearts.png", 1050, 550, 65, 65, 1, 1, true, Touchable.disabled);
            } else if (Constants.TRUMP_SELECTION == 2) {
                trump = Methods.getImage(gameStage, "settingmainpage/selectsuits/clubs.png", 1050, 550, 65, 65, 1, 1, true, Touchable.disabled);
            } else if (Constants.TRUMP_SELECTION == 3) {
                trump = Methods.getImage(gameStage, "settingmainpage/selectsuits/diamonds.png", 1050, 550, 65, 65, 1, 1, true, Touchable.disabled);
            }
            Label.LabelStyle lblStyle = new Label.LabelStyle();
            // A font is loaded from the internal file each time a fresh table is built; linear
            // filtering smooths scaled glyphs.
            BitmapFont font = new BitmapFont(Gdx.files.internal("scorefont-export.fnt"));
             font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            font.getData().setScale(1f);
            lblStyle.font = font;
            lblStyle.fontColor = Color.WHITE;
            // The arithmetic runs before the string join: with ROUND_SELECTION 5 and ROUND 2 the
            // label reads 4/5. It is built before a resumed ROUND is read back below, so it shows
            // the value ROUND had on entry.
            Label label = new Label(Constants.ROUND_SELECTION - Constants.ROUND + 1 + "/" + Constants.ROUND_SELECTION, lblStyle);
            gameStage.addActor(label);
            label.setPosition(1130, 566);
            // Resume rebuilds the hands from the saved lists, writes points and bids to both the
            // fields and their labels, and picks pichlaPlayer from the saved name; a name matching
            // no seat leaves pichlaPlayer as it was.
            if (Constants.RESUMEGAME == true) {
                player3.cardGroup.setVisible(true);
                player4.cardGroup.setVisible(true);

                Constants.ROUND = MainClass.roundPrefrence.getInteger("troundPrefrence");
                player1.playerCardList.clear();
                for (Card c : Constants.localPlayer1Cards) {
                    player1.playerCardList.add(c);
                }
                player3.playerCardList.clear();
                for (Card c : Constants.localPlayer3Cards) {
                    player3.playerCardList.add(c);
                }
                player4.playerCardList.clear();
                for (Card c : Constants.localPlayer4Cards) {
                    player4.playerCardList.add(c);
                }
                player1.ongoingPoints = Constants.player1Points;
                player1.bid.setText(Constants.player1Points);
                player3.ongoingPoints = Constants.player3Points;
                player3.bid.setText(Constants.player3Points);
                player4.ongoingPoints = Constants.player4Points;
                player4.bid.setText(Constants.player4Points);

                player1.currentBidding = Constants.player1Bid;
                player1.totalBid.setText(Constants.player1Bid);
                player3.currentBidding = Constants.player3Bid;
                player3.totalBid.setText(Constants.player3Bid);
                player4.currentBidding = Constants.player4Bid;
                player4.totalBid.setText(Constants.player4Bid);

                String lastPlayerInPrefrence=MainClass.pichalaPlayerPrefrences.getString("tpichlaPlayer");
                if(lastPlayerInPrefrence.equals("player1")){
                    pichlaPlayer=player1;
                }else if(lastPlayerInPrefrence.equals("player3")){
                    pichlaPlayer=player3;
                }else if(lastPlayerInPrefrence.equals("player4")){
                    pichlaPlayer=player4;
                }
                // Recomputes the turn-order values for the restored dealer.
                getDelay();
            }
            // Hands are sorted before layout; with 13 cards the local hand sits at x 175, 245 and
            // so on up to 1015.
            Methods.getSortedCards(player1.playerCardList);
            Methods.getSortedCards(player3.playerCardList);
            Methods.getSortedCards(player4.playerCardList);
            float distanceInNewGroup=175f;
            for (int i = 0; i <player1.playerCardList.size() ; i++) {
                player1DisplayGroup.addActor(player1.playerCardList.get(i));
                player1.playerCardList.get(i).setPosition(distanceInNewGroup,0);
                distanceInNewGroup+=70f;
            }
        }
        // Replaces any earlier processor, so only gameStage receives input and bgStage never gets
        // touches.
        Gdx.input.setInputProcessor(new InputMultiplexer(gameStage));
        if (gameState == false) {

            // Lets the Android back key reach the stage instead of leaving the app.
            Gdx.input.setCatchBackKey(true);
            // exit is static and shared; a group with no children means no panel is open.
            exit = new Group();
            // keyDown returns true for every key, so it consumes all key events, and only back and
            // escape act. A second press while the panel is open does nothing because exit then
            // has children.
            gameStage.addListener(new ClickListener() {
                @Override
                public boolean keyDown(InputEvent event, int input) {
                    if (input == Input.Keys.BACK || input == Input.Keys.ESCAPE) {
                        if (!exit.hasChildren()) {
                            exit = Methods.getExitPanel(0, gameStage,bgStage);
                            exit.setPosition(400, 100);

                            gameStage.addActor(exit);
                            pause = true;
                            Constants.RESTRICTION = true;
                            Constants.RESUMEGAME = false;
                        }
                    }
                    return true;
                }
            });
            gameStage.addActor(playerGroup);
            // The hand starts hidden, untouchable and shrunk: setScale 0.1 followed by scaleBy
            // -0.2 leaves -0.1 on both axes, and the later scaleBy of 1.3 and 1.1 brings it to 1.2
            // by 1.0.
            player1DisplayGroup.setTouchable(Touchable.disabled);
            player1DisplayGroup.setOrigin(player1DisplayGroup.getWidth() / 2, player1DisplayGroup.getHeight() / 2);
            player1DisplayGroup.setScale(0.1f);
            player1DisplayGroup.scaleBy(-0.2f);


            startButton = new Image(Methods.getTexture("start.png"));
            // Centred on the 1280 by 720 layout and 40 units below the middle; hidden until the
            // deal sequence or a resume shows it.
            startButton.setPosition(640 - startButton.getWidth() / 2, 360 - startButton.getHeight() / 2 - 40);
            playerGroup.addActor(startButton);
            startButton.setVisible(false);
            // Stays visible until touched; hiding it is also how the start button tells that the
            // deal has happened.
            dealButton = Methods.getImage(gameStage, "deal.png", 480, 260, 320, 117, 1, 1, true, Touchable.enabled);
            dealButton.addListener(new ClickListener() {

                // Returning true from touchDown is what makes scene2d deliver touchUp to this
                // listener.
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                    return true;

                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    dealButton.setVisible(false);
                    if (Constants.SOUND_ON)
                        MainClass.buttonClick.play();
                    // Fresh deal: the dealer moves one seat on from the last dealer, and with no
                    // match getPlayer with turn 0 keeps pichlaPlayer, or picks a random seat when
                    // it is null.
                    if (Constants.RESUMEGAME == false) {
                        // the deal passes to the next player after the previous dealer
                        if (lastPlayerString.equals("player1")) {
                            pichlaPlayer = player4;

                        } else if (lastPlayerString.equals("player4")) {
                            pichlaPlayer = player3;
                        } else if (lastPlayerString.equals("player3")) {
                            pichlaPlayer = player1;
                        } else {
                            pichlaPlayer = getPlayer(pichlaPlayer, 0);
                        }
                        lastPlayerString=pichlaPlayer.getName();
                        Image back=null;
                        // The card back follows CARD_SELECTION; any other value leaves back null.
                        if(Constants.CARD_SELECTION==0) {
                             back = Methods.getImage(playerGroup, "redback.png","redback.png", 640, 360, 100, 134, 1, 1, true, Touchable.disabled);
                        }                        else if(Constants.CARD_SELECTION==1) {
                             back = Methods.getImage(playerGroup, "blueback.png","blueback.png", 640, 360, 100, 134, 1, 1, true, Touchable.disabled);
                        }
                        // distributeCard only animates the back image; it moves no Card between
                        // hands.
                        distributeCard(pichlaPlayer,back);

                        // After 2.5 s the hand shows and bidding starts from the dealer. The hand
                        // then jumps, with no duration, to x equal to the player1 centre minus 770
                        // at scale 1.2 by 1.0, is nudged 120 right, and the opponents' card groups
                        // appear.
                        player1DisplayGroup.addAction(Actions.sequence(Actions.delay(2.5f), Actions.run(new Runnable() {
                            @Override
                            public void run() {

                                player1DisplayGroup.setVisible(true);
                                Methods.Bidding(pichlaPlayer);

                                player1DisplayGroup.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(player1.getX() + player1.getWidth() / 2 - 770, 0), Actions.scaleBy(1.3f, 1.1f)), Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        player1DisplayGroup.setX(player1DisplayGroup.getX() + 120);
                                        player3.cardGroup.setVisible(true);
                                        player4.cardGroup.setVisible(true);
                                    }
                                })));
                            }
                        })));
                    } else if (Constants.RESUMEGAME == true) {


                            // On resume pichlaPlayer was restored in show, so its name becomes the
                            // last dealer.
                            lastPlayerString=pichlaPlayer.getName();
                        player1DisplayGroup.setVisible(true);
                        // Instant move that puts the hand's left end the child count times 70,
                        // plus 2, left of the player1 centre; a hand of 0 or more than 10 cards
                        // then gets no size nudge.
                        player1DisplayGroup.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(player1.getX() + player1.getWidth() / 2 - player1DisplayGroup.getChildren().size * 70 - 2, 0), Actions.scaleBy(1.3f, 1.1f)), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                // shift the resumed hand so it stays centred for its card count
                                if(player1.playerCardList.size()==10) {
                                    player1DisplayGroup.setX(player1DisplayGroup.getX() + 60);
                                }   else    if(player1.playerCardList.size()==9) {
                                    player1DisplayGroup.setX(player1DisplayGroup.getX() + 20);
                                }     else    if(player1.playerCardList.size()==8) {
                                    player1DisplayGroup.setX(player1DisplayGroup.getX()  + 0);
                                }     else    if(player1.playerCardList.size()==7) {
                                    player1DisplayGroup.setX(player1DisplayGroup.getX()  - 25);
                                }     else    if(player1.playerCardList.size()==6) {
                                    player1DisplayGroup.setX(player1DisplayGroup.getX()  - 50);
                                }     else    if(player1.playerCardList.size()==5) {
                                    player1DisplayGroup.setX(player1DisplayGroup.getX()  - 75);
                                }     else    if(player1.playerCardList.size()==4) {
                                    player1DisplayGroup.setX(player1DisplayGroup.getX()  - 100);
                                }     else    if(player1.playerCardList.size()==3) {
                                    player1DisplayGroup.setX(player1DisplayGroup.getX()  - 125);
                                } else    if(player1.playerCardList.size()==2) {
                                    player1DisplayGroup.setX(player1DisplayGroup.getX()  - 150);
                                }else    if(player1.playerCardList.size()==1) {
                                    player1DisplayGroup.setX(player1DisplayGroup.getX()  - 175);
                                }
                            }
                        })));

                        // 3 meets the start poll's threshold, so a resumed round skips bidding.
                        Constants.BIDDINGCOUNT = 3;
                    }
                    // Fresh-deal timeline on the start button's actions: at 3 s the old trump icon
                    // starts a 2 s spin to 720 degrees, and at 4 s it is removed mid-spin and the
                    // trump is chosen, after which the statuses are applied and the exchange may
                    // begin.
                    if (!Constants.RESUMEGAME) {
                        startButton.addAction(Actions.sequence(Actions.delay(3), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                trump.addAction(Actions.rotateTo(720, 2));
                            }
                        }), Actions.delay(1), Actions.run(new Runnable() {
                            @Override
                            public void run() {

                                trump.remove();

                                // When player3 deals, Methods.selectTrump chooses; any other
                                // dealer goes through Methods.changeTrump with all three seats.
                                if (!pichlaPlayer.getName().equals("player3")) {
                                    Methods.changeTrump(player1, player3, player4);
                                } else {
                                    Methods.selectTrump();
                                }
                                // The new icon is not stored in trump, which keeps pointing at the
                                // removed one.
                                if (Constants.TRUMP_SELECTION == 0) {
                                    Methods.getImage(gameScreen.gameStage, "settingmainpage/selectsuits/spades.png", 1050, 550, 65, 65, 1, 1, true, Touchable.disabled);
                                } else if (Constants.TRUMP_SELECTION == 1) {
                                    Methods.getImage(gameScreen.gameStage, "settingmainpage/selectsuits/hearts.png", 1050, 550, 65, 65, 1, 1, true, Touchable.disabled);
                                } else if (Constants.TRUMP_SELECTION == 2) {
                                    Methods.getImage(gameScreen.gameStage, "settingmainpage/selectsuits/clubs.png", 1050, 550, 65, 65, 1, 1, true, Touchable.disabled);
                                } else if (Constants.TRUMP_SELECTION == 3) {
                                    Methods.getImage(gameScreen.gameStage, "settingmainpage/selectsuits/diamonds.png", 1050, 550, 65, 65, 1, 1, true, Touchable.disabled);
                                }
                                player1.playerStatus = status1;
                                player3.playerStatus = status2;
                                player4.playerStatus = status3;


                                startButton.setVisible(true);
                                // A seat that took more tricks than it bid gives cards to the seats
                                // that fell short; the exchange hides the start button until it ends.
                                Player giver = player1.playerStatus >= player3.playerStatus ? player1 : player3;
                                if (player4.playerStatus > giver.playerStatus) {
                                    giver = player4;
                                }
                                // With every status at 0 no exchange starts and the start button
                                // just stays visible.
                                if (giver.playerStatus >= 1) {
                                    Methods.cardExchange(giver, giver == player1 ? player3 : player1, giver == player4 ? player3 : player4, null);
                                }

                            }
                        })));
                    }else{
                        startButton.setVisible(true);
                    }


                }

            });
            // Hidden until 2.5 s into the deal, or until the resume branch shows it.
            player1DisplayGroup.setVisible(false);

            startButton.addListener(new ClickListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // Pressing start before the deal only hides the button; the poll is installed
                    // only once the deal button is hidden.
                    startButton.setVisible(false);
                    if(Constants.SOUND_ON)
                        MainClass.buttonClick.play();
                    // A hidden deal button means the deal was already made.
                    if (!dealButton.isVisible()) {

                        // poll until bidding is finished, then start the first trick once
                        startButton.addAction(Actions.forever(Actions.sequence(Actions.delay(0.4f), Actions.run(new Runnable() {
                            @Override
                            public void run() {

                                // Hidden actors still act, so this keeps running every 0.4 s for
                                // the life of the start button. count, carried over in the
                                // constructor when the stage is reused, is what stops it from
                                // starting a second first trick.
                                if (count == 0 && player1.playerCardList.size() > 0) {
                                    // On resume the count was set to 3 directly. The first
                                    // playCard runs 0.24 s later on the deal button's actions,
                                    // which keep acting while the button is hidden.
                                    if (Constants.BIDDINGCOUNT >= 3) {
                                        count++;
                                        dealButton.addAction(Actions.sequence(Actions.delay(0.24f), Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                playCard(dealButton);

                                            }
                                        })));

                                    }
                                }

                            }

                        }))));
                    }
                }
            });
            player1DisplayGroup.setX(player1DisplayGroup.getX() + 40);
            playerGroup.addActor(player1DisplayGroup);
            // touchDown picks a card, touchDragged moves it, and touchUp either feeds the exchange
            // or checks the drop and plays the card.
            player1DisplayGroup.addListener(new ClickListener() {
                Actor hitActor;
                Actor releaseTarget;
                float hitActorPositionX = 0;
                float hitActorPositionY = 0;

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                    // The listener sits on the group, so x and y are already in the group's
                    // coordinates, which is what hit expects.
                    hitActor = player1DisplayGroup.hit(x, y, true);
                    if (hitActor != null) {
                        // Removing and re-adding makes the card the last child, so it draws above
                        // its neighbours while dragged.
                        player1DisplayGroup.removeActor(hitActor);
                        player1DisplayGroup.addActor(hitActor);
                        hitActor.setTouchable(Touchable.disabled);
                        hitActorPositionX = hitActor.getX();
                        hitActorPositionY = hitActor.getY();

                    }

                    // Returns true even when no card was hit, so touchUp still arrives and re-lays
                    // the hand.
                    return true;

                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    if(Constants.SOUND_ON)
                        MainClass.throwCard.play();
                    // Disabled first so no new touch lands while the drop is handled; each path
                    // below re-enables the group, except a legal play, which leaves it off.
                    player1DisplayGroup.setTouchable(Touchable.disabled);
                    // Every lift passes here; the statuses bound how many come. The early return
                    // skips the hand relayout at the end.
                    if (exchangeStatus == true) {
                        exchangeStatus = false;
                        startButton.setVisible(true);
                        // The hand moves down 50 units and the start button shows again before the
                        // lifted card goes to the exchange.
                        player1DisplayGroup.moveBy(0, -50);
                        player1DisplayGroup.setTouchable(Touchable.enabled);
                        Methods.cardExchange(player1, player3, player4, (Card) hitActor);
                        return;

                    } else {
                        // The dragged card was made untouchable in touchDown, so this hit ignores
                        // it. Null means the card was released away from the rest of the hand,
                        // which is what counts as a play; landing on another card only snaps it
                        // back. A disabled group hits nothing, so the hand takes touches again
                        // until a play disables it.
                        player1DisplayGroup.setTouchable(Touchable.enabled);
                        releaseTarget = player1DisplayGroup.hit(x, y, true);

                        // hitActor keeps whatever the last touchDown found; a touchDown on empty
                        // space sets it to null, and then nothing is played.
                        if (hitActor != null && releaseTarget == null) {
                            Card c = (Card) hitActor;
                            boolean canBeatHighest = false;

                            // noLedSuit ends true only when no card in hand has the led suit.
                            // canBeatHighest ends true when the hand holds a card of the current
                            // highest suit that beats highestValue, checked only while the led
                            // suit is still the highest or the hand holds none of it.
                            boolean noLedSuit = true;
                            if (playGroup != null) {
                                for (Card s : player1.playerCardList) {
                                    if (s.color.equals(playGroup.color)) {
                                        noLedSuit = false;
                                    }
                                }
                                for (Card sr : player1.playerCardList) {

                                    if (playGroup.color.equals(playGroup.highestColor) || noLedSuit) {
                                        if (playGroup.highestValue < sr.value) {
                                            if (playGroup.highestColor.equals(sr.color)) {

                                                canBeatHighest = true;
                                            }
                                        }
                                    }
                                }
                            }

                            // playable: beats the highest card when possible, follows the led suit, or no card of the led suit is held
                            if (playGroup != null && playGroup.highestValue < c.value && playGroup.highestColor.equals(c.color) && canBeatHighest == true || canBeatHighest == false && playGroup != null && c.color.equals(playGroup.color) || noLedSuit) {

                                // && binds before ||, so a drop is legal when the card beats
                                // highestValue in highestColor while such a card is held, when no
                                // such card is held and the card follows the led suit, or when no
                                // led-suit card is held. With no trick yet noLedSuit stays true,
                                // so any card may lead. Example: hearts led and winning at 9, hand
                                // holds hearts 11 and 4; canBeatHighest is true, so only the 11 is
                                // accepted.
                                player1DisplayGroup.setTouchable(Touchable.disabled);

                                // The card's target x, 640 minus (group x plus 145), is in the
                                // group's coordinates, so it depends on the group x set here
                                // first.
                                player1DisplayGroup.setX(player1DisplayGroup.getX() + hitActor.getWidth() / 2 - 8);
                                hitActor.addAction(Actions.sequence(Actions.parallel(Actions.scaleBy(-0.1f, -0.1f, 0.5f)
                                        , Actions.rotateBy(180f, 0.5f), Actions.moveTo(640 - ((player1DisplayGroup.getX() + 145f)), 160f, 0.5f)), Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        // After the 0.5 s flight the scale is restored, the card
                                        // joins player1.playerPlayGroup inside the trick, shrinks
                                        // to 90 percent and sits at 575, 160. A null trick means
                                        // player1 leads, so the trick is built from this card.
                                        hitActor.scaleBy(0.1f);
                                        player1DisplayGroup.removeActor(hitActor);
                                        player1.playerPlayGroup.addActor(hitActor);
                                        if (playGroup != null) {
                                            playGroup.addActor(player1.playerPlayGroup);
                                        } else {
                                            playGroup = new playGroup(c.value, c.color);
                                            playerGroup.addActor(playGroup);
                                            playGroup.addActor(player1.playerPlayGroup);
                                        }

                                        player1.playerPlayList.add((Card) hitActor);
                                        hitActor.setSize(hitActor.getWidth() * 0.9f, hitActor.getHeight() * 0.9f);
                                        player1.playerCardList.remove(hitActor);
                                        hitActor.setPosition(575, 160);
                                    }
                                })));

                                // 0.6 s is just after the 0.5 s flight, so the played card is out
                                // of playerCardList when the hand is re-laid and playCard moves
                                // the turn on.
                                startButton.addAction(Actions.sequence(Actions.delay(0.6f), Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        float distanceInNewGroup = 175f;
                                        for (int i = 0; i < player1.playerCardList.size(); i++) {
                                            player1DisplayGroup.addActor(player1.playerCardList.get(i));
                                            player1.playerCardList.get(i).setPosition(distanceInNewGroup, 0);
                                            player1.playerCardList.get(i).setTouchable(Touchable.enabled);
                                            player1.playerCardList.get(i).addAction(Actions.alpha(1));
                                            distanceInNewGroup += 70f;
                                        }
                                        playCard(startButton);
                                    }

                                })));

                            } else {
                                // Rejected drop: the hand stays touchable and the relayout below
                                // snaps the card back.
                                player1DisplayGroup.setTouchable(Touchable.enabled);

                            }
                        }


                    }
                    // Gives back the touch that touchDown took from the dragged card.
                    if (hitActor != null)
                        hitActor.setTouchable(Touchable.enabled);
                    // Runs after every non-exchange drop. Each card still in playerCardList
                    // returns to a 70-unit slot from x 175 at y 0, opaque and touchable. A
                    // just-played card is still in the list here, since it leaves the list only
                    // when its flight ends.
                    player1DisplayGroup.clearChildren();

                    float distanceInNewGroup = 175f;
                    for (int i = 0; i < player1.playerCardList.size(); i++) {
                        player1DisplayGroup.addActor(player1.playerCardList.get(i));
                        player1.playerCardList.get(i).setPosition(distanceInNewGroup, 0);
                        player1.playerCardList.get(i).setTouchable(Touchable.enabled);
                        player1.playerCardList.get(i).addAction(Actions.alpha(1));
                        distanceInNewGroup += 70f;
                    }
                }

                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer) {
                    // Puts the card's left edge at the touch point with its vertical centre on it.
                    if (hitActor != null)
                        hitActor.setPosition(x, y - hitActor.getHeight() / 2);
                }
            });
        }


    }

    @Override
    public void render(float delta) {

        // bgStage is drawn first, so gameStage actors appear over the background image.
        Gdx.gl.glClearColor(1, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Both stages still draw while paused, so the exit panel shows even though nothing acts.
        if(!pause)
            gameStage.act();
        bgStage.draw();
        gameStage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Each viewport is updated without centring, then its camera is put at the middle of the
        // game area.
        gameStage.getViewport().update(width, height);
        gameStage.getCamera().position.x = Constants.GAME_WIDTH / 2;
        gameStage.getCamera().position.y = Constants.GAME_HEIGHT / 2;
        gameStage.getCamera().update();

        bgStage.getViewport().update(width, height);
        bgStage.getCamera().position.x = Constants.GAME_WIDTH / 2;
        bgStage.getCamera().position.y = Constants.GAME_HEIGHT / 2;
        bgStage.getCamera().update();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {

    }

    public int count = 0;
    static Group exit;
    public Group playerGroup;

    /**
     * Advances one turn of the trick. With choice 0 getPlayer returns pichlaPlayer unchanged, so
     * that seat leads, and choices 1 and 2 move along the turn order. An opponent's play is
     * scheduled after 0.1 s, and this method calls itself 0.5 s later on img's actions. On
     * player1's turn it highlights cards and stops, and the drop handler calls it again. Example:
     * pichlaPlayer player4 leads, player3 follows, player1 is highlighted, and the next call, with
     * choice 3, resolves the trick.
     */
    public void playCard(final Image img) {

        if (choice < 3) {
            pichlaPlayer = getPlayer(pichlaPlayer, choice);

            choice++;

            if(!pichlaPlayer.getName().equals(player1.getName())) {
                getPlayCards(pichlaPlayer, 0.1f);
                img.addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        playCard(img);
                    }
                })));
            }else {
                highlightCards(playGroup,player1);
            }
        } else if (choice == 3) {

            // All three seats have played; choice returns to 0 for the next trick.
            Methods.playingCardsLogic(player1,player3,player4);
            choice = 0;
        }





    }
    /**
     * Runs after the given delay on a new empty group, which then leaves the stage. Cards from this
     * player's previous trick are cleared before the new one is placed.
     */
    void getPlayCards(Player pichlaPlayer ,float delay) {
        Group group=new Group();
        gameStage.addActor(group);
        group.addAction(Actions.sequence(Actions.delay(delay), Actions.run(new Runnable() {
            @Override
            public void run() {

                // The parameter hides the static pichlaPlayer, so this acts on the seat passed in
                // even if the static one changes before the delay ends.
                if (pichlaPlayer.playerPlayList.size()> 0) {

                    for (Card c : pichlaPlayer.playerPlayList) {
                        c.remove();
                    }
                    pichlaPlayer.playerPlayList.clear();
                }

                // playerPosition only ever holds one of these three literals or null, and Java
                // interns string literals, so the == checks below match.
                String playerPosition = null;
                if (pichlaPlayer == player1) {
                    playerPosition = "bottom";
                } else if (pichlaPlayer == player3) {
                    playerPosition = "right";
                } else if (pichlaPlayer == player4) {
                    playerPosition = "left";
                }

                if(Constants.SOUND_ON)
                    MainClass.throwCard.play();

                if (playerPosition == "bottom") {
                    float y = pichlaPlayer.getY() + pichlaPlayer.getHeight();
                    // Reads the first card in hand for its width, so the hand must not be empty;
                    // Methods.getCard picks the card to play.
                    float x = pichlaPlayer.getX() + pichlaPlayer.getWidth() / 2 - pichlaPlayer.playerCardList.get(0).getWidth() / 2;


                    Card card = Methods.getCard(player1);
                    card.setPosition(x, y);
                    player1DisplayGroup.removeActor(card);
                    pichlaPlayer.playerPlayGroup.addActor(card);
                    // Like the other branches it adds to playGroup directly, so a trick must
                    // already exist when this runs.
                    playGroup.addActor(pichlaPlayer.playerPlayGroup);
                    pichlaPlayer.playerPlayList.add(card);

                    pichlaPlayer.playerCardList.remove(card);


                    // scaleBy(-2) subtracts 2 from each axis, so a card at scale 1 ends at -1.
                    card.scaleBy(-2);

                } else if (playerPosition == "right") {


                    Card card = Methods.getCard(player3);
                    card.setRotation(0);

                    // The card starts 80 units right of this seat's avatar at its y, then slides
                    // 235 right and 10 up while turning 90 degrees over 0.5 s.
                    float x = pichlaPlayer.getX() + pichlaPlayer.getWidth() + 80;
                    pichlaPlayer.playerPlayList.add(card);
                    card.setSize(card.getWidth() * 0.9f, card.getHeight() * 0.9f);
                    pichlaPlayer.playerCardList.remove(card);
                    card.setPosition(x, pichlaPlayer.getY());

                    pichlaPlayer.playerPlayGroup.addActor(card);
                    playGroup.addActor(pichlaPlayer.playerPlayGroup);
                    card.addAction(Actions.parallel(Actions.moveBy(235, 10, 0.5f, Interpolation.circleOut), Actions.rotateBy(90, 0.5f)));

                    // Both opponents' card groups are redrawn by drawCards from their current
                    // lists, so the played card no longer shows in hand.
                    gameScreen.player3.drawCards(gameScreen.player3.cardGroup, 0f, -180, gameScreen.player3.playerCardList, gameScreen.player3.img);
                    gameScreen.player4.drawCards(gameScreen.player4.cardGroup, 0f, 180, gameScreen.player4.playerCardList, gameScreen.player4.img);


                } else if (playerPosition == "left") {


                    Card card = Methods.getCard(player4);
                    card.setRotation(0);

                    pichlaPlayer.playerPlayList.add(card);
                    card.setSize(card.getWidth() * 0.9f, card.getHeight() * 0.9f);
                    pichlaPlayer.playerCardList.remove(card);
                    // This seat's card starts at a fixed x of 857.6 rather than one taken from the
                    // avatar, then slides 190 left and 25 down while turning -90 degrees.
                    card.setPosition(857.60004f, pichlaPlayer.getY());

                    pichlaPlayer.playerPlayGroup.addActor(card);
                    playGroup.addActor(pichlaPlayer.playerPlayGroup);
                    card.addAction(Actions.parallel(Actions.moveBy(-190, -25, 0.5f, Interpolation.circleOut), Actions.rotateBy(-90, 0.5f)));

                    gameScreen.player3.drawCards(gameScreen.player3.cardGroup, 0f, -180, gameScreen.player3.playerCardList, gameScreen.player3.img);
                    gameScreen.player4.drawCards(gameScreen.player4.cardGroup, 0f, 180, gameScreen.player4.playerCardList, gameScreen.player4.img);


                }

            }
        }), Actions.removeActor()));

    }

    /**
     * Writes a 1-to-4 order into the four delay fields, with 1 for the current pichlaPlayer.
     * player1: player1, player4, player2, player3. player3: player3, player1, player4, player2.
     * player4: player4, player2, player3, player1. Any other value keeps earlier values unless the
     * first check applies.
     */
    public void getDelay() {
        // With no dealer yet but a main player set, the player1-first values apply.
        if (mainPlayer != null && pichlaPlayer == null) {
            delayPlayer1 = 1;
            delayPlayer3 = 4;
            delayPlayer4 = 2;
            delayPlayer2 = 3;
        }

        if (pichlaPlayer == player1) {
            delayPlayer1 = 1;
            delayPlayer3 = 4;
            delayPlayer4 = 2;
            delayPlayer2 = 3;
        } else if (pichlaPlayer == player3) {
            delayPlayer3 = 1;
            delayPlayer4 = 3;
            delayPlayer1 = 2;
            delayPlayer2 = 4;


        } else if (pichlaPlayer == player4) {
            delayPlayer4 = 1;
            delayPlayer1 = 4;
            delayPlayer2 = 2;
            delayPlayer3 = 3;
        }
    }

    /**
     * Returns the seat for a turn and sets no seat field itself; callers store the result. Turn 0
     * returns the given seat unchanged. A seat outside the three gives null. Whenever the result
     * is player1 the local hand is made touchable; nothing here disables it.
     */
    Player getPlayer(Player pichlaPlayerCount, int playersTurn) {
        if (pichlaPlayerCount == null) {
            ArrayList<Player> players = new ArrayList<>();
            players.add(player1);
            players.add(player3);
            players.add(player4);
            // With no seat given, shuffling a list of the three picks one at random, whatever the
            // turn.
            Collections.shuffle(players);
            pichlaPlayerCount = players.get(0);

        } else if (pichlaPlayerCount != null && playersTurn != 0) {
            // turn order: player1 -> player4 -> player3 -> player1
            if (pichlaPlayerCount == player1) {
                pichlaPlayerCount = player4;
            } else if (pichlaPlayerCount == player4) {
                pichlaPlayerCount = player3;
            } else if (pichlaPlayerCount == player3) {
                pichlaPlayerCount = player1;
            } else {
                pichlaPlayerCount = null;
            }
        }

        if (pichlaPlayerCount == player1) {
            player1DisplayGroup.setTouchable(Touchable.enabled);
        }
        return pichlaPlayerCount;

    }

    /**
     * Raises playable cards by 30 units and disables touch on the rest. Rules are tried in order,
     * and the first that raises any card ends the search.
     */
    public void highlightCards(final playGroup group ,Player p) {
            if(Constants.SOUND_ON)
        MainClass.userTurn.play();
        // Starts with every card locked; each raised card is taken off this list.
        ArrayList<Card> listToLock=new ArrayList<>();
        for(Card c:p.playerCardList){
            listToLock.add(c);
        }

        int status=0;

            if(group!=null){
                // Rule 1: higher cards of the led suit, tried only while the led suit still holds
                // the highest card.
                if(group.color.equals(group.highestColor)) {
                    for (Card c : p.playerCardList) {
                        if(group.color.equals(c.color) && group.highestValue<c.value){
                            c.setY(c.getY() + 30);
                            listToLock.remove(c);
                            status++;

                        }
                    }
                }
            }

            // Rule 2: any card of the led suit.
            if(status==0){
                for (Card c : p.playerCardList) {
                    if(group!=null){

                            if(group.color.equals(c.color)) {
                                c.setY(c.getY() + 30);
                                listToLock.remove(c);
                                status++;
                        }
                    }

                }
            }
            // Rule 3: cards of the highest suit that beat highestValue. A card can only match when
            // that suit differs from the led one, since rule 2 would have caught any led-suit
            // card.
            if(status==0){
                for (Card c : p.playerCardList) {
                    if(group!=null){
                            if(group.highestColor.equals(c.color) && group.highestValue<c.value){
                                c.setY(c.getY() + 30);
                                listToLock.remove(c);
                                status++;
                            }
                    }
                }
            }
            // Rule 4: while the led suit is still winning, cards flagged trump in other suits.
            if(status==0){
                for (Card c : p.playerCardList) {
                    if(group!=null){
                            if(!group.highestColor.equals(c.color)  && group.color.equals(group.highestColor)) {
                                if(!group.color.equals( c.color)  &&  c.trump.equals("trump") ) {
                                    c.setY(c.getY() + 30);
                                    listToLock.remove(c);
                                    status++;     }
                        }
                }
            }
            }
            // Rule 5: any trump-flagged card outside the highest suit.
            if(status==0) {
                if (group != null) {
                    for (Card c : p.playerCardList) {
                        if (!group.highestColor.equals(c.color)) {
                            if (c.trump.equals("trump")) {
                                c.setY(c.getY() + 30);
                                listToLock.remove(c);
                                status++;
                            }
                        }
                    }
                }
            }
            // Rule 6: once the led suit has been beaten, trump-flagged cards outside the led suit
            // with a value above highestValue.
            if(status==0){
                if(group!=null) {
                    for (Card c : p.playerCardList) {
                        if (!group.color.equals(group.highestColor) && !c.color.equals(group.color) ) {
                            if(group!=null){
                                if(c.trump.equals("trump")){
                                    if(c.value>group.highestValue) {
                                        c.setY(c.getY() + 30);
                                        listToLock.remove(c);
                                        status++;

                                    }

                                }
                            }
                        }
                    }
                }
            }
            // Rule 7: nothing matched, which includes a null trick where the lead is free, so
            // every card is raised and none locked. Example: hearts led and winning at 9, with a
            // hand of hearts 11, hearts 4 and a spade; rule 1 raises only hearts 11 and the other
            // two are disabled.
            if(status==0){
                for (Card c : p.playerCardList) {
                    c.setY(c.getY() + 30);
                    listToLock.remove(c);
                }
            }
            // cards that were not raised cannot be played this turn
            for (Card c : listToLock) {
                c.setTouchable(Touchable.disabled);
            }

        }
    /**
     * Animates the deal with the back image. The branch below fixes the seat order: player1 deals
     * to player1, player3, player4; player4 to player4, player3, player1; player3 to player3,
     * player1, player4. Each round flies the image to each seat in 0.2 s and snaps it back to the
     * dealer's centre between flights. The 0.7 s gap between rounds covers the 0.6 s of flights.
     */
    void distributeCard(final Player pichlaPlayer,  final Image img) {
        final Player p1,p2,p3;
        if(pichlaPlayer.getName().equals("player1")){
             p1=gameScreen.player1;
             p2=gameScreen.player3;
             p3=gameScreen.player4;
        }else if(pichlaPlayer.getName().equals("player4")){
             p1=gameScreen.player4;
             p2=gameScreen.player3;
             p3=gameScreen.player1;
        }else if(pichlaPlayer.getName().equals("player3")){
             p1=gameScreen.player3;
             p2=gameScreen.player1;
             p3=gameScreen.player4;
        }else {
             // A name matching no seat leaves all three targets null.
             p1=null;
             p2=null;
             p3=null;

        }
        // Centres the image on the dealer's avatar.
        img.setPosition(pichlaPlayer.getX() + pichlaPlayer.getWidth() / 2 - img.getWidth() / 2, pichlaPlayer.getY() + pichlaPlayer.getHeight() / 2 - img.getHeight() / 2);
        cardDistributed=0;
        img.addAction(Actions.repeat(4, Actions.sequence(Actions.run(new Runnable() {
            @Override
            public void run() {
                if(Constants.SOUND_ON)
                    MainClass.shuffle.play();

                img.addAction(Actions.sequence(Actions.moveTo(p1.getX(), p1.getY(), 0.2f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        img.setPosition(pichlaPlayer.getX() + pichlaPlayer.getWidth() / 2 - img.getWidth() / 2, pichlaPlayer.getY() + pichlaPlayer.getHeight() / 2 - img.getHeight() / 2);
                        img.addAction(Actions.sequence(Actions.moveTo(p2.getX(), p2.getY(), 0.2f), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                img.setPosition(pichlaPlayer.getX() + pichlaPlayer.getWidth() / 2 - img.getWidth() / 2, pichlaPlayer.getY() + pichlaPlayer.getHeight() / 2 - img.getHeight() / 2);
                                img.addAction(Actions.sequence(Actions.moveTo(p3.getX(), p3.getY(), 0.2f), Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        img.setPosition(pichlaPlayer.getX() + pichlaPlayer.getWidth() / 2 - img.getWidth() / 2, pichlaPlayer.getY() + pichlaPlayer.getHeight() / 2 - img.getHeight() / 2);
                                    }
                                })));
                            }
                        })));
                    }
                })));
                // The fourth run removes the image right after scheduling its flights, so that
                // round is cut short along with the actor.
                cardDistributed++;
                if(cardDistributed==4){
                    img.remove();
                }

            }
        }), Actions.delay(0.7f))));


    }
}
