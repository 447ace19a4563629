/*
 * Base class for the screen tests, run under Robolectric. Before each test it gives every media
 * source a length so the screens' sound players can be built. Its helpers read and write the save
 * file on emulated external storage, run the main looper, read a view's text or background colour,
 * and confirm dialogs.
 */
package com.priratia.chemformula;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Gives every sound a length, so that the screens' players can be made, and reaches the save file.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest
{
    @Before
    public void registerSounds()
    {
        // Any source gets a duration of 100 ms and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    static java.io.File saveFile()
    {
        // File reads and writes this same path, and the tests compare its contents as text.
        return new java.io.File(Environment.getExternalStorageDirectory(), "zbzlvlv_chemformula.txt");
    }

    static String saved() throws IOException
    {
        return new String(Files.readAllBytes(saveFile().toPath()), StandardCharsets.UTF_8);
    }

    static void save(String lines) throws IOException
    {
        Files.write(saveFile().toPath(), lines.getBytes(StandardCharsets.UTF_8));
    }

    static void idle()
    {
        // Runs the queued main-thread tasks, such as those posted by the next-question timer or by
        // dialog handlers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity screen, int id)
    {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static int colour(View view)
    {
        // The cast only works for views whose background is a plain ColorDrawable and throws for
        // any other background.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /** Taps the button, then the positive answer of the dialog that it opens. */
    static void confirm(View button)
    {
        button.performClick();
        // Takes the latest dialog shown, so the tapped button must open one.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }
}
