/*
 * Mutable holder: title and message go into params, listeners through the setters, then
 * ViewHelper.showDialog reads all of it at once.
 */
package ui;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Collects a yes/no dialog's text and listeners for ViewHelper.showDialog.
 */
public final class DialogBuilder
{
    public final Activity activity;
    public final DialogParams params = new DialogParams();
    /**
     * Stays null until set, in which case the button only dismisses the dialog.
     */
    public DialogInterface.OnClickListener positive;
    public DialogInterface.OnClickListener negative;
    
    public DialogBuilder(Activity activity)
    {
        this.activity = activity;
    }
    
    public void setPositive(DialogInterface.OnClickListener listener)
    {
        positive = listener;
    }
    
    public void setNegative(DialogInterface.OnClickListener listener)
    {
        negative = listener;
    }
}
