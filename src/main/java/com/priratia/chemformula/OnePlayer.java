/*
 * Runs a one-player quiz in which the player builds a chemical formula for a named cation and
 * anion by tapping buttons in a 4 by 4 grid. onCreate wires the grid and two dialog buttons.
 * nextQuestion then picks an ion pair from Ions, works out the reduced counts, puts each correct
 * answer in a random column of its row and fills the other columns with distractors. selectionMade
 * checks each tap against the stored correct columns and builds the answer line. When all four
 * parts are picked, correctFormula updates the score and the shared Data counters, and after a 200
 * ms timer afterDelay resets the board for the next question. A wrong tap shows the answer and,
 * through the playing flag, blocks further taps until restart.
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
import java.util.Timer;
import java.util.TimerTask;

public class OnePlayer extends Activity 
{
    /**
     * Player for the latest sound. Each playSound call replaces it, and its own completion
     * listener releases it.
     */
    MediaPlayer mp;
    
	TextView highscoreTV, scoreTV, totalFormulasTV, questionTV, answerTV;
	/**
	 * Option grid: row 0 holds cation symbols, row 1 cation counts, row 2 anion symbols and row 3
	 * anion counts, and each row has exactly one correct column.
	 */
	Button endGameB, newGameB, optionsB[][] = new Button[4][4];
	
	/**
	 * Lookup of ion names and symbols by sequence and group index. initializeIons must fill it
	 * before any question is created.
	 */
	Ions ions = new Ions();
	/**
	 * Read once in onCreate and written after each completed formula in correctFormula.
	 */
	File file = new File();
	
	/**
	 * Pending 200 ms pause after a correct formula, kept so the next formula or onDestroy can
	 * cancel it.
	 */
	Timer delayTimer;
	
	Random cationSeqRnd, cationGrpRnd, anionSeqRnd, anionGrpRnd;
	/**
	 * Indices of the current pair. solveQuestion also derives the counts from the two group
	 * indices and overwrites hcf on every call.
	 */
	int cationSeq = 0, cationGrp = 0, anionSeq = 0, anionGrp = 0, hcf = 0;        
	/**
	 * The first four are the correct column, 0 to 3, in rows 0 to 3. noOfCation and noOfAnion are
	 * the reduced counts of each ion.
	 */
	int correctCationSymbol, correctCationNumber, correctAnionSymbol, correctAnionNumber, noOfCation, noOfAnion;
	
	/**
	 * The names hold values only while a pair is being drawn. The Selected strings are the answer
	 * parts the player has picked so far and stay empty until picked.
	 */
	String cationName = "", anionName = "", cationSymbol = "", anionSymbol = "", cationSymbolSelected = "", cationNumberSelected = "", anionSymbolSelected = "", anionNumberSelected = "";
	/**
	 * One flag per row turns true when that row's correct button is tapped. playing gates every
	 * option tap.
	 */
	boolean correctCationSymbolSelected = false, correctCationNumberSelected = false, correctAnionSymbolSelected = false, correctAnionNumberSelected = false, playing = true;        
	int score = 0;
	    
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_one_player);        
		
		AdView mAdView = (AdView) this.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
	    
		highscoreTV = (TextView) findViewById(R.id.highscore1P);
		scoreTV = (TextView) findViewById(R.id.score1P);
		totalFormulasTV = (TextView) findViewById(R.id.formulaFormed1P);
		
		questionTV = (TextView) findViewById(R.id.question1P);
		answerTV = (TextView) findViewById(R.id.answer1P);
		
        optionsB[0][0] = (Button) findViewById(R.id.option001P);
        optionsB[0][1] = (Button) findViewById(R.id.option011P);
        optionsB[0][2] = (Button) findViewById(R.id.option021P);
        optionsB[0][3] = (Button) findViewById(R.id.option031P);

        optionsB[1][0] = (Button) findViewById(R.id.option101P);
        optionsB[1][1] = (Button) findViewById(R.id.option111P);
        optionsB[1][2] = (Button) findViewById(R.id.option121P);
        optionsB[1][3] = (Button) findViewById(R.id.option131P);
        
        optionsB[2][0] = (Button) findViewById(R.id.option201P);
        optionsB[2][1] = (Button) findViewById(R.id.option211P);
        optionsB[2][2] = (Button) findViewById(R.id.option221P);
        optionsB[2][3] = (Button) findViewById(R.id.option231P);
        
        optionsB[3][0] = (Button) findViewById(R.id.option301P);
        optionsB[3][1] = (Button) findViewById(R.id.option311P);
        optionsB[3][2] = (Button) findViewById(R.id.option321P);
        optionsB[3][3] = (Button) findViewById(R.id.option331P);
        
        endGameB = (Button) findViewById(R.id.endGame1P);
        newGameB = (Button) findViewById(R.id.newGame1P);
        
        // Called before displayHighscoreQnCompleted, which shows the Data counters.
        file.read();
        
        displayHighscoreQnCompleted();
        
        scoreTV.setText(score + "");
        
