/*
 * Reads an XML verb table from a pull parser and turns each verb element into a Verb object,
 * appended to the public verbs list in document order. The constructor only stores the parser, and
 * nothing is read until parse() is called. While parsing, the most recent text is held until the
 * closing tag says which field it belongs to. Tense tags choose where the six person forms go, and
 * each finished tense is handed to its Verb setter when its closing person tag is reached.
 */
package com.evdarex.verbblitz;

import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

public class ParseVerbs {

    /**
     * Tracks which tense block the parser is inside, so the six person tags can be routed to the
     * right setter. NONE is the state before any tense tag has been seen.
     */
    private enum Tense {
        PRESENT, IMPERFECT, FUTURE, CONDITIONAL, PASTHISTORIC, SUBJ_PRESENT, SUBJ_IMPERFECT, IMPERATIVE, NONE
    }

    // The entire verb table
    public ArrayList<Verb> verbs;
    // The parser passed in to the constructor
    private XmlResourceParser xrp;


    /** Pass a parser -- does not do the parsing work until parse() is
     * called. For example:
     * ParseVerbs pv = new ParseVerbs(passedInXrp);
     * pv.parse();
     */
    public ParseVerbs(XmlResourceParser rp) {
        xrp = rp;
        // The list starts empty, so callers can read verbs before or without parse() and get an
        // empty table rather than null.
        verbs = new ArrayList<Verb>();
    }

