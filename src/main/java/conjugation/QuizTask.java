package conjugation;

import com.evdarex.verbblitz.ConjQuiz;

/**
 * Posted by ConjQuiz: code 0 marks the question's view as created so that answers are taken, and
 * code 1 moves on to the next question.
 */
public final class QuizTask implements Runnable
{
    private final ConjQuiz quiz;
    private final int code;
    
    public QuizTask(ConjQuiz quiz, int code)
    {
        this.quiz = quiz;
        this.code = code;
    }
    
    @Override
    public void run()
    {
        if (code == 0) quiz.viewCreated = true;
        else quiz.nextMultiChoice();
    }
}
