/*
 * Runs a two-player race on one device to build ionic formulas. All questions are generated up
 * front into parallel arrays indexed by question number, and each player works through the same
 * sequence with their own counter. A question shows a cation name and an anion name, and each
 * player picks from four rows of three buttons: cation symbol, cation count, anion symbol and
 * anion count. Taps go through selectionMadeP1 or selectionMadeP2, which move that player on once
 * all four correct buttons of the current question are hit. The first to pass the last question
 * ends the game for both through the shared playing flag, and restart rebuilds every array and
 * counter and draws a fresh set.
 */
package com.priratia.chemformula;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Random;

/**
 * Player two's widgets are turned 180 degrees so the two players can sit facing each other across
 * the screen.
 */
public class TwoPlayer extends Activity {

    /**
     * Player one's views; the "Them" view shows player two's progress, and player two's views
     * below follow the same pattern.
     */
    TextView scoreMe1PTV;
    TextView question1PTV;
    TextView scoreThem1PTV;
    /**
     * Rows are answer slots (0 cation symbol, 1 cation count, 2 anion symbol, 3 anion count) and
     * columns are the three choices in each slot.
     */
    Button[][] options1PB = new Button[4][3];
    TextView scoreMe2PTV;
    TextView question2PTV;
    TextView scoreThem2PTV;
    Button[][] options2PB = new Button[4][3];
    Button endGameB;
    Button newGameB;

    /**
     * Source of ion names, symbols and exception pairs; initializeIons fills it before any
     * question is generated.
     */
    Ions ions = new Ions();

    /**
     * Per-question data, each array indexed by question number and sized Data.noOfQn; seq and grp
     * are the two indices used to look an ion up in ions.
     */
    String[] cationName=new String[Data.noOfQn];
    String[] cationSymbol=new String[Data.noOfQn];
    String[] anionName=new String[Data.noOfQn];
    String[] anionSymbol=new String[Data.noOfQn];
    int[] cationSeq=new int[Data.noOfQn];
    int[] cationGrp=new int[Data.noOfQn];
    int[] anionSeq=new int[Data.noOfQn];
    int[] anionGrp=new int[Data.noOfQn];
    /**
     * Atom counts of the correct formula, derived in generateQuestion from the opposite ion's
     * group.
     */
    int[] noOfCation=new int[Data.noOfQn];
    int[] noOfAnion=new int[Data.noOfQn];

    /**
     * Column (0 to 2) of the correct button in each of the four rows, for each question.
     */
    int[] correctCationSymbol=new int[Data.noOfQn];
    int[] correctCationNumber=new int[Data.noOfQn];
    int[] correctAnionSymbol=new int[Data.noOfQn];
    int[] correctAnionNumber=new int[Data.noOfQn];
    /**
     * Wrong choices per question and column; the entry at the correct column stays null, because
     * displayQn writes the correct value there instead.
     */
    String[][] cationSymbolStrings=new String[Data.noOfQn][3];
    String[][] cationNumberStrings=new String[Data.noOfQn][3];
    String[][] anionSymbolStrings=new String[Data.noOfQn][3];
    String[][] anionNumberStrings=new String[Data.noOfQn][3];

    /**
     * Which of the four correct buttons player one has hit on the current question; the question
     * is complete when all four are true.
     */
    boolean correctCationSymbolSelectedOne=false;
    boolean correctCationNumberSelectedOne=false;
    boolean correctAnionSymbolSelectedOne=false;
    boolean correctAnionNumberSelectedOne=false;

    /**
     * The same four flags for player two, kept separate so each player's progress is independent.
     */
    boolean correctCationSymbolSelectedTwo=false;
    boolean correctCationNumberSelectedTwo=false;
    boolean correctAnionSymbolSelectedTwo=false;
    boolean correctAnionNumberSelectedTwo=false;

    /**
     * Questions completed by each player, which also serves as that player's score and the index
     * of the question now shown.
     */
    int playerOneQuestion;
    int playerTwoQuestion;

    /**
     * Cleared when either player finishes; while it is false, both tap handlers return at once.
     */
    boolean playing = true;

    /**
     * Most recent player created by playSound; each player releases itself on completion.
     */
    MediaPlayer mp;

