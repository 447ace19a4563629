/*
 * Checks that File loads the three saved lines into Data's static fields and writes them back, and
 * that a first read sets highscore, formulas completed and question count to 0, 0 and 12.
 */
package com.priratia.chemformula;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FileTest extends ScreenTest
{
    @Test
    public void firstReadMakesFileWithDefaults()
    {
        Data.highscore = 9;
        Data.qnCompleted = 9;
        Data.noOfQn = 9;
        // The nines set first make sure the defaults come from this read and not from values left
        // by another test.
        new File().read();
        assertEquals(0, Data.highscore);
        assertEquals(0, Data.qnCompleted);
        assertEquals(12, Data.noOfQn);
    }

    @Test
    public void readLoadsThreeValuesAndWriteReplacesThem() throws Exception
    {
        save("5\n30\n25\n");
        File file = new File();
        file.read();
        assertEquals(5, Data.highscore);
        assertEquals(30, Data.qnCompleted);
        assertEquals(25, Data.noOfQn);

        Data.highscore = 6;
        Data.noOfQn = 100;
        file.write();
        // The written file has no trailing newline, unlike the one saved above, and keeps the
        // untouched 30.
        assertEquals("6\n30\n100", saved());
    }
}
