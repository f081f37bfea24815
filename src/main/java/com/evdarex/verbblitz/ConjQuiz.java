/*
 * Runs a multiple-choice conjugation quiz as an Activity. It draws up to ten verbs that have
 * conjugated forms, and for each one it shows a translated form as the question and offers four
 * buttons: the matching target-language form and three distractor forms from the same verb. The
 * fields qNo, inSet, ctSet, tot and waiting hold the quiz progress. They are written out in
 * onSaveInstanceState and read back in onCreate, so a restored Activity resumes at the same
 * question. nextQuestion fills the buttons and posts a QuizTask after 250 ms, and nextMultiChoice
 * either moves on or shows a completion dialog. Pending handler callbacks are dropped in onStop
 * and onDestroy.
 */
package com.evdarex.verbblitz;

import helpers.ViewHelper;
import helpers.DialogCallback;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdarex.verbblitzfrench.R;

import ui.AnswerClickListener;
import ui.DialogBuilder;
import ui.DialogParams;

import java.util.ArrayList;
import java.util.Random;

import conjugation.PronounUtils;
import conjugation.QuizTask;
import conjugation.AnimationEndAction;
import conjugation.QuizDialogListener;
import conjugation.VerbConjugator;
import conjugation.LanguageSettings;

public class ConjQuiz extends Activity {
    public TextView question;
    public TextView questionNo;
    public TextView score;
    public Button btnC;
    public Button btnB;
    public Button btnD;
    public Button btnA;
    /**
     * Button order A, B, C, D matches index i in the fill loop of nextQuestion, so button i
     * receives the i-th drawn choice.
     */
    public ArrayList<Button> btnL;
    public ArrayList<VerbConjugator> verbs;
    public ArrayList<VerbConjugator> multiChoiceVerbs;
    public TextView hint;
    public ProgressBar progressBar;
    public LanguageSettings uiLanguage;
    /**
     * Zero-based index into multiChoiceVerbs. It is shown to the user as qNo + 1.
     */
    public int qNo;
    public boolean viewCreated = false;
    public VerbConjugator quesVerb;
    /**
     * Set in nextQuestion to the button text that matches the correct form, compared without
     * regard to case.
     */
    public String answer;
    public String identifier;
    /**
     * inSet and ctSet are saved under "correct" and "total". tot is the percentage shown in the
     * score view and in the completion message.
     */
    public int inSet;
    public int ctSet;
    public int tot;
    /**
     * True while an advance to the next question is pending. When it is true, a restored onCreate
     * does not rebuild the question, and onStart posts QuizTask(this, 1) instead.
     */
    public boolean waiting;

