/*
 * Static settings shared across screens; the defaults equal the lines File writes on first run.
 */
package com.priratia.chemformula;

public class Data
{
    public static int highscore = 0;
    public static int qnCompleted = 0;
    public static int noOfQn = 12;
}