///////////////////////////////////////////////////////////////////////////////////
//		Options Buttons
        
        for (int c = 0; c < 16; c++)
        {
	        // Ids 0 to 15 replace the layout ids, so each id encodes its cell as row c / 4 and
	        // column c % 4; id 9, for example, is row 2, column 1. selectionMade relies on this
	        // numbering.
	        optionsB[c / 4][c % 4].setId(c);
	        
	        optionsB[c / 4][c % 4].setOnClickListener(new View.OnClickListener() 
	        {
	            public void onClick(View v) 
	            {
	               selectionMade(v.getId());	                
	            }
	        });
        }
        
///////////////////////////////////////////////////////////////////////////////////
//		 End Game Button

        endGameB.setOnClickListener(new View.OnClickListener() 
        {
           public void onClick(View v) 
           {
        	   playSound(R.raw.button_click);
               new AlertDialog.Builder(OnePlayer.this)
               .setTitle(getResources().getString(R.string.endGame))
               .setMessage(getResources().getString(R.string.endGameCnfm))
               .setPositiveButton(getResources().getString(R.string.end), new DialogInterface.OnClickListener() 
               {
                   public void onClick(DialogInterface dialog, int whichButton) 
                   {
                	   // Ends the activity, and onDestroy then cancels any pending timer.
                	   finish();
                   }
               })
               .setNegativeButton(getResources().getString(android.R.string.no), new DialogInterface.OnClickListener() 
               {
                   public void onClick(DialogInterface dialog, int whichButton) 
                   {
                       // User cancelled the dialog
                   }
               })
               .setIcon(android.R.drawable.ic_dialog_alert)
               .show();
            }
        });
        
///////////////////////////////////////////////////////////////////////////////////
//		 New Game Button

        newGameB.setOnClickListener(new View.OnClickListener() 
        {
           public void onClick(View v) 
           {
        	   playSound(R.raw.button_click);
               new AlertDialog.Builder(OnePlayer.this)
               .setTitle(getResources().getString(R.string.restartGame))
               .setMessage(getResources().getString(R.string.restartGameCnfm))
               .setPositiveButton(getResources().getString(R.string.restartGame), new DialogInterface.OnClickListener() 
               {
                   public void onClick(DialogInterface dialog, int whichButton) 
                   {
                	   // Only the session score and the board are reset; the Data counters keep
                	   // their values.
                	   restart();
                   }
               })
               .setNegativeButton(getResources().getString(android.R.string.no), new DialogInterface.OnClickListener() 
               {
                   public void onClick(DialogInterface dialog, int whichButton) 
                   {
                       // User cancelled the dialog
                   }
               })
               .setIcon(android.R.drawable.ic_dialog_alert)
               .show();
            }
        });
		
