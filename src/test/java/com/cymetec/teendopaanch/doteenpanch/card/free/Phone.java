package com.cymetec.teendopaanch.doteenpanch.card.free;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Drives the game the way a player does: taps and the back key on the libGDX view, and time. */
class Phone {
    final AndroidLauncher launcher;
    final View gameView;

    Phone() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(300, 0));
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        gameView = ((ViewGroup) launcher.findViewById(R.id.add)).getChildAt(0);
    }

    static Phone launchToMainScreen() {
        Phone phone = new Phone();
        phone.waitFor(MainScreen.class, 6000);
        return phone;
    }

    /** Launches and taps Play. */
    static Phone launchToGame() {
        Phone phone = launchToMainScreen();
        phone.tap(640, 110);
        return phone;
    }

    /** The back key in a game, then the exit panel's Leave now, back to the main screen. */
    void leaveGame() {
        back();
        tap(820, 192);
        waitFor(MainScreen.class, 1000);
    }

    void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    Screen screen() {
        return ((Game) Gdx.app.getApplicationListener()).getScreen();
    }

    /** Runs frames until the screen is of the given kind, failing after the given time. */
    void waitFor(Class<? extends Screen> kind, long millis) {
        for (long waited = 0; !kind.isInstance(screen()); waited += 100) {
            if (waited > millis) {
                throw new AssertionError("still on " + screen() + " instead of " + kind.getSimpleName());
            }
            idle(100);
        }
    }

    /** A touch at the stage point (x, y); the stage's y runs up from the bottom of the 720 high screen. */
    void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    void drag(float fromX, float fromY, float toX, float toY) {
        touch(MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(MotionEvent.ACTION_MOVE, toX, toY);
        touch(MotionEvent.ACTION_UP, toX, toY);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 720 - y, 0);
        gameView.dispatchTouchEvent(event);
        event.recycle();
        idle(50);
    }

    GameScreen game() {
        return GameScreen.gameScreen;
    }

    /** Deal, and the suit panel when player3 deals, where diamonds is picked, until Start shows. */
    void deal() {
        dealToTrump();
        waitUntil(() -> game().startButton.isVisible(), 8000);
    }

    /** Deal, and the suit panel when player3 deals, where diamonds is picked. */
    void dealToTrump() {
        tap(640, 318);
        idle(4500);
        if (GameScreen.pichlaPlayer == game().player3) {
            assertEquals("settingmainpage/selectsuits/diamonds.png", imageAt(480, 345));
            tap(480, 345);
            assertEquals(3, Constants.TRUMP_SELECTION);
        }
    }

    void dealAndStart() {
        deal();
        tap(640, 320);
    }

    /** Waits for the player's turn, when the cards that may be played are raised; false once the round is over instead. */
    boolean awaitTurn() {
        waitUntil(() -> !(screen() instanceof GameScreen) || game().player1DisplayGroup.isTouchable() && playable() != null, 10000);
        return screen() instanceof GameScreen;
    }

    Card playable() {
        for (Card card : game().player1.playerCardList) {
            if (card.isTouchable() && card.getY() > 0) {
                return card;
            }
        }
        return null;
    }

    /** Plays the player's cards, each dragged out of the hand on its turn. */
    void playTricks(int tricks) {
        for (int trick = 0; trick < tricks && awaitTurn(); trick++) {
            dragOut(playable());
        }
    }

    /** Drags a card by its grip up to the table. */
    void dragOut(Card card) {
        Vector2 at = grip(card);
        drag(at.x, at.y, 640, 450);
        idle(600);
    }

    /** The stage point of a card's left edge, the part that the next card leaves bare. */
    static Vector2 grip(Card card) {
        return card.localToStageCoordinates(new Vector2(40, card.getHeight() / 2));
    }

    void waitUntil(java.util.function.BooleanSupplier condition, long millis) {
        for (long waited = 0; !condition.getAsBoolean(); waited += 50) {
            if (waited > millis) {
                throw new AssertionError("waited " + millis + " ms in vain");
            }
            idle(50);
        }
    }

    /** The stage that takes the touches: the current screen's own. */
    Stage stage() {
        InputProcessor input = Gdx.input.getInputProcessor();
        return (Stage) (input instanceof InputMultiplexer ? ((InputMultiplexer) input).getProcessors().get(0) : input);
    }

    /** The file that the image at the stage point (x, y) shows. */
    String imageAt(float x, float y) {
        return path((Image) stage().hit(x, y, true));
    }

    static String path(Image image) {
        Drawable drawable = image.getDrawable();
        Texture texture = drawable instanceof SpriteDrawable ? ((SpriteDrawable) drawable).getSprite().getTexture()
                : ((TextureRegionDrawable) drawable).getRegion().getTexture();
        return ((FileTextureData) texture.getTextureData()).getFileHandle().path();
    }

    /** What the stage shows: the file of each image and the text of each label, in drawing order. */
    List<String> shown() {
        List<String> shown = new ArrayList<>();
        addShown(stage().getRoot(), shown);
        return shown;
    }

    private static void addShown(Actor actor, List<String> shown) {
        if (!actor.isVisible()) {
            return;
        }
        if (actor instanceof Image && ((Image) actor).getDrawable() != null) {
            shown.add(path((Image) actor));
        } else if (actor instanceof Label) {
            shown.add(((Label) actor).getText().toString());
        } else if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                addShown(child, shown);
            }
        }
    }

    static SharedPreferences preferences(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    void back() {
        gameView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        gameView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(50);
    }
}
