/*
 * Robolectric tests cover tense selection. The first test drives the real preferences activity,
 * ticks and unticks checkboxes, and then expects conjugateAll and countTenses on a verb from that
 * activity's application to follow the new choices. The second test calls setTenseFlags directly
 * to check its fallback rules.
 */
package com.evdarex.verbblitz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.CheckBoxPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import conjugation.VerbConjugator;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class PreferencesTest {

    @Test
    public void tickingATenseReflagsEveryVerb() {
        Preferences screen = Robolectric.buildActivity(Preferences.class).setup().get();
        // The preferences fragment is looked up by the android.R.id.content container that hosts
        // it.
        PreferencesFragment fragment = (PreferencesFragment) screen.getFragmentManager().findFragmentById(android.R.id.content);
        CheckBoxPreference present = (CheckBoxPreference) fragment.findPreference(Preferences.PREF_GAME_TENSE_PRESENT);
        CheckBoxPreference perfect = (CheckBoxPreference) fragment.findPreference(Preferences.PREF_GAME_TENSE_PERFECT);
        // Default ticks: present is on and perfect is off.
        assertTrue(present.isChecked());
        assertFalse(perfect.isChecked());

        perfect.setChecked(true);
        ((CheckBoxPreference) fragment.findPreference(Preferences.PREF_GAME_TENSE_IMPERFECT)).setChecked(false);
        VerbConjugator parler = MyApplicationTest.verb(screen.myApplication, "parler");
        ArrayList<String> forms = parler.conjugateAll(false);
        assertTrue(forms.contains("j'ai parlé"));
        assertFalse(forms.contains("je parlais"));
        // The result of 4 depends on the default state of the tense boxes that are not touched
        // here.
        assertEquals(4, parler.countTenses());
    }

    @Test
    public void setTenseFlagsRules() {
        VerbConjugator verb = new VerbConjugator();
        // With every flag false, present is still switched on, so at least one tense stays
        // enabled.
        verb.setTenseFlags(false, false, false, false, false, false, false);
        assertTrue(verb.presentEnabled);
        assertEquals(1, verb.countTenses());

        VerbConjugator pleuvoir = new VerbConjugator();
        pleuvoir.impersonal = true;
        // With impersonal set and only the last flag true, four tenses end up enabled, including
        // perfect and imperfect but not future.
        pleuvoir.setTenseFlags(false, false, false, false, false, false, true);
        assertEquals(4, pleuvoir.countTenses());
        assertTrue(pleuvoir.perfectEnabled && pleuvoir.imperfectEnabled);
        assertFalse(pleuvoir.futureEnabled);
    }
}