    public static final int MULTICHOICE_COUNT = 4;
    public static final int ANIMATION_DURATION_MS = 100;
    /**
     * Bound to the main looper so that posted QuizTasks touch views on the UI thread.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());

    public static final int grayColor = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multichoice);

        identifier = getString(R.string.identifier);

        uiLanguage = LanguageSettings.create(ConjQuiz.this, getString(R.string.language));

        progressBar = ViewHelper.setUpHeader(this, "Conjugation Quiz", "Choose the " + getString(R.string.language) + " form", uiLanguage);

        hint = findViewById(R.id.textViewPromptHint);
        question = findViewById(R.id.textViewQuestion);
        questionNo = findViewById(R.id.textViewQuestionNo);
        score = findViewById(R.id.textViewScore);
        btnA = findViewById(R.id.multiChoiceButton0);
        btnB = findViewById(R.id.multiChoiceButton1);
        btnC = findViewById(R.id.multiChoiceButton2);
        btnD = findViewById(R.id.multiChoiceButton3);

        btnL = new ArrayList<>();
        btnL.add(btnA);
        btnL.add(btnB);
        btnL.add(btnC);
        btnL.add(btnD);


        for (int i = 0; i < btnL.size(); i++) {
            Button cb = btnL.get(i);
            cb.setMaxLines(2);
            ViewHelper.applyAutoSize(this, cb, 1);
            cb.setOnClickListener(new AnswerClickListener(3, this));
        }

        verbs = new ArrayList<>();

        MyApplication application = (MyApplication) getApplication();
        ArrayList<VerbConjugator> multiVerbs = application.getVerbs();
        for (VerbConjugator verb : multiVerbs) {
            verbs.add(verb);
        }

        // Restore path. A saved, non-empty verb list resumes the quiz and skips the instructions
        // dialog.
        if (savedInstanceState != null) {
            multiChoiceVerbs = ViewHelper.verbsFromIndexes(application, savedInstanceState.getIntegerArrayList("verbs"));

            if (!multiChoiceVerbs.isEmpty()) {
                // Clamps the saved turn so that multiChoiceVerbs.get(qNo) stays in range. For
                // example, a saved turn of 12 with 10 verbs becomes 9.
                qNo = Math.min(savedInstanceState.getInt("turn", 0), multiChoiceVerbs.size() - 1);
                inSet = savedInstanceState.getInt("correct", 0);
                ctSet = savedInstanceState.getInt("total", 0);
                tot = savedInstanceState.getInt("score", 0);
                waiting = savedInstanceState.getBoolean("advancePending", false);

                score.setText(tot + "%");
                // When an advance was pending, the question is not rebuilt here, and onStart
                // schedules the delayed advance.
                if (!waiting) {
                    nextQuestion();
                }

                return;
            }
        }

        // Fresh start, or a restored list that was empty. The instructions dialog is shown, and
        // its callback is built with code 18.
        ViewHelper.showInstructions(this,
                "Conjugation Quiz",
                "Choose the correct verb form for each of the pronouns.",
                1,
                new DialogCallback(18, this));
    }

    /**
     * Builds one question: it picks a random form of the current verb, shows its translation, and
     * puts the correct form plus up to three distinct distractors on the buttons in random order.
     */
    public final void nextQuestion() {
        waiting = false;
        viewCreated = false;

        questionNo.setText((qNo + 1) + "/" + multiChoiceVerbs.size());
        questionNo.setContentDescription("Question " + ((qNo + 1)) + " of " + multiChoiceVerbs.size());

        // Progress counts the current question as started. For example, qNo 2 of 10 gives 0.3.
        float progress = (float) (qNo + 1) / multiChoiceVerbs.size();
        ViewHelper.setProgressFraction(progressBar, progress);

        quesVerb = multiChoiceVerbs.get(qNo);

        // qAlt and qTra are read as parallel lists, so index rand selects both a form and the
        // translation used as the question text.
        ArrayList<String> qAlt = quesVerb.conjugateAll(false);
        ArrayList<String> qTra = quesVerb.conjugateAll(true);
        String correctForm;
        String transl;
        int rand;

        Log.d("alternatives", "alternatives to start with are " + qAlt);

        // Requires a non-empty qAlt. setUpFirstMulti only picks verbs whose conjugateAll(false) is
        // non-empty.
        rand = new Random().nextInt(qAlt.size());

        correctForm = qAlt.get(rand);
        transl = qTra.get(rand);

        Log.e("trans", correctForm + "/" + transl);

        // Without the subject-pronoun flag, the leading pronoun becomes a hint such as "tu ..."
        // and the buttons show forms with the pronoun stripped.
        if (!useSubjectPronouns()) {
            String hintText = getConjugatedPronoun(correctForm, true);
            if (hintText.length() > 0) {
                hintText = hintText + "...";
                setQAndHint(transl, hintText);
            } else {
                setQAndHint(transl, null);
            }
        } else {
            setQAndHint(transl, null);
        }

        pulse(this.question);

        // Removing the correct entry from both lists keeps it out of the distractor pool.
        qAlt.remove(rand);
        qTra.remove(rand);

        ArrayList<String> altList = new ArrayList<String>();
        ArrayList<String> traList = new ArrayList<String>();

        // Entry 0 of altList is the correct option. Distractors are appended after it.
        if (!useSubjectPronouns()) {
            altList.add(getConjugatedPronoun(correctForm, false));
            traList.add("");
        } else {
            altList.add(correctForm);
            traList.add("");
        }

        // Just in case there's an identical Engl translation in list
        ArrayList<String> delayedStrings = new ArrayList<>();

        ArrayList<String> delayedTransl = new ArrayList<>();

        // Walks backwards so that removals do not shift indices not yet visited. Forms whose
        // translation equals the question text are moved to the tail of qAlt.
        for (int i = qAlt.size() - 1; i >= 0; i--) {
            if (qTra.get(i).trim().equalsIgnoreCase(transl.trim()) ) {
                delayedStrings.add(qAlt.remove(i));
                qTra.remove(i);
                delayedTransl.add("");
            }
        }

        // liveListSize marks the prefix of non-ambiguous forms. For example, with 5 remaining
        // forms of which 2 share the question's translation, live is 3: indices 0 to 2 are drawn
        // first, and only after they run out is the whole list used.
        int liveListSize = qAlt.size();
        qAlt.addAll(delayedStrings);

        while (altList.size() < MULTICHOICE_COUNT && qAlt.size() > 0) {
            rand = new Random().nextInt(liveListSize > 0 ? liveListSize : qAlt.size());

            // A pick inside the prefix shrinks it by one. The remove below shifts the tail left,
            // so the boundary stays correct.
            if (rand < liveListSize) liveListSize--;

            String slice = qAlt.get(rand);
            String choice = slice;

            if (!useSubjectPronouns()) {
                choice = getConjugatedPronoun(slice, false);
            }

            // Skips a choice already present, for example two forms that are identical once the
            // pronoun is stripped. The entry is still removed below, so the loop always shrinks
            // qAlt.
            if (!altList.contains(choice)) {
                altList.add(choice);
                traList.add("");
            }

            qAlt.remove(rand);
        }

        Log.e("alternatives", "" + altList);
        int sel;

        // Draws without replacement from altList, one draw per button. When altList runs out, the
        // spare buttons are hidden and get an empty tag.
        for (int i = 0; i < MULTICHOICE_COUNT; i++) {
            Button btn = btnL.get(i);
            btn.setVisibility(altList.isEmpty() ? View.INVISIBLE : View.VISIBLE);
            if (altList.isEmpty()) {
                btn.setTag("");
                continue;
            }
            sel = new Random().nextInt(altList.size());
            String qA = altList.get(sel);
            String qT = traList.get(sel);

            // Compares against the text as displayed, meaning the pronoun-stripped form when no
            // subject pronouns are used.
            Boolean match = qA.equalsIgnoreCase((useSubjectPronouns() ? correctForm : getConjugatedPronoun(correctForm, false)));
            if (match) answer = qA;

            altList.remove(sel);
            traList.remove(sel);

            resetButton(btn);

            btn.setMaxLines(2);
            ViewHelper.applyAutoSize(this, btn, 1);
            btn.clearAnimation();
            btn.animate().cancel();
            btn.setAlpha(.25f);
            btn.animate().alpha(1.0f).setDuration(250).start();
            // The tag keeps the raw choice text, while the label is formatted together with its
            // translation, which is always empty here.
            btn.setTag(qA);
            btn.setText(ViewHelper.formatChoice(qA, qT));
            btn.setTransformationMethod(null);
        }

        // The 250 ms delay matches the length of the button fade-in started above.
        uiHandler.postDelayed(new QuizTask(this, 0), 250);
    }

