/*
 * A tappable option image for settings panels. chooseNumber sets the kind of option (0 for trump
 * suit, 3 for round count), value is the option's number, and methodName picks the behaviour. A
 * tap either opens a sub panel, or writes the chosen value into Constants and preferences, dims
 * the other options and resets saved scores. The constructor does not add the image to trumpArray
 * or roundArray, so callers must add it for the highlight loops to reach it.
 */
package com.cymetec.teendopaanch.doteenpanch.card.free;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.ArrayList;

public class ChooseImages extends Image {
    /**
     * Static lists shared by every panel; this class only reads them, so callers fill and clear
     * them.
     */
    public static ArrayList <Image> trumpArray = new ArrayList<>();
    public static ArrayList <Image> roundArray = new ArrayList<>();
    public int value;

    /**
     * The image is added to gs at once; on the in-game trump path, gs is the panel that is removed
     * after the choice.
     */
    public ChooseImages(final Group gs, final int chooseNumber, float x, float y, int value, String texturePath, final String methodName) {
        super(Methods.getTexture(texturePath));
        setPosition(x, y);
        setOrigin(getWidth() / 2, getHeight() / 2);
        gs.addActor(this);
        this.value = value;
        // Unselected options are dimmed
        if(chooseNumber == 0) {
            if (value != Constants.TRUMP_SELECTION) {
                addAction(Actions.alpha(0.7f));
            }
        } else if(chooseNumber == 3) {
            if(value != Constants.ROUND) {
                addAction(Actions.alpha(0.7f));
            }
        }
        addListener(new ClickListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Touch-down grows the image by 0.2 scale, and returning true claims the touch so
                // touchUp fires and shrinks it back by the same amount.
                ChooseImages.this.scaleBy(0.2F);

                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                ChooseImages.this.scaleBy(-0.2F);
                if (Constants.SOUND_ON) {
                    MainClass.buttonClick.play();
                }
                // With methodName getMainChoice the tap only opens the choice panel for
                // chooseNumber and skips every setting change below.
                if (methodName.equals("getMainChoice")) {
                    Methods.getGameChoicePanel(chooseNumber, gs);
                    return;
                }
                if (chooseNumber == 0) {
                    for (Image image: trumpArray) {
                        if (image == ChooseImages.this) {
                            image.addAction(Actions.alpha(1));
                        } else{
                            image.addAction(Actions.alpha(0.7f));
                        }
                    }
                    // Card's constructor reads this number, so cards built after this point get
                    // the new trump flag.
                    Constants.TRUMP_SELECTION = value;
                    // selectTrump is the in-game path: it closes the panel, draws a suit icon on
                    // the game stage and rewrites the trump flag on the cards of players 1, 3 and
                    // 4, while keeping the current scores.
                    if (methodName.equals("selectTrump")) {
                        gs.remove();
                        String trumpName = "";

                        if (Constants.TRUMP_SELECTION == 0) {
                            Methods.getImage(GameScreen.gameScreen.gameStage, "settingmainpage/selectsuits/spades.png", 1050, 550, 65, 65, 1, 1, true,  Touchable.disabled);
                            trumpName = "spade";
                        } else if ( Constants.TRUMP_SELECTION == 1) {
                            Methods.getImage(GameScreen.gameScreen.gameStage, "settingmainpage/selectsuits/hearts.png", 1050, 550, 65, 65, 1, 1, true,  Touchable.disabled);
                            trumpName = "heart";
                        } else if ( Constants.TRUMP_SELECTION == 2) {
                            Methods.getImage(GameScreen.gameScreen.gameStage, "settingmainpage/selectsuits/clubs.png", 1050, 550, 65, 65, 1, 1, true,  Touchable.disabled);
                            trumpName = "clover";
                        } else if ( Constants.TRUMP_SELECTION == 3) {
                            Methods.getImage(GameScreen.gameScreen.gameStage, "settingmainpage/selectsuits/diamonds.png", 1050, 550, 65, 65, 1, 1, true,  Touchable.disabled);
                            trumpName = "diamond";
                        }
                        // The hands were built under the old trump, so each card is reset. For
                        // example, after choosing 1, every heart gets "trump" and every spade
                        // loses it.
                        for(Card card :  GameScreen.gameScreen.player1.playerCardList) {
                            if(card.color.equals(trumpName)) {
                                card.trump = "trump";
                            } else{
                                card.trump = "";
                            }
                        }
                        for(Card card :  GameScreen.gameScreen.player3.playerCardList) {
                            if(card.color.equals(trumpName)) {
                                card.trump = "trump";
                            } else{
                                card.trump = "";
                            }
                        }
                        for(Card card :  GameScreen.gameScreen.player4.playerCardList) {
                            if(card.color.equals(trumpName)) {
                                card.trump = "trump";
                            } else{
                                card.trump = "";
                            }
                        }
                        MainClass.trumpSelectionPrefrence.putInteger("ttrumpSelectionPrefrence", value);
                        MainClass.trumpSelectionPrefrence.flush();
                    } else {
                        MainClass.getCards();
                        // Twenty saved score slots per player are zeroed, each flushed after
                        // writing. A key is the slot index plus a player suffix, so slot 5 for
                        // player 3 is "5tc".
                        for(int i = 0; i < 20; i++) {
                            MainClass.Player1Points[i].putFloat(i + "ta", 0);
                            MainClass.Player1Points[i].flush();
                            MainClass.Player3Points[i].putFloat(i + "tc", 0);
                            MainClass.Player3Points[i].flush();
                            MainClass.Player4Points[i].putFloat(i + "td", 0);
                            MainClass.Player4Points[i].flush();
                        }
                        Constants.player1PointArray.clear();
                        Constants.player3PointArray.clear();
                        Constants.player4PointArray.clear();

                        MainClass.trumpSelectionPrefrence.putInteger("ttrumpSelectionPrefrence", value);
                        MainClass.trumpSelectionPrefrence.flush();
                        // After this, GameScreen.gameScreen is null until something assigns it
                        // again.
                        GameScreen.gameScreen = null;
                    }
                } else if (chooseNumber == 3) {
                    for (Image image: roundArray) {
                        if(image == ChooseImages.this) {
                            image.addAction(Actions.alpha(1));
                        } else {
                            image.addAction(Actions.alpha(0.7f));
                        }
                    }
                    // Unlike the trump path, this one empties Constants.allCards before
                    // MainClass.getCards runs.
                    Constants.allCards.clear();
                    MainClass.getCards();
                    for(int i = 0; i < 20; i++) {
                        MainClass.Player1Points[i].putFloat(i + "ta", 0);
                        MainClass.Player1Points[i].flush();
                        MainClass.Player3Points[i].putFloat(i + "tc", 0);
                        MainClass.Player3Points[i].flush();
                        MainClass.Player4Points[i].putFloat(i + "td", 0);
                        MainClass.Player4Points[i].flush();
                    }
                    Constants.player1PointArray.clear();
                    Constants.player3PointArray.clear();
                    Constants.player4PointArray.clear();
                    GameScreen.gameScreen = null;
                    // ROUND and ROUND_SELECTION both take the new value and are saved under
                    // separate preference keys.
                    Constants.ROUND = value;
                    Constants.ROUND_SELECTION = Constants.ROUND;
                    MainClass.roundSelectionPrefrences.putInteger("troundSelectionPrefrences", Constants.ROUND_SELECTION);
                    MainClass.roundSelectionPrefrences.flush();
                    MainClass.roundPrefrence.putInteger("troundPrefrence", Constants.ROUND);
                    MainClass.roundPrefrence.flush();
                }
            }
        });
    }
}
