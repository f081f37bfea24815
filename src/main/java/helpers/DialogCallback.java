/*
 * OK listener for the instructions dialog that starts the quiz's first set only when built with
 * code 18.
 */
package helpers;

import android.content.DialogInterface;

import com.evdarex.verbblitz.ConjQuiz;

/**
 * The instructions dialog's OK (code 18) starts the first set.
 */
public final class DialogCallback implements DialogInterface.OnClickListener
{
    private final int code;
    private final ConjQuiz quiz;
    
    public DialogCallback(int code, ConjQuiz quiz)
    {
        this.code = code;
        this.quiz = quiz;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Any other code makes the click do nothing, and the pressed button is not checked.
        if (code == 18) ConjQuiz.setUpFirstMulti(quiz);
    }
}
