/*
 * Static game state shared across screens: the fixed 1280 by 720 world size, menu settings, the
 * card list, and each player's score history, points, bids and hand copy. Fields exist only for
 * players 1, 3 and 4. The values last for the life of the process.
 */
package com.cymetec.teendopaanch.doteenpanch.card.free;

import java.util.ArrayList;

public class Constants {

	public static boolean RESUMEGAME = false, RESTRICTION = false;
    public static final int GAME_WIDTH = 1280;
	
	
    public static final int GAME_HEIGHT = 720;
    public static int CARD_SELECTION;
    public static boolean SOUND_ON = true;
    /**
     * Suit number read by Card and ChooseImages: 0 spade, 1 heart, 2 clover, 3 diamond.
     */
    public static int TRUMP_SELECTION;
    public static int BOARD_SELECTION = 1;
    public static int ROUND, ROUND_SELECTION;
    public static ArrayList <Card> allCards = new ArrayList<>();
    public static ArrayList<Float> player1PointArray = new ArrayList<>();
    public static ArrayList<Float> player3PointArray = new ArrayList<>();
    public static ArrayList<Float> player4PointArray = new ArrayList<>();
    public static int player1Points, player3Points, player4Points;
    public static int player1Bid, player3Bid, player4Bid, BIDDINGCOUNT;
    public static ArrayList <Card> localPlayer1Cards = new ArrayList<>();
    public static ArrayList <Card> localPlayer3Cards = new ArrayList<>();
    public static ArrayList <Card> localPlayer4Cards = new ArrayList<>();
}
