/*
 * Plays the two-player game with two answer grids, options1PB and options2PB, one for each player,
 * and both players work through the same questions. Setup sets Data.noOfQn to 2, so a game ends
 * after two questions. Each player's score shows as Me on their own side and as Them on the other
 * side, and the first player to finish both questions wins.
 */
package com.priratia.chemformula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class TwoPlayerTest extends ScreenTest
{
    TwoPlayer game;

    @Before
    public void start()
    {
        // Set before the activity is built, so the game is created with two questions.
        Data.noOfQn = 2;
        game = Robolectric.buildActivity(TwoPlayer.class).setup().get();
    }

    /** The right button of a row of question q: cation symbol, cation count, anion symbol, anion count. */
    Button right(Button[][] grid, int q, int row)
    {
        // The correct columns are kept per question index, so q picks which of the shared
        // questions the answer is checked against.
        int[] columns = {game.correctCationSymbol[q], game.correctCationNumber[q], game.correctAnionSymbol[q], game.correctAnionNumber[q]};
        return grid[row][columns[row]];
    }

    void solve(Button[][] grid, int q)
    {
        for (int row = 0; row < 4; row++)
            right(grid, q, row).performClick();
    }

    @Test
    public void bothPlayersRaceThroughTheSameQuestions()
    {
        assertEquals(text(game, R.id.question0), text(game, R.id.question1));
        // For a right column c from 0 to 3, (c + 1) % 3 always differs from c, so this button is
        // wrong.
        Button wrong = game.options1PB[0][(game.correctCationSymbol[0] + 1) % 3];
        wrong.performClick();
        // A wrong pick only colours the button; the same player still scores below, unlike in the
        // one-player game.
        assertEquals(Color.rgb(255, 230, 205), colour(wrong));

        for (int row = 0; row < 3; row++)
            right(game.options1PB, 0, row).performClick();
        assertEquals("Me: 0", text(game, R.id.scoreMe0));
        right(game.options1PB, 0, 3).performClick();
        assertEquals("Me: 1", text(game, R.id.scoreMe0));
        assertEquals("Them: 1", text(game, R.id.scoreHim1));
        // After solving, player one's text moves to question 1 while player two is still on
        // question 0.
        assertEquals(game.cationName[1] + " " + game.anionName[1], text(game, R.id.question0));

        solve(game.options2PB, 0);
        assertEquals("Me: 1", text(game, R.id.scoreMe1));
        assertEquals("Them: 1", text(game, R.id.scoreHim0));

        solve(game.options1PB, 1);
        // Player one finishing both questions first ends the game on both sides.
        assertEquals("You win", text(game, R.id.question0));
        assertEquals("You lose", text(game, R.id.question1));
        solve(game.options2PB, 1);
        // Once the game is won, player two's late answers add nothing, so their score stays 1.
        assertEquals("Me: 1", text(game, R.id.scoreMe1));

        confirm(game.newGameB);
        assertEquals("Me: 0", text(game, R.id.scoreMe0));
        assertEquals("Them: 0", text(game, R.id.scoreHim1));
        // After a new game both players start again from question 0.
        assertEquals(game.cationName[0] + " " + game.anionName[0], text(game, R.id.question1));
        solve(game.options2PB, 0);
        assertEquals("Me: 1", text(game, R.id.scoreMe1));

        confirm(game.endGameB);
        assertTrue(game.isFinishing());
    }

    @Test
    public void farPlayerWins()
    {
        // The second player finishing both questions first wins, which the first player's side
        // shows as Them: 2.
        solve(game.options2PB, 0);
        solve(game.options2PB, 1);
        assertEquals("You win", text(game, R.id.question1));
        assertEquals("You lose", text(game, R.id.question0));
        assertEquals("Them: 2", text(game, R.id.scoreHim0));
    }
}
