/*
 * Starts the app through its launcher intent and checks the main menu. The two-player note shows
 * the question count, the first launch saves the default file, and each of the three menu rows
 * starts its own screen. The test then changes Data.noOfQn, pauses and resumes the menu, and
 * expects the note to show the new count.
 */
package com.priratia.chemformula;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class MainActivityTest extends ScreenTest
{
    /** Starts the app as its launcher does: the activity that the manifest names for it. */
    static ActivityController<? extends Activity> launch() throws ClassNotFoundException
    {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class name comes from the manifest's launcher entry, so the test follows whichever
        // activity the manifest names.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    @Test
    public void menuShowsQuestionCountAndOpensEachScreen() throws Exception
    {
        ActivityController<? extends Activity> controller = launch();
        Activity menu = controller.get();
        assertEquals(menu.getString(R.string.twoPlayerInfoP1) + " 12\n" + menu.getString(R.string.twoPlayerInfoP2), text(menu, R.id.twoPlayerTV));
        // No file was saved beforehand, so launching alone writes the defaults.
        assertEquals("0\n0\n12", saved());

        int[] rows = {R.id.onePlayer, R.id.twoPlayer, R.id.achievementsSettings};
        Class<?>[] screens = {OnePlayer.class, TwoPlayer.class, AchievementsSettings.class};
        for (int c = 0; c < rows.length; c++)
        {
            menu.findViewById(rows[c]).performClick();
            // getNextStartedActivity removes each started intent from the queue, so every pass
            // sees only the intent from its own click.
            assertEquals(screens[c].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }

        Data.noOfQn = 40;
        controller.pause().resume();
        assertEquals(menu.getString(R.string.twoPlayerInfoP1) + " 40\n" + menu.getString(R.string.twoPlayerInfoP2), text(menu, R.id.twoPlayerTV));
    }
}