    // Returns the leading subject pronoun of a form, or the form without it
    public final String getConjugatedPronoun(String answer, boolean returnPrefix) {
        // Returns the hint prefix when returnPrefix is true, otherwise the form with that prefix
        // removed. For example, "tu parles" gives "tu " or "parles". With no match the prefix is
        // empty, so the hint is empty and the whole form is returned.
        String prefix = "";

        if (getString(R.string.language).equals("French")) {
            String[] pronouns = VerbConjugator.subjectPronouns;

            // An elided first-person form, with a straight or curly apostrophe, has a
            // two-character prefix and no trailing space.
            if (answer.startsWith("j'") || answer.startsWith("j\u2019")) {
                prefix = answer.substring(0, 2);
            } else {
                String match = PronounUtils.matchPrefix(answer, pronouns);
                if (match != null) prefix = match + " ";
            }
        } else {
            String[] pronouns = VerbConjugator.subjectPronouns;

            // Checks the first six pronouns. When several match, the last match wins.
            for (int i = 0; i < 6; i++) {
                String p = pronouns[i];
                if (answer.startsWith(p + " ")) prefix = p + " ";
            }
        }

        if (!returnPrefix) {
            return answer.substring(prefix.length());
        }

        return prefix;
    }

    /**
     * True only for three fixed identifiers. In that case full forms go on the buttons and no hint
     * is shown.
     */
    public final boolean useSubjectPronouns() {
        return identifier.equalsIgnoreCase("com.evdarex.verbs.scottish") || identifier.equalsIgnoreCase("com.evdarex.verbs.welsh") || identifier.equalsIgnoreCase("com.evdarex.cornishverbblitz");
    }

    public final void setQAndHint(String q, String hintText) {
        question.setText(q);
        // A null or empty hint hides the view completely rather than leaving blank space.
        if (hintText != null && !hintText.isEmpty()) {
            hint.setText(hintText);
            hint.setVisibility(View.VISIBLE);
        } else {
            hint.setVisibility(View.GONE);
        }
    }

