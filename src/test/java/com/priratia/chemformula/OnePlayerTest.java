/*
 * Drives the one-player game by setting a question directly and tapping the right button in each
 * of the four answer rows. Four right picks form the formula, raise the score, highscore and
 * formulas formed, and save them. One wrong pick turns every right button red and stops scoring
 * until a new game starts. A timer brings the next question, which the tests wait for by sleeping
 * and running the main looper.
 */
package com.priratia.chemformula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.SubscriptSpan;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class OnePlayerTest extends ScreenTest
{
    OnePlayer game;

    @Before
    public void start()
    {
        game = Robolectric.buildActivity(OnePlayer.class).setup().get();
    }

    /** Sets the question to the ions at the given table cells, then lays out the buttons as nextQuestion does. */
    void ask(int cationSeq, int cationGrp, int anionSeq, int anionGrp)
    {
        // ask skips the random pick that nextQuestion makes, so each test knows which ions, and so
        // which formula, it gets. The four calls run in this order because the options are laid
        // out from the counts that solveQuestion works out.
        game.cationGrp = cationGrp;
        game.anionGrp = anionGrp;
        game.cationSymbol = game.ions.getCationSymbol(cationSeq, cationGrp);
        game.anionSymbol = game.ions.getAnionSymbol(anionSeq, anionGrp);
        game.solveQuestion();
        game.randomizeCorrectAnswers();
        game.displayCorrectAnswerOptions();
        game.displayOtherOptions();
    }

    /** The right button of each row: cation symbol, cation count, anion symbol, anion count. */
    Button right(int row)
    {
        int[] columns = {game.correctCationSymbol, game.correctCationNumber, game.correctAnionSymbol, game.correctAnionNumber};
        return game.optionsB[row][columns[row]];
    }

    /** Waits for the timer that brings the next question after a formula is formed. */
    void awaitNextQuestion() throws InterruptedException
    {
        // Gives up after 100 waits of 50 ms, about five seconds; the asserts that follow then fail
        // if play has not resumed.
        for (int wait = 0; wait < 100 && !game.playing; wait++)
        {
            Thread.sleep(50);
            idle();
        }
    }

    @Test
    public void rightPicksFormFormulasAndWrongPickStopsPlay() throws Exception
    {
        ask(9, 1, 8, 0);
        // Rows are tapped out of order to show that the formula does not depend on the order of
        // picks.
        for (int row : new int[] {3, 0, 2, 1})
        {
            right(row).performClick();
            assertEquals(Color.rgb(204, 255, 204), colour(right(row)));
        }
        Spanned answer = (Spanned) game.answerTV.getText();
        assertEquals("Fe(OH)2", answer.toString());
        // Only the 2 at index 6 of Fe(OH)2 carries a subscript span.
        assertEquals(1, answer.getSpans(6, 7, SubscriptSpan.class).length);
        assertEquals("1", text(game, R.id.score1P));
        assertEquals("Highscore: 1", text(game, R.id.highscore1P));
        assertEquals("Formulas formed: 1", text(game, R.id.formulaFormed1P));
        // The saved lines are highscore, formulas completed and question count, which stays 12.
        assertEquals("1\n1\n12", saved());

        awaitNextQuestion();
        assertEquals("", text(game, R.id.answer1P));
        for (int row = 0; row < 4; row++)
            right(row).performClick();
        assertEquals("2", text(game, R.id.score1P));

        awaitNextQuestion();
        // Shifting the right column by one, modulo four, picks another button in the cation symbol
        // row.
        Button wrong = game.optionsB[0][(game.correctCationSymbol + 1) % 4];
        wrong.performClick();
        for (int row = 0; row < 4; row++)
        {
            assertEquals(Color.rgb(255, 205, 205), colour(right(row)));
            right(row).performClick();
        }
        // Right picks made after the wrong one leave the score at 2.
        assertEquals("2", text(game, R.id.score1P));

        confirm(game.newGameB);
        assertEquals("0", text(game, R.id.score1P));
        for (int row = 0; row < 4; row++)
            right(row).performClick();
        assertEquals("1", text(game, R.id.score1P));
        // The highscore stays 2 after the new game, while formulas formed keeps counting up to 3.
        assertEquals("2\n3\n12", saved());

        confirm(game.endGameB);
        assertTrue(game.isFinishing());
    }

    @Test
    public void countOfOnePickedFirstLeavesItOut()
    {
        // The cation count here is 1, and picking it before the symbols still gives NiCl2 with no
        // 1 written.
        ask(14, 1, 1, 0);
        for (int row : new int[] {1, 3, 0, 2})
            right(row).performClick();
        assertEquals("NiCl2", text(game, R.id.answer1P));
    }

    @Test
    public void newGameDropsPicksOfTheQuestionBefore()
    {
        ask(1, 0, 3, 1);
        right(0).performClick();
        confirm(game.newGameB);
        for (int row = 1; row < 4; row++)
            right(row).performClick();
        // The pick made before the new game is dropped, so the three right picks afterwards leave
        // the formula incomplete and score nothing.
        assertEquals("0", text(game, R.id.score1P));
    }

    @Test
    public void solveQuestionReducesCountsByTheirHighestCommonFactor()
    {
        game.cationGrp = 3;
        game.anionGrp = 1;
        game.solveQuestion();
        // Group 3 with group 1 gives counts 1 and 2; group 2 with group 1 gives 2 and 3, which
        // have no common factor above 1.
        assertEquals(1, game.noOfCation);
        assertEquals(2, game.noOfAnion);

        game.cationGrp = 2;
        game.solveQuestion();
        assertEquals(2, game.noOfCation);
        assertEquals(3, game.noOfAnion);
    }
}
