/*
 * Robolectric tests that drive the quiz activity on the main looper: they press dialog buttons,
 * click choice buttons and advance fake time so the tasks ConjQuiz posts actually run. They check
 * question numbering, the running percentage, the completion dialog's replay and exit buttons,
 * state kept across recreation, hidden spare buttons and pronoun splitting. The helpers share one
 * rule: each click is followed by enough idle time before the next assertion.
 */
package com.evdarex.verbblitz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;

import conjugation.VerbConjugator;

@RunWith(RobolectricTestRunner.class)
public class ConjQuizTest {

    /**
     * Runs every main-looper task due within that span of fake time; without it posted runnables
     * never fire.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Clicks a button of the latest dialog, then idles 250 ms so the quiz's follow-up work
     * settles.
     */
    static void press(int which) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(which).performClick();
        idle(250);
    }

    /**
     * Matches with exact equals, whereas the click listener compares ignoring case.
     */
    static Button choice(ConjQuiz quiz, boolean right) {
        for (Button button : quiz.btnL) {
            if (button.getTag().equals(quiz.answer) == right) return button;
        }
        throw new AssertionError();
    }

    /** Answers the shown question and waits for the next one. */
    static void answer(ConjQuiz quiz, boolean right) {
        choice(quiz, right).performClick();
        // The 1000 ms covers the delayed advance the click posts; the extra 250 ms lets the new
        // question finish.
        idle(1000);
        idle(250);
    }

    @Test
    public void wholeSetWithScoreAndReplay() {
        ConjQuiz quiz = Robolectric.buildActivity(ConjQuiz.class).setup().get();
        assertEquals("Choose the correct verb form for each of the pronouns.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        press(DialogInterface.BUTTON_POSITIVE);

        assertEquals("1/10", quiz.questionNo.getText().toString());
        HashSet<Object> choices = new HashSet<>();
        for (Button button : quiz.btnL) choices.add(button.getTag());
        assertEquals(4, choices.size());
        assertTrue(choices.contains(quiz.answer));
        ArrayList<String> english = quiz.quesVerb.conjugateAll(true);
        assertTrue(english.contains(quiz.question.getText().toString()));
        assertTrue(quiz.hint.getText().toString().endsWith("..."));

        choice(quiz, true).performClick();
        assertEquals("100%", quiz.score.getText().toString());
        // Ignored because waiting is already set, so ctSet stays at 1.
        choice(quiz, false).performClick();
        assertEquals(1, quiz.ctSet);
        idle(1000);
        assertEquals("2/10", quiz.questionNo.getText().toString());
        idle(250);
        answer(quiz, false);
        // One right out of two gives 1 * 100 / 2 = 50.
        assertEquals("50%", quiz.score.getText().toString());
        for (int i = 2; i < 10; i++) answer(quiz, true);

        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Well done!", shadowOf(done).getTitle().toString());
        // Nine right out of ten gives 9 * 100 / 10 = 90.
        assertTrue(shadowOf(done).getMessage().toString().contains("accuracy score of 90%"));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("0%", quiz.score.getText().toString());
        assertEquals("1/10", quiz.questionNo.getText().toString());

        for (int i = 0; i < 10; i++) answer(quiz, true);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void recreateKeepsTheSet() {
        ActivityController<ConjQuiz> controller = Robolectric.buildActivity(ConjQuiz.class).setup();
        press(DialogInterface.BUTTON_POSITIVE);
        ArrayList<VerbConjugator> verbs = controller.get().multiChoiceVerbs;
        answer(controller.get(), true);

        // Recreating after one answer must keep the same verbs, the question number and the score.
        ConjQuiz quiz = controller.recreate().get();
        assertEquals(verbs, quiz.multiChoiceVerbs);
        assertEquals("2/10", quiz.questionNo.getText().toString());
        assertEquals("100%", quiz.score.getText().toString());

        choice(quiz, false).performClick();
        // Recreated while the advance is pending; after 1250 ms it still moves on and counts the
        // wrong answer, 1 right of 2 giving 50%.
        quiz = controller.recreate().get();
        idle(1250);
        assertEquals("3/10", quiz.questionNo.getText().toString());
        assertEquals("50%", quiz.score.getText().toString());
        assertEquals(2, quiz.ctSet);
    }

    @Test
    public void fewFormsHideTheSpareButtons() {
        ConjQuiz quiz = Robolectric.buildActivity(ConjQuiz.class).setup().get();
        press(DialogInterface.BUTTON_POSITIVE);
        MyApplication app = (MyApplication) quiz.getApplication();
        VerbConjugator pleuvoir = MyApplicationTest.verb(app, "pleuvoir");
        // With two tenses off, pleuvoir has too few forms to fill four choices, so the spare
        // buttons must hide.
        pleuvoir.imperfectEnabled = false;
        pleuvoir.futureEnabled = false;
        quiz.multiChoiceVerbs.set(0, pleuvoir);
        quiz.multiChoiceVerbs.set(1, MyApplicationTest.verb(app, "parler"));
        quiz.nextQuestion();
        idle(250);
        assertEquals(View.VISIBLE, quiz.btnL.get(1).getVisibility());
        assertEquals(View.INVISIBLE, quiz.btnL.get(2).getVisibility());
        // The next question uses parler, which brings all four buttons back.
        answer(quiz, true);
        assertEquals(View.VISIBLE, quiz.btnL.get(3).getVisibility());
    }

    @Test
    public void conjugatedPronoun() {
        ConjQuiz quiz = Robolectric.buildActivity(ConjQuiz.class).setup().get();
        // true gives the pronoun part and false the rest: a reflexive pronoun is left out of the
        // first but kept in the second, and an imperative gives "" and the whole form.
        assertEquals("j'", quiz.getConjugatedPronoun("j'aime", true));
        assertEquals("aime", quiz.getConjugatedPronoun("j'aime", false));
        assertEquals("elle ", quiz.getConjugatedPronoun("elle s'amuse", true));
        assertEquals("nous amusons", quiz.getConjugatedPronoun("nous nous amusons", false));
        assertEquals("", quiz.getConjugatedPronoun("amuse-toi", true));
        assertEquals("amuse-toi", quiz.getConjugatedPronoun("amuse-toi", false));
    }
}
