/*
 * Builds and runs the main menu on two shared stages. A background stage holds a static image, and
 * the game stage holds the play, sound, rate, privacy and settings buttons. show() first restores
 * the round counts from preferences and then wires each button's listener. The play button either
 * starts a GameScreen or shows a resume prompt, depending on the static GameScreen.gameScreen and
 * the saved player points. The resume prompt and the settings panel are groups built on demand and
 * added to the game stage. Most choices go straight into static Constants fields and MainClass
 * preferences, which are flushed on each change.
 */
package com.cymetec.teendopaanch.doteenpanch.card.free;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

public class MainScreen implements Screen{
    Stage gameStage,bgStage;
    /**
     * Holds the exit panel opened by the back key. It starts as an empty group, so hasChildren()
     * is false until a panel is shown, and the play button calls clear() on it, so it must exist
     * before any play tap.
     */
    private Group exit;
    Group groupBasic;
    /**
     * Static flag set true when the back-key exit panel opens and false just before an
     * interstitial is shown from the play button.
     */
    public static boolean isMainpage;
    /**
     * Board images for the settings banner; each getSetting() call reassigns them, so the board
     * listeners swap in the boards of the newest panel.
     */
    ChooseImages ch1,ch2,ch3;

    /**
     * Both stages are cleared before being stored, so actors left by the previous screen are
     * dropped; the stages are shared with other screens and are not created here.
     */
    public MainScreen(Stage gameStage,Stage backgroundStage){
        gameStage.clear();
        backgroundStage.clear();
        this.gameStage = gameStage;
        this.bgStage = backgroundStage;
    }

