/*
 * Scene2d group carrying a card value and color, plus highest value and color fields that start
 * equal to them.
 */
package com.cymetec.teendopaanch.doteenpanch.card.free;

import com.badlogic.gdx.scenes.scene2d.Group;

public class playGroup extends Group {
    public int value;
    public String color;
    public String highestColor;
    public int highestValue;

    public playGroup(int value, String color) {
        this.value = value;
        this.color = color;
        this.highestColor = color;
        this.highestValue = value;
    }
}
