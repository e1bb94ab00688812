/*
 * Boots the game and keeps its saved state. create loads seven sound clips and opens one libGDX
 * Preferences store per setting, bid, card slot and score slot. It then copies the stored values
 * into Constants, with defaults for a first run, and shows LoadingScreen. The static stores and
 * helpers are shared by the rest of the game, so create must run before any static method here,
 * because each of them reads the arrays that create fills. Players 1, 3 and 4 each keep ten card
 * slots (value, colour, image path) and twenty score slots.
 */
package com.cymetec.teendopaanch.doteenpanch.card.free;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.Collections;

public class MainClass extends Game {

    /**
     * Shared sound clips: null until create loads them, and released in dispose.
     */
    public static Music hand,shuffle,buttonClick,winSound,userTurn,throwCard,resultPage;
    /**
     * Each field is a separate preferences store; the three bid stores also hold each player's
     * points under their own keys (see create).
     */
    public static Preferences Player1Bid, Player3Bid, Player4Bid,pichalaPlayerPrefrences,musicPrefrences,soundPrefrences;
    public static MyAds adsobj;
    /**
     * Card slot i of a hand spans three stores at the same index, one each for value, colour and
     * image path; a stored value of 0 marks the slot empty.
     */
    public static Preferences[] Player1CardValue =new Preferences[10];
    public static Preferences[] Player1CardColor = new Preferences[10];
    public static Preferences[] Player1CardString = new Preferences[10];
    public static Preferences[] Player3CardValue =new Preferences[10];
    public static Preferences[] Player3CardColor = new Preferences[10];
    public static Preferences[] Player3CardString = new Preferences[10];
    public static Preferences[] Player4CardValue = new Preferences[10];
    public static Preferences[] Player4CardColor = new Preferences[10];
    public static Preferences[] Player4CardString = new Preferences[10];
    /**
     * Score slot i holds one round's points for each player; the three arrays are always read and
     * written together so their indexes stay aligned.
     */
    public static Preferences[] Player1Points = new Preferences[20];
    public static Preferences[] Player3Points = new Preferences[20];
    public static Preferences[] Player4Points = new Preferences[20];
    public static Preferences roundSelectionPrefrences,roundPrefrence,cardSelectionPrefrence,boardSelectionPrefrence,trumpSelectionPrefrence;

    /**
     * A null ads argument leaves the static adsobj as it was, so a later instance cannot clear it.
     */
    public MainClass(MyAds ads) {
        if (ads != null) {
            adsobj=ads;
        }
    }

