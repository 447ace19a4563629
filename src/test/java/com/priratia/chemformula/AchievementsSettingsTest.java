/*
 * Checks the achievements and settings screen against a save file of three lines: highscore,
 * formulas completed and question count. Each test writes the file, builds the activity, then taps
 * the hundreds, tens and ones digit buttons and reads both the digits shown and the file rewritten
 * after every tap.
 */
package com.priratia.chemformula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AchievementsSettingsTest extends ScreenTest
{
    AchievementsSettings screen;

    AchievementsSettings open(String savedLines) throws Exception
    {
        save(savedLines);
        return screen = Robolectric.buildActivity(AchievementsSettings.class).setup().get();
    }

    String digits()
    {
        return "" + screen.hundredB.getText() + screen.tenB.getText() + screen.oneB.getText();
    }

    @Test
    public void showsLevelsAndSetsQuestionCount() throws Exception
    {
        open("7\n30\n95");
        assertEquals("7", text(screen, R.id.highscore));
        assertEquals("30", text(screen, R.id.qnCompleted));
        for (int level = 0; level < 6; level++)
        {
            // A level counts as reached when its row has this colour; with 30 formulas completed
            // only levels 0 and 1 are expected lit.
            boolean lit = colour(screen.levelLLs[level]) == Color.rgb(160, 80, 0);
            assertEquals("level " + level, level < 2, lit);
        }
        assertEquals("095", digits());

        screen.oneB.performClick();
        assertEquals("7\n30\n96", saved());
        screen.tenB.performClick();
        // The tens digit of 96 goes from 9 to 0 rather than to 10, giving 6; the saved count drops
        // the leading zeros that the screen shows.
        assertEquals("7\n30\n6", saved());
        screen.hundredB.performClick();
        assertEquals("7\n30\n106", saved());
        assertEquals("106", digits());

        screen.backB.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void digitsWrapAtNineAndCountNeverZero() throws Exception
    {
        open("0\n0\n9");
        screen.oneB.performClick();
        // The ones digit 9 wraps to 0, which would make a count of zero, so 1 is expected instead.
        assertEquals(1, Data.noOfQn);
        // Ten taps take the hundreds digit from 0 through 9 and back to 0, so the count stays 1.
        for (int tap = 0; tap < 10; tap++)
            screen.hundredB.performClick();
        assertEquals("001", digits());
        assertEquals("0\n0\n1", saved());
    }
}