///////////////////////////////////////////////////////////////////////////////////       
		                  
        initializeIons(); 
        
        // Must follow initializeIons, because createQuestion looks names and symbols up in ions.
        nextQuestion();        
	}
	
	public void initializeIons()
	{		  
        ions.initializeNullValues();
		ions.createAnion();
		ions.createCation();
	}
	
    /**
     * Order matters: the counts from solveQuestion and the columns from randomizeCorrectAnswers
     * must exist before any button text is set, and the distractor loops read both.
     */
    public void nextQuestion()
    {                        
            createQuestion();
            
            solveQuestion();
            
            randomizeCorrectAnswers();
            
            displayCorrectAnswerOptions();
            
            displayOtherOptions();
    }
    
    public void createQuestion()
    {
//      Generate random cation/anion pair
        cationSymbol = "A";
        anionSymbol = "A";
        
        // Repeats the whole draw while getException returns true for the chosen symbols, so a pair
        // it flags is never asked.
        while (ions.getException(cationSymbol, anionSymbol) == true)
        {                        
            cationName = "";
            anionName = "";
            // Draws sequence 0 to 14 and group 0 to 6, each from a fresh Random seeded with
            // nanoTime, until getCationName returns a non-empty name for that cell.
            while (cationName.equals(""))
            {
                cationSeqRnd = new Random(System.nanoTime());
                cationSeq = cationSeqRnd.nextInt(15);                
                
                cationGrpRnd = new Random(System.nanoTime());
                cationGrp = cationGrpRnd.nextInt(7);
                
                cationName = ions.getCationName(cationSeq, cationGrp);
                cationSymbol = ions.getCationSymbol(cationSeq, cationGrp);
            }
            
            // Same retry for anions, with sequence 0 to 10 and group 0 to 2.
            while (anionName.equals(""))
            {
                anionSeqRnd = new Random(System.nanoTime());
                anionSeq = anionSeqRnd.nextInt(11);
                
                anionGrpRnd = new Random(System.nanoTime());
                anionGrp = anionGrpRnd.nextInt(3);  
                
                anionName = ions.getAnionName(anionSeq, anionGrp);
                anionSymbol = ions.getAnionSymbol(anionSeq, anionGrp);
            }
            
            
        }
        
        questionTV.setText(cationName + " " + anionName);
        // Cleared so the inner loops run again on the next call. The names are not needed once the
        // question text is set.
        cationName = "";
        anionName = "";
    }
    
    public void solveQuestion()
    {
        // Counts are crossed over: the cation count is the anion group index plus one, and the
        // anion count is the cation group index plus one. For cationGrp 2 and anionGrp 1 this
        // gives 2 cations and 3 anions.
        noOfCation = anionGrp + 1;
        noOfAnion = cationGrp + 1;
        
        // Finds the highest common factor by trying every i up to the larger count. Since i = 1
        // always divides, hcf is reset on each call. For counts 2 and 2 the loop ends with hcf 2,
        // and both counts become 1.
        for (int i = 1; i <= noOfCation || i <= noOfAnion; i++)
        {
           if (noOfCation % i == 0 && noOfAnion % i == 0)
                hcf = i;
        }
        
        if (hcf > 1)
        {
            noOfCation = noOfCation / hcf;
            noOfAnion = noOfAnion / hcf;
        }	        
    }
    
    public void randomizeCorrectAnswers()
    {
        // Each row gets its own correct column, 0 to 3, independent of the other rows.
        correctCationSymbol = new Random(System.nanoTime()).nextInt(4);
        correctCationNumber = new Random(System.nanoTime()).nextInt(4);
        correctAnionSymbol = new Random(System.nanoTime()).nextInt(4);
        correctAnionNumber = new Random(System.nanoTime()).nextInt(4);
    }
    
    public void displayCorrectAnswerOptions()
    {        
		// Symbols go through toSubscript so any digit in them shows as a subscript, while counts
		// are plain text.
		optionsB[0][correctCationSymbol].setText(toSubscript(cationSymbol));
		optionsB[1][correctCationNumber].setText(noOfCation + "");
		optionsB[2][correctAnionSymbol].setText(toSubscript(anionSymbol));
		optionsB[3][correctAnionNumber].setText(noOfAnion + "");
    }
    
    public void displayOtherOptions()
    {        
        for (int c = 0; c < 4; c++)
        {
            if (c != correctCationSymbol)
            {
                // A distractor only has to be a non-empty symbol different from the correct one,
                // so two wrong columns may show the same symbol.
                int cationSymbolSeq = new Random(System.nanoTime()).nextInt(15);
                int cationSymbolGrp = new Random(System.nanoTime()).nextInt(7);
                
                while (ions.getCationSymbol(cationSymbolSeq, cationSymbolGrp).equals("") || ions.getCationSymbol(cationSymbolSeq, cationSymbolGrp).equals(cationSymbol))
                {
                        cationSymbolSeq = new Random(System.nanoTime()).nextInt(15);
                        cationSymbolGrp = new Random(System.nanoTime()).nextInt(7);
                }
				optionsB[0][c].setText(toSubscript(ions.getCationSymbol(cationSymbolSeq, cationSymbolGrp)));
            }
            
            if (c != correctCationNumber)
            {            
                // Starts equal to the correct count to force at least one draw, then draws 1 to 3
                // until the value differs. The correct count is at most 3 because anionGrp is
                // below 3, so a different value always exists.
                int cationNumber = noOfCation;
                
                while (cationNumber == noOfCation)
                        cationNumber = new Random(System.nanoTime()).nextInt(3) + 1;
                
				optionsB[1][c].setText(cationNumber + "");
            }
            
            if (c != correctAnionSymbol)
            {
                // Anion distractors follow the same rule over sequence 0 to 10 and group 0 to 2.
                int anionSymbolSeq = new Random(System.nanoTime()).nextInt(11);
                int anionSymbolGrp = new Random(System.nanoTime()).nextInt(3);
                
                while (ions.getAnionSymbol(anionSymbolSeq, anionSymbolGrp).equals("") || ions.getAnionSymbol(anionSymbolSeq, anionSymbolGrp).equals(anionSymbol))
                {
                        anionSymbolSeq = new Random(System.nanoTime()).nextInt(11);
                        anionSymbolGrp = new Random(System.nanoTime()).nextInt(3);
                }
                
				optionsB[2][c].setText(toSubscript(ions.getAnionSymbol(anionSymbolSeq, anionSymbolGrp)));
            }
            
            if (c != correctAnionNumber)
            {
                // Values are 7 minus the floor of the square root of a draw from 0 to 48, which
                // gives 1 to 7 with small numbers likelier. A 1 comes from draws 36 to 48, 13 of
                // 49, while a 7 comes only from a draw of 0.
                int anionNumber = noOfAnion;
                
                if (c == 0)
                {
                    while (anionNumber == noOfAnion)
                        anionNumber = 7 - (int) (Math.sqrt(new Random(System.nanoTime()).nextInt(49)));
                }
                
                // From column 1 on, a value is also rejected if it already appears on an earlier
                // button of row 3. Those buttons already hold this question's text, either the
                // correct count or a distractor set earlier in this loop.
                if (c == 1)
                {
                    while (anionNumber == noOfAnion || ((anionNumber + "").equals(optionsB[3][c - 1].getText())))
                        anionNumber = 7 - (int) (Math.sqrt(new Random(System.nanoTime()).nextInt(49)));                    
                }
                
                if (c == 2)
                {
                    while (anionNumber == noOfAnion || ((anionNumber + "").equals(optionsB[3][c - 1].getText())) || ((anionNumber + "").equals(optionsB[3][c - 2].getText())))
                        anionNumber = 7 - (int) (Math.sqrt(new Random(System.nanoTime()).nextInt(49)));                    
                }
                
                if (c == 3)
                {
                    while (anionNumber == noOfAnion || ((anionNumber + "").equals(optionsB[3][c - 1].getText())) || ((anionNumber + "").equals(optionsB[3][c - 2].getText())) || ((anionNumber + "").equals(optionsB[3][c - 3].getText())))
                        anionNumber = 7 - (int) (Math.sqrt(new Random(System.nanoTime()).nextInt(49)));                    
                }
                
				optionsB[3][c].setText(anionNumber + "");
            }
        }
    }
    
    /**
     * Shows the shared Data counters, not the session score.
     */
    public void displayHighscoreQnCompleted()
    {        
		highscoreTV.setText("Highscore: " + Data.highscore);
		totalFormulasTV.setText("Formulas formed: " + Data.qnCompleted);
    }
    
    public void selectionMade(int selection)
    {
    	// Converts each row's correct column to a button id as row * 4 + column, matching the ids
    	// set in onCreate. For example, correctAnionSymbol 2 gives id 10.
    	int correctCationSymbolButton = correctCationSymbol;
        int correctCationNumberButton = correctCationNumber + 4;
        int correctAnionSymbolButton = correctAnionSymbol + 8;
        int correctAnionNumberButton = correctAnionNumber + 12;
    	
    	// While false, which happens after a wrong pick or during the pause after a formula, every
    	// option tap is ignored.
    	if (playing == true)
    	{
	    	if (selection == correctCationSymbolButton)
	        {
	        	cationSymbolSelected = cationSymbol;
	            // A symbol with more than one capital letter is wrapped in brackets when its count
	            // exceeds 1, so the count that follows applies to the whole group.
	            if (ions.getNoOfCapitalLetters(cationSymbol) > 1 && noOfCation > 1)
	            	cationSymbolSelected = "(" + cationSymbolSelected + ")";
	            	
	            correctSelection(optionsB[selection / 4][selection % 4]);
	            correctCationSymbolSelected = true;
	        } 
	        else if (selection == correctCationNumberButton)
	        {
	        	// A count of 1 is left empty, since formulas omit it. Other counts are stored as
	        	// returned by getSubscript.
	        	if (noOfCation > 1)
	        		cationNumberSelected = ions.getSubscript(noOfCation) + "";
	            correctSelection(optionsB[selection / 4][selection % 4]);	            
	            correctCationNumberSelected = true;
	        } 
	        else if (selection == correctAnionSymbolButton)
	        {
	        	anionSymbolSelected = anionSymbol;
	            if (ions.getNoOfCapitalLetters(anionSymbol) > 1 && noOfAnion > 1)
	            	anionSymbolSelected = "(" + anionSymbolSelected + ")";
	            	
	            correctSelection(optionsB[selection / 4][selection % 4]);
	            correctAnionSymbolSelected = true;
	        } 
	        else if (selection == correctAnionNumberButton)
	        {
	        	if (noOfAnion > 1)
	        		anionNumberSelected = ions.getSubscript(noOfAnion) + "";
	            correctSelection(optionsB[selection / 4][selection % 4]);
	            correctAnionNumberSelected = true;
	        } 
	        else
	        {
	        	// Any other button, which is a wrong column in any row, ends play on this
	        	// question.
	        	wrong();
	        }
	    	
	    	// Checked after every accepted tap, so the four rows can be picked in any order.
	    	if (correctAnionNumberSelected == true && correctAnionSymbolSelected == true && correctCationNumberSelected == true && correctCationSymbolSelected == true)
	        	correctFormula();
    	}
    }
    
    public void correctSelection(Button selectedB)
    {
    	playSound(R.raw.correct_selection);
    	selectedB.setBackgroundColor(Color.rgb(204, 255, 204));
    	// Rebuilds the answer line from every part picked so far, in formula order from cation to
    	// anion, with empty strings for rows not yet picked.
    	answerTV.setText(toSubscript(cationSymbolSelected + cationNumberSelected + anionSymbolSelected + anionNumberSelected));
    }
    
    public void correctFormula()
    {
    	score++;
    	// score rises by one per formula, so raising highscore by one whenever score passes it
    	// keeps the two equal from then on.
    	if (score > Data.highscore)
    	{
            Data.highscore++;
        }
    	Data.qnCompleted++;
        // Called only after both Data counters have changed.
        file.write();
    	scoreTV.setText(score + "");
    	displayHighscoreQnCompleted();
    	
    	// Blocks taps during the pause so that a further tap cannot act on the finished question.
    	playing = false;
    	
        // The short delay lets the last highlight and sound show before the board is reset.
        // afterDelay runs on the UI thread because the Timer thread must not touch the views.
        // Cancelling the timer of the formula before ends its thread.
        if (delayTimer != null)
            delayTimer.cancel();
        delayTimer = new Timer();
        delayTimer.schedule(new TimerTask() 
        {
            @Override
            public void run() 
            {
                runOnUiThread(new Runnable(){

                    public void run() 
                    {
                        afterDelay();
                    }
                });
            }
        }, 200);	        	
    }
    
    public void afterDelay()
    {
        // Only the four correct buttons change colour during a question, so resetting them
        // restores the whole grid.
        optionsB[0][correctCationSymbol].setBackgroundColor(Color.rgb(255, 230, 205));
        optionsB[1][correctCationNumber].setBackgroundColor(Color.rgb(255, 230, 205));
        optionsB[2][correctAnionSymbol].setBackgroundColor(Color.rgb(255, 230, 205));
        optionsB[3][correctAnionNumber].setBackgroundColor(Color.rgb(255, 230, 205));
        
        correctCationSymbolSelected = false;
        correctCationNumberSelected = false;
        correctAnionSymbolSelected = false;
        correctAnionNumberSelected = false;
        
        cationSymbolSelected = "";
        cationNumberSelected = "";        
        anionSymbolSelected = "";
        anionNumberSelected = "";
        
        answerTV.setText("");
        playing = true;
    	
    	nextQuestion();	
    }
    
    public void wrong()
    {
    	playSound(R.raw.wrong);
    	// Shows the answer by turning all four correct buttons red, including any the player had
    	// not yet picked.
    	optionsB[0][correctCationSymbol].setBackgroundColor(Color.rgb(255, 205, 205));
        optionsB[1][correctCationNumber].setBackgroundColor(Color.rgb(255, 205, 205));
        optionsB[2][correctAnionSymbol].setBackgroundColor(Color.rgb(255, 205, 205));
        optionsB[3][correctAnionNumber].setBackgroundColor(Color.rgb(255, 205, 205));
        
        correctCationSymbolSelected = false;
        correctCationNumberSelected = false;
        correctAnionSymbolSelected = false;
        correctAnionNumberSelected = false;
        
        cationSymbolSelected = "";
        cationNumberSelected = "";        
        anionSymbolSelected = "";
        anionNumberSelected = "";
        
        answerTV.setText("");
        // Stays false until restart, because afterDelay is reached only through correctFormula,
        // which needs accepted taps.
        playing = false;
    }
    
    public void restart()
    {
    	playing = true;
    	score = 0;
    	scoreTV.setText(score + "");
    	for (int c = 0; c < 4; c++)
        {
    		// Restores the correct buttons, the only ones that correctSelection or wrong can have
    		// recoloured.
    		optionsB[0][correctCationSymbol].setBackgroundColor(Color.rgb(255, 230, 205));
            optionsB[1][correctCationNumber].setBackgroundColor(Color.rgb(255, 230, 205));
            optionsB[2][correctAnionSymbol].setBackgroundColor(Color.rgb(255, 230, 205));
            optionsB[3][correctAnionNumber].setBackgroundColor(Color.rgb(255, 230, 205));
        }
    	// The picks of the question before are dropped, so the new one starts with none.
    	correctCationSymbolSelected = correctCationNumberSelected = correctAnionSymbolSelected = correctAnionNumberSelected = false;
    	cationSymbolSelected = cationNumberSelected = anionSymbolSelected = anionNumberSelected = "";
    	answerTV.setText("");
    	nextQuestion();
    }
    
    public Spanned toSubscript(String input)
    {    	    	
    	// The lookahead pattern splits the string between every pair of characters without adding
    	// an empty first item. For example, "SO4" becomes "S", "O", "4". An empty string, the answer
    	// line after a count of 1 is picked first, gives no items.
    	String inputSeq[] = input.isEmpty() ? new String[0] : input.split("(?!^)");
    	// Each digit becomes its own small subscript span and letters stay plain, so "SO4" turns
    	// into S, O and then a subscript 4.
    	boolean isNoSeq[] = new boolean[inputSeq.length];
        Spanned spannedSeq[] = new Spanned[inputSeq.length];        
        Spanned finalSpannedSeq = Html.fromHtml("");
        
        for (int c = 0; c < inputSeq.length; c++)
        {
         	// charAt(0) is the whole item, since the split leaves one character per item.
         	isNoSeq[c] = Character.isDigit(inputSeq[c].charAt(0));
            if (isNoSeq[c] == true)
            	spannedSeq[c] = Html.fromHtml("<sub><small>" + inputSeq[c] + "</small></sub>");
            else 
            	spannedSeq[c] = Html.fromHtml(inputSeq[c]);
            
            finalSpannedSeq = (Spanned) TextUtils.concat(finalSpannedSeq, spannedSeq[c]);
        }
        
        return finalSpannedSeq;
    }
    
    public void playSound(int fileName) 
    {
        // A new player is made for every sound, and its completion listener releases it once
        // playback ends.
        mp = MediaPlayer.create(this, fileName);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() 
        {
	        public void onCompletion(MediaPlayer mp) 
	        {
	            mp.release();
	        }
        });
        
        try 
        {
            if (mp.isPlaying()) 
            {
                mp.stop();
                mp.release();
                mp = MediaPlayer.create(this, fileName);
            }
            mp.start();
        } 
        catch(Exception e) 
        {
            // Playback errors are only logged, so a failed sound does not stop the game.
            e.printStackTrace();
        }
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // A pause still pending after a formula ends with the screen, and so does its thread.
        if (delayTimer != null)
            delayTimer.cancel();
    }
}
