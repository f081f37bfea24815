package com.evdarex.verbblitz;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import conjugation.OneBasedCode;
import conjugation.VerbConjugator;

/**
 * Holds the verbs of res/xml/verbs.xml for every screen, with their learnt marks, which are saved
 * under each verb's title.
 */
public class MyApplication extends Application {

    private final ArrayList<VerbConjugator> verbs = new ArrayList<VerbConjugator>();
    private SharedPreferences learnt;

    @Override
    public void onCreate() {
        super.onCreate();
        parseVerbs(verbs, getResources().getXml(R.xml.verbs));
        learnt = getSharedPreferences("learnt", MODE_PRIVATE);
        for (VerbConjugator verb : verbs) {
            verb.isLearnt = learnt.getBoolean(verb.title, false);
        }
        Preferences.updateVerbs(this, this);
    }

    public ArrayList<VerbConjugator> getVerbs() {
        return verbs;
    }

    public void verbIsLearnt(VerbConjugator verb, Boolean isLearnt) {
        verb.isLearnt = isLearnt;
        learnt.edit().putBoolean(verb.title, isLearnt).apply();
    }

    /**
     * Reads the verbs from the XML resource into the list; on any error the list is cleared.
     */
    public static void parseVerbs(ArrayList result, XmlResourceParser in) {
                // With no parser the list is left untouched.
                if (in == null) {
                    return;
                }

                // Collects text since the most recent start tag; each start tag resets it, so an
                // element's value is only the text after its last child opens.
                final StringBuilder textBuf = new StringBuilder();
                VerbConjugator current = null;
                // Zero-based position of each verb in document order: the first verb gets 0, the
                // second 1.
                int ordinal = 0;

                String[] pendingForms = null;  // waiting to be attached to current
                int openTenseCode = 9;         // tense of the open form group, 9 when none

                try {
                    // Reading starts at whatever event the parser is currently on.
                    int event = in.getEventType();
                    while (event != XmlResourceParser.END_DOCUMENT) {
                        String tag = in.getName();

                        switch (event) {
                            case XmlResourceParser.START_TAG:
                                textBuf.setLength(0);
                                if ("verb".equalsIgnoreCase(tag)) {
                                    current = new VerbConjugator();
                                    current.index = ordinal++;
                                } else if (tag != null) {
                                    int tenseCode;
                                    // Tense element names map to codes 1 to 8; every other name
                                    // gives 9, meaning no tense group.
                                    switch (tag.toLowerCase(Locale.ROOT)) {
                                        case "ind_pres": tenseCode = 1; break;
                                        case "imp": tenseCode = 2; break;
                                        case "fut": tenseCode = 3; break;
                                        case "cond": tenseCode = 4; break;
                                        case "sub_pres": tenseCode = 6; break;
                                        case "sub_imp": tenseCode = 7; break;
                                        case "imperative": tenseCode = 8; break;
                                        case "pasthist": tenseCode = 5; break;
                                        default: tenseCode = 9; break;
                                    }
                                    if (tenseCode != 9) {
                                        // Each tense element opens a fresh six-slot array,
                                        // dropping any forms not yet attached.
                                        pendingForms = new String[6];
                                        openTenseCode = tenseCode;
                                    }
                                }
                                break;

                            case XmlResourceParser.TEXT:
                                textBuf.append(in.getText());
                                break;

                            case XmlResourceParser.END_TAG:
                                // End tags outside a verb element are ignored.
                                if (current != null) {
                                    String val = textBuf.toString().trim();
                                    switch (tag.toLowerCase(Locale.ROOT)) {
                                        case "infinitive":
                                            current.infinitive = val;
                                            break;
                                        case "english_inf":
                                            current.verbPhrase = val;
                                            break;
                                        case "english_inf_extra":
                                            current.englishInfinitiveExtra = val;
                                            break;
                                        case "preposition":
                                            current.suffix = val != null ? val : "";
                                            break;
                                        case "is_reflexive":
                                            current.reflexive = Boolean.parseBoolean(val);
                                            break;
                                        case "perfect_etre":
                                            current.perfectWithEtre = Boolean.parseBoolean(val);
                                            break;
                                        case "past_participle":
                                            current.pastParticiple = val;
                                            break;
                                        case "english_past_participle":
                                            current.englishPastParticiple = val;
                                            break;
                                        case "english_simple_past":
                                            current.englishSimplePast = val;
                                            break;
                                        case "sps":
                                            // The six person elements fill fixed slots: fps 0, sps
                                            // 1, tps 2, fpp 3, spp 4, tpp 5; outside an open tense
                                            // group they are ignored.
                                            if (pendingForms != null) {
                                                pendingForms[1] = val;
                                            }
                                            break;
                                        case "spp":
                                            if (pendingForms != null) {
                                                pendingForms[4] = val;
                                            }
                                            break;
                                        case "tps":
                                            if (pendingForms != null) {
                                                pendingForms[2] = val;
                                            }
                                            break;
                                        case "tpp":
                                            if (pendingForms != null) {
                                                pendingForms[5] = val;
                                            }
                                            break;
                                        case "fps":
                                            if (pendingForms != null) {
                                                pendingForms[0] = val;
                                            }
                                            break;
                                        case "fpp":
                                            if (pendingForms != null) {
                                                pendingForms[3] = val;
                                            }
                                            break;
                                        case "tags":
                                        	if(val!=null && !val.trim().isEmpty()) {
												Arrays.asList(val.split("\\s*,\\s*"));
											}
                                            break;
                                        case "no_imperative":
                                            current.defective = Boolean.parseBoolean(val);
                                            break;
                     					case "impersonal":
                                            current.impersonal =  Boolean.parseBoolean(val);
                                            // An impersonal verb gets "it" as the English pronoun
                                            // in slot 2.
                                            if (current.impersonal) {
                                                current.englishPronouns[2] = "it";
                                                Log.d("setImpersonal", "impersonal true! "  + current.infinitive);
                                            }
                                            break;
                                        case "notes":
                                            current.notes = val;
                                            break;
                                        case "verb":
                                            // Title is the infinitive, or an empty string without
                                            // one, plus "_se" when reflexive is set; "laver" marked
                                            // reflexive becomes "laver_se". A verb is only added
                                            // when its end tag is reached.
                                            current.title = (current.infinitive != null ? current.infinitive : "");
                                            if (current.reflexive) {
                                                current.title += "_se";
                                            }
                                            result.add(current);
                                            current = null;
                                            // All per-verb state is reset so the next verb starts
                                            // clean.
                                            pendingForms = null;
                                            openTenseCode = 9;
                                            break;
                                        case "ind_pres":
                                        case "imp":
                                        case "fut":
                                        case "cond":
                                        case "sub_pres":
                                        case "sub_imp":
                                        case "pasthist":
                                        case "imperative":
                                            // attach the queued forms to the tense that just closed
                                            if (pendingForms != null) {
                                                // The queued forms go to the field picked by the tense
                                                // code's zero-based index; any result outside the six
                                                // listed cases leaves them unattached, and they are
                                                // dropped just below.
                                                switch (OneBasedCode.toIndex(openTenseCode)) {
                                                    case 0: current.presentOverrides = pendingForms; break;
                                                    case 1: current.imperfectOverrides = pendingForms; break;
                                                    case 2: current.futureOverrides = pendingForms; break;
                                                    case 3: current.conditionalOverrides = pendingForms; break;
                                                    case 5: current.subjunctiveOverrides = pendingForms; break;
                                                    case 7: current.imperativeOverrides = pendingForms; break;
                                                }
                                            }
                                            pendingForms = null;
                                            openTenseCode = 9;
                                            break;
                                    }
                                }
                                break;
                        }
                        // Advancing can throw; that is handled by the catch below.
                        event = in.next();
                    }
                    Log.d("ParseVerbs", "parser finished with " + result.size() + " verbs");
                } catch (Exception ex) {
                    // Clearing also drops verbs added before the failure, so callers get either
                    // every verb or none.
                    result.clear();
                    Log.e("ParseVerbs", "Error parsing French verbs.", ex);
                }
    }
}
