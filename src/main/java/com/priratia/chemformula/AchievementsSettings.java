/*
 * Shows the saved highscore and completed-question count, lights one level panel per power of five
 * reached, and lets the player set the question count one decimal digit at a time. Each digit
 * button edits Data.noOfQn, re-splits it with getNoOfQn, relabels the buttons with displayNoOfQn
 * and saves through File.write. The split must come before each display and each click test,
 * because the digit fields drive both.
 */
package com.priratia.chemformula;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AchievementsSettings extends Activity
{
    File file = new File();
    TextView highscoreTV, qnCompletedTV;
    /**
     * Level panels in the order the loop below lights them, from index 0 upward.
     */
    LinearLayout[] levelLLs = new LinearLayout[6];
    Button hundredB, tenB, oneB, backB;
    MediaPlayer mp;
    /**
     * Decimal digits of Data.noOfQn, set by getNoOfQn.
     */
    int hundred, ten, one;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievements_settings);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        file.read();

        highscoreTV = (TextView) findViewById(R.id.highscore);
        qnCompletedTV = (TextView) findViewById(R.id.qnCompleted);
        levelLLs[0] = (LinearLayout) findViewById(R.id.molecule);
        levelLLs[1] = (LinearLayout) findViewById(R.id.atom);
        levelLLs[2] = (LinearLayout) findViewById(R.id.proton);
        levelLLs[3] = (LinearLayout) findViewById(R.id.electron);
        levelLLs[4] = (LinearLayout) findViewById(R.id.quark);
        levelLLs[5] = (LinearLayout) findViewById(R.id.string);

        hundredB = (Button) findViewById(R.id.hundred2P);
        tenB = (Button) findViewById(R.id.ten2P);
        oneB = (Button) findViewById(R.id.one2P);
        backB = (Button) findViewById(R.id.backButton);

        highscoreTV.setText(Data.highscore + "");
        qnCompletedTV.setText(Data.qnCompleted + "");

        //change the background color of LinearLayout if achieved
        for (int x = 0; x <= Math.log(Data.qnCompleted) / Math.log(5) - 1; x++)
        {
            // Panel x lights when qnCompleted reaches 5^(x+1): for 30, log5(30) is about 2.11, so
            // x runs 0 and 1; for 0 the log is negative infinity and none light.
            levelLLs[x].setBackgroundColor(Color.rgb(160, 80, 0));
        }

        getNoOfQn();
        displayNoOfQn();

        hundredB.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                playSound(R.raw.button_click);
                // Below 9 the digit rises; a 9 drops by 900, which wraps only the hundreds digit,
                // so 912 becomes 12.
                if (hundred < 9)
                {
                    Data.noOfQn = Data.noOfQn + 100;
                }
                else
                {
                    Data.noOfQn = Data.noOfQn - 900;
                }
                // An all-zero count becomes 1, so pressing on 900 gives 1.
                if (Data.noOfQn == 0) Data.noOfQn = 1;
                getNoOfQn();
                displayNoOfQn();
                // Saved on every press, so the count survives leaving this screen.
                file.write();
            }
        });

        tenB.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                playSound(R.raw.button_click);
                // Tens wrap the same way: 35 becomes 45, and 95 becomes 5.
                if (ten < 9)
                {
                    Data.noOfQn = Data.noOfQn + 10;
                }
                else
                {
                    Data.noOfQn = Data.noOfQn - 90;
                }
                if (Data.noOfQn == 0) Data.noOfQn = 1;
                getNoOfQn();
                displayNoOfQn();
                file.write();
            }
        });

        oneB.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                playSound(R.raw.button_click);
                // Units wrap too: 19 becomes 10, and 9 becomes 0, which the next check turns into
                // 1.
                if (one < 9)
                {
                    Data.noOfQn = Data.noOfQn + 1;
                }
                else
                {
                    Data.noOfQn = Data.noOfQn - 9;
                }
                if (Data.noOfQn == 0) Data.noOfQn = 1;
                getNoOfQn();
                displayNoOfQn();
                file.write();
            }
        });

        backB.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                playSound(R.raw.button_click);
                finish();
            }
        });
    }

    public void getNoOfQn()
    {
        // Example: 345 gives hundred 3, ten 34 - 30 = 4 and one 345 - 300 - 40 = 5.
        hundred = Data.noOfQn / 100;
        ten = (Data.noOfQn / 10) - (hundred * 10);
        one = (Data.noOfQn) - (hundred * 100) - (ten * 10);
    }

    public void displayNoOfQn()
    {
        hundredB.setText(hundred + "");
        tenB.setText(ten + "");
        oneB.setText(one + "");
    }

    public void playSound(int fileName)
    {
        // Each call builds a fresh player into mp; the listener frees it when the clip ends.
        mp = MediaPlayer.create(this, fileName);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                mp.release();
            }
        });
        try
        {
            // A player that reports it is playing is stopped, freed and rebuilt before start; any
            // failure is only printed.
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
            e.printStackTrace();
        }
    }
}
