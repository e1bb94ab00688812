package com.cymetec.teendopaanch.doteenpanch.card.free;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

import java.time.Duration;

import org.robolectric.Robolectric;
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

    void back() {
        gameView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        gameView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(50);
    }
}