    /**
     * Wires both players' buttons, the dialogs and the ad, then prepares ions, generates every
     * question and shows question 0 to each player. initializeIons has to run before
     * generateQuestion, because question generation reads names and symbols from ions.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_player);

        // Requests an ad for the banner view in the layout.
        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Player two's grid uses the option1xx ids and the scoreMe1, question1 and scoreHim1
        // views; player one's uses the matching 0 ids.
        options2PB[0][0]=(Button) findViewById(R.id.option100);
        options2PB[0][1]=(Button) findViewById(R.id.option101);
        options2PB[0][2]=(Button) findViewById(R.id.option102);
        options2PB[1][0]=(Button) findViewById(R.id.option110);
        options2PB[1][1]=(Button) findViewById(R.id.option111);
        options2PB[1][2]=(Button) findViewById(R.id.option112);
        options2PB[2][0]=(Button) findViewById(R.id.option120);
        options2PB[2][1]=(Button) findViewById(R.id.option121);
        options2PB[2][2]=(Button) findViewById(R.id.option122);
        options2PB[3][0]=(Button) findViewById(R.id.option130);
        options2PB[3][1]=(Button) findViewById(R.id.option131);
        options2PB[3][2]=(Button) findViewById(R.id.option132);

        scoreMe2PTV=(TextView) findViewById(R.id.scoreMe1);
        question2PTV=(TextView) findViewById(R.id.question1);
        scoreThem2PTV=(TextView) findViewById(R.id.scoreHim1);

        scoreMe1PTV=(TextView) findViewById(R.id.scoreMe0);
        question1PTV=(TextView) findViewById(R.id.question0);
        scoreThem1PTV=(TextView) findViewById(R.id.scoreHim0);
        options1PB[0][0]=(Button) findViewById(R.id.option000);
        options1PB[0][1]=(Button) findViewById(R.id.option001);
        options1PB[0][2]=(Button) findViewById(R.id.option002);
        options1PB[1][0]=(Button) findViewById(R.id.option010);
        options1PB[1][1]=(Button) findViewById(R.id.option011);
        options1PB[1][2]=(Button) findViewById(R.id.option012);
        options1PB[2][0]=(Button) findViewById(R.id.option020);
        options1PB[2][1]=(Button) findViewById(R.id.option021);
        options1PB[2][2]=(Button) findViewById(R.id.option022);
        options1PB[3][0]=(Button) findViewById(R.id.option030);
        options1PB[3][1]=(Button) findViewById(R.id.option031);
        options1PB[3][2]=(Button) findViewById(R.id.option032);

        endGameB=(Button)findViewById(R.id.endGame2P);
        newGameB=(Button)findViewById(R.id.newGame2P);

        scoreMe2PTV.setRotation(180);
        scoreThem2PTV.setRotation(180);
        question2PTV.setRotation(180);

        // Replaces each button's id with its grid position: i runs 0 to 11, so i/3 is the row and
        // i%3 the column; for example, i=7 is row 2, column 1, an anion symbol choice. Player
        // two's buttons get 12 to 23 so the ids stay distinct, and its listener subtracts 12 to
        // pass the same 0 to 11 index.
        for (int i=0;i<(4*3);i++) {
            options1PB[i/3][i%3].setId(i);
            options1PB[i/3][i%3].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectionMadeP1(v.getId());
                }
            });

            options2PB[i/3][i%3].setRotation(180);
            options2PB[i/3][i%3].setId(i+12);
            options2PB[i/3][i%3].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectionMadeP2(v.getId()-12);
                }
            });
        }

        // Asks for confirmation before closing the activity; declining leaves the game as it is.
        endGameB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(R.raw.button_click);
                new AlertDialog.Builder(TwoPlayer.this)
                        .setTitle(TwoPlayer.this.getResources().getString(R.string.endGame))
                        .setMessage(TwoPlayer.this.getResources().getString(R.string.endGameCnfm))
                        .setPositiveButton(TwoPlayer.this.getResources().getString(R.string.end), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .setNegativeButton(TwoPlayer.this.getResources().getString(android.R.string.no), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // nothing to do, the dialog just closes
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        });

        // Asks for confirmation before restart, which discards both players' progress.
        newGameB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(R.raw.button_click);
                new AlertDialog.Builder(TwoPlayer.this)
                        .setTitle(TwoPlayer.this.getResources().getString(R.string.restartGame))
                        .setMessage(TwoPlayer.this.getResources().getString(R.string.restartGameCnfm))
                        .setPositiveButton(TwoPlayer.this.getResources().getString(R.string.restartGame), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                restart();
                            }
                        })
                        .setNegativeButton(TwoPlayer.this.getResources().getString(android.R.string.no), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // nothing to do, the dialog just closes
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        });

        // All questions are drawn before either player sees one, so both players face the same
        // sequence.
        initializeIons();
        for (int i=0;i<Data.noOfQn;i++)
            generateQuestion(i);

        displayQnP1(0);
        displayQnP2(0);
    }

    /**
     * Prepares the ion tables in this fixed order; only onCreate calls it, so restart reuses the
     * same tables.
     */
    public void initializeIons() {
        ions.initializeNullValues();
        ions.createAnion();
        ions.createCation();
    }

