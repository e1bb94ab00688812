/*
 * Shows the score table after a round ends and decides what comes next. The constructor takes one
 * round off the shared round counter and saves the new value. show builds two stages: a black
 * backdrop, and a panel with each player's final points, a scroll pane holding the result group
 * built from the game stage, and a close button. When the counter reaches zero, show also ranks
 * the three players with badges, wipes the saved per-round points and resets the round preference.
 * Tapping close empties the game stage, passes the lead on and opens either a new GameScreen or
 * the MainScreen.
 */
package com.cymetec.teendopaanch.doteenpanch.card.free;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.ArrayList;
import java.util.Collections;

public class ResultScreen implements Screen {

    private Stage resultStage;
    private Stage resultBgStage;
    private Stage gameStage;
    private Group levelGroup;
    /**
     * Round count taken right after the constructor's decrement; the close handler uses it to
     * choose between another game and the main menu.
     */
    private int localRound;
    private BitmapFont scoreLabelFont;
    private Texture knob, scrollBackground, scrollTexture;

    /**
     * Each construction lowers Constants.ROUND by one and writes the new value to the round
     * preference at once, so creating this screen twice counts off two rounds.
     */
    public ResultScreen(Stage stage){
        this.gameStage = stage;
        Constants.ROUND--;
        localRound = Constants.ROUND;
        MainClass.roundPrefrence.putInteger("troundPrefrence", Constants.ROUND);
        MainClass.roundPrefrence.flush();
    }

    @Override
    public void show() {
        // The backdrop stage uses Stage's default viewport, while the result stage scales the
        // GAME_WIDTH by GAME_HEIGHT world with an ExtendViewport.
        resultBgStage = new Stage();
        resultStage = new Stage(new ExtendViewport(Constants.GAME_WIDTH, Constants.GAME_HEIGHT));
        if (Constants.SOUND_ON) {
            MainClass.resultPage.play();
        }
        // Touch input goes only to the result stage; the backdrop stage receives none, and the
        // back key is caught rather than passed to the system.
        Gdx.input.setInputProcessor(resultStage);
        Gdx.input.setCatchBackKey(true);
        levelGroup = Methods.getResultPanel(gameStage);
        Methods.getImage(resultBgStage, "bg/black.png", 0, 0, 0, 0, 1, 1, true, Touchable.disabled);
        Methods.getImage(resultStage, "bg/black.png", 0, 0, 0, 0, 1, 1, true, Touchable.enabled);
        Image resultPanel = new Image(Methods.getTexture("result/resultpanel.png"));
        resultPanel.setSize(980,600);
        resultPanel.setPosition(150,20);
        resultStage.addActor(resultPanel);


        Label.LabelStyle labelStyle = new Label.LabelStyle();
        scoreLabelFont = new BitmapFont(Gdx.files.internal("scorefont-export.fnt"));
        // Linear filtering keeps the bitmap font smooth when the viewport scales it.
        scoreLabelFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        labelStyle.font = scoreLabelFont;

        // Scores sit at x 480, 730 and 980 for players 1, 3 and 4; the rank badges added later use
        // nearby columns at y 270.
        Label player1Label = new Label("" + Methods.finalPlayer1Point, labelStyle);
        resultStage.addActor(player1Label);
        player1Label.setPosition(480, 50);

        Label player3Label = new Label("" + Methods.finalPlayer3Point, labelStyle);
        resultStage.addActor(player3Label);
        player3Label.setPosition(730, 50);

        Label player4Label = new Label("" + Methods.finalPlayer4Point, labelStyle);
        resultStage.addActor(player4Label);
        player4Label.setPosition(980, 50);



        // A plain Group has no preferred size, so the scroll pane measures levelGroup by its
        // actual height; without this it would have nothing to scroll.
        levelGroup.setHeight(Methods.resultPanelHeight);
        // These three textures belong to this screen and are freed in dispose.
        knob = new Texture(Gdx.files.internal("knob.png"));
        knob.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        scrollBackground = new Texture("loading/loadingbg.jpg");
        scrollBackground.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        scrollTexture = new Texture("scroll.png");
        scrollTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        ScrollPane.ScrollPaneStyle scrollPaneStyle = new ScrollPane.ScrollPaneStyle();
        scrollPaneStyle.vScrollKnob = new SpriteDrawable(new Sprite(knob));
        scrollPaneStyle.background = new SpriteDrawable(new Sprite(scrollBackground));
        scrollPaneStyle.vScroll = new SpriteDrawable(new Sprite(scrollTexture));
        final ScrollPane scrollPane = new ScrollPane(levelGroup, scrollPaneStyle);

        Image image = new Image(Methods.getTexture("result/close.png"));
        image.setPosition(955, 525);
        resultStage.addActor(image);

        image.addListener(new InputListener() {
            // Returning true claims the touch, which is what lets this listener receive the
            // matching touchUp.
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // The result table is detached first. The game stage's actors are copied into a
                // new Array so removing them does not disturb the loop over the stage's live list.
                levelGroup.remove();
                if (GameScreen.gameScreen != null) {
                    if (GameScreen.gameScreen.gameStage != null) {
                        for (Actor actor : new Array<Actor>(GameScreen.gameScreen.gameStage.getActors())) {
                            actor.remove();
                        }
                    }
                    if (GameScreen.gameScreen!=null){
                        GameScreen.gameScreen.gameState=false;
                    }
                }
                Game game = (Game) Gdx.app.getApplicationListener();
                // Pass the lead on to the next player
                if (GameScreen.pichlaPlayer == GameScreen.gameScreen.player1) {
                    GameScreen.pichlaPlayer = GameScreen.gameScreen.player4;
                } else if (GameScreen.pichlaPlayer == GameScreen.gameScreen.player3) {
                    GameScreen.pichlaPlayer = GameScreen.gameScreen.player1;
                } else if (GameScreen.pichlaPlayer == GameScreen.gameScreen.player4) {
                    GameScreen.pichlaPlayer = GameScreen.gameScreen.player3;
                }
                // localRound was fixed in the constructor, so 0 means the final round just ended:
                // the main menu gets fresh stages and the static gameScreen reference is dropped.
                // Otherwise a new GameScreen reuses the old game and background stages.
                if (localRound != 0) {
                    game.setScreen(new GameScreen(GameScreen.gameScreen.gameStage, GameScreen.gameScreen.bgStage, false));
                } else {
                    game.setScreen(new MainScreen(new Stage(new ExtendViewport(Constants.GAME_WIDTH, Constants.GAME_HEIGHT)), new Stage(new StretchViewport(Constants.GAME_WIDTH, Constants.GAME_HEIGHT))));
                    GameScreen.gameScreen = null;
                }
            }
        });