    @Override
    public void show() {
        // Preferences.getInteger returns 0 for a missing key, so 0 means nothing was saved yet;
        // the default of 5 is then written and flushed.
        Constants.ROUND_SELECTION =  MainClass.roundSelectionPrefrences.getInteger("troundSelectionPrefrences");
        if (Constants.ROUND_SELECTION ==0){
            Constants.ROUND_SELECTION =5;
            MainClass.roundSelectionPrefrences.putInteger("troundSelectionPrefrences",Constants.ROUND_SELECTION);
            MainClass.roundSelectionPrefrences.flush();
        }
        // ROUND falls back to ROUND_SELECTION, so the selection must be read first. On a fresh
        // install both end up as 5.
        Constants.ROUND =  MainClass.roundPrefrence.getInteger("troundPrefrence");
        if (Constants.ROUND ==0){
            Constants.ROUND =Constants.ROUND_SELECTION;
            MainClass.roundPrefrence.putInteger("troundPrefrence",Constants.ROUND);
            MainClass.roundPrefrence.flush();
        }
        groupBasic = new Group();
        // The background goes on bgStage with touch disabled, and bgStage never gets input, so
        // every tap reaches only game stage actors.
        Image img = Methods.getImage(bgStage,"mainpage/gamebg.jpg", 0, 0, 1280, 720, 1, 1, true, Touchable.disabled);
        Image play = Methods.getImage(gameStage,"mainpage/play.png", 480, 50,320,120, 1, 1, true, Touchable.enabled);
        Image title = Methods.getImage(gameStage,"title.png", 430, 200, 420, 400, 1, 1, true, Touchable.disabled);
        // Endless pulse: wait 0.2 s, grow by 0.1 over 0.2 s, then shrink by 0.1 over 0.2 s, which
        // makes a 0.6 s cycle.
        play.addAction(Actions.forever(Actions.sequence(Actions.delay(.2f),Actions.scaleBy(.1f,.1f,0.2f),Actions.scaleBy(-.1f,-.1f,0.2f))));
        play.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Press feedback adds 0.2 to the scale at once, and touchUp subtracts the same
                // amount, so the net change cancels out on top of the pulse.
                play.addAction(Actions.scaleBy(.2f,.2f));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // The interstitial is requested only when an ad object exists, and isMainpage is
                // cleared before the request.
                if (MainClass.adsobj !=null){
                    isMainpage = false;
                   MainClass.adsobj.showInterstitial();
                }
                play.addAction(Actions.scaleBy(-.2f,-.2f));
                if (Constants.SOUND_ON){
                    MainClass.buttonClick.play();
                }
                // The button stays untouchable so a second tap can't start another transition.
                // Closing the settings panel sets every game stage actor touchable again, this one
                // included.
                play.setTouchable(Touchable.disabled);
                Methods.BackCount =true;
                // No GameScreen is held, so the code chooses between offering a resume and
                // starting a new game.
                if (GameScreen.gameScreen == null){
                    // A saved game counts when player 1, 3 or 4 has points and RESTRICTION is
                    // false; otherwise a new GameScreen starts at once.
                    if ((Constants.player1Points >0 || Constants.player3Points >0 || Constants.player4Points >0) && !Constants.RESTRICTION ){
                        exit.clear();
                        Constants.RESUMEGAME = true;
                        MainClass.getLocalCards();
                        // The resume prompt is offered only when the three hands loaded by
                        // getLocalCards() are the same size. Otherwise RESUMEGAME is turned off
                        // and a GameScreen starts with false.
                        if (Constants.localPlayer1Cards.size()== Constants.localPlayer3Cards.size() && Constants.localPlayer3Cards.size()== Constants.localPlayer4Cards.size()){
                            Group resumePanel =getPreviousGameResume(gameStage);
                            // The prompt is built at y 150, so this moves it down to y 40.
                            resumePanel.setY(resumePanel.getY()-110);
                        }else{
                            Constants.RESUMEGAME = false;
                            GameScreen.gameScreen = null;
                            ((Game) Gdx.app.getApplicationListener()).setScreen(new GameScreen(gameStage, bgStage, false));
                        }
                    }else{
                        GameScreen.gameScreen = null;
                        ((Game) Gdx.app.getApplicationListener()).setScreen(new GameScreen(gameStage, bgStage,false));
                        exit.clear();
                    }
                }else {
                    // When a GameScreen is already held, the prompt appears directly and
                    // RESUMEGAME keeps its current value, which decides the branch the continue
                    // button takes.
                    Group resumePanel =getPreviousGameResume(gameStage);
                    resumePanel.setY(resumePanel.getY()-110);
                    exit.clear();
                }
            }
        });

        // Only gameStage is in the multiplexer, so bgStage receives no input events.
        InputMultiplexer multiplexer = new InputMultiplexer(gameStage);
        Gdx.input.setInputProcessor(multiplexer);
        // Catching the back key stops the platform's default back action, so the keyDown listener
        // below can handle BACK and ESCAPE itself.
        Gdx.input.setCatchBackKey(true);
        exit =new Group();
        gameStage.addListener(new ClickListener(){
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                // The panel opens only when an ad object exists and the current exit group has no
                // children, so repeated presses don't stack panels. The listener returns true for
                // every key, so the key is consumed even when nothing opens.
                if ((keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) && MainClass.adsobj !=null && !exit.hasChildren()){
                    isMainpage = true;
                    exit =Methods.getExitPanel( 1, gameStage, bgStage);
                    exit.setPosition(370, 20);
                    gameStage.addActor(exit);
                }
                return true;
            }
        });
        // The first texture follows the saved sound state.
        final Image soundBut =Methods.getImage(gameStage, Constants.SOUND_ON ?"mainpage/soundon.png":"mainpage/soundoff.png", 35, 630, 94 , 92, 1, 1, true, Touchable.enabled);
        soundBut.addListener(new InputListener(){

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                soundBut.addAction(Actions.scaleBy(.2f,.2f));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // The click is played before the toggle, so it follows the old state.
                if (Constants.SOUND_ON){
                    MainClass.buttonClick.play();
                }
                soundBut.addAction(Actions.scaleBy(-.2f,-.2f));
                // Flips the flag and stores the new value under "sound", flushing at once so it
                // survives a restart.
                if (!Constants.SOUND_ON) {
                    Constants.SOUND_ON = true;
                    MainClass.soundPrefrences.putBoolean("sound", true);
                    MainClass.soundPrefrences.flush();
                } else {
                    Constants.SOUND_ON = false;
                    MainClass.soundPrefrences.putBoolean("sound", false);
                    MainClass.soundPrefrences.flush();
                }
                // A new drawable is built from the updated flag, so the icon always matches the
                // state just saved.
                soundBut.setDrawable(new SpriteDrawable(new Sprite(Methods.getTexture(Constants.SOUND_ON ?"mainpage/soundon.png":"mainpage/soundoff.png"))));
            }
        });
        // The three top-right icons at x 955, 1065 and 1170 on y 630 take their size from their
        // textures.
        Image rateIt =new Image(Methods.getTexture("mainpage/like.png"));
        gameStage.addActor(rateIt);
        // Centring the origin makes scaleBy grow the icon from its middle, not from its lower-left
        // corner.
        rateIt.setOrigin(rateIt.getWidth()/2, rateIt.getHeight()/2);
        rateIt.setPosition(955, 630);
        rateIt.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                rateIt.addAction(Actions.scaleBy(.2f,.2f));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (Constants.SOUND_ON){
                    MainClass.buttonClick.play();
                }

                rateIt.addAction(Actions.scaleBy(-.2f,-.2f));
                // Without an ad object there is no URI to open, so the tap only plays the click
                // and resets the scale.
                if (MainClass.adsobj != null) {
                    Gdx.net.openURI(MainClass.adsobj.getRateIt());
                }
            }
        });
        Image privacy =new Image(Methods.getTexture("mainpage/privacy.png"));
        gameStage.addActor(privacy);
        privacy.setOrigin(privacy.getWidth()/2, privacy.getHeight()/2);
        privacy.setPosition(1065, 630);
        privacy.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                privacy.addAction(Actions.scaleBy(.2f,.2f));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                privacy.addAction(Actions.scaleBy(-.2f,-.2f));
                if (Constants.SOUND_ON){
                    MainClass.buttonClick.play();
                }
                if (MainClass.adsobj != null) {
                    Gdx.net.openURI(MainClass.adsobj.getPrivacyURL());
                }
            }
        });
        Image setting =new Image(Methods.getTexture("mainpage/setting.png"));
        gameStage.addActor(setting);
        setting.setOrigin(setting.getWidth()/2, setting.getHeight()/2);
        setting.setPosition(1170, 630);
        setting.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                setting.addAction(Actions.scaleBy(.2f,.2f));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                setting.addAction(Actions.scaleBy(-.2f,-.2f));
                if (Constants.SOUND_ON){
                    MainClass.buttonClick.play();
                }
                // Each tap builds a new settings panel through getSetting(), which also disables
                // touch on every actor already on the stage.
                gameStage.addActor(getSetting());
            }
        });
        gameStage.addActor(groupBasic);
    }

    @Override
    public void render(float delta) {
        // Only gameStage is acted each frame. bgStage is drawn first so it stays behind the game
        // stage.
        gameStage.act();
        bgStage.draw();
        gameStage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Each viewport is updated before its camera is recentred and updated, so the centring set
        // here is the one the next draw uses.
        gameStage.getViewport().update(width, height);
        // Both cameras centre on the 1280 x 720 layout.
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
    /**
     * Builds the continue/leave prompt, adds it to the given stage, and returns the group so
     * callers can shift it.
     */
    public Group getPreviousGameResume(Stage stage) {
        final Group group = new Group();
        // A 580 by 420 group at x 348 has its centre at x 638, about the middle of the 1280 wide
        // layout.
        group.setSize(580,420);
        group.setOrigin(group.getWidth()/2f,group.getHeight()/2f);
        group.setPosition(348,150);
        Image panel = Methods.getImage(group,"panel/exit/resume panel.png", "panel/exit/resume panel.png", 0, 0, 580, 420, 1, 1, true, Touchable.enabled);
        final Image yesBtn = Methods.getImage(group,"panel/exit/continue.png", "yes.png", 40, 30, 200, 80, 1, 1, true, Touchable.enabled);
        final Image noBtn = Methods.getImage(group,"panel/exit/leavenow.png", "no.png", 320, 30, 200, 80, 1, 1, true, Touchable.enabled);
        stage.addActor(group);
        final Game game = ((Game) Gdx.app.getApplicationListener());
        yesBtn.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                yesBtn.addAction(Actions.scaleBy(.2f,.2f));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                yesBtn.addAction(Actions.scaleBy(-.2f,-.2f));
                if (Constants.SOUND_ON){
                    MainClass.buttonClick.play();
                }
                // The prompt is removed before the screen change, so it doesn't linger on the
                // shared stage.
                group.remove();
                // RESUMEGAME true passes false to GameScreen, and RESUMEGAME false passes true.
                if (Constants.RESUMEGAME){
                    game.setScreen(new GameScreen(gameStage, bgStage,false));
                }else {
                    game.setScreen(new GameScreen(gameStage, bgStage,true));
                }
            }
        });
        noBtn.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                noBtn.addAction(Actions.scaleBy(.2f,.2f));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (Constants.SOUND_ON){
                    MainClass.buttonClick.play();
                }
                noBtn.addAction(Actions.scaleBy(-.2f,-.2f));
                // Cleared so the next screen and any later play tap don't take the resume path.
                if (Constants.RESUMEGAME){
                    Constants.RESUMEGAME = false;
                }
                group.remove();

                GameScreen.gameScreen =null;
                // clear the saved hands and bids of the previous game
                for (int i=0;i<10;i++){
                    // Each of the 10 card slots for players 1, 3 and 4 has its value reset to 0
                    // and its colour and string reset to "". Keys are the index plus a suffix, so
                    // slot 3 of player 1 uses "3ti", "3tii" and "3tiii".
                    MainClass.Player1CardValue[i].putInteger(i+"ti", 0);
                    MainClass.Player1CardValue[i].flush();
                    MainClass.Player1CardColor[i].putString(i+"tii", "");
                    MainClass.Player1CardColor[i].flush();
                    MainClass.Player1CardString[i].putString(i+"tiii", "");
                    MainClass.Player1CardString[i].flush();

                    MainClass.Player3CardValue[i].putInteger(i+"tk", 0);
                    MainClass.Player3CardValue[i].flush();
                    MainClass.Player3CardColor[i].putString(i+"tkk", "");
                    MainClass.Player3CardColor[i].flush();
                    MainClass.Player3CardString[i].putString(i+"tkkk", "");
                    MainClass.Player3CardString[i].flush();

                    MainClass.Player4CardValue[i].putInteger(i+"tl", 0);
                    MainClass.Player4CardValue[i].flush();
                    MainClass.Player4CardColor[i].putString(i+"tll", "");
                    MainClass.Player4CardColor[i].flush();
                    MainClass.Player4CardString[i].putString(i+"tlll", "");
                    MainClass.Player4CardString[i].flush();

                    // These writes don't depend on i, so every pass stores the same values, and
                    // the result is the same as writing them once.
                    MainClass.pichalaPlayerPrefrences.putString("tpichlaPlayer","");
                    MainClass.pichalaPlayerPrefrences.flush();

                    MainClass.Player1Bid.putInteger("tplayer1Bid",0);
                    MainClass.Player1Bid.putInteger("tplayer1Points",0);
                    MainClass.Player1Bid.flush();
                    MainClass.Player3Bid.putInteger("tplayer3Bid",0);
                    MainClass.Player3Bid.putInteger("tplayer3Points",0);
                    MainClass.Player3Bid.flush();
                    MainClass.Player4Bid.putInteger("tplayer4Bid",0);
                    MainClass.Player4Bid.putInteger("tplayer4Points",0);
                    MainClass.Player4Bid.flush();
                }
                // The in-memory point lists are emptied before savePoints(), so the saved points
                // match the wiped game.
                Constants.player1PointArray.clear();
                Constants.player3PointArray.clear();
                Constants.player4PointArray.clear();
                MainClass.savePoints();
                // The round count goes back to the chosen round selection before the new
                // GameScreen starts.
                Constants.ROUND =  MainClass.roundSelectionPrefrences.getInteger("troundSelectionPrefrences");
                game.setScreen(new GameScreen(gameStage, bgStage,false));
            }
        });
        return group;
    }
    /**
     * Builds the settings panel, 480 wide and placed at x 800 so it reaches the right edge at
     * 1280. Touch is disabled on the stage's actors while it is open.
     */
    public Group getSetting() {

        Group group = new Group();
        for (Actor actor:gameStage.getActors()){
            // The new group is not on the stage yet, so every stage actor present at this point is
            // disabled.
            if (actor!= group){
                actor.setTouchable(Touchable.disabled);
            }
        }
        Image setting_mainpage = Methods.getImage(group, "","settingmainpage/setting_mainpage.png", 0, 0, 480, 720, 1, 1, true, Touchable.enabled);
        // The static rows are emptied first, so each opening holds only the entries created here.
        ChooseImages.roundArray.clear();
        ChooseImages.trumpArray.clear();
        // Trump row at y 520, with values 3, 2, 1 and 0 from left to right.
        ChooseImages.trumpArray.add(new ChooseImages(group,0, 20, 520,3,"settingmainpage/selectsuits/diamonds.png",""));
        ChooseImages.trumpArray.add(new ChooseImages(group,0, 135, 520,2,"settingmainpage/selectsuits/clubs.png", ""));
        ChooseImages.trumpArray.add(new ChooseImages(group,0, 260, 520,1,"settingmainpage/selectsuits/hearts.png", ""));
        ChooseImages.trumpArray.add(new ChooseImages(group,0, 380, 520,0,"settingmainpage/selectsuits/spades.png",""));

        // Round row at y 390, with values 5, 10, 15 and 20, the same scale as the ROUND_SELECTION
        // default of 5.
        ChooseImages.roundArray.add(new ChooseImages(group,3, 20, 390, 5,"settingmainpage/roundselect/5.png", ""));
        ChooseImages.roundArray.add(new ChooseImages(group,3, 135, 390, 10,"settingmainpage/roundselect/10.png", ""));
        ChooseImages.roundArray.add(new ChooseImages(group,3, 260, 390, 15,"settingmainpage/roundselect/15.png", ""));
        ChooseImages.roundArray.add(new ChooseImages(group,3, 380, 390, 20,"settingmainpage/roundselect/20.png", ""));

        Group banner = new Group();
        // All three boards sit at the same spot (120, 208), with values 3, 2 and 1.
        ch1 =new ChooseImages(banner,2, 120, 208, 3,"settingmainpage/board3.png", "");
        ch2 =new ChooseImages(banner,2, 120, 208, 2,"settingmainpage/board2.png", "");
        ch3 =new ChooseImages(banner,2, 120, 208, 1,"settingmainpage/board1.png", "");

        // the last child of the banner is the board that is shown
        if (Constants.BOARD_SELECTION == 1){
            // BOARD_SELECTION 1 puts ch3 (value 1) in the last slot, 2 puts ch2, and 3 puts ch1;
            // any other value leaves the list as built.
            banner.getChildren().set(banner.getChildren().size-1, ch3);
        }else if (Constants.BOARD_SELECTION == 2){
            banner.getChildren().set(banner.getChildren().size-1, ch2);
        }else if (Constants.BOARD_SELECTION == 3){
            banner.getChildren().set(banner.getChildren().size-1, ch1);
        }
        group.addActor(banner);

        Group group2 = new Group();
        // Both card backs share the position (120, 20); cb carries value 1 and cr carries value 0.
        final ChooseImages cb= new ChooseImages(group2,1, 120, 20,1,"settingmainpage/card_blue.png", "");
        final ChooseImages cr= new ChooseImages(group2,1, 120, 20,0,"settingmainpage/card_red.png", "");

        // When CARD_SELECTION is 1, the first two children of group2 trade places, so the order
        // depends on the saved choice.
        if (Constants.CARD_SELECTION == 1){
            group2.getChildren().swap(0,1);
        }

        final Image prev = new Image(Methods.getTexture("settingmainpage/previous.png"));
        group.addActor(group2);
        group.addActor(prev);
        prev.setOrigin(prev.getWidth()/2, prev.getHeight()/2);
        prev.setPosition(40, 245);
        prev.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                prev.addAction(Actions.scaleBy(.2f,.2f));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                prev.addAction(Actions.scaleBy(-.2f,-.2f));
                if (Constants.SOUND_ON){
                    MainClass.buttonClick.play();
                }
                // Previous cycles down with wrap-around: 3 to 2, 2 to 1, and 1 back to 3.
                if (Constants.BOARD_SELECTION !=1){
                    Constants.BOARD_SELECTION--;
                }else {
                    Constants.BOARD_SELECTION = 3;
                }
                if (Constants.BOARD_SELECTION == 1){
                    banner.getChildren().set(banner.getChildren().size-1, ch3);
                }else if (Constants.BOARD_SELECTION == 2){
                    banner.getChildren().set(banner.getChildren().size-1, ch2);
                }else if (Constants.BOARD_SELECTION == 3){
                    banner.getChildren().set(banner.getChildren().size-1, ch1);
                }
                // The new board choice is stored and flushed on every tap.
                MainClass.boardSelectionPrefrence.putInteger("tboardSelectionPrefrence",Constants.BOARD_SELECTION);
                MainClass.boardSelectionPrefrence.flush();
            }
        });
        final Image next = new Image(Methods.getTexture("settingmainpage/next.png"));
        group.addActor(next);
        next.setOrigin(next.getWidth()/2, next.getHeight()/2);
        next.setPosition(380, 245);
        next.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                next.addAction(Actions.scaleBy(.2f,.2f));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                next.addAction(Actions.scaleBy(-.2f,-.2f));
                if (Constants.SOUND_ON){
                    MainClass.buttonClick.play();
                }
                // Next cycles up with wrap-around: 1 to 2, 2 to 3, and 3 back to 1.
                if (Constants.BOARD_SELECTION !=3){
                    Constants.BOARD_SELECTION++;
                }else {
                    Constants.BOARD_SELECTION = 1;
                }
                if (Constants.BOARD_SELECTION == 1){
                    banner.getChildren().set(banner.getChildren().size-1, ch3);
                }else if (Constants.BOARD_SELECTION == 2){
                    banner.getChildren().set(banner.getChildren().size-1, ch2);
                }else if (Constants.BOARD_SELECTION == 3){
                    banner.getChildren().set(banner.getChildren().size-1, ch1);
                }
                MainClass.boardSelectionPrefrence.putInteger("tboardSelectionPrefrence",Constants.BOARD_SELECTION);
                MainClass.boardSelectionPrefrence.flush();
            }
        });

        final Image prev1 = new Image(Methods.getTexture("settingmainpage/previous.png"));
        group.addActor(prev1);
        prev1.setOrigin(prev1.getWidth()/2, prev1.getHeight()/2);
        prev1.setPosition(40, 55);
        prev1.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                prev1.addAction(Actions.scaleBy(.2f,.2f));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                prev1.addAction(Actions.scaleBy(-.2f,-.2f));
                if (Constants.SOUND_ON){
                    MainClass.buttonClick.play();
                }
              // the top card back is the selected one
              group2.getChildren().swap(group2.getChildren().indexOf(cb,true), group2.getChildren().indexOf(cr,true));
              // After the swap, the value of the last child becomes CARD_SELECTION. With two
              // backs, each tap toggles the order, so two taps restore the original choice.
              Constants.CARD_SELECTION =((ChooseImages) group2.getChildren().get(group2.getChildren().size-1)).value;
              MainClass.cardSelectionPrefrence.putInteger("tcardSelectionPrefrence", Constants.CARD_SELECTION);
              MainClass.cardSelectionPrefrence.flush();
            }
        });
        final Image next1 = new Image(Methods.getTexture("settingmainpage/next.png"));
        group.addActor(next1);
        next1.setOrigin(next1.getWidth()/2, next1.getHeight()/2);
        next1.setPosition(380, 55);
        next1.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                next1.addAction(Actions.scaleBy(.2f,.2f));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                next1.addAction(Actions.scaleBy(-.2f,-.2f));
                if (Constants.SOUND_ON){
                    MainClass.buttonClick.play();
                }

                // Does the same as the previous-card button, because swapping two entries gives
                // the same result in either direction.
                group2.getChildren().swap(group2.getChildren().indexOf(cb,true), group2.getChildren().indexOf(cr,true));
                Constants.CARD_SELECTION =((ChooseImages) group2.getChildren().get(group2.getChildren().size-1)).value;
                MainClass.cardSelectionPrefrence.putInteger("tcardSelectionPrefrence", Constants.CARD_SELECTION);
                MainClass.cardSelectionPrefrence.flush();
            }
        });
        // This local image hides the exit field inside getSetting, so the close listener refers to
        // this button, not the back-key panel.
        final Image exit = new Image(Methods.getTexture("settingmainpage/close.png"));
        group.addActor(exit);
        exit.setOrigin(exit.getWidth()/2, exit.getHeight()/2);
        exit.setPosition(390, 650);
        exit.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                exit.addAction(Actions.scaleBy(.2f,.2f));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (Constants.SOUND_ON){
                    MainClass.buttonClick.play();
                }
                exit.addAction(Actions.scaleBy(-.2f,-.2f));
                for (Actor actor:group.getChildren()){
                    group.remove();
                }
                // Every actor now on the game stage is made touchable, which undoes the disabling
                // done when the panel opened, the play button included.
                for (Actor actor:gameStage.getActors()){
                        actor.setTouchable(Touchable.enabled);
                }
                group.remove();
            }
        });
        // The group is positioned after all children are added, and their coordinates stay
        // relative to it.
        group.setPosition(800, 0);
        return group;
    }
}
