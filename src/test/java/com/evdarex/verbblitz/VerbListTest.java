/*
 * Robolectric tests cover the verb list screen and the verb table screen. row builds a row view
 * from the list adapter and joins its header and subheader with " / ". The first test takes one
 * list through sorting, group filtering, regex search, opening a verb, marking it learnt and a
 * fresh application that must still see the mark. The second test opens the table for a given
 * position and inspects the HTML handed to its WebView.
 */
package com.evdarex.verbblitz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class VerbListTest {

    static String row(VerbList list, int position) {
        View row = list.listView.getAdapter().getView(position, null, list.listView);
        return ((TextView) row.findViewById(R.id.textViewHeader)).getText() + " / " + ((TextView) row.findViewById(R.id.textViewSubheader)).getText();
    }

    @Test
    public void sortFilterSearchOpenAndMarkLearnt() throws Exception {
        VerbList list = Robolectric.buildActivity(VerbList.class).setup().get();
        assertEquals(13, list.listView.getAdapter().getCount());
        // By default the header shows the English infinitive; after the French sort the French one
        // leads.
        assertEquals("be / être", row(list, 0));

        list.buttonSortFrench.performClick();
        assertEquals("aimer / like", row(list, 0));

        list.buttonSortGroup2.performClick();
        // The group 2 filter leaves four verbs, from avoir to pleuvoir.
        assertEquals(4, list.listView.getAdapter().getCount());
        assertEquals("avoir / have", row(list, 0));
        assertEquals("pleuvoir / rain", row(list, 3));

        // "(" is an invalid regular expression, and the test expects an empty list rather than an
        // exception.
        list.searchTerms.setText("(");
        assertEquals(0, list.listView.getAdapter().getCount());
        // The alternation matches one verb by its English text "have fun" and one by the start of
        // its French "aller".
        list.searchTerms.setText("fun|^al");
        assertEquals(2, list.listView.getAdapter().getCount());
        assertEquals("aller / go", row(list, 0));
        assertEquals("s'amuser / have fun", row(list, 1));

        list.listView.performItemClick(null, 1, 0);
        Intent table = shadowOf(list).getNextStartedActivity();
        assertEquals(VerbTable.class.getName(), table.getComponent().getClassName());
        // The extra holds 11, not the clicked row number 1, so it does not index the filtered
        // rows.
        assertEquals(11, table.getIntExtra("position", -1));

        list.listView.getOnItemLongClickListener().onItemLongClick(list.listView, null, 1, 1);
        // A long click marks the verb and appends "  ✓ learnt" to its subheader.
        assertEquals("s'amuser / have fun  \u2713 learnt", row(list, 1));

        MyApplication app = (MyApplication) list.getApplication();
        // attachBaseContext is protected, so reflection attaches a second application to the same
        // base context. Its onCreate then reloads the verbs, proving the learnt mark was stored
        // and that only the marked verb carries it.
        MyApplication restarted = new MyApplication();
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(restarted, app.getBaseContext());
        restarted.onCreate();
        assertTrue(MyApplicationTest.verb(restarted, "amuser_se").isLearnt);
        assertFalse(MyApplicationTest.verb(restarted, "aller").isLearnt);
    }

    @Test
    public void tableShowsTheChosenVerb() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerbTable.class).putExtra("position", 10);
        VerbTable table = Robolectric.buildActivity(VerbTable.class, intent).setup().get();
        // The WebView is the first child of the content container.
        WebView webView = (WebView) ((ViewGroup) table.findViewById(android.R.id.content)).getChildAt(0);
        // The HTML is read from the last loadDataWithBaseURL call recorded by the shadow, without
        // rendering it.
        String html = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<title>Verb Table for aller</title>"));
        // The form "vais" must appear at the end of a link.
        assertTrue(html.contains("vais</a>"));
    }
}