    @Override
    public void create() {

        hand = Gdx.audio.newMusic(Gdx.files.internal("music/hand.mp3"));
        shuffle = Gdx.audio.newMusic(Gdx.files.internal("music/shuffle.mp3"));
        buttonClick = Gdx.audio.newMusic(Gdx.files.internal("music/sound_buttonclick.mp3"));
        winSound = Gdx.audio.newMusic(Gdx.files.internal("music/sound_gamewinner.mp3"));
        userTurn = Gdx.audio.newMusic(Gdx.files.internal("music/sound_userturn.mp3"));
        throwCard = Gdx.audio.newMusic(Gdx.files.internal("music/throw.mp3"));
        resultPage = Gdx.audio.newMusic(Gdx.files.internal("music/s8.mp3"));
        soundPrefrences = Gdx.app.getPreferences("tsound");
        musicPrefrences = Gdx.app.getPreferences("tmusic");

        roundPrefrence = Gdx.app.getPreferences("troundPrefrence");
        pichalaPlayerPrefrences = Gdx.app.getPreferences("tpichlaPlayer");
        Player1Bid = Gdx.app.getPreferences("tPlayer1Bid");
        Player3Bid = Gdx.app.getPreferences("tPlayer3Bid");
        Player4Bid = Gdx.app.getPreferences("tPlayer4Bid");
        boardSelectionPrefrence=Gdx.app.getPreferences("tboardSelectionPrefrence");
        cardSelectionPrefrence=Gdx.app.getPreferences("tcardSelectionPrefrence");
        trumpSelectionPrefrence=Gdx.app.getPreferences("ttrumpSelectionPrefrence");
        roundSelectionPrefrences=Gdx.app.getPreferences("troundSelectionPrefrences");
        // Store names are the slot index followed by a per-player suffix, so slot 3 of player 1's
        // values lives in "3ti"; each store uses that same string as its key.
        for(int i=0;i<10;i++){

            Player1CardValue[i]=Gdx.app.getPreferences(i+"ti");
            Player1CardColor[i]=Gdx.app.getPreferences(i+"tii");
            Player1CardString[i]=Gdx.app.getPreferences(i+"tiii");
            Player3CardValue[i]=Gdx.app.getPreferences(i+"tk");
            Player3CardColor[i]=Gdx.app.getPreferences(i+"tkk");
            Player3CardString[i]=Gdx.app.getPreferences(i+"tkkk");
            Player4CardValue[i]=Gdx.app.getPreferences(i+"tl");
            Player4CardColor[i]=Gdx.app.getPreferences(i+"tll");
            Player4CardString[i]=Gdx.app.getPreferences(i+"tlll");

        }
        for(int i=0;i<20;i++){

            Player1Points[i]=Gdx.app.getPreferences(i+"ta");

            Player3Points[i]=Gdx.app.getPreferences(i+"tc");

            Player4Points[i]=Gdx.app.getPreferences(i+"td");

        }

        // getInteger returns 0 for a missing key, so on a first run every setting here reads 0;
        // only the board choice is raised to 1, and that default is not written back.
        Constants.BOARD_SELECTION=boardSelectionPrefrence.getInteger("tboardSelectionPrefrence");
        Constants.TRUMP_SELECTION=trumpSelectionPrefrence.getInteger("ttrumpSelectionPrefrence");
        if(Constants.BOARD_SELECTION==0){
            Constants.BOARD_SELECTION=1;
        }
        Constants.CARD_SELECTION=cardSelectionPrefrence.getInteger("tcardSelectionPrefrence");
        Constants.SOUND_ON=soundPrefrences.getBoolean("sound", true);
        Constants.player3Bid=Player3Bid.getInteger("tplayer3Bid");
        Constants.player4Bid=Player4Bid.getInteger("tplayer4Bid");
        Constants.player1Bid=Player1Bid.getInteger("tplayer1Bid");
        // Point values come from the bid stores, each under its own key, and are read as integers.
        Constants.player1Points=Player1Bid.getInteger("tplayer1Points");
        Constants.player3Points=Player3Bid.getInteger("tplayer3Points");
        Constants.player4Points=Player4Bid.getInteger("tplayer4Points");
        // Must follow the score-array setup above, since getPoints reads every slot.
        getPoints();
        Constants.ROUND=roundPrefrence.getInteger("troundPrefrence");
        // Unlike the board default, both round defaults of 5 are flushed to storage, so later
        // reads see 5 as well.
        if(Constants.ROUND==0){
            Constants.ROUND=5;
            roundPrefrence.putInteger("troundPrefrence", 5);
            roundPrefrence.flush();
        }
        Constants.ROUND_SELECTION=roundSelectionPrefrences.getInteger("troundSelectionPrefrences");
        if(Constants.ROUND_SELECTION==0){
            Constants.ROUND_SELECTION=5;
            roundSelectionPrefrences.putInteger("troundSelectionPrefrences", Constants.ROUND_SELECTION);
            roundSelectionPrefrences.flush();
        }


        // Both stages use the same virtual size: the extend viewport keeps the aspect ratio and
        // shows extra world, while the stretch viewport fills the screen and distorts.
        Stage mstage = new Stage(new ExtendViewport(Constants.GAME_WIDTH, Constants.GAME_HEIGHT));

        Stage lstage = new Stage(new StretchViewport(Constants.GAME_WIDTH, Constants.GAME_HEIGHT));

        ((Game) Gdx.app.getApplicationListener()).setScreen( new LoadingScreen( mstage, lstage ) );
    }

    @Override
    public void render() {
        // Delegates to Game, which renders the current screen.
        super.render();
    }

    @Override
    public void dispose() {
        // Only the sound clips are released; Preferences has no dispose method.
        hand.dispose();
        shuffle.dispose();
        buttonClick.dispose();
        winSound.dispose();
        userTurn.dispose();
        throwCard.dispose();
        resultPage.dispose();
    }


