/*
 * A playing card drawn as a scene2d image at three quarters of its texture size. It carries its
 * value, its suit, a trump flag and a suit rank. Each new card appends itself to the list passed
 * in, and compareTo orders cards by value alone.
 */
package com.cymetec.teendopaanch.doteenpanch.card.free;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.ArrayList;

public  class Card extends Image implements Comparable<Card>{

    public String texturePath;
    public int cardOrder;
    public int value;
    public String color;
    public String trump;
    public float points;

    /**
     * Example: with TRUMP_SELECTION 1 and color "heart", trump becomes "trump". Any other suit, or
     * a selection outside 0 to 3, leaves it empty. The flag is set only here, so a later trump
     * change must rewrite it on existing cards.
     */
    public Card(int value, String color, String texturePath, ArrayList<Card> array) {
        super(Methods.getTexture(texturePath));
        setOrigin(getWidth() / 2, getHeight() / 2);
        // setOrigin runs before the resize, so the origin stays at the centre of the full texture
        // size, not the reduced one.
        setSize(getWidth() * 0.75f, getHeight() * 0.75f);
        this.value = value;
        this.color = color;
        trump = "";
        if (Constants.TRUMP_SELECTION == 0) {
            if (color.equals("spade")) {
                trump = "trump";
            }
        } else if (Constants.TRUMP_SELECTION == 1) {
            if (color.equals("heart")) {
                trump = "trump";
            }
        } else if (Constants.TRUMP_SELECTION == 2) {
            if (color.equals("clover")) {
                trump = "trump";
            }
        } else if(Constants.TRUMP_SELECTION == 3) {
            if (color.equals("diamond")) {
                trump = "trump";
            }
        }

        // Construction adds the card to the caller's list as a side effect.
        array.add(this);
        setName(value + "");
        // cardOrder ranks suits as spade 4, heart 3, clover 2 and diamond 1, and stays 0 for any
        // other colour string.
        if(color.equals("spade")) {
            cardOrder = 4;
        }
        if(color.equals("heart")) {
            cardOrder = 3;
        }
        if(color.equals("clover")) {
            cardOrder = 2;
        }
        if(color.equals("diamond")) {
            cardOrder = 1;
        }
        this.texturePath=texturePath;
    }

    /**
     * Compares by value only, so two cards of different suits with equal value compare as 0.
     */
    @Override
    public int compareTo(Card another) {
        if (this.value == another.value)
            return 0;
        else if (this.value > another.value)
            return 1;
        else
            return -1;
    }
}
