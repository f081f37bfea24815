package helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdarex.verbblitz.MyApplication;
import com.evdarex.verbblitzfrench.R;

import java.util.ArrayList;

import conjugation.LanguageSettings;
import conjugation.VerbConjugator;
import ui.DialogBuilder;

public final class ViewHelper
{
    /**
     * Shows the title and subtitle in the screen's header and returns its progress bar.
     */
    public static ProgressBar setUpHeader(Activity activity, String title, String subtitle, LanguageSettings language)
    {
        ((TextView) activity.findViewById(R.id.textViewTitle)).setText(title);
        ((TextView) activity.findViewById(R.id.textViewSubtitle)).setText(subtitle);
        return activity.findViewById(R.id.progressBar);
    }
    
    /**
     * Sizes the button's text to fit it, with the given TextView auto-size type.
     */
    public static void applyAutoSize(Context context, Button button, int autoSizeType)
    {
        button.setAutoSizeTextTypeWithDefaults(autoSizeType);
    }
    
    /**
     * The application's verbs at the saved indexes; no saved list gives an empty one.
     */
    public static ArrayList<VerbConjugator> verbsFromIndexes(MyApplication application, ArrayList<Integer> indexes)
    {
        ArrayList<VerbConjugator> verbs = new ArrayList<>();
        if (indexes == null) return verbs;
        for (Integer index : indexes)
        {
            verbs.add(application.getVerbs().get(index));
        }
        return verbs;
    }
    
    public static ArrayList<Integer> indexesOfVerbs(ArrayList<VerbConjugator> verbs)
    {
        ArrayList<Integer> indexes = new ArrayList<>();
        for (VerbConjugator verb : verbs)
        {
            indexes.add(verb.index);
        }
        return indexes;
    }
    
    /**
     * A dialog that can only be closed with OK, which runs the callback; style 1 is the only one
     * used.
     */
    public static void showInstructions(Activity activity, String title, String message, int style, DialogCallback callback)
    {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false).setPositiveButton("OK", callback).show();
    }
    
    public static void setProgressFraction(ProgressBar progressBar, float fraction)
    {
        progressBar.setProgress(Math.round(fraction * progressBar.getMax()));
    }
    
    /**
     * A choice's label, followed by its translation in brackets when there is one.
     */
    public static String formatChoice(String choice, String translation)
    {
        return translation.isEmpty() ? choice : choice + " (" + translation + ")";
    }
    
    public static void showDialog(DialogBuilder dialog, LanguageSettings language)
    {
        new AlertDialog.Builder(dialog.activity).setTitle(dialog.params.title).setMessage(dialog.params.message).setCancelable(false)
                .setPositiveButton("Yes", dialog.positive).setNegativeButton("No", dialog.negative).show();
    }
}