    /**
     * Fills every array entry for one question: the ion pair, the reduced atom counts, the random
     * column of each correct answer and the wrong choices for the other two columns.
     */
    public void generateQuestion(int qnIndex) {
        boolean exception=true;
        // Redraws the whole pair until both names pass the check against the empty string and
        // ions.getException returns false for the two symbols; the bounds 15 and 7 for cations and
        // 11 and 3 for anions are the index ranges passed to ions.
        while(exception) {
            cationSeq[qnIndex]=new Random(System.nanoTime()).nextInt(15);
            cationGrp[qnIndex]=new Random(System.nanoTime()).nextInt(7);
            cationName[qnIndex]=ions.getCationName(cationSeq[qnIndex],cationGrp[qnIndex]);
            cationSymbol[qnIndex]=ions.getCationSymbol(cationSeq[qnIndex],cationGrp[qnIndex]);
            anionSeq[qnIndex]=new Random(System.nanoTime()).nextInt(11);
            anionGrp[qnIndex]=new Random(System.nanoTime()).nextInt(3);
            anionName[qnIndex]=ions.getAnionName(anionSeq[qnIndex],anionGrp[qnIndex]);
            anionSymbol[qnIndex]=ions.getAnionSymbol(anionSeq[qnIndex],anionGrp[qnIndex]);
            if(cationName[qnIndex]!="" && anionName[qnIndex]!="") {
                if(!ions.getException(cationSymbol[qnIndex],anionSymbol[qnIndex]))
                    exception=false;
            }
        }

        // The counts are crossed: the cation count comes from the anion's group and the anion
        // count from the cation's group. With cationGrp 1 and anionGrp 2, this gives 3 cations and
        // 2 anions.
        noOfCation[qnIndex]=anionGrp[qnIndex]+1;
        noOfAnion[qnIndex]=cationGrp[qnIndex]+1;

        // Equal counts collapse to one each; for example, groups 2 and 2 give 3 and 3, which
        // become 1 and 1. Otherwise, when getHCF returns more than 1, both counts are divided by
        // that value, so if getHCF(2,4) returns 2, counts 2 and 4 become 1 and 2.
        if(noOfAnion[qnIndex]==noOfCation[qnIndex]) {
            noOfAnion[qnIndex]=1;
            noOfCation[qnIndex]=1;
        } else if(ions.getHCF(noOfCation[qnIndex],noOfAnion[qnIndex])>1) {
            int hcf=ions.getHCF(noOfCation[qnIndex],noOfAnion[qnIndex]);
            noOfCation[qnIndex]=noOfCation[qnIndex]/hcf;
            noOfAnion[qnIndex]=noOfAnion[qnIndex]/hcf;
        }

        // Each row's correct answer goes in its own independent random column, 0 to 2.
        correctCationSymbol[qnIndex]=new Random(System.nanoTime()).nextInt(3);
        correctCationNumber[qnIndex]=new Random(System.nanoTime()).nextInt(3);
        correctAnionSymbol[qnIndex]=new Random(System.nanoTime()).nextInt(3);
        correctAnionNumber[qnIndex]=new Random(System.nanoTime()).nextInt(3);

        for(int i=0;i<3;i++) {
            if(i!=correctCationSymbol[qnIndex]) {
                // Draws until the symbol is non-empty and differs from the correct one; two wrong
                // symbols can still match each other.
                int cationSymbolSeq=new Random(System.nanoTime()).nextInt(15);
                int cationSymbolGrp=new Random(System.nanoTime()).nextInt(7);
                while (ions.getCationSymbol(cationSymbolSeq,cationSymbolGrp).equals("") || ions.getCationSymbol(cationSymbolSeq,cationSymbolGrp).equals(cationSymbol[qnIndex])) {
                    cationSymbolSeq=new Random(System.nanoTime()).nextInt(15);
                    cationSymbolGrp=new Random(System.nanoTime()).nextInt(7);
                }
                cationSymbolStrings[qnIndex][i]=ions.getCationSymbol(cationSymbolSeq,cationSymbolGrp);
            }

            if(i!=correctCationNumber[qnIndex]) {
                // Starts equal to the correct count so the loop draws at least once; wrong cation
                // counts come from 1 to 3, and only the correct count is excluded.
                int cationNo=noOfCation[qnIndex];
                while (cationNo==noOfCation[qnIndex])
                    cationNo=new Random(System.nanoTime()).nextInt(3)+1;
                cationNumberStrings[qnIndex][i]=""+cationNo;
            }

            if(i!=correctAnionSymbol[qnIndex]) {
                int anionSymbolSeq=new Random(System.nanoTime()).nextInt(11);
                int anionSymbolGrp=new Random(System.nanoTime()).nextInt(3);
                while (ions.getAnionSymbol(anionSymbolSeq,anionSymbolGrp).equals("") || ions.getAnionSymbol(anionSymbolSeq,anionSymbolGrp).equals(anionSymbol[qnIndex])) {
                    anionSymbolSeq=new Random(System.nanoTime()).nextInt(11);
                    anionSymbolGrp=new Random(System.nanoTime()).nextInt(3);
                }
                anionSymbolStrings[qnIndex][i]=ions.getAnionSymbol(anionSymbolSeq,anionSymbolGrp);
            }

            if(i!=correctAnionNumber[qnIndex]) {
                // Wrong anion counts are 7 minus the floor of the square root of a draw from 0 to
                // 48, giving 1 to 7 with small values more likely. A draw of 0 gives 7, and draws
                // 36 to 48 all give 1; for example, a draw of 40 has square root 6.32, which
                // floors to 6 and gives 1.
                int anionNo=noOfAnion[qnIndex];

                if(i==0) {
                    while (anionNo==noOfAnion[qnIndex])
                        anionNo=7-(int)Math.sqrt(new Random(System.nanoTime()).nextInt(49));
                }
                // Each column rejects the correct count and the wrong counts already stored to its
                // left. Where the correct answer sits in an earlier column, that slot is null and
                // equals returns false for it, so only real wrong choices are compared.
                if(i==1) {
                    while (anionNo==noOfAnion[qnIndex] || (""+anionNo).equals(anionNumberStrings[qnIndex][i-1]))
                        anionNo=7-(int)Math.sqrt(new Random(System.nanoTime()).nextInt(49));
                }
                if(i==2) {
                    while (anionNo==noOfAnion[qnIndex] || (""+anionNo).equals(anionNumberStrings[qnIndex][i-1]) || (""+anionNo).equals(anionNumberStrings[qnIndex][i-2]))
                        anionNo=7-(int)Math.sqrt(new Random(System.nanoTime()).nextInt(49));
                }

                anionNumberStrings[qnIndex][i]=""+anionNo;
            }
        }
    }

