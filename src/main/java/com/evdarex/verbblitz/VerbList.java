/*
 * Lists every verb from MyApplication and lets the user filter, sort and open them. A tap opens
 * VerbTable for that verb, and a long press toggles its learnt flag and reports it to the
 * application. Group buttons filter by the infinitive's last two letters and choose English or
 * French ordering. Typing runs a regex search over three text fields. Each filter builds a new
 * displayVerbs list and a new adapter over it, so list positions always index the list currently
 * shown.
 */
package com.evdarex.verbblitz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import conjugation.VerbConjugator;

public class VerbList extends Activity {

    ListView listView;
    VerbAdapter verbAdapter;
    /**
     * Replaced on every filter, search or reset. Click positions index this list, so it must stay
     * the list the current adapter shows.
     */
    ArrayList<VerbConjugator> displayVerbs;
    Button buttonSortEnglish, buttonSortFrench, buttonSortGroup1, buttonSortGroup2, buttonSortGroup3, buttonSortGroup4, buttonSortGroup5;
    EditText searchTerms;
    /**
     * Chooses both the comparator's sort field and the adapter header. Only the group buttons
     * change it, and the text search reuses the last choice.
     */
    Boolean sortEnglish = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate (savedInstanceState);

        setContentView(R.layout.activity_verb_list);

        Toast.makeText (getApplicationContext(), "Long press an item to mark it as learnt.", Toast.LENGTH_SHORT).show();