        scrollPane.setColor(Color.BROWN);
        // Writes the scroll pane directly into the first slot of the stage's actor list, replacing
        // whatever actor was added there first.
        resultStage.getActors().set(0, scrollPane);
        scrollPane.setSize(870, 325);
        scrollPane.setPosition(210, 100);
        // Drag-to-scroll is off; scrolling goes through the visible scroll bar.
        scrollPane.setFlickScroll(false);
        scrollPane.setScrollbarsVisible(true);
        scrollPane.setSmoothScrolling(true);
        resultStage.addActor(scrollPane);

            // layout runs first so the pane's scroll limits reflect levelGroup's height before a
            // percentage is set. With 9 or fewer recorded rounds the view starts at the top, with
            // 10 to 15 at 60 %, and with 16 to 20 near the bottom; above 20 the position is left
            // as is. updateVisualScroll jumps straight to the target instead of animating there.
            scrollPane.layout();
            if(Constants.player1PointArray.size()<=9){
                scrollPane.setScrollPercentY(0.001f);
            }else if(Constants.player1PointArray.size()<=15){
                scrollPane.setScrollPercentY(0.6f);
            }else if(Constants.player1PointArray.size()<=20){
                scrollPane.setScrollPercentY(0.99f);
            }
            scrollPane.updateVisualScroll();
            // This checks the live counter with <= 0, while the close handler checks localRound.
            // On the last round it wipes 20 saved point slots per player, zeroes each player's
            // status, ranks the scores and resets the round preference to the chosen round count.
            if (Constants.ROUND<=0) {
                if (Constants.SOUND_ON) {
                    MainClass.buttonClick.play();
                }
                for (int i = 0; i < 20; i++) {
                    MainClass.Player1Points[i].putFloat(i + "ta", 0 );
                    MainClass.Player1Points[i].flush();
                    MainClass.Player3Points[i].putFloat(i + "tc", 0 );
                    MainClass.Player3Points[i].flush();
                    MainClass.Player4Points[i].putFloat(i + "td", 0 );
                    MainClass.Player4Points[i].flush();
                }
                GameScreen.gameScreen.player1.playerStatus = 0;
                GameScreen.gameScreen.player3.playerStatus = 0;
                GameScreen.gameScreen.player4.playerStatus = 0;

                // Equal scores are nudged apart by one so each badge can match its own player.
                // Example: 5, 5, 5 becomes player 3 = 6, then player 4 = 6, then player 4 = 7,
                // giving 5, 6, 7.
                if (Methods.finalPlayer1Point == Methods.finalPlayer3Point) {
                    Methods.finalPlayer3Point = Methods.finalPlayer3Point + 1;
                }

                if (Methods.finalPlayer1Point == Methods.finalPlayer4Point) {
                    Methods.finalPlayer4Point = Methods.finalPlayer4Point + 1;
                }

                if (Methods.finalPlayer4Point == Methods.finalPlayer3Point) {
                    Methods.finalPlayer4Point= Methods.finalPlayer4Point + 1;
                }

                // Sorted ascending, the lowest score gets the 3rd badge, the next the 2nd and the
                // highest the 1st; each remove(0) brings the next score to the front.
                ArrayList<Float> array = new ArrayList<>();
                array.add(Methods.finalPlayer1Point);
                array.add(Methods.finalPlayer3Point);
                array.add(Methods.finalPlayer4Point);
                Collections.sort(array);
                getResultBadge(array.get(0), Methods.finalPlayer1Point, Methods.finalPlayer3Point, Methods.finalPlayer4Point, new Image(Methods.getTexture("result/3rd.png")));
                array.remove(0);
                getResultBadge(array.get(0), Methods.finalPlayer1Point, Methods.finalPlayer3Point, Methods.finalPlayer4Point, new Image(Methods.getTexture("result/2nd.png")));
                array.remove(0);
                getResultBadge(array.get(0), Methods.finalPlayer1Point, Methods.finalPlayer3Point, Methods.finalPlayer4Point, new Image(Methods.getTexture("result/1st.png")));
                array.remove(0);
                for (int i = 0; i < 20; i++) {
                    MainClass.Player1Points[i].putFloat(i + "ta", 0 );
                    MainClass.Player1Points[i].flush();
                    MainClass.Player3Points[i].putFloat(i + "tc", 0 );
                    MainClass.Player3Points[i].flush();
                    MainClass.Player4Points[i].putFloat(i + "td", 0 );
                    MainClass.Player4Points[i].flush();
                }
                // The in-memory point lists are emptied too, so the next game's table starts
                // blank.
                Constants.player1PointArray.clear();
                Constants.player3PointArray.clear();
                Constants.player4PointArray.clear();
                MainClass.roundPrefrence.putInteger("troundPrefrence", Constants.ROUND_SELECTION);
                MainClass.roundPrefrence.flush();
            }

