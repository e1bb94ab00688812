/*
 * Shows a loading background and a progress bar that fills over about two seconds, then switches
 * the game to MainScreen on the same two stages. bgStage holds the background and stage holds the
 * bar. show builds both and starts a repeating action, render draws both and advances the bar
 * stage, and hide releases the bar texture.
 */
package com.cymetec.teendopaanch.doteenpanch.card.free;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class LoadingScreen implements Screen {
    private Stage stage;
    Stage bgStage;
    float barWidth = 0;
    private float fillRatio;
    private Texture texture;
    public LoadingScreen(Stage stage, Stage bgStage){
        this.stage = stage;
        this.bgStage = bgStage;
    }
    @Override
    public void show() {

        Image bgRawImage = new Image(Methods.getTexture("loading/loadingbg.jpg"));
        bgStage.addActor(bgRawImage);

        Group group = new Group();
        stage.addActor(group);
        Image barBase = new Image(Methods.getTexture("loading/barbase.png"));
        // The bar is centred on x 640, half of the 1280-wide world, at y 288.
        barBase.setPosition(640 - barBase.getWidth() / 2, 288);
        group.addActor(barBase);

        // A second copy of the base image sits on the same spot, beneath the Progress fill.
        Image imagechange = new Image(Methods.getTexture("loading/barbase.png"));
        imagechange.setPosition(640 - barBase.getWidth() / 2, 288);
        group.addActor(imagechange);

        texture = new Texture(Gdx.files.internal("loading/bartop.png"));
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // Progress gets the top texture and the base's bounds; setxy is later given fillRatio
        // times the base width.
        final Progress progressBar = new Progress(group, texture, 640 - barBase.getWidth() / 2, 288, barBase.getWidth(), barBase.getHeight());

         barWidth = barBase.getWidth();
        fillRatio=0;

        // Fills the bar step by step, then switches to the main screen
        progressBar.addAction(Actions.forever(Actions.sequence(Actions.delay(0.02F), Actions.run(new Runnable() {
            @Override
            public void run() {

                // Every 0.02 seconds the ratio grows by 0.01, so about 100 steps, roughly two
                // seconds, bring it to 1. Because 0.01 is not exact in binary floats, the sum may
                // land just below 1 and need one more step.
                fillRatio=fillRatio+0.01f;
                progressBar.setxy(fillRatio*barWidth);

                if (fillRatio>=1) {
                    ((Game) Gdx.app.getApplicationListener()).setScreen(new MainScreen(stage, bgStage));
                }
            }
        }))));
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The background is drawn first so the bar paints over it, and act runs after draw, so
        // action changes appear on the next frame.
        bgStage.draw();
        stage.draw();
        stage.act();

    }

    @Override
    public void resize(int width, int height) {
        // The bar stage's camera is centred by hand on the world midpoint 640, 360, while the
        // background viewport centres its camera through the true flag.
        stage.getViewport().update(width, height);
        stage.getCamera().position.x = Constants.GAME_WIDTH/2;
        stage.getCamera().position.y = Constants.GAME_HEIGHT/2;
        stage.getCamera().update();
        bgStage.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {
        // The screen is shown once; MainScreen has cleared the bar off the stage by now.
        texture.dispose();
    }



    @Override
    public void dispose() {
    }
}