    /**
     * Starts a new set. It picks up to 10 distinct verbs at random from those with non-empty
     * conjugations, removing each picked index so none repeats, then resets the counters and shows
     * question 0.
     */
    public static void setUpFirstMulti(ConjQuiz quiz) {
        // Set score updater to 0%
        quiz.score.setText("0%");

        ArrayList<Integer> idxs = new ArrayList<>();
        for (Integer index = 0; index < quiz.verbs.size(); index++) {
            ArrayList<String> alts = quiz.verbs.get(index).conjugateAll(false);
            if (!alts.isEmpty()) idxs.add(index);
        }

        Log.d("MultiChoice", "indexes size is " + idxs.size());
        quiz.multiChoiceVerbs = new ArrayList<>();
        while (quiz.multiChoiceVerbs.size() < 10 && idxs.size() > 0) {
            int rand = new Random().nextInt(idxs.size());
            int sel = idxs.get(rand);
            VerbConjugator alt = quiz.verbs.get(sel);
            quiz.multiChoiceVerbs.add(alt);
            idxs.remove(rand);
        }

        quiz.inSet = 0;
        quiz.ctSet = 0;
        quiz.qNo = 0;
        quiz.nextQuestion();
    }

    public final void nextMultiChoice() {
        waiting = false;

        // The pre-increment moves to the next index. For example, after index 9 of 10, qNo becomes
        // 10 and the completion dialog is shown.
        if (++qNo < multiChoiceVerbs.size()) {
            nextQuestion();
            return;
        }

        DialogBuilder dialog = new DialogBuilder(this);
        DialogParams params = dialog.params;
        params.title = "Well done!";
        params.message = "You completed that set of " + multiChoiceVerbs.size() + " verbs with an accuracy score of " + tot + "%. Do you want to play again?";
        // The positive listener is built with code 1 and the negative with code 0.
        dialog.setPositive(new QuizDialogListener(this, 1));
        dialog.setNegative(new QuizDialogListener(this, 0));
        ViewHelper.showDialog(dialog, ConjQuiz.this.uiLanguage);
    }

    @Override
    public final void onStart() {
        super.onStart();
        if ((multiChoiceVerbs != null && !multiChoiceVerbs.isEmpty())) {
            // Replaces the advance callback that onStop removed, using a longer 1250 ms delay.
            if (waiting) {
                uiHandler.postDelayed(new QuizTask(this, 1), 1250);
            } else {
                viewCreated = true;
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Only a started set is saved. The keys match those read back in onCreate.
        if (multiChoiceVerbs != null && !multiChoiceVerbs.isEmpty()) {
            savedInstanceState.putIntegerArrayList("verbs", ViewHelper.indexesOfVerbs(multiChoiceVerbs));
            savedInstanceState.putInt("turn", qNo);
            savedInstanceState.putInt("correct", inSet);
            savedInstanceState.putInt("total", ctSet);
            savedInstanceState.putInt("score", tot);
            savedInstanceState.putBoolean("advancePending", waiting);
        }
    }

    /**
     * Restores the full size, opacity, position and clickability that the answer animations may
     * have changed.
     */
    public static void resetButton(Button btn) {
        btn.clearAnimation();
        btn.animate().cancel();
        btn.setAlpha(1.0f);
        btn.setScaleX(1.0f);
        btn.setScaleY(1.0f);
        btn.setTranslationX(0);
        btn.setClickable(true);
    }

    @Override
    public final void onStop() {
        // Drops any queued QuizTask so it cannot touch views after the Activity stops.
        uiHandler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    /**
     * Shrinks the view to 97% over ANIMATION_DURATION_MS. AnimationEndAction with code 0 runs when
     * the shrink finishes.
     */
    public static void pulse(View btn) {
        btn.clearAnimation();
        btn.animate().cancel();
        btn.setScaleX(1.0f);
        btn.setScaleY(1.0f);
        btn.animate().scaleX(.97f).scaleY(.97f).setDuration(ANIMATION_DURATION_MS).withEndAction(new AnimationEndAction(btn, 0)).start();
    }

    @Override
    public final void onDestroy() {
        uiHandler.removeCallbacksAndMessages(null);
        if (btnL != null) {
            for (Button b : btnL) {
                resetButton(b);
            }
        }
        super.onDestroy();
    }
}
