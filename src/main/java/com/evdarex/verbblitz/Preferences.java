/*
 * Shows the settings screen and keeps the game's tense choices in step with the verb objects held
 * by the application. Seven preference keys name the tenses. Any change to shared preferences
 * triggers updateVerbs, which reads all seven flags with their defaults and pushes them onto every
 * VerbConjugator from MyApplication. updateVerbs is static and takes its context and application
 * explicitly, so it can run without this activity.
 */
package com.evdarex.verbblitz;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.util.Log;

import conjugation.VerbConjugator;

/**
 * PreferenceActivity and PreferenceManager are deprecated Android APIs, and this suppresses those
 * warnings.
 */
@SuppressWarnings("deprecation")

public class Preferences extends PreferenceActivity {

    /**
     * In updateVerbs the first four tense keys default to true and the other three to false, so a
     * fresh install drills only those four tenses.
     */
    public static String PREF_GAME_TENSE_PRESENT = "pref_game_tense_present";
    public static String PREF_GAME_TENSE_IMPERFECT = "pref_game_tense_imperfect";
    public static String PREF_GAME_TENSE_FUTURE = "pref_game_tense_future";
    public static String PREF_GAME_TENSE_CONDITIONAL = "pref_game_tense_conditional";
    public static String PREF_GAME_TENSE_PERFECT = "pref_game_tense_perfect";
    public static String PREF_GAME_TENSE_PLUPERFECT = "pref_game_tense_pluperfect";
    public static String PREF_GAME_TENSE_SUBJUNCTIVE_PRESENT = "pref_game_tense_subjunctive_present";

    public MyApplication myApplication;
    public Context myContext;

    public SharedPreferences prefs;
    private OnSharedPreferenceChangeListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The settings UI comes from PreferencesFragment, which fills the activity's root content
        // view.
        getFragmentManager().beginTransaction().replace(
                android.R.id.content,
                new PreferencesFragment()).commit();

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        myContext = this;
        myApplication = (MyApplication) getApplication();

        // The listener is kept in a field because SharedPreferences holds registered listeners
        // only weakly. A listener kept only in a local variable could be garbage-collected and
        // stop firing.
        listener = new OnSharedPreferenceChangeListener() {
            public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                // This will be called whenever a preference is changed
                Log.d("Preferences", "updated preference " + key);
                // Every change, whatever its key, re-applies all seven flags to every verb.
                updateVerbs(myContext, myApplication);
            }
        };

        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    public static void updateVerbs(Context context, MyApplication myApp) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Boolean isPresent =
                prefs.getBoolean(PREF_GAME_TENSE_PRESENT, true);
        Boolean isImperfect =
                prefs.getBoolean(PREF_GAME_TENSE_IMPERFECT, true);
        Boolean isFuture =
                prefs.getBoolean(PREF_GAME_TENSE_FUTURE, true);
        Boolean isConditional =
                prefs.getBoolean(PREF_GAME_TENSE_CONDITIONAL, true);
        Boolean isPerfect =
                prefs.getBoolean(PREF_GAME_TENSE_PERFECT, false);
        Boolean isPluperfect =
                prefs.getBoolean(PREF_GAME_TENSE_PLUPERFECT, false);
        Boolean isSubjunctivePresent =
                prefs.getBoolean(PREF_GAME_TENSE_SUBJUNCTIVE_PRESENT, false);

        Log.d("Preferences", "updating verbs");

        // Every verb gets the same seven flags, passed in the fixed order that setTenseFlags takes
        // them.
        for (VerbConjugator verb: myApp.getVerbs()) {
            verb.setTenseFlags(isPresent, isImperfect, isFuture, isConditional, isPerfect, isPluperfect, isSubjunctivePresent);
        }
    }



}
