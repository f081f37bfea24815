package conjugation;

import android.view.View;

import com.evdarex.verbblitz.ConjQuiz;

/**
 * Ends the pulse started by ConjQuiz.pulse (code 0), growing the view back to its full size.
 */
public final class AnimationEndAction implements Runnable
{
    private final View view;
    
    public AnimationEndAction(View view, int code)
    {
        this.view = view;
    }
    
    @Override
    public void run()
    {
        view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(ConjQuiz.ANIMATION_DURATION_MS).start();
    }
}
