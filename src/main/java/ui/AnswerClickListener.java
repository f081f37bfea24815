package ui;

import android.view.View;
import android.widget.Button;

import com.evdarex.verbblitz.ConjQuiz;

import conjugation.QuizTask;

/**
 * Takes an answer (code 3, a multiple-choice button) once the question's view is created and no
 * advance is waiting: it counts it, shows the new score, fades every button but the right one,
 * shakes a wrong choice, and posts the move to the next question.
 */
public final class AnswerClickListener implements View.OnClickListener
{
    private final ConjQuiz quiz;
    
    public AnswerClickListener(int code, ConjQuiz quiz)
    {
        this.quiz = quiz;
    }
    
    @Override
    public void onClick(View view)
    {
        if (!quiz.viewCreated || quiz.waiting) return;
        boolean right = ((String) view.getTag()).equalsIgnoreCase(quiz.answer);
        quiz.ctSet++;
        if (right) quiz.inSet++;
        quiz.tot = quiz.inSet * 100 / quiz.ctSet;
        quiz.score.setText(quiz.tot + "%");
        for (Button button : quiz.btnL)
        {
            button.setClickable(false);
            if (!((String) button.getTag()).equalsIgnoreCase(quiz.answer)) button.setAlpha(.25f);
        }
        if (!right) view.animate().translationX(20).setDuration(ConjQuiz.ANIMATION_DURATION_MS).start();
        quiz.waiting = true;
        quiz.uiHandler.postDelayed(new QuizTask(quiz, 1), 1000);
    }
}
