/*
 * Draws a horizontal fill bar: a texture cropped to a fraction of the bar's width and anchored at
 * its start point. setxy moves the actor by an offset, and the fill fraction is that offset
 * divided by the bar width, capped at 1. act recomputes the fraction every frame and copies the
 * actor's rotation and scale, which draw then applies.
 */
package com.cymetec.teendopaanch.doteenpanch.card.free;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class Progress extends Actor {
    Texture texture;
    public float x, y;
    public float sizex, sizey;
    public float rotation, scalex, scaley;
    int srcx, srcy, srcw, srch;
    public float drawx, drawy;
    public float startx, starty;
    float ratio;

    /**
     * sx and sy are the start position, and x and y are the bar size; the bar starts empty because
     * the offset is 0.
     */
    public Progress(Group stage, Texture texture, float sx, float sy, float x, float y) {
        this.texture = texture;
        this.x = sx;
        this.y = sy;
        this.sizex = x;
        this.sizey = y;
        startx = sx;
        starty = sy;
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        stage.addActor(this);
        this.setScale(1f);
        this.setRotation(0);
        this.setSize(x, y);
        this.setOrigin(this.getWidth() / 2, this.getHeight() / 2);
        srcw = 0;
        srch = texture.getHeight();
        this.drawx = 0;
        this.drawy = this.sizey;
        setTextureSrc();
        this.setPosition(sx, sy);
        this.setSize(sizex, sizey);
    }

    /**
     * Example: with sizex 200, setxy(50) gives a ratio of 0.25, a source width of a quarter of the
     * texture and a drawn width of 50.
     */
    public void setxy(float x) {
        this.x = startx + x;
        this.setPosition(this.x, this.y);
        setTextureSrc();
    }

    private void setTextureSrc() {
        ratio = (this.x - startx) / this.sizex;
        // Only the upper end is clamped; offsets past the width show the full texture.
        if (ratio >= 1) {
            srcw = texture.getWidth();
            ratio = 1;
        } else {
            srcw = (int) (texture.getWidth() * ratio);
        }
        drawx = ratio * sizex;
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    public float getRatio() {
        return ratio;
    }

    @Override
    public void act(float dt) {
        super.act(dt);
        rotation = this.getRotation();
        scalex = this.getScaleX();
        scaley = this.getScaleY();
        setTextureSrc();
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // Draws at startx and starty, not at the actor's position, so moving the actor with setxy
        // leaves the bar itself in place.
        batch.draw(texture, startx, starty, sizex / 2, sizey / 2, drawx, drawy, scalex, scaley, rotation, srcx, srcy, srcw, srch, false, false);
    }
}