        listView = findViewById (R.id.listView);
        listView.setOnItemClickListener (new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VerbConjugator verb = displayVerbs.get(position);
                Log.d("MainActivity", "key: " + verb.title);

                Intent intent = new Intent (getApplicationContext(), VerbTable.class);
                // Sends the verb's own index rather than the list position, so VerbTable gets the
                // same verb however the list is filtered or sorted.
                intent.putExtra("position", verb.index);

                startActivity(intent);
            }
        });

        listView.setOnItemLongClickListener (new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                VerbConjugator verb = displayVerbs.get(position);
                // Flips the flag on the shared VerbConjugator object, then passes the same object to the
                // application.
                verb.isLearnt = !verb.isLearnt;
                setVerbIsLearnt(verb, verb.isLearnt);
                // The adapter still points at displayVerbs, so a redraw is enough to show the
                // changed learnt state.
                verbAdapter.notifyDataSetChanged();
                return true;
            }
        });

        buttonSortEnglish = findViewById (R.id.buttonSortEnglish);
        buttonSortEnglish.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty ending matches every verb, so this shows all verbs in English order.
                searchGroup("", true);
            }
        });

        buttonSortFrench = findViewById (R.id.buttonSortFrench);
        buttonSortFrench.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchGroup("", false);
            }
        });

        buttonSortGroup1 = findViewById (R.id.buttonSortGroup1);
        buttonSortGroup1.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchGroup ("er", false);
            }
        });

        buttonSortGroup2 = findViewById (R.id.buttonSortGroup2);
        buttonSortGroup2.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) { searchGroup("ir", false); }
        });

        buttonSortGroup3 = findViewById (R.id.buttonSortGroup3);
        buttonSortGroup3.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchGroup("re", false);
            }
        });

        // If we process each keypress as the user types, it is quick, but it is constantly
        // refreshing the list.
        searchTerms = findViewById (R.id.searchTerms);
        searchTerms.setText ("");

        searchTerms.addTextChangedListener (new TextWatcher () {
            public void afterTextChanged(Editable editable) {
                Log.d ("MainActivity", "Editable s is " + editable);
                // Clearing the field runs no search, so the last results stay on screen.
                if (editable.length() > 0) {
                    search (editable.toString());
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });


        resetVerbList ();

        // sortEnglish starts true, so the first list is in English order.
        Collections.sort (displayVerbs, new VerbComparator());
        verbAdapter = new VerbAdapter (this, displayVerbs);
        listView.setAdapter (verbAdapter);

    }

    private void setVerbIsLearnt (VerbConjugator verb, Boolean isLearnt) {
        MyApplication myApp = (MyApplication) VerbList.this.getApplication();
        myApp.verbIsLearnt (verb, verb.isLearnt);
    }


    /**
     * The verbs are copied into a new list, so sorting the display order does not touch the list
     * held by the application.
     */
    private void resetVerbList () {
        displayVerbs = new ArrayList<VerbConjugator>();

        MyApplication myApp = (MyApplication) getApplication();

        for (VerbConjugator verb : myApp.getVerbs()) {
            displayVerbs.add (verb);
        }
        Log.d ("VerbList", "displayVerbs is " + displayVerbs.size() + " long");

    }

    private void searchGroup (String ending, Boolean english) {
        displayVerbs = new ArrayList<VerbConjugator>();

        MyApplication myApp = (MyApplication) getApplication();

        for (VerbConjugator verb : myApp.getVerbs()) {
            // Compares the infinitive's last two letters case-insensitively. For example, "finir"
            // gives "ir" and matches the "ir" button.
            String inf = verb.infinitive;

            // if the searchterm is shorter than length 1 (say, is 0), we return every item
            // this lets us sort on "all verbs"
            if (ending.equalsIgnoreCase(inf.substring(inf.length() - 2)) || (ending.length() < 1)) {
                displayVerbs.add (verb);
            }
        }
        // Make a new adapter with the re-sorted displayVerbs
        verbAdapter = new VerbAdapter (this, displayVerbs);

        // sortEnglish is set before sorting because VerbComparator reads it at compare time. The
        // adapter holds the same list object, so sorting after creating it still shows sorted
        // rows.
        sortEnglish = english;
        verbAdapter.headerIsEnglish = english;

        Collections.sort (displayVerbs, new VerbComparator());
        listView.setAdapter(verbAdapter);
    }

    private void search (final String ent) {
        Log.d ("MainActivity", "Searching for " + ent);

        // The typed text is compiled as a regular expression, so "^al" matches only words starting
        // with "al". Input that is no valid expression, such as "(", is matched as plain text.
        Pattern pattern;
        try {
            pattern = Pattern.compile (ent);
        } catch (PatternSyntaxException e) {
            pattern = Pattern.compile (Pattern.quote (ent));
        }
        ArrayList<VerbConjugator> searchResults = new ArrayList<VerbConjugator>();

        MyApplication myApp = (MyApplication) getApplication();

        for (VerbConjugator verb : myApp.getVerbs()) {
            // find() matches anywhere in the text, so "ir" keeps any verb whose phrase, infinitive
            // or title contains it.
            Matcher englishInfinitive = pattern.matcher (verb.verbPhrase);
            Matcher infinitive = pattern.matcher (verb.infinitive);
            Matcher key = pattern.matcher (verb.title);
            if (
                    englishInfinitive.find() ||
                    infinitive.find() ||
                    key.find()) {
                searchResults.add (verb);
            }
        }
        displayVerbs = searchResults;
        Collections.sort (displayVerbs, new VerbComparator());
        verbAdapter = new VerbAdapter(this, displayVerbs);
        // A new adapter starts with its own header setting, so the last chosen language is copied
        // onto it.
        verbAdapter.headerIsEnglish = sortEnglish;
        listView.setAdapter (verbAdapter);
    }


    @Override
    public void onDestroy () {
        super.onDestroy();
    }


    /**
     * Reads the outer sortEnglish each time it compares, so one comparator class serves both
     * orders. String.compareTo is case-sensitive, so capitalised entries sort before lowercase
     * ones.
     */
    public class VerbComparator implements Comparator <VerbConjugator> {
        @Override
        public int compare (VerbConjugator lhs, VerbConjugator rhs) {
            if (sortEnglish) {
                return lhs.verbPhrase.compareTo (rhs.verbPhrase);
            } else {
                return lhs.infinitive.compareTo (rhs.infinitive);
            }
        }
    }

}