    /**
     * Writes question qnIndex into player one's grid: the correct value goes to its chosen column
     * in each row and the stored wrong choices fill the other columns, so every button gets new
     * text. Symbols pass through toSubscript so the digits in them show as subscripts.
     */
    public void displayQnP1(int qnIndex) {
        question1PTV.setText(cationName[qnIndex]+" "+anionName[qnIndex]);

        options1PB[0][correctCationSymbol[qnIndex]].setText(toSubscript(cationSymbol[qnIndex]));
        options1PB[1][correctCationNumber[qnIndex]].setText(""+noOfCation[qnIndex]);
        options1PB[2][correctAnionSymbol[qnIndex]].setText(toSubscript(anionSymbol[qnIndex]));
        options1PB[3][correctAnionNumber[qnIndex]].setText(""+noOfAnion[qnIndex]);

        for (int i=0;i<3;i++) {
            if(i!=correctCationSymbol[qnIndex])
                options1PB[0][i].setText(toSubscript(cationSymbolStrings[qnIndex][i]));
            if(i!=correctCationNumber[qnIndex])
                options1PB[1][i].setText(cationNumberStrings[qnIndex][i]);
            if(i!=correctAnionSymbol[qnIndex])
                options1PB[2][i].setText(toSubscript(anionSymbolStrings[qnIndex][i]));
            if(i!=correctAnionNumber[qnIndex])
                options1PB[3][i].setText(anionNumberStrings[qnIndex][i]);
        }
    }