    /**
     * Actually parse the verb table to build out the verbs list
     */
    public void parse() {

        // With no parser, parse() returns at once and verbs stays empty.
        if (xrp == null) {
            return;
        }

        // No Verb exists until the first verb start tag. All end-tag handling is guarded by
        // inVerb, so verb is never dereferenced before it is created.
        Verb verb = null;
        Tense currentTense = Tense.NONE;
        boolean inVerb = false;
        String text = "";
        // A buffer exists from the start so person tags seen before any tense tag write into it
        // instead of failing on a null array.
        String[] conjugations = new String[6];
        int eventType = 0;
        // Counts verb elements, so the first verb gets position 0, the second 1, and so on,
        // matching their order in the XML.
        int position = 0;

        try {
            Log.d("ParseVerbs", "trying to parse from xrp");
            eventType = xrp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName() has a value only for tag events, and tagName is used only in the
                // START_TAG and END_TAG branches.
                String tagName = xrp.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (tagName.equalsIgnoreCase("verb")) {
                            verb = new Verb();
                            verb.position = position;
                            position++;
                            inVerb = true;
                        }

                        // Each tense tag starts a fresh six-slot array. This stops the array
                        // already handed to the previous tense's setter from being overwritten by
                        // the next tense.
                        if (tagName.equalsIgnoreCase("ind_pres")) {
                            currentTense = Tense.PRESENT;
                            conjugations = new String[6];
                        }

                        if (tagName.equalsIgnoreCase("imp")) {
                            currentTense = Tense.IMPERFECT;
                            conjugations = new String[6];
                        }

                        if (tagName.equalsIgnoreCase("fut")) {
                            currentTense = Tense.FUTURE;
                            conjugations = new String[6];
                        }

                        if (tagName.equalsIgnoreCase("cond")) {
                            currentTense = Tense.CONDITIONAL;
                            conjugations = new String[6];
                        }

                        if (tagName.equalsIgnoreCase("pasthist")) {
                            currentTense = Tense.PASTHISTORIC;
                            conjugations = new String[6];
                        }

                        if (tagName.equalsIgnoreCase("sub_pres")) {
                            currentTense = Tense.SUBJ_PRESENT;
                            conjugations = new String[6];
                        }

                        if (tagName.equalsIgnoreCase("sub_imp")) {
                            currentTense = Tense.SUBJ_IMPERFECT;
                            conjugations = new String[6];
                        }

                        if (tagName.equalsIgnoreCase("imperative")) {
                            Log.e("ParseVerbs", "imperative");
                            currentTense = Tense.IMPERATIVE;
                            conjugations = new String[6];
                        }

                        // Clearing the text at every start tag means an empty element such as
                        // <notes></notes> yields "" instead of the text of the element before it.
                        text = "";
                        break;
                    case XmlPullParser.TEXT:
                        text = xrp.getText();
                        break;

                    case XmlPullParser.END_TAG:
                        // Closing tags outside a verb element, such as the document root, are
                        // ignored.
                        if (inVerb) {

                            tagName = tagName.toLowerCase();

                            if (tagName.equalsIgnoreCase("verb")) {
                                verbs.add(verb);
                                inVerb = false;
                            }

                            if (tagName.equalsIgnoreCase("notes")) {
                                verb.setNotes(text);
                            }

                            if (tagName.equalsIgnoreCase("english_inf")) {
                                verb.setEnglishInfinitive(text);
                            }

                            if (tagName.equalsIgnoreCase("english_simple_past")) {
                                verb.setEnglishSimplePast(text);
                            }

                            if (tagName.equalsIgnoreCase("infinitive")) {
                                verb.setInfinitive(text);
                                // The infinitive doubles as the verb's key.
                                verb.setKey(text);
                            }

                            if (tagName.equalsIgnoreCase("past_participle")) {
                                verb.setPastParticiple(text);
                            }

                            if (tagName.equalsIgnoreCase("english_past_participle")) {
                                verb.setEnglishPastParticiple(text);
                            }

                            // Set perfectWithEtre and impersonal as true if that
                            // result is present in the text
                            if (
                                    tagName.equalsIgnoreCase("perfect_etre") &&
                                    text.equalsIgnoreCase("true")) {
                                // The flag is only ever set to true, and only when the text is
                                // "true" in any letter case. Any other value leaves the Verb's
                                // default untouched.
                                verb.setPerfectWithEtre(true);
                            }
                            if (
                                    tagName.equalsIgnoreCase("impersonal") &&
                                    text.equalsIgnoreCase("true")) {
                                verb.setImpersonal(true);
                            }

                            // The six person tags fill fixed slots 0 to 5 in the current tense's
                            // array. For example, <fps>je parle</fps> inside <ind_pres> puts "je
                            // parle" in slot 0 of the present array.
                            if (tagName.equalsIgnoreCase("fps")) {
                                conjugations[0] = text;
                            }
                            if (tagName.equalsIgnoreCase("sps")) {
                                conjugations[1] = text;
                            }
                            if (tagName.equalsIgnoreCase("tps")) {
                                conjugations[2] = text;
                            }
                            if (tagName.equalsIgnoreCase("fpp")) {
                                conjugations[3] = text;
                            }
                            if (tagName.equalsIgnoreCase("spp")) {
                                conjugations[4] = text;
                            }
                            if (tagName.equalsIgnoreCase("tpp")) {
                                conjugations[5] = text;
                            }

                            // The imperative array is handed to its setter at the spp closing tag
                            // rather than at tpp.
                            if (tagName.equalsIgnoreCase("spp")) {
                                if (currentTense == Tense.IMPERATIVE) {
                                    verb.setImperative(conjugations);
                                }
                            }

                            // For the other tenses, the tpp closing tag completes the block and
                            // stores the whole array. The switch has no IMPERATIVE or NONE case,
                            // so tpp stores nothing in those states.
                            if (tagName.equalsIgnoreCase("tpp")) {
                                switch (currentTense) {
                                    case PRESENT:
                                        verb.setPresent(conjugations);
                                        break;
                                    case IMPERFECT:
                                        verb.setImperfect(conjugations);
                                        break;
                                    case FUTURE:
                                        verb.setFuture(conjugations);
                                        break;
                                    case CONDITIONAL:
                                        verb.setConditional(conjugations);
                                        break;
                                    case PASTHISTORIC:
                                        verb.setPastHistoric(conjugations);
                                        break;
                                    case SUBJ_PRESENT:
                                        verb.setPresentSubjunctive(conjugations);
                                        break;
                                    case SUBJ_IMPERFECT:
                                        verb.setImperfectSubjunctive(conjugations);
                                        break;
                                }

                            }
                        }
                        break;
                }
                // Advancing only at the end of the loop lets the first pass handle the event the
                // parser was already positioned on.
                eventType = xrp.next();
            }
            Log.d("ParseVerbs", "parser finished with " + verbs.size() + " verbs");
        } catch (Exception e) {
            // Any failure stops parsing but keeps the verbs added so far, so a broken file can
            // yield a partial table.
            Log.e("ParseVerbs", "Error parsing verbs.");
            e.printStackTrace();
        }
    }

}