        // isMainpage is cleared before the interstitial is shown.
        if(MainClass.adsobj!=null){
            MainScreen.isMainpage=false;
            MainClass.adsobj.showInterstitial();
        }
            MainClass.savePoints();
        // Runs only while RESTRICTION is false and sets it first, so later results skip this block
        // while the flag stays true. It blanks the saved hands (ten slots of value, color and text
        // per player), the lead player and each player's bid and points entries, and turns resume
        // off.
        if(!Constants.RESTRICTION) {
            Constants.RESTRICTION = true;
            Constants.RESUMEGAME = false;
            for (int i = 0; i < 10; i++) {
                MainClass.Player1CardValue[i].putInteger(i + "ti", 0 );
                MainClass.Player1CardValue[i].flush();
                MainClass.Player1CardColor[i].putString(i + "tii", "");
                MainClass.Player1CardColor[i].flush();
                MainClass.Player1CardString[i].putString(i + "tiii", "");
                MainClass.Player1CardString[i].flush();
                MainClass.Player3CardValue[i].putInteger(i + "tk", 0 );
                MainClass.Player3CardValue[i].flush();
                MainClass.Player3CardColor[i].putString(i + "tkk", "");
                MainClass.Player3CardColor[i].flush();
                MainClass.Player3CardString[i].putString(i + "tkkk", "");
                MainClass.Player3CardString[i].flush();
                MainClass.Player4CardValue[i].putInteger(i + "tl", 0 );
                MainClass.Player4CardValue[i].flush();
                MainClass.Player4CardColor[i].putString(i + "tll", "");
                MainClass.Player4CardColor[i].flush();
                MainClass.Player4CardString[i].putString(i + "tlll", "");
                MainClass.Player4CardString[i].flush();
                MainClass.pichalaPlayerPrefrences.putString("tpichlaPlayer", "");
                MainClass.pichalaPlayerPrefrences.flush();
                MainClass.Player1Bid.putInteger("tplayer1Bid", 0 );
                MainClass.Player1Bid.putInteger("tplayer1Points", 0 );
                MainClass.Player1Bid.flush();
                MainClass.Player3Bid.putInteger("tplayer3Bid", 0 );
                MainClass.Player3Bid.putInteger("tplayer3Points", 0 );
                MainClass.Player3Bid.flush();
                MainClass.Player4Bid.putInteger("tplayer4Bid", 0 );
                MainClass.Player4Bid.putInteger("tplayer4Points", 0 );
                MainClass.Player4Bid.flush();
            }
        }
    }



    @Override
    public void render(float v) {
        // The backdrop is drawn first so the result stage appears on top; act runs after draw, so
        // action changes show on the next frame.
        resultBgStage.draw();
        resultStage.draw();
        resultStage.act();
    }

    @Override
    public void resize(int width, int height) {
        // After each viewport update the camera is moved back to the centre of the GAME_WIDTH by
        // GAME_HEIGHT world so both stages stay lined up.
        resultStage.getViewport().update(width, height);
        resultStage.getCamera().position.x = Constants.GAME_WIDTH / 2;
        resultStage.getCamera().position.y = Constants.GAME_HEIGHT / 2;
        resultStage.getCamera().update();
        resultBgStage.getViewport().update(width, height);
        resultBgStage.getCamera().position.x = Constants.GAME_WIDTH / 2;
        resultBgStage.getCamera().position.y = Constants.GAME_HEIGHT / 2;
        resultBgStage.getCamera().update();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {
        // Stages, font and textures are released as soon as the game switches away from this
        // screen.
        dispose();
    }

    @Override
    public void dispose() {
            // Null checks plus nulling make a second call do nothing; the font and textures are
            // freed only in the resultStage branch, so they are disposed at most once.
            if (resultBgStage != null) {
                resultBgStage.clear();
                resultBgStage.dispose();
                resultBgStage = null;
            }
        if (resultStage != null) {
            resultStage.clear();
            resultStage.dispose();
            resultStage = null;
            scoreLabelFont.dispose();
            knob.dispose();
            scrollBackground.dispose();
            scrollTexture.dispose();
        }
    }

    // Places the rank badge above the player whose final score matches the given one
    private void getResultBadge(float score, float player1Score, float player3Score, float player4Score, Image image){
        // Player 1 is checked first, then 3, then 4; with no match the badge keeps its default
        // position but is still added.
        if(score == player1Score){
            image.setPosition(480, 270);
        } else if(score == player3Score){
            image.setPosition(695, 270);
        } else if(score == player4Score){
            image.setPosition(870, 270);
        }
        image.setTouchable(Touchable.disabled);
        // scaleBy(-0.3f) takes the scale from 1 to 0.7; with touch disabled, taps on the badge
        // reach the actors beneath it.
        image.scaleBy(-0.3f);
        resultStage.addActor(image);
    }
}
