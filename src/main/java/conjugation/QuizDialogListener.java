package conjugation;

import android.content.DialogInterface;

import com.evdarex.verbblitz.ConjQuiz;

/**
 * The completion dialog's buttons: code 1 plays another set, code 0 leaves the quiz.
 */
public final class QuizDialogListener implements DialogInterface.OnClickListener
{
    private final ConjQuiz quiz;
    private final int code;
    
    public QuizDialogListener(ConjQuiz quiz, int code)
    {
        this.quiz = quiz;
        this.code = code;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (code == 1) ConjQuiz.setUpFirstMulti(quiz);
        else quiz.finish();
    }
}
