/*
 * Builds the settings screen by inflating its preference list from an XML resource when the
 * fragment is created.
 */
package com.evdarex.verbblitz;

import android.os.Bundle;
import android.preference.PreferenceFragment;

/**
 * The quiz's tense choices, from res/xml/preferences.xml.
 */
@SuppressWarnings("deprecation")
public class PreferencesFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, which sets up the fragment's preference manager.
        addPreferencesFromResource(R.xml.preferences);
    }
}