    /**
     * Same layout as displayQnP1, written to player two's rotated grid.
     */
    public void displayQnP2(int qnIndex) {
        question2PTV.setText(cationName[qnIndex]+" "+anionName[qnIndex]);

        options2PB[0][correctCationSymbol[qnIndex]].setText(toSubscript(cationSymbol[qnIndex]));
        options2PB[1][correctCationNumber[qnIndex]].setText(""+noOfCation[qnIndex]);
        options2PB[2][correctAnionSymbol[qnIndex]].setText(toSubscript(anionSymbol[qnIndex]));
        options2PB[3][correctAnionNumber[qnIndex]].setText(""+noOfAnion[qnIndex]);

        for (int i=0;i<3;i++) {
            if(i!=correctCationSymbol[qnIndex])
                options2PB[0][i].setText(toSubscript(cationSymbolStrings[qnIndex][i]));
            if(i!=correctCationNumber[qnIndex])
                options2PB[1][i].setText(cationNumberStrings[qnIndex][i]);
            if(i!=correctAnionSymbol[qnIndex])
                options2PB[2][i].setText(toSubscript(anionSymbolStrings[qnIndex][i]));
            if(i!=correctAnionNumber[qnIndex])
                options2PB[3][i].setText(anionNumberStrings[qnIndex][i]);
        }
    }

    /**
     * Handles player one's tap on grid index id (0 to 11). Each correct button's index is row
     * times 3 plus column, so the offsets 3, 6 and 9 select rows 1 to 3; for example, if the
     * correct anion count sits in column 2, its index is 11. A tap on a correct button sets its
     * flag, plays a sound and highlights the button. Wrong taps change nothing, and tapping a
     * correct button again only repeats the sound and highlight.
     */
    public void selectionMadeP1(int id) {
        // the game is over once either player has answered every question
        if(!playing)
            return;
        int correctCationSymbolButton=correctCationSymbol[playerOneQuestion];
        int correctCationNumberButton=correctCationNumber[playerOneQuestion]+3;
        int correctAnionSymbolButton=correctAnionSymbol[playerOneQuestion]+6;
        int correctAnionNumberButton=correctAnionNumber[playerOneQuestion]+9;
        if(correctCationSymbolButton==id) {
            correctCationSymbolSelectedOne=true;
            playSound(R.raw.correct_selection);
            options1PB[id/3][id%3].setBackgroundColor(Color.rgb(204,255,204));
        }
        if(correctCationNumberButton==id) {
            correctCationNumberSelectedOne=true;
            playSound(R.raw.correct_selection);
            options1PB[id/3][id%3].setBackgroundColor(Color.rgb(204,255,204));
        }
        if(correctAnionSymbolButton==id){
            correctAnionSymbolSelectedOne=true;
            playSound(R.raw.correct_selection);
            options1PB[id/3][id%3].setBackgroundColor(Color.rgb(204,255,204));
        }
        if(correctAnionNumberButton==id){
            correctAnionNumberSelectedOne=true;
            playSound(R.raw.correct_selection);
            options1PB[id/3][id%3].setBackgroundColor(Color.rgb(204,255,204));
        }

        // Completing all four rows moves player one on; the new score goes to player one's Me view
        // and to player two's Them view.
        if(correctAnionNumberSelectedOne && correctAnionSymbolSelectedOne && correctCationNumberSelectedOne && correctCationSymbolSelectedOne) {
            playerOneQuestion++;
            scoreMe1PTV.setText("Me: "+playerOneQuestion);
            scoreThem2PTV.setText("Them: "+playerOneQuestion);
            // Reaching Data.noOfQn ends the game for both players, and the result text replaces
            // the question in both question views.
            if(playerOneQuestion>=Data.noOfQn) {
                playing=false;
                playSound(R.raw.level_up);
                question1PTV.setText("You win");
                question2PTV.setText("You lose");
            } else {
                // Uses playerOneQuestion-1 because the counter was already incremented. Only the
                // four highlighted buttons need their color reset, and they go back to the color
                // restart gives every button.
                options1PB[0][correctCationSymbol[playerOneQuestion-1]].setBackgroundColor(Color.rgb(255,230,205));
                options1PB[1][correctCationNumber[playerOneQuestion-1]].setBackgroundColor(Color.rgb(255,230,205));
                options1PB[2][correctAnionSymbol[playerOneQuestion-1]].setBackgroundColor(Color.rgb(255,230,205));
                options1PB[3][correctAnionNumber[playerOneQuestion-1]].setBackgroundColor(Color.rgb(255,230,205));
                correctAnionNumberSelectedOne=false;
                correctAnionSymbolSelectedOne=false;
                correctCationNumberSelectedOne=false;
                correctCationSymbolSelectedOne=false;
                displayQnP1(playerOneQuestion);
            }
        }
    }