    /**
     * Rebuilds the three point lists from storage and keeps slot i only if at least one player has
     * a non-zero score there. Example: if slots 0 and 2 are non-zero and slot 1 is all zero, each
     * list ends up with two entries. Gaps are compacted away, and a round in which all three
     * players scored exactly 0 is dropped.
     */
    public static void getPoints(){
        Constants.player1PointArray.clear();
        Constants.player3PointArray.clear();
        Constants.player4PointArray.clear();
        for(int i=0;i<20;i++){

            if(Player1Points[i].getFloat(i+"ta")!=0||Player3Points[i].getFloat(i+"tc")!=0||Player4Points[i].getFloat(i+"td")!=0){

                Constants.player1PointArray.add(Player1Points[i].getFloat(i+"ta"));
                Constants.player3PointArray.add(Player3Points[i].getFloat(i+"tc"));
                Constants.player4PointArray.add(Player4Points[i].getFloat(i+"td"));
            }
        }
    }
    /**
     * Rebuilds saved hands slot by slot. Each player is checked separately, so a shorter hand
     * simply skips its empty slots. Each Card is handed the player's local list and is not kept
     * here.
     */
    public static void getLocalCards(){
        for(int i=0;i<10;i++){
            if(Player1CardValue[i].getInteger(i+"ti")!=0){

                new Card(Player1CardValue[i].getInteger(i+"ti"),Player1CardColor[i].getString(i+"tii"),Player1CardString[i].getString(i+"tiii"), Constants.localPlayer1Cards);
            }
            if(Player3CardValue[i].getInteger(i+"tk")!=0){
                new Card(Player3CardValue[i].getInteger(i+"tk"),Player3CardColor[i].getString(i+"tkk"),Player3CardString[i].getString(i+"tkkk"), Constants.localPlayer3Cards);
            }
            if(Player4CardValue[i].getInteger(i+"tl")!=0){
                new Card(Player4CardValue[i].getInteger(i+"tl"),Player4CardColor[i].getString(i+"tll"),Player4CardString[i].getString(i+"tlll"), Constants.localPlayer4Cards);
            }


        }
    }
    /**
     * Builds and shuffles the deck from four suits and ranks 2 to 14. It keeps ranks 8 to 14 in
     * every suit plus two sevens, so 7 × 4 + 2 = 30 cards, ten for each of the three hands. Cards
     * from an earlier deal get remove() called before the list is cleared.
     */
    public static void getCards(){
        if (Constants.allCards.size()>0){
            for(Card ca: Constants.allCards){
                ca.remove();
            }
        }
        Constants.allCards.clear();
        int cardCount=1;
        for(int j=0;j<4;j++){
            String cardType="";
            if(j==0){
                cardType="spade";
            }else if(j==1){
                cardType="heart";
            }else if(j==2){
                cardType="clover";
            }else {
                cardType="diamond";
            }
            for(int i=2;i<15;i++){
                // Cards above 7 in every suit, plus the 7 of hearts and spades
                if(i>7||(i==7&&(cardType.equals("heart")||cardType.equals("spade")))){
                    new Card(i,cardType,"allcards/"+cardCount+".png",Constants.allCards);
                }
                // The counter also advances for skipped ranks, so the image number is suit × 13 +
                // rank − 1; the seven of hearts (j = 1, i = 7) uses allcards/19.png.
                cardCount=cardCount+1;

            }
        }
        Collections.shuffle(Constants.allCards);
    }
    /**
     * First zeroes all twenty slots so a list shorter than the last save leaves no stale rounds,
     * then writes the lists back by index. The player 1 list sets the count, so the other two
     * lists must be at least as long and none may be longer than twenty, or the get or the array
     * index fails.
     */
    public static void savePoints(){
        for(int i=0;i<20;i++){
            Player1Points[i].putFloat(i+"ta", 0);
            Player1Points[i].flush();
            Player3Points[i].putFloat(i+"tc", 0);
            Player3Points[i].flush();
            Player4Points[i].putFloat(i+"td", 0);
            Player4Points[i].flush();
        }
        for(int i=0;i<Constants.player1PointArray.size();i++){
            Player1Points[i].putFloat(i+"ta", Constants.player1PointArray.get(i));
            Player1Points[i].flush();
            Player3Points[i].putFloat(i+"tc", Constants.player3PointArray.get(i));
            Player3Points[i].flush();
            Player4Points[i].putFloat(i+"td", Constants.player4PointArray.get(i));
            Player4Points[i].flush();
        }
    }
    /**
     * Reads the stored round count and not Constants.ROUND; after create this is 5 unless
     * saveRound has written another value.
     */
    public static int getRound(){
        int noOfRound = roundPrefrence.getInteger("troundPrefrence");



        return noOfRound;
    }
    /**
     * Writes and flushes at once but leaves Constants.ROUND unchanged.
     */
    public static void saveRound(int round){
        roundPrefrence.putInteger("troundPrefrence", round);
        roundPrefrence.flush();
    }
}
