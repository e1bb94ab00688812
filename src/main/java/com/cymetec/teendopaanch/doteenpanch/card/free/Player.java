/*
 * Represents one seat at the table as a scene2d group. It takes ten cards from the shared shuffled
 * deck starting at a given index and shows a back image. For the seats player3 and player4 it also
 * draws a fanned stack of face-down cards. It places a separate bid group with two labels on the
 * given parent. The seat name drives the layout, because the constructor and drawCards choose
 * angles and offsets by the names player2, player3 and player4.
 */
package com.cymetec.teendopaanch.doteenpanch.card.free;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;

public class Player extends Group {

    public float points;
    public int playerStatus;
    public String currentValueOfPlayingCardGroups;
    public int currentBidding;
    public int ongoingPoints;
    public Label totalBid,bid;
    public Image img;
    public Label.LabelStyle labelStyle;
    public boolean status;
    public Group playerPlayGroup = new Group();
    public Group bidGroup = new Group();
    public Group cardGroup = new Group();
    /**
     * Requires Constants.allCards to hold at least start + 10 cards, so getCards must run first;
     * start values 0, 10 and 20 would split the 30-card deck. playerCardList already exists here,
     * since field initialisers run before the constructor body wherever they appear in the file.
     */
    public Player(float x, float y, String name, String backName, boolean state, int start, Group stage) {
        status = state;
        for (int i = start; i < start + 10; i++) {
            playerCardList.add(Constants.allCards.get(i));
        }
        addActor(cardGroup);
        img = new Image(Methods.getTexture(backName));
        this.setOrigin(this.getWidth() / 2, this.getHeight() / 2);
        img.setOrigin(img.getWidth() / 2, img.getHeight() / 2);
        img.setName(name);
        if (name.equals("player3")) {
            // The two fans turn opposite ways: player3 from 0 to −180 degrees, player4 from 0 to
            // 180.
            drawCards(cardGroup, 0, -180, playerCardList, img);
        }
        if (name.equals("player4")) {
            drawCards(cardGroup, 0, 180, playerCardList, img);
        }
        img = new Image(Methods.getTexture(backName));
        this.setOrigin(this.getWidth() / 2, this.getHeight() / 2);
        img.setOrigin(img.getWidth() / 2, img.getHeight() / 2);
        img.setName(name);
        this.setName(name);
        addActor(img);
        this.setSize(img.getWidth(), img.getHeight());
        this.setPosition(x, y);
        stage.addActor(this);

        // The side seats keep their labels at the seat's origin; any other seat gets them 165 to
        // the right and 4 up.
        if (name.equals("player3") || name.equals("player4")) {
            bidGroup.setPosition(x, y);
        } else {
            bidGroup.setPosition(x + 165, y + 4);
        }

        labelStyle = new Label.LabelStyle();
        // Each Player loads its own copy of this font.
        BitmapFont font = new BitmapFont(Gdx.files.internal("scorefont-export.fnt"));
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        font.getData().setScale(1f);
        labelStyle.font = font;
        labelStyle.fontColor = Color.WHITE;
        totalBid = new Label("0", labelStyle);
        bid = new Label("0", labelStyle);
        bidGroup.addActor(bid);
        bidGroup.addActor(totalBid);
        totalBid.setPosition(70, 5);
        bid.setPosition(20, 5);
        stage.addActor(bidGroup);
        // The fan starts hidden; other code must make it visible.
        cardGroup.setVisible(false);
    }

    public ArrayList<Card> playerCardList = new ArrayList<Card>();
    public ArrayList<Card> playerPlayList = new ArrayList<Card>();

    /**
     * Clears the group and rebuilds the fan from the card count alone. The Card objects supply
     * only the size, and every image uses the back texture chosen by CARD_SELECTION.
     */
    public void drawCards(Group group, float firstCardAngle, float lastCardAngle, ArrayList<Card> cards, Image image) {

        group.clearChildren();
        String txtName = "";
        if (Constants.CARD_SELECTION == 0) {
            txtName = "redback.png";
        } else {
            txtName = "blueback.png";
        }
        int totalCards = cards.size();
        float xPo = 0;
        float yPo = 0;
        if (!image.getName().equals("player2")) {
            yPo = 30;
        }
        if (image.getName().equals("player3")) {
            // Each missing card narrows the fan by 5 degrees at each end. With 6 cards, player3
            // spans −20 to −160 degrees, so each card turns about −23.3 degrees from the one
            // before.
            firstCardAngle = firstCardAngle - (10 - cards.size()) * 5;
            lastCardAngle = lastCardAngle + (10 - cards.size()) * 5;
            xPo = -30;
        }
        if (image.getName().equals("player4")) {
            xPo = 30;
            firstCardAngle = firstCardAngle + (10 - cards.size()) * 5;
            lastCardAngle = lastCardAngle - (10 - cards.size()) * 5;
        }
        // With no cards this is a float division by zero, which gives an infinite value rather
        // than an exception, and the loop below never uses it.
        float diffCardAngle = (lastCardAngle - firstCardAngle) / cards.size();
        float currentAngle = 0;
        Group cardsGroup = new Group();
        for (Card card : cards) {
            Image cardImg = new Image(Methods.getTexture(txtName));

            cardsGroup.addActor(cardImg);
            cardImg.setSize(card.getWidth(), card.getHeight());
            cardImg.scaleBy(-0.2f);
            cardImg.setPosition(group.getWidth() / 2 + xPo, group.getHeight() / 2 + yPo);
            cardImg.rotateBy(firstCardAngle + currentAngle);
            currentAngle = currentAngle + diffCardAngle;
        }
        // The whole fan is then turned and, for the side seats, shifted into place.
        cardsGroup.rotateBy(-160);
        if (image.getName().equals("player3")) {
            cardsGroup.setPosition(cardsGroup.getX(), cardsGroup.getY() + 120);
        }
        if (image.getName().equals("player4")) {
            cardsGroup.setPosition(cardsGroup.getX() + 100, cardsGroup.getY() + 145);
        }
        group.addActor(cardsGroup);
    }

}