    /**
     * Mirror of selectionMadeP1 for player two: id has already had 12 subtracted, and the flags,
     * score views and win and lose messages are player two's.
     */
    public void selectionMadeP2(int id) {
        // the game is over once either player has answered every question
        if(!playing)
            return;
        int correctCationSymbolButton=correctCationSymbol[playerTwoQuestion];
        int correctCationNumberButton=correctCationNumber[playerTwoQuestion]+3;
        int correctAnionSymbolButton=correctAnionSymbol[playerTwoQuestion]+6;
        int correctAnionNumberButton=correctAnionNumber[playerTwoQuestion]+9;
        if(correctCationSymbolButton==id) {
            correctCationSymbolSelectedTwo=true;
            playSound(R.raw.correct_selection);
            options2PB[id/3][id%3].setBackgroundColor(Color.rgb(204,255,204));
        }
        if(correctCationNumberButton==id) {
            correctCationNumberSelectedTwo=true;
            playSound(R.raw.correct_selection);
            options2PB[id/3][id%3].setBackgroundColor(Color.rgb(204,255,204));
        }
        if(correctAnionSymbolButton==id){
            correctAnionSymbolSelectedTwo=true;
            playSound(R.raw.correct_selection);
            options2PB[id/3][id%3].setBackgroundColor(Color.rgb(204,255,204));
        }
        if(correctAnionNumberButton==id){
            correctAnionNumberSelectedTwo=true;
            playSound(R.raw.correct_selection);
            options2PB[id/3][id%3].setBackgroundColor(Color.rgb(204,255,204));
        }

        if(correctAnionNumberSelectedTwo && correctAnionSymbolSelectedTwo && correctCationNumberSelectedTwo && correctCationSymbolSelectedTwo) {
            playerTwoQuestion++;
            scoreMe2PTV.setText("Me: "+playerTwoQuestion);
            scoreThem1PTV.setText("Them: "+playerTwoQuestion);
            if(playerTwoQuestion>=Data.noOfQn) {
                playing=false;
                playSound(R.raw.level_up);
                question2PTV.setText("You win");
                question1PTV.setText("You lose");
            } else {
                options2PB[0][correctCationSymbol[playerTwoQuestion-1]].setBackgroundColor(Color.rgb(255,230,205));
                options2PB[1][correctCationNumber[playerTwoQuestion-1]].setBackgroundColor(Color.rgb(255,230,205));
                options2PB[2][correctAnionSymbol[playerTwoQuestion-1]].setBackgroundColor(Color.rgb(255,230,205));
                options2PB[3][correctAnionNumber[playerTwoQuestion-1]].setBackgroundColor(Color.rgb(255,230,205));
                correctAnionNumberSelectedTwo=false;
                correctAnionSymbolSelectedTwo=false;
                correctCationNumberSelectedTwo=false;
                correctCationSymbolSelectedTwo=false;
                displayQnP2(playerTwoQuestion);
            }
        }
    }

