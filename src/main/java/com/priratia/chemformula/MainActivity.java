/*
 * Main menu screen: loads the saved settings into Data, shows a Google Mobile Ads banner, and
 * plays a click before opening the one-player, two-player or achievements-and-settings screen when
 * the matching panel is tapped. The two-player label includes Data.noOfQn and is rebuilt in
 * onResume, so a count changed on the settings screen shows when the player comes back here.
 */
package com.priratia.chemformula;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends Activity
{
    LinearLayout onePlayerLL, twoPlayerLL, achievementsSettingsLL;
    TextView twoPlayerTV;
    MediaPlayer mp;
    /**
     * Used in onCreate to load the settings before the label below reads Data.noOfQn.
     */
    File file = new File();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        file.read();

        onePlayerLL = (LinearLayout) findViewById(R.id.onePlayer);
        twoPlayerLL = (LinearLayout) findViewById(R.id.twoPlayer);
        achievementsSettingsLL = (LinearLayout) findViewById(R.id.achievementsSettings);
        twoPlayerTV = (TextView) findViewById(R.id.twoPlayerTV);

        // Builds the label as the first string resource, a space, the count, a line break and the
        // second string resource.
        twoPlayerTV.setText(getResources().getString(R.string.twoPlayerInfoP1) + " " + Data.noOfQn +
                "\n" + getResources().getString(R.string.twoPlayerInfoP2));

        onePlayerLL.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                playSound(R.raw.button_click);
                startActivity(new Intent(MainActivity.this, OnePlayer.class));
            }
        });

        twoPlayerLL.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                playSound(R.raw.button_click);
                startActivity(new Intent(MainActivity.this, TwoPlayer.class));
            }
        });

        achievementsSettingsLL.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                playSound(R.raw.button_click);
                startActivity(new Intent(MainActivity.this, AchievementsSettings.class));
            }
        });
    }

    public void playSound(int fileName)
    {
        // Same click-sound routine as the settings screen: a fresh player per call, freed by the
        // listener when the clip ends, with any failure only printed.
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

    @Override
    public void onResume()
    {
        super.onResume();
        // Rebuilds the label on every return to this screen, because AchievementsSettings edits
        // Data.noOfQn and then finishes back here; onResume also runs right after onCreate.
        twoPlayerTV.setText(getResources().getString(R.string.twoPlayerInfoP1) + " " + Data.noOfQn +
                "\n" + getResources().getString(R.string.twoPlayerInfoP2));
    }
}
