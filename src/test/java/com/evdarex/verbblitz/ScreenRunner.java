/*
 * Prints a running screen's visible content as text. start builds the named activity, runs pending
 * main-looper work and prints the title. It then walks the content view tree with print and, if an
 * alert dialog is showing, prints its title, message and views as well.
 */
package com.evdarex.verbblitz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start command (see README): creates MyApplication, starts the launcher activity named by
 * -Dscreen (VerbList, ConjQuiz or Preferences) and prints what the screen shows. It is left out
 * of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenRunner {

    @Test
    public void start() throws Exception {
        String screen = System.getProperty("screen", "VerbList");
        // A name outside the package fails with ClassNotFoundException, and a class that is not an
        // Activity fails asSubclass with ClassCastException.
        Class<? extends Activity> type = Class.forName("com.evdarex.verbblitz." + screen).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type).setup().get();
        // Running the tasks posted during setup lets views and dialogs created afterwards exist
        // before printing.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + screen + ": " + activity.getTitle());
        print(activity.findViewById(android.R.id.content), "");
        // The latest dialog may be null or already dismissed, so both cases are checked.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog: " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
            print(dialog.getWindow().getDecorView(), "");
        }
    }

    static void print(View view, String indent) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        // The check mark is printed before the text branch, so a CheckBox, which is also a
        // TextView, prints its mark line and then its label.
        if (view instanceof Checkable) {
            System.out.println(indent + (((Checkable) view).isChecked() ? "[x]" : "[ ]"));
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Text takes priority over the hint. An empty field with the hint "Search" prints
            // "(Search)", and an empty field with no hint prints nothing.
            String shown = text.getText().length() > 0 ? text.getText().toString() : text.getHint() != null ? "(" + text.getHint() + ")" : "";
            if (!shown.isEmpty()) System.out.println(indent + view.getClass().getSimpleName() + ": " + shown);
        } else if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                print(list.getAdapter().getView(i, null, list), indent + "  row " + i + " ");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