    /**
     * Resets both grids' colors, all flags, the counters and the scores, and replaces every
     * per-question array before generating and showing a new set. Fresh arrays mean no wrong
     * choices from the previous game remain, and setting playing to true lets taps work again
     * after a finished game.
     */
    public void restart() {
        for(int i=0;i<(4*3);i++) {
            options1PB[i/3][i%3].setBackgroundColor(Color.rgb(255,230,205));
            options2PB[i/3][i%3].setBackgroundColor(Color.rgb(255,230,205));
        }
        correctAnionNumberSelectedOne=false;
        correctAnionSymbolSelectedOne=false;
        correctCationNumberSelectedOne=false;
        correctCationSymbolSelectedOne=false;
        correctAnionNumberSelectedTwo=false;
        correctAnionSymbolSelectedTwo=false;
        correctCationNumberSelectedTwo=false;
        correctCationSymbolSelectedTwo=false;

        cationName=new String[Data.noOfQn];
        cationSymbol=new String[Data.noOfQn];
        anionName=new String[Data.noOfQn];
        anionSymbol=new String[Data.noOfQn];
        cationSeq=new int[Data.noOfQn];
        cationGrp=new int[Data.noOfQn];
        anionSeq=new int[Data.noOfQn];
        anionGrp=new int[Data.noOfQn];
        noOfCation=new int[Data.noOfQn];
        noOfAnion=new int[Data.noOfQn];

        correctCationSymbol=new int[Data.noOfQn];
        correctCationNumber=new int[Data.noOfQn];
        correctAnionSymbol=new int[Data.noOfQn];
        correctAnionNumber=new int[Data.noOfQn];
        cationSymbolStrings=new String[Data.noOfQn][3];
        cationNumberStrings=new String[Data.noOfQn][3];
        anionSymbolStrings=new String[Data.noOfQn][3];
        anionNumberStrings=new String[Data.noOfQn][3];

        correctCationSymbolSelectedOne=false;
        correctCationNumberSelectedOne=false;
        correctAnionSymbolSelectedOne=false;
        correctAnionNumberSelectedOne=false;

        correctCationSymbolSelectedTwo=false;
        correctCationNumberSelectedTwo=false;
        correctAnionSymbolSelectedTwo=false;
        correctAnionNumberSelectedTwo=false;

        playerOneQuestion=0;
        playerTwoQuestion=0;

        scoreMe1PTV.setText("Me: "+playerOneQuestion);
        scoreThem2PTV.setText("Them: "+playerOneQuestion);
        scoreMe2PTV.setText("Me: "+playerTwoQuestion);
        scoreThem1PTV.setText("Them: "+playerTwoQuestion);

        playing = true;

        for (int i=0;i<Data.noOfQn;i++)
            generateQuestion(i);

        displayQnP1(0);
        displayQnP2(0);
    }

    /**
     * Builds styled text from a symbol one character at a time: the regex (?!^) splits between
     * every character, each digit is wrapped in sub and small tags, other characters pass through
     * as they are, and the pieces are joined. For SO4, the result shows S and O followed by a
     * smaller, lowered 4.
     */
    public Spanned toSubscript(String input) {
        String[] inputSeq = input.split("(?!^)");
        boolean[] isNoSeq=new boolean[inputSeq.length];
        Spanned finalSpannedSeq=Html.fromHtml("");
        Spanned[] spannedSeq = new Spanned[inputSeq.length];
        for (int i=0;i<inputSeq.length;i++) {
            isNoSeq[i]=Character.isDigit(inputSeq[i].charAt(0));
            if(isNoSeq[i])
                spannedSeq[i]=Html.fromHtml("<sub><small>"+inputSeq[i]+"</small></sub>");
            else
                spannedSeq[i]=Html.fromHtml(inputSeq[i]);
            finalSpannedSeq=((Spanned) TextUtils.concat(finalSpannedSeq,spannedSeq[i]));
        }
        return finalSpannedSeq;
    }

    /**
     * Plays a raw sound resource with a new MediaPlayer on every call, so overlapping sounds each
     * get their own player, which its completion listener releases. Any exception from stopping or
     * starting is printed, and that sound is skipped.
     */
    public void playSound(int fileName) {
        mp = MediaPlayer.create(this, fileName);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });

        try {
            if (mp.isPlaying()) {
                mp.stop();
                mp.release();
                mp = MediaPlayer.create(this, fileName);
            }
            mp.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
