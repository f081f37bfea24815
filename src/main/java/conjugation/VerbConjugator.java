/*
 * Builds French conjugation tables for one verb, with English glosses, and returns them either as
 * a list of pronoun-plus-form strings (conjugateAll) or as an HTML page (toHtml). The infinitive
 * field, optionally split at a '|' into a verb part and a trailing remainder, supplies the stems.
 * Per-tense override arrays replace generated forms slot by slot. The present, imperfect, future,
 * conditional and subjunctive methods each build six forms in person order (je, tu, il, nous,
 * vous, ils) and pass them through finishForms, which adds reflexive pronouns and the suffix.
 * Several getters store derived values back into pastParticiple, englishSimplePast and
 * englishPastParticiple, so later calls reuse them.
 */
package conjugation;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class VerbConjugator
{
    /**
     * Person index 0 to 5 used by every table in this class; addConjugations splits the combined
     * entries at 2 and 5 into separate il/elle and ils/elles rows.
     */
    public static final String[] subjectPronouns =
    {
        "je",
        "tu",
        "il/elle/on",
        "nous",
        "vous",
        "ils/elles"
    };
    
    /**
     * Parallel to subjectPronouns; prefixReflexive elides these before a vowel except at indexes 3
     * and 4, so "nous" and "vous" keep their final letter.
     */
    public static final String[] reflexivePronouns =
    {
        "me",
        "te",
        "se",
        "nous",
        "vous",
        "se"
    };
    
    /**
     * Read only by addConjugations, for rows at indexes 0, 1, 3 and 4 whose form carries no gender
     * marker.
     */
    public final String[] englishPronouns =
    {
        "I",
        "you (sg.)",
        "he/she/one",
        "we",
        "you (pl./pol.)",
        "they",
    };
    
    /**
     * Auxiliary forms for the perfect; buildPerfectForms receives this table and etrePresent and
     * picks one of them per verb.
     */
    public final String[] avoirPresent =
    {
        "ai",
        "as",
        "a",
        "avons",
        "avez",
        "ont",
    };
    
    public final String[] etrePresent =
    {
        "suis",
        "es",
        "est",
        "sommes",
        "êtes",
        "sont",
    };
    
    /**
     * Imperfect auxiliaries, paired with etreImperfect, so that buildPerfectForms produces
     * pluperfect forms instead of perfect ones.
     */
    public final String[] avoirImperfect =
    {
        "avais",
        "avais",
        "avait",
        "avions",
        "aviez",
        "avaient",
    };
    
    public final String[] etreImperfect =
    {
        "étais",
        "étais",
        "était",
        "étions",
        "étiez",
        "étaient",
    };
    
    /**
     * startsWithVowel compares single lowercased letters against this list; letters outside it,
     * such as y, î, ô or û, do not count as vowels.
     */
    public static final List vowels = Arrays.asList("a", "e", "i", "o", "u", "â", "é", "è", "ê");
    
    public static final Locale frenchLocale = new Locale("fr", "FR");
    
    /**
     * Six empty strings; the gloss methods loop over its length to get six rows and put each entry
     * plus a space in front, and trimToArray then removes that leading space.
     */
    public static final String[] noPrefixes =
            {
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
            };
    
    public int index;
    /**
     * Inserted only into the HTML title element by toHtml.
     */
    public String title;
    
    /**
     * May hold a '|': splitVerb returns the text before it as the verb part and the text after it
     * as a remainder that appendSuffix adds to every form.
     */
    public String infinitive;
    public String englishInfinitiveExtra = "";
    /**
     * When non-empty, appendSuffix and displayTitle add it after a space; empty adds nothing.
     */
    public String suffix = "";
    /**
     * English meaning; bareInfinitive removes its '|' markers, and the gloss methods pass it to
     * EnglishVerbs.splitPhrase to separate the head verb from the rest.
     */
    public String verbPhrase;
    /**
     * Cache filled by getEnglishSimplePast when null or empty.
     */
    public String englishSimplePast;
    /**
     * Falls back to getEnglishSimplePast, and getEnglishPastParticiple stores the fallback here.
     */
    public String englishPastParticiple;
    /**
     * French past participle without gender markers; buildPerfectForms derives it when null or
     * empty and keeps the result for later calls.
     */
    public String pastParticiple;
    /**
     * When true, buildPerfectForms uses the être auxiliaries.
     */
    public Boolean perfectWithEtre = false;
    /**
     * When true, reflexive pronouns are added (finishForms, buildPerfectForms, displayTitle), être
     * is chosen in compound tenses, and imperative forms get -toi, -nous or -vous.
     */
    public Boolean reflexive = false;
    /**
     * When true, lists and HTML tables keep only index 2 with "il"/"it", and imperativeForms
     * returns six empty strings.
     */
    public Boolean impersonal = false;
    /**
     * When true, imperativeForms returns empty strings and toHtml leaves out the imperative
     * section.
     */
    public boolean defective = false;
    public Boolean isLearnt = false;
    /**
     * Shown under a Notes heading by toHtml when non-empty.
     */
    public String notes;
    
    public int count = 0;
    public int tally = 0;
    
    /**
     * For each array, a non-null entry at index i is used as the form for person i instead of the
     * generated one; null entries fall back to generation.
     */
    public String[] presentOverrides;
    public String[] imperfectOverrides;
    public String[] futureOverrides;
    public String[] conditionalOverrides;
    public String[] subjunctiveOverrides;
    public String[] imperativeOverrides;
    
    /**
     * conjugateAll includes a tense only when its flag is true, while toHtml renders every tense
     * regardless; these Boolean fields are unboxed in if tests, so none may be null.
     */
    public Boolean presentEnabled = true;
    public Boolean imperfectEnabled = true;
    public Boolean futureEnabled = true;
    public Boolean conditionalEnabled = true;
    public Boolean perfectEnabled = false;
    public Boolean pluperfectEnabled = false;
    public Boolean subjunctiveEnabled = false;
    
    /**
     * Counts the true tense flags, giving 0 to 7; the defaults give 4 (present, imperfect, future,
     * conditional).
     */
    public final int countTenses()
    {
        int tenseCount = 0;
        if (presentEnabled) tenseCount++;
        if (imperfectEnabled) tenseCount++;
        if (futureEnabled) tenseCount++;
        if (conditionalEnabled) tenseCount++;
        if (perfectEnabled) tenseCount++;
        if (pluperfectEnabled) tenseCount++;
        if (subjunctiveEnabled) tenseCount++;
        return tenseCount;
    }
    
    /**
     * Sets the seven tense flags in the order present, imperfect, future, conditional, perfect,
     * pluperfect, subjunctive; nothing chosen turns the present on, and impersonal verbs get
     * tenses switched on until four are on.
     */
    public final void setTenseFlags(Boolean present, Boolean imperfect, Boolean future, Boolean conditional, Boolean perfect, Boolean pluperfect, Boolean subjunctive)
    {
        presentEnabled = present;
        imperfectEnabled = imperfect;
        futureEnabled = future;
        conditionalEnabled = conditional;
        perfectEnabled = perfect;
        pluperfectEnabled = pluperfect;
        subjunctiveEnabled = subjunctive;
        if (countTenses() == 0) presentEnabled = true;
        if (impersonal || "pleuvoir".equals(infinitive) || "falloir".equals(infinitive))
        {
            if (countTenses() < 4) presentEnabled = true;
            if (countTenses() < 4) perfectEnabled = true;
            if (countTenses() < 4) imperfectEnabled = true;
            if (countTenses() < 4) futureEnabled = true;
        }
    }
    
    /**
     * Copies a raw list into a String array, trimming each entry, so " has eaten" becomes "has
     * eaten"; a non-String element throws ClassCastException.
     */
    public static String[] trimToArray(ArrayList input)
    {
        int numberOfElements = input.size();
        String[] output = new String[numberOfElements];
        for (int i = 0; i < numberOfElements; i++)
        {
            output[i] = ((String) input.get(i)).trim();
        }
        return output;
    }
    
    /**
     * Resolves gender markers: "allé(e)s" gives "allées" when female and plural, "allés" when male
     * and plural, and "allée" when female and singular; "(es)" is filled only for female, so
     * "pris(es)" gives "prises" or "pris". "(e)s" is replaced first so that the shorter "(e)"
     * cannot break it apart.
     */
    public static String inflectGender(String input, boolean female, boolean plural)
    {
        String ending = "";
        String endingS = "";
        String endingES = "";
        String endingES2 = "";
        if (female) ending = "e";
        if (plural) endingS = "s";
        endingES = ending + endingS;
        if (female) endingES2 = endingES;
        return input.replace("(e)s", endingES).replace("(es)", endingES2).replace("(e)", endingES);
    }
    
    /**
     * An empty ending returns the stem unchanged.
     */
    public final String attachEnding(String stem, String ending)
    {
        if (ending.isEmpty())
        {
            return stem;
        }
        
        // Keep the soft g/c sound before a, o, u and â in -er verbs
        if (conjugationGroup() == 1 && !stem.isEmpty() && "aouâ".contains(ending.substring(0, 1)))
        {
            // For conjugationGroup() 1, a stem ending in g gains an e and a stem ending in c
            // becomes ç before an ending starting with a, o, u or â, so "mang" + "ons" gives
            // "mangeons" and "commenc" + "ons" gives "commençons".
            String lastChar = stem.substring(stem.length() - 1);
            if ("g".equals(lastChar))
            {
                stem = stem.concat("e");
            }
            else if ("c".equals(lastChar))
            {
                stem = stem.substring(0, stem.length() - 1).concat("ç");
            }
        }
        
        // These replacements run over the whole result, stem included, to undo a ç or ge carried
        // in from a nous-based stem: imperfect "mange" + "ions" gives "mangeions", which becomes
        // "mangions", and "commenç" + "ions" becomes "commencions".
        return stem.concat(ending).replace("çi", "ci").replace("çe", "ce").replace("geions", "gions").replace("geiez", "giez");
    }
    
    public final String pronounFor(int i)
    {
        // Impersonal verbs show "il" for every index; toHtml uses this for its pronoun cells and
        // links.
        return impersonal ? "il" : subjectPronouns[i];
    }
    
    /**
     * Null or empty gives false; the first letter is lowercased with the French locale before the
     * list lookup.
     */
    public final boolean startsWithVowel(String verb)
    {
        if (verb == null || verb.isEmpty())
        {
            return false;
        }
        else
        {
            String leadingCharacter = verb.substring(0, 1).toLowerCase(Locale.FRENCH);
            // An initial h counts as a vowel, so "habite" elides, unless the verb part of this
            // verb's infinitive is exactly "haïr"; the check uses the instance's infinitive, not
            // the string passed in.
            return vowels.contains(leadingCharacter) || ("h".equals(leadingCharacter) && !"haïr".equals(splitVerb()[0]));
        }
    }
    
    public final String elidePronoun(String pronoun, String verb)
    {
        // Only "je" elides: "je" before "aime" gives "j'", while "tu" and the others are returned
        // unchanged.
        if ("je".equals(pronoun) && startsWithVowel(verb))
        {
            return "j'";
        }
        else
        {
            return pronoun;
        }
    }
    
    /**
     * Joins without a space after an apostrophe, so "je" + "aime" gives "j'aime" and "tu" +
     * "aimes" gives "tu aimes"; the pronoun must be non-empty, because its last character is read.
     */
    public final String attachPronoun(String pronoun, String verb)
    {
        String joiner;
        String output = elidePronoun(pronoun, verb);
        if (output.substring(output.length() - 1).equalsIgnoreCase("'"))
        {
            joiner = "";
        }
        else
        {
            joiner = " ";
        }
        return output + joiner + verb;
    }
    
    /**
     * The vowel test looks at the start of the whole string passed in, so for compound forms it is
     * the auxiliary that matters: index 2 with "est allé" gives "s'est allé", index 0 with "amuse"
     * gives "m'amuse", and index 3 gives "nous amusons" even though "amusons" starts with a vowel.
     */
    public final String prefixReflexive(String verb, int i)
    {
        String reflexivePronoun = reflexivePronouns[i];
        String output;
        if (startsWithVowel(verb) && i != 3 && i != 4)
        {
            output = reflexivePronoun.substring(0, reflexivePronoun.length() - 1).concat("'");
        }
        else
        {
            output = reflexivePronoun + " ";
        }
        return output + verb;
    }
    
    public final void addEntry(ArrayList output, boolean english, String pronoun, String verb, String pronounEnglish, String verbEnglish)
    {
        String outputVerb;
        if (english)
        {
            outputVerb = pronounEnglish + " " + verbEnglish;
        }
        else
        {
            outputVerb = attachPronoun(pronoun, verb);
        }

        output.add(outputVerb);
    }
    
    /**
     * Adds two entries for the same person, masculine first and then feminine, both inflected with
     * the given plural flag.
     */
    public final void addGendered(ArrayList output, boolean english, int i, String verb, String pronounEnglishMale, String pronounEnglishFemale, String verbEnglish, boolean plural)
    {
        addEntry(output, english, subjectPronouns[i], inflectGender(verb, false, plural), pronounEnglishMale, verbEnglish);
        addEntry(output, english, subjectPronouns[i], inflectGender(verb, true, plural), pronounEnglishFemale, verbEnglish);
    }
    
    /**
     * Index 2 and index 5 each produce two rows, and other indexes are split by gender only when
     * the form carries "(e)" or "(es)"; a gendered vous form produces four rows, for formal
     * singular and for plural.
     */
    public final void addConjugations(ArrayList output, String[] verbs, String[] englishVerbs, boolean english)
    {
        for (int i = 0; i < verbs.length; i++)
        {
            // Impersonal verbs keep only index 2, labelled "il" and "it".
            if (!impersonal || i == 2)
            {
                // Only the text before the first " / " is kept, so "assieds / assois" gives
                // "assieds".
                String conjugation = verbs[i].split(" / ", 2)[0];
                String conjugationEnglish = englishVerbs[i];
                // "(e)s" also contains "(e)", so plural être markers count as gendered here.
                boolean hasGender = conjugation.contains("(e)") || conjugation.contains("(es)");
                if (impersonal)
                {
                    addEntry(output, english, "il", conjugation, "it", conjugationEnglish);
                }
                else if (i == 2)
                {
                    addEntry(output, english, "il", inflectGender(conjugation, false, false), "he", conjugationEnglish);
                    addEntry(output, english, "elle", inflectGender(conjugation, true, false), "she", conjugationEnglish);
                }
                else if (i == 5)
                {
                    addEntry(output, english, "ils", inflectGender(conjugation, false, true), "they (m.)", conjugationEnglish);
                    addEntry(output, english, "elles", inflectGender(conjugation, true, true), "they (f.)", conjugationEnglish);
                }
                else if (!hasGender)
                {
                    addEntry(output, english, subjectPronouns[i], conjugation, englishPronouns[i], conjugationEnglish);
                }
                else if (i == 4)
                {
                    addGendered(output, english, i, conjugation, "you (formal sg., m.)", "you (formal sg., f.)", conjugationEnglish, false);
                    addGendered(output, english, i, conjugation, "you (pl., m./mixed)", "you (pl., f.)", conjugationEnglish, true);
                }
                else
                {
                    // Entry 2 is empty because index 2 is handled earlier; index 3 is inflected as
                    // plural through the i == 3 argument below.
                    String[] maleEnglish =
                            {
                                    "I (m.)",
                                    "you (sg., m.)",
                                    "",
                                    "we (m./mixed)"
                            };
                    String[] femaleEnglish =
                            {
                                    "I (f.)",
                                    "you (sg., f.)",
                                    "",
                                    "we (f.)"
                            };
                    addGendered(output, english, i, conjugation, maleEnglish[i], femaleEnglish[i], conjugationEnglish, (i == 3));
                }
            }
        }
    }
    
    /**
     * Null or empty input gives "", so empty slots stay empty after finishing.
     */
    public final String appendSuffix(String verb, boolean imperative)
    {
        if (verb == null) return "";
        if (verb.isEmpty()) return "";
        String newVerb = verb;
        String verbSuffix = splitVerb()[1];
        // The remainder after '|' in the infinitive is added with no space, so it has to carry its
        // own: "pense" with infinitive "penser| à" gives "pense à".
        if (!verbSuffix.isEmpty()) newVerb = newVerb.concat(verbSuffix);
        if (!suffix.isEmpty())
        {
            newVerb = newVerb + " " + suffix;
            // Imperative forms with a suffix get " ..." after the suffix; without a suffix nothing
            // is added.
            if (imperative) newVerb = newVerb.concat(" ...");
        }
        return newVerb;
    }
    
    /**
     * The withReflexive flag lets callers ask for forms without reflexive pronouns. The
     * subjunctive, imperfect and imperative take stems from buildPresentForms(false), which skips
     * this method, since a leading "me " or "s'" or a suffix would corrupt the stem.
     */
    public final String[] finishForms(String[] forms, boolean withReflexive)
    {
        String[] output = new String[forms.length];
        for (int i = 0; i < forms.length; i++)
        {
            String form = forms[i];
            // Null slots become "", and appendSuffix keeps "" empty, so missing forms come out as
            // empty strings.
            if (form == null) form = "";
            // prefixReflexive reads reflexivePronouns[i], so a forms array longer than six would
            // fail here when reflexive is on.
            if (reflexive && withReflexive && !form.isEmpty()) form = prefixReflexive(form, i);
            output[i] = appendSuffix(form, false);
        }
        return output;
    }
    
    /**
     * Takes the auxiliary tables for one tense; perfect and pluperfect differ only in which pair
     * is passed.
     */
    public final String[] buildPerfectForms(String[] avoirForms, String[] etreForms)
    {
        String conjugatedForm;
        String[] output = new String[6];
        // Reflexive verbs and verbs whose perfect takes être switch to the être table for all six.
        boolean useEtre = perfectWithEtre || reflexive;
        if (useEtre)
        {
            avoirForms = etreForms;
        }
        for (int i = 0; i < 6; i++)
        {
            // The derived stem is written to the field, so it is computed only on the first pass
            // of the loop and then reused by later calls, including other tenses.
            if (pastParticiple == null || pastParticiple.isEmpty())
            {
                String[] splitVerb = splitVerb();
                String verbPart = splitVerb[0];
                // Removes the last two characters of the verb part, which must be at least two
                // characters long.
                String verbPartBaseForm = verbPart.substring(0, verbPart.length() - 2);
                // Ordinal of the conjugation group picks the participle ending
                int groupOrdinal = OneBasedCode.toIndex(conjugationGroup());
                // A returned value of 1 appends "u", 2 appends "i", and any other value "é".
                if (groupOrdinal != 1)
                {
                    if (groupOrdinal != 2)
                    {
                        pastParticiple = verbPartBaseForm.concat("é");
                    }
                    else
                    {
                        pastParticiple = verbPartBaseForm.concat("i");
                    }
                }
                else
                {
                    pastParticiple = verbPartBaseForm.concat("u");
                }
            }

            String participleVariant = pastParticiple;
            if (useEtre)
            {
                // With être, persons 0 to 2 get "(e)" and 3 to 5 get "(es)" after a stem ending in
                // s or "(e)s" otherwise, so "allé" gives "allé(e)s" and "pris" gives "pris(es)";
                // addConjugations resolves these markers later through inflectGender.
                participleVariant += i < 3 ? "(e)" : pastParticiple.endsWith("s") ? "(es)" : "(e)s";
            }

            conjugatedForm = avoirForms[i] + " " + participleVariant;

            if (reflexive)
            {
                // These forms do not pass through finishForms, so the reflexive pronoun is added
                // here, before the whole "auxiliary participle" string.
                conjugatedForm = prefixReflexive(conjugatedForm, i);
            }

            output[i] = appendSuffix(conjugatedForm, false);
        }
        
        return output;
    }
    
    /**
     * Appends tenses in the order present, imperfect, perfect, pluperfect, conditional, future,
     * subjunctive, which differs from the order in toHtml; the number of entries per tense depends
     * on the gender splits in addConjugations.
     */
    public final ArrayList conjugateAll(Boolean english)
    {
        ArrayList output = new ArrayList();
        // Computed once, for the conditional, future and subjunctive glosses, which repeat the
        // same English phrase for all six persons.
        String verbWithoutPipe = EnglishVerbs.baseForm(bareInfinitive());
        
        if (presentEnabled)
        {
            String[] verbsConjugated = presentForms();
            String[] verbsConjugatedEnglish = presentGloss();
            addConjugations(output, verbsConjugated, verbsConjugatedEnglish, english);
        }
        
        if (imperfectEnabled)
        {
            String[] verbsConjugated = imperfectForms();
            String[] verbsConjugatedEnglish = imperfectGloss();
            addConjugations(output, verbsConjugated, verbsConjugatedEnglish, english);
        }
        
        if (perfectEnabled)
        {
            String[] verbsConjugated = buildPerfectForms(avoirPresent, etrePresent);
            String[] verbsConjugatedEnglish = perfectGloss();
            addConjugations(output, verbsConjugated, verbsConjugatedEnglish, english);
        }
        
        if (pluperfectEnabled)
        {
            String[] verbsConjugated = buildPerfectForms(avoirImperfect, etreImperfect);
            String[] verbsConjugatedEnglish = new String[6];
            // The pluperfect gloss is the same "had " + participle for every person.
            String verbConjugatedEnglish = "had " + getEnglishPastParticiple();
            Arrays.fill(verbsConjugatedEnglish, verbConjugatedEnglish);
            addConjugations(output, verbsConjugated, verbsConjugatedEnglish, english);
        }
        
        if (conditionalEnabled)
        {
            String[] verbsConjugated = conditionalForms();
            String[] verbsConjugatedEnglish = new String[6];
            String verbConjugatedEnglish = "would " + verbWithoutPipe;
            Arrays.fill(verbsConjugatedEnglish, verbConjugatedEnglish);
            addConjugations(output, verbsConjugated, verbsConjugatedEnglish, english);
        }
        
        if (futureEnabled)
        {
            String[] verbsConjugated = futureForms();
            String[] verbsConjugatedEnglish = new String[6];
            String verbConjugatedEnglish = "will " + verbWithoutPipe;
            Arrays.fill(verbsConjugatedEnglish, verbConjugatedEnglish);
            addConjugations(output, verbsConjugated, verbsConjugatedEnglish, english);
        }
        
        if (subjunctiveEnabled)
        {
            String[] verbsConjugated = subjunctiveForms();
            String[] verbsConjugatedEnglish = new String[6];
            String verbConjugatedEnglish = "may " + verbWithoutPipe;
            Arrays.fill(verbsConjugatedEnglish, verbConjugatedEnglish);
            addConjugations(output, verbsConjugated, verbsConjugatedEnglish, english);
        }
        
        return output;
    }
    
    public final String[] presentForms()
    {
        // Public present forms include reflexive pronouns; stem-building code calls
        // buildPresentForms(false) instead.
        return buildPresentForms(true);
    }
    
    public final String[] buildPresentForms(boolean reflexified)
    {
        String[] output = new String[]{"", "", "", "", "", ""};
        String[] endingsFirstGroup = {"e", "es", "e", "ons", "ez", "ent"};
        String[] endingsSecondGroup = {"s", "s", "", "ons", "ez", "ent"};
        String[] endingsThirdGroup = {"is", "is", "it", "issons", "issez", "issent"};
        
        String thisInfinitive = splitVerb()[0];
        int infinitiveEnding = 2;
        // Uses the verb part from splitVerb and cuts exactly two characters, so "parler" and
        // "penser| à" give the stems "parl" and "pens".
        String endingRemovedVerb = thisInfinitive.substring(0, thisInfinitive.length() - infinitiveEnding);
        
        for (int i = 0; i < 6; i++)
        {
            boolean overrideAvailable = false;
            // A non-null override at index i is used as the form instead of the generated one, and
            // is still finished like the others.
            if (presentOverrides != null && presentOverrides.length > i)
            {
                String specifiedEnding = presentOverrides[i];
                if (specifiedEnding != null)
                {
                    overrideAvailable = true;
                    output[i] = specifiedEnding;
                }
            }
    
            if (!overrideAvailable)
            {
                int groupOrdinal = OneBasedCode.toIndex(conjugationGroup());
                // The value returned for conjugationGroup() selects the ending table: 1 uses
                // endingsSecondGroup, 2 uses endingsThirdGroup, and any other value uses
                // endingsFirstGroup; with endingsThirdGroup, "fin" + "issons" gives "finissons".
                if (groupOrdinal == 1)
                {
                    output[i] = attachEnding(endingRemovedVerb, endingsSecondGroup[i]);
                }
                else if (groupOrdinal == 2)
                {
                    output[i] = attachEnding(endingRemovedVerb, endingsThirdGroup[i]);
                }
                else
                {
                    output[i] = attachEnding(endingRemovedVerb, endingsFirstGroup[i]);
                }
            }
        }
        
        // Stems for the other tenses come back bare, because those tenses add the suffix.
        return reflexified ? finishForms(output, true) : output;
    }
    
    /**
     * Builds six English present-tense rows; only index 2 gets third-person spelling, while be and
     * have are handled for every index.
     */
    public final String[] presentGloss()
    {
        ArrayList output = new ArrayList();
        
        // "pouvoir" is glossed as "can" whatever verbPhrase holds.
        String verbPhrase = "pouvoir".equals(infinitive) ? "can" : this.verbPhrase;
        String[] splitVerb = EnglishVerbs.splitPhrase(verbPhrase);
        String verb = splitVerb[0];
        String ending = splitVerb[1];
        
        for (int i = 0; i < noPrefixes.length; i++)
        {
            String verbWithSubject = noPrefixes[i] + " ";
            
            // The head verb must be at least two characters long, since the last two characters
            // are read.
            String matchlastCharacter = verb.substring(verb.length() - 1);
            String matchSecondLastCharacter = verb.substring(verb.length() - 2, verb.length() - 1);
            
            boolean addToVerb = true;
            String conjugatedFragment = "";
            String conjugatedEnd = "";
            if (i == 2)
            {
                // A consonant before a final y gives "ies" (study gives studies) while play keeps
                // its y; a final o gives "oes" (go gives goes).
                if (matchlastCharacter.equalsIgnoreCase("y") && "aeiou".indexOf(matchSecondLastCharacter) < 0)
                {
                    addToVerb = false;
                    conjugatedEnd = verb.substring(0, verb.length() - 1).concat("ies");
                }
                
                if (matchlastCharacter.equalsIgnoreCase("o"))
                {
                    addToVerb = false;
                    conjugatedEnd = verb.substring(0, verb.length() - 1).concat("oes");
                }
                
                // Modals stay unchanged in the third person.
                if (verb.equalsIgnoreCase("can"))
                {
                    addToVerb = false;
                    conjugatedEnd = "can";
                }
                
                if (verb.equalsIgnoreCase("should"))
                {
                    addToVerb = false;
                    conjugatedEnd = "should";
                }
                
                if (verb.equalsIgnoreCase("could"))
                {
                    addToVerb = false;
                    conjugatedEnd = "could";
                }
                
                if (verb.equalsIgnoreCase("must"))
                {
                    addToVerb = false;
                    conjugatedEnd = "must";
                }
                
                if (verb.equalsIgnoreCase("will"))
                {
                    addToVerb = false;
                    conjugatedEnd = "will";
                }
                
                if (verb.equalsIgnoreCase("shall"))
                {
                    addToVerb = false;
                    conjugatedEnd = "shall";
                }
                
                if (addToVerb)
                {
                    String matchLastCharacter = verb.substring(verb.length() - 1);
                    String matchLastTwoCharacters = verb.substring(verb.length() - 2);
                    // The plain "s" default is overwritten by the "es" rules below, so watch gives
                    // watches and fix gives fixes.
                    conjugatedEnd = verb.concat("s");
                    
                    // ch, sh and ss take "es"
                    if (matchLastTwoCharacters.equalsIgnoreCase("ch"))
                    {
                        conjugatedEnd = verb.concat("es");
                    }
                    if (matchLastTwoCharacters.equalsIgnoreCase("sh"))
                    {
                        conjugatedEnd = verb.concat("es");
                    }
                    if (matchLastTwoCharacters.equalsIgnoreCase("ss"))
                    {
                        conjugatedEnd = verb.concat("es");
                    }
                    
                    // x and s take "es"
                    if (matchLastCharacter.equalsIgnoreCase("x") || matchLastCharacter.equalsIgnoreCase("s"))
                    {
                        conjugatedEnd = verb.concat("es");
                    }
                }
            }
            
            // Rows other than index 2 keep the bare head verb.
            if (conjugatedEnd.isEmpty())
                conjugatedEnd = verb;
            
            String nextVerb = verb;
            String conjugatedStart = conjugatedFragment;
            
            // be + complement (am/is/are ...)
            if (verb.length() >= 3 && verb.substring(0, 3).equalsIgnoreCase("be "))
            {
                switch (i)
                {
                    case 0:
                        conjugatedEnd = "am".concat(nextVerb.substring(2));
                        break;
                    case 1:
                        conjugatedEnd = "are".concat(nextVerb.substring(2));
                        break;
                    case 2:
                        conjugatedEnd = "is".concat(nextVerb.substring(2));
                        break;
                    case 3:
                        conjugatedEnd = "are".concat(nextVerb.substring(2));
                        break;
                    case 4:
                        conjugatedEnd = "are".concat(nextVerb.substring(2));
                        break;
                    case 5:
                        conjugatedEnd = "are".concat(nextVerb.substring(2));
                        break;
                }
            }
            
            // be (am, ...)
            if (verb.equalsIgnoreCase("be"))
            {
                if (i == 0)
                {
                    conjugatedEnd = "am";
                }
                else if (i == 2)
                {
                    conjugatedEnd = "is";
                }
                else
                {
                    conjugatedEnd = "are";
                }
            }
            
            // have (has)
            if (verb.equalsIgnoreCase("have") && i == 2)
            {
                conjugatedEnd = "has";
            }
            
            // have to, have been
            if (verb.length() >= 5 && verb.substring(0, 5).equalsIgnoreCase("have "))
            {
                String endingWithVerb;
                switch (i)
                {
                    case 0:
                        endingWithVerb = "have".concat(nextVerb.substring(4));
                        break;
                    case 1:
                        endingWithVerb = "have".concat(nextVerb.substring(4));
                        break;
                    case 2:
                        endingWithVerb = "has".concat(nextVerb.substring(4));
                        break;
                    case 3:
                        endingWithVerb = "have".concat(nextVerb.substring(4));
                        break;
                    case 4:
                        endingWithVerb = "have".concat(nextVerb.substring(4));
                        break;
                    case 5:
                        endingWithVerb = "have".concat(nextVerb.substring(4));
                        break;
                    default:
                        endingWithVerb = conjugatedEnd;
                        break;
                }
                conjugatedEnd = endingWithVerb;
            }
            
            // conjugatedStart is always empty here; ending is the rest of the phrase from
            // splitPhrase, added back after the conjugated head.
            conjugatedFragment = verbWithSubject + conjugatedStart + conjugatedEnd + ending;
            output.add(conjugatedFragment);
        }
        
        return trimToArray(output);
    }
    
    /**
     * Classifies by the ending of the verb part: "aller" gives 1, "prendre" gives 2, "finir" gives
     * 3, and anything else, such as "être"'s "re" or an unrecognised ending, follows the same
     * checks, with the last line returning 1.
     */
    public final int conjugationGroup()
    {
        String primaryVerb = splitVerb()[0];
        if (primaryVerb.endsWith("er"))
            return 1;
        else if (primaryVerb.endsWith("re"))
            return 2;
        else if (primaryVerb.endsWith("ir"))
            return 3;
        return 1;
    }
    
    public final String[] conditionalForms()
    {
        String output[] = new String[]{"", "", "", "", "", ""};
        String[] inputEndings = {"ais", "ais", "ait", "ions", "iez", "aient"};
        String stem1 = splitVerb()[0];
        // For group 2 the final e is dropped, so "prendre" gives "prendr" + "ais"; other verbs
        // keep the whole verb part, so "parler" gives "parlerions".
        if (conjugationGroup() == 2)
            stem1 = stem1.substring(0, stem1.length() - 1);
        for (int i = 0; i < 6; i++)
        {
            boolean overrideAvailable = false;
            if (conditionalOverrides != null && conditionalOverrides.length > i)
            {
                String specifiedForm = conditionalOverrides[i];
                if (specifiedForm != null)
                {
                    overrideAvailable = true;
                    output[i] = specifiedForm;
                }
            }
            
            if (!overrideAvailable)
            {
                // Endings are joined directly, with no attachEnding spelling changes.
                output[i] = stem1 + inputEndings[i];
            }
        }
        return finishForms(output, true);
    }
    
    public final String[] subjunctiveForms()
    {
        String[] output = new String[]{"", "", "", "", "", ""};
        String[] inputEndings = {"e", "es", "e", "ions", "iez", "ent"};
        // The stem is the ils form of the present without reflexive pronouns, minus its last three
        // characters: "finissent" gives "finiss", then "finisse"; that form must have at least
        // three characters.
        String baseForm = buildPresentForms(false)[5];
        String stem = baseForm.substring(0, baseForm.length() - 3);
        for (int i = 0; i < 6; i++)
        {
            boolean overrideAvailable = false;
            if (subjunctiveOverrides != null && subjunctiveOverrides.length > i)
            {
                String specifiedForm = subjunctiveOverrides[i];
                if (specifiedForm != null)
                {
                    overrideAvailable = true;
                    output[i] = specifiedForm;
                }
            }
            
            if (!overrideAvailable)
            {
                output[i] = attachEnding(stem, inputEndings[i]);
            }
        }
        return finishForms(output, true);
    }
    
    public final String[] imperativeForms()
    {
        String output[] = new String[]{"", "", "", "", "", ""};
        // Defective and impersonal verbs get six empty strings.
        if (defective || Boolean.TRUE.equals(impersonal))
        {
            return output;
        }
        // Only tu, nous and vous (indexes 1, 3, 4) are generated, from present forms without
        // reflexive pronouns; the other slots stay empty unless an override fills them.
        String[] present = buildPresentForms(false);
        for (int i = 0; i < 6; i++)
        {
            if (imperativeOverrides != null && imperativeOverrides.length > i && imperativeOverrides[i] != null)
            {
                output[i] = imperativeOverrides[i];
            }
            else if (i == 1 || i == 3 || i == 4)
            {
                output[i] = present[i];
                // For group 1 the tu form loses its last character, so "parles" gives "parle"; the
                // isEmpty check guards the substring.
                if (conjugationGroup() == 1 && i == 1 && !output[i].isEmpty())
                {
                    output[i] = output[i].substring(0, output[i].length() - 1);
                }
            }
            
            // Reflexive verbs get the pronoun after a hyphen, for example "lève-toi", only on
            // non-empty tu, nous and vous forms.
            if (reflexive && !output[i].isEmpty())
            {
                if (i == 1)
                {
                    output[i] = output[i] + "-toi";
                }
                else if (i == 3)
                {
                    output[i] = output[i] + "-nous";
                }
                else if (i == 4)
                {
                    output[i] = output[i] + "-vous";
                }
            }
            // The imperative flag makes appendSuffix add " ..." after a non-empty suffix.
            output[i] = appendSuffix(output[i], true);
        }
        return output;
    }
    
    public final String[] imperfectForms()
    {
        String output[] = new String[]{"", "", "", "", "", ""};
        String[] endingsEr = {"ais", "ais", "ait", "ions", "iez", "aient"};
        String[] endingsRe = {"ais", "ais", "ait", "ions", "iez", "aient"};
        String[] endingsIr = {"ais", "ais", "ait", "ions", "iez", "aient"};
        
        // The stem is the nous form of the present without reflexive pronouns, minus "ons":
        // "finissons" gives "finiss", then "finissais".
        String verbSplit = buildPresentForms(false)[3];
        String stem1 = verbSplit.substring(0, verbSplit.length() - 3);
        for (int i = 0; i < 6; i++)
        {
            boolean overrideAvailable = false;
            if (imperfectOverrides != null && imperfectOverrides.length > i)
            {
                String specifiedForm = imperfectOverrides[i];
                if (specifiedForm != null)
                {
                    overrideAvailable = true;
                    output[i] = specifiedForm;
                }
            }
            
            if (!overrideAvailable)
            {
                // All three ending tables are identical, so the branch taken does not change the
                // endings; attachEnding still applies the c/g rules, turning "mange" + "ions" into
                // "mangions".
                switch (OneBasedCode.toIndex(conjugationGroup()))
                {
                case 1:
                    output[i] = attachEnding(stem1, endingsRe[i]);
                    break;
                case 2:
                    output[i] = attachEnding(stem1, endingsIr[i]);
                    break;
                default:
                    output[i] = attachEnding(stem1, endingsEr[i]);
                    break;
                }
            }
        }
        return finishForms(output, true);
    }
    
    public final String bareInfinitive()
    {
        // Null gives "", and every '|' is removed, so the English glosses show the phrase without
        // markers.
        if (verbPhrase == null)
        {
            return "";
        }
        else
        {
            return verbPhrase.replace("|", "");
        }
    }
    
    public final String getEnglishPastParticiple()
    {
        // A null or empty value is filled from getEnglishSimplePast and stored.
        if (englishPastParticiple != null && !englishPastParticiple.isEmpty())
            return englishPastParticiple;
        else
            return englishPastParticiple = getEnglishSimplePast();
    }
    
    public final String getEnglishSimplePast()
    {
        if (englishSimplePast != null && !englishSimplePast.isEmpty())
            return englishSimplePast;
        else
        {
            // Only regular spelling rules are derived here, so any other form has to be set
            // in englishSimplePast beforehand; the head verb needs at least two characters.
            String[] splitVerb = EnglishVerbs.splitPhrase(verbPhrase);
            String verbPart = splitVerb[0];
            String ending = splitVerb[1];
            String derivedForm;
            
            String matchLastCharacter = verbPart.substring(verbPart.length() - 1);
            String matchSecondToLastCharacter = verbPart.substring(verbPart.length() - 2, verbPart.length() - 1);
            
            // A final e takes only "d", so love gives loved.
            if (verbPart.substring(verbPart.length() - 1).equalsIgnoreCase("e"))
            {
                derivedForm = verbPart.concat("d");
            }
            else
            {
                matchLastCharacter = verbPart.substring(verbPart.length() - 1);
                matchSecondToLastCharacter = verbPart.substring(verbPart.length() - 2, verbPart.length() - 1);
                // A consonant before a final y gives "ied" (carry gives carried); play falls
                // through to "ed".
                if (matchLastCharacter.equalsIgnoreCase("y") && "aeiou".indexOf(matchSecondToLastCharacter) < 0)
                {
                    derivedForm = verbPart.substring(0, verbPart.length() - 1).concat("ied");
                }
                else
                {
                    // Double a final consonant after a single vowel
                    if (verbPart.length() > 2)
                    {
                        // The two characters before the last one are compared with vowel pairs,
                        // so that "rain" (with "ai") gives "rained" rather than doubling.
                        String charactersBeforeLast = verbPart.substring(verbPart.length() - 3, verbPart.length() - 1);
                        String[] vowelCombos = {"ea", "ee", "oo", "oa", "ai", "oi", "ou", "io"};
                        String[] forbiddenWords = {"open", "lighten", "develop", "listen", "happen", "iron", "threaten", "awaken", "visit", "loosen", "exit", "ruin", "glisten"};
                        // The final consonant is doubled when a single vowel comes before a final
                        // b, g, l, m, n, p, s or t, the word is not in the exception list, and it
                        // does not end in "en" unless it has three letters or fewer: stop gives
                        // stopped, while visit gives visited.
                        if (("aeiou".indexOf(matchSecondToLastCharacter) >= 0) && ("bglmnpst".indexOf(matchLastCharacter) >= 0) && (Arrays.asList(vowelCombos).indexOf(charactersBeforeLast) < 0) && (Arrays.asList(forbiddenWords).indexOf(verbPart) < 0) && ((!verbPart.endsWith("en") || verbPart.length() <= 3)))
                        {
                            derivedForm = verbPart + matchLastCharacter + "ed";
                        }
                        else
                        {
                            derivedForm = verbPart.concat("ed");
                        }
                    }
                    else
                    {
                        derivedForm = verbPart.concat("ed");
                    }
                }
            }
            
            // The rest of the phrase is added back and the result is stored, so later calls return
            // it directly.
            return englishSimplePast = derivedForm + ending;
        }
    }
    
    public final String[] futureForms()
    {
        String output[] = new String[]{"", "", "", "", "", ""};
        
        String[] inputEndings = {"ai", "as", "a", "ons", "ez", "ont"};
        String stem1 = splitVerb()[0];
        // Needs a verb part of at least two characters.
        if (stem1.substring(stem1.length() - 2).equalsIgnoreCase("re"))
            stem1 = stem1.substring(0, stem1.length() - 1);//supprimant le -e- final pour -re vers -r-
        for (int i = 0; i < 6; i++)
        {
            boolean overrideAvailable = false;
            if (futureOverrides != null && futureOverrides.length > i)
            {
                String specifiedForm = futureOverrides[i];
                if (specifiedForm != null)
                {
                    overrideAvailable = true;
                    output[i] = specifiedForm;
                }
            }
            
            if (!overrideAvailable)
            {
                // Endings are joined directly, so "parler" gives "parlerai" and "prendre" gives
                // "prendrai".
                output[i] = stem1 + inputEndings[i];
            }
        }
        return finishForms(output, true);
    }
    
    /**
     * Builds the heading: a reflexive "amuser" gives "s'amuser", then the '|' remainder and the
     * suffix after a space.
     */
    public final String displayTitle()
    {
        String[] verbSplit = splitVerb();
        String verb = verbSplit[0];
        if (reflexive)
        {
            verb = prefixReflexive(verb, 2);
        }
        verb = verb + verbSplit[1];
        if (!suffix.isEmpty())
        {
            verb = verb + " " + suffix;
        }
        return verb;
    }
    
    /**
     * Returns two elements in every case: null gives "" and "", no '|' gives the whole infinitive
     * and "", and only the first '|' splits, so "a|b|c" gives "a" and "b|c".
     */
    public final String[] splitVerb()
    {
        String[] output;
        int split = infinitive == null ? -1 : infinitive.indexOf('|');
        if (split < 0)
        {
            output = new String[]{infinitive == null ? "" : infinitive, ""};
        }
        else
        {
            output = new String[2];
            output[0] = infinitive.substring(0, split);
            output[1] = infinitive.substring(split + 1);
        }
        return output;
    }
    
    /**
     * Builds the page by string concatenation, rendering every tense section whatever the enabled
     * flags say, in the order present, perfect, pluperfect, imperfect, future, conditional,
     * subjunctive, then imperative; any exception while building returns a fixed error page
     * instead.
     */
    public final String toHtml()
    {
        try
        {
            String output = "<html><head><title>Verb Table for " + title + "</title>";
            
            // CSS
            output = output.concat("<style>");
            {
                // Basic styles
                output = output.concat("body { color: #000000; text-align: center; padding-bottom: 100px; }");
                output = output.concat("table { width: 100%; margin: 10px auto; }");
                output = output.concat("a { color: inherit; text-decoration: none; }");
                output = output.concat("h2 { font-style: italic; }");
                output = output.concat("h3 { width: 100%; border-bottom: 1px solid black; margin-bottom: 5px; }");
                output = output.concat("h4 { font-style: italic; }");
                output = output.concat("h4.gloss { color: #BBBBBB; margin-top: 0; }");
    
                // Table styles
                output = output.concat("td { width: 50%; }");
                output = output.concat("td.pronoun { text-align: right; color: #999999; }");
                output = output.concat("td.pronounwide { text-align: right; width: 25%; color: #999999; }");
                output = output.concat("td.impersonal { width: 100%; text-align: center; font-weight: bold; }");
                output = output.concat("td.verb { font-weight: bold; }");
            }
            output = output.concat("</style>")
    
            //Head end, body start
            .concat("</head>")
            .concat("<body>");
            
            String refTag = "<a href=\"http://www.play.com/" + displayTitle() + "\">";
            output = output + "<h1>" + refTag + displayTitle() + "</a></h1>";
    
            // English meaning
            output = output + "<h2>" + bareInfinitive() + "</h2>";
    
            // Present
            output = output.concat("<h3>Present Tense</h3>");
            // Each tense heading shows the index-2 gloss, for example "eats".
            output = output + "<h4 class=\"gloss\">" + presentGloss()[2] + "</h4>";
            String[] verbsConjugated = presentForms();
            output = output.concat("<table>");
            for (int i = 0; i < verbsConjugated.length; i++)
            {
                // Impersonal verbs show only the il row, as in addConjugations.
                if (impersonal && i != 2)
                {
                    continue;
                }
                // Forms containing "---" are left out of the table.
                if (verbsConjugated[i].indexOf("---") >= 0)
                {
                    continue;
                }
                String linkTag = "<a href=\"http://www.play.com/" + attachPronoun(pronounFor(i), verbsConjugated[i]) + "\">";
                // The pronoun cell shows the elided pronoun, such as "j'", while the link text
                // uses attachPronoun's joined form.
                output = output + "<tr><td class=\"pronoun\">" + elidePronoun(pronounFor(i), verbsConjugated[i]) + "</td><td class=\"verb\">" + linkTag + verbsConjugated[i] + "</a></td></tr>";
            }
            output = output + "</table>";
    
            // Perfect
            output = output + "<h3>Perfect Tense</h3>";
            output = output + "<h4 class=\"gloss\">" + perfectGloss()[2] + "</h4>";
            verbsConjugated = buildPerfectForms(avoirPresent, etrePresent);
            output = output.concat("<table>");
            for (int i = 0; i < 6; i++)
            {
                if (impersonal && i != 2)
                {
                    continue;
                }
                if (verbsConjugated[i].indexOf("---") >= 0)
                {
                    continue;
                }
                String linkTag = "<a href=\"http://www.play.com/" + attachPronoun(pronounFor(i), verbsConjugated[i]) + "\">";
                output = output + "<tr><td class=\"pronoun\">" + elidePronoun(pronounFor(i), verbsConjugated[i]) + "</td><td class=\"verb\">" + linkTag + verbsConjugated[i] + "</a></td></tr>";
            }
            output = output + "</table>";
    
            // Pluperfect
            output = output + "<h3>Pluperfect Tense</h3>";
            // Same gloss text as the pluperfect in conjugateAll.
            output = output + "<h4 class=\"gloss\">" + "had " + getEnglishPastParticiple() + "</h4>";
            verbsConjugated = buildPerfectForms(avoirImperfect, etreImperfect);
            output = output.concat("<table>");
            for (int i = 0; i < 6; i++)
            {
                if (impersonal && i != 2)
                {
                    continue;
                }
                if (verbsConjugated[i].indexOf("---") >= 0)
                {
                    continue;
                }
                String linkTag = "<a href=\"http://www.play.com/" + attachPronoun(pronounFor(i), verbsConjugated[i]) + "\">";
                output = output + "<tr><td class=\"pronoun\">" + elidePronoun(pronounFor(i), verbsConjugated[i]) + "</td><td class=\"verb\">" + linkTag + verbsConjugated[i] + "</a></td></tr>";
            }
            output = output + "</table>";
    
            // Imperfect
            output = output.concat("<h3>Imperfect Tense</h3>");
            output = output + "<h4 class=\"gloss\">" + imperfectGloss()[2] + "</h4>";
            verbsConjugated = imperfectForms();
            output = output.concat("<table>");
            for (int i = 0; i < verbsConjugated.length; i++)
            {
                if (impersonal && i != 2)
                {
                    continue;
                }
                if (verbsConjugated[i].indexOf("---") >= 0)
                {
                    continue;
                }
                String linkTag = "<a href=\"http://www.play.com/" + attachPronoun(pronounFor(i), verbsConjugated[i]) + "\">";
                output = output + "<tr><td class=\"pronoun\">" + elidePronoun(pronounFor(i), verbsConjugated[i]) + "</td><td class=\"verb\">" + linkTag + verbsConjugated[i] + "</a></td></tr>";
            }
            output = output + "</table>";
    
            // Future
            output = output + "<h3>Future Tense</h3>";
            output = output + "<h4 class=\"gloss\">will " + EnglishVerbs.baseForm(bareInfinitive()) + "</h4>";
            verbsConjugated = futureForms();
            output = output.concat("<table>");
            for (int i = 0; i < verbsConjugated.length; i++)
            {
                if (impersonal && i != 2)
                {
                    continue;
                }
                if (verbsConjugated[i].indexOf("---") >= 0)
                {
                    continue;
                }
                String linkTag = "<a href=\"http://www.play.com/" + attachPronoun(pronounFor(i), verbsConjugated[i]) + "\">";
                output = output + "<tr><td class=\"pronoun\">" + elidePronoun(pronounFor(i), verbsConjugated[i]) + "</td><td class=\"verb\">" + linkTag + verbsConjugated[i] + "</a></td></tr>";
            }
            output = output + "</table>";
    
            // Conditional
            output = output + "<h3>Conditional Tense</h3>";
            output = output + "<h4 class=\"gloss\">" + "would " + EnglishVerbs.baseForm(bareInfinitive()) + "</h4>";
            verbsConjugated = conditionalForms();
            output = output.concat("<table>");
            for (int i = 0; i < verbsConjugated.length; i++)
            {
                if (impersonal && i != 2)
                {
                    continue;
                }
                if (verbsConjugated[i].indexOf("---") >= 0)
                {
                    continue;
                }
                String linkTag = "<a href=\"http://www.play.com/" + attachPronoun(pronounFor(i), verbsConjugated[i]) + "\">";
                output = output + "<tr><td class=\"pronoun\">" + elidePronoun(pronounFor(i), verbsConjugated[i]) + "</td><td class=\"verb\">" + linkTag + verbsConjugated[i] + "</a></td></tr>";
            }
            output = output + "</table>";
    
            // Present subjunctive
            output = output + "<h3>Present Subjunctive</h3>";
            output = output + "<h4 class=\"gloss\">" + "may " + EnglishVerbs.baseForm(bareInfinitive()) + "</h4>";
            verbsConjugated = subjunctiveForms();
            output = output.concat("<table>");
            for (int i = 0; i < verbsConjugated.length; i++)
            {
                if (impersonal && i != 2)
                {
                    continue;
                }
                if (verbsConjugated[i].indexOf("---") >= 0)
                {
                    continue;
                }
                String linkTag = "<a href=\"http://www.play.com/" + attachPronoun(pronounFor(i), verbsConjugated[i]) + "\">";
                output = output + "<tr><td class=\"pronoun\">" + elidePronoun(pronounFor(i), verbsConjugated[i]) + "</td><td class=\"verb\">" + linkTag + verbsConjugated[i] + "</a></td></tr>";
            }
            output = output + "</table>";
    
            // Imperative
            if (!defective && !Boolean.TRUE.equals(impersonal))
            {
                output = output + "<h3>Imperative</h3>";
                
                String vouloirTranslatedImperative = "please …";
                String regularImperative = bareInfinitive() + "! / let's " + bareInfinitive();
                // "vouloir" gets its own gloss; other verbs show the bare infinitive and a "let's"
                // form.
                String imperativeGloss = "vouloir".equals(infinitive) ? vouloirTranslatedImperative : regularImperative;
                
                output = output + "<h4 class=\"gloss\">" + imperativeGloss + "</h4>";
    
                verbsConjugated = imperativeForms();
                output = output.concat("<table>");
                for (int i = 0; i < 6; i++)
                {
                    String conjugatedVerb = verbsConjugated[i];
                    // Skips null slots and those of one character or fewer, which removes the
                    // empty je, il and ils slots returned by imperativeForms.
                    if (conjugatedVerb == null || conjugatedVerb.length() <= 1)
                    {
                        continue;
                    }
                    if (verbsConjugated[i].indexOf("---") >= 0)
                    {
                        continue;
                    }
                    String linkTag = "<a href=\"http://www.play.com/" + verbsConjugated[i] + "\">";
                    // The pronoun appears in parentheses and "!" follows the form.
                    output = output + "<tr><td class=\"pronoun\">(" + elidePronoun(subjectPronouns[i], verbsConjugated[i]) + ")</td><td class=\"verb\">" + linkTag + verbsConjugated[i] + "!</a></td></tr>";
                }
                output = output + "</table>";
            }
    
            if (notes != null && notes.length() > 0)
            {
                output = output + "<h4>Notes</h4>";
                output = output + "<p>" + notes + "</p>";
            }
    
            // Body end, html end
            output = output.concat("</body>")
            .concat("</html>");
            return output;
        }
        catch (Exception e)
        {
            // The stack trace goes to standard error and the caller still gets a complete page.
            e.printStackTrace();
            return "<html><head></head><body><p>Error parsing verb table. Please go back and try again.</p></body></html>";
        }
    }
    
    public final String[] perfectGloss()
    {
        ArrayList list;
        // "naître" takes its gloss from EnglishVerbs.withSubjects with the simple past instead
        // of the have/has pattern.
        if ("na\u00eetre".equals(infinitive))
        {
            list = EnglishVerbs.withSubjects(getEnglishSimplePast(), noPrefixes);
        }
        else
        {
            String participle = getEnglishPastParticiple();
            list = new ArrayList();
            // Index 2 uses "has", so participle "eaten" gives "has eaten" there and "have eaten"
            // elsewhere.
            String[] haveForms = {"have", "have", "has", "have", "have", "have"};
            for (int i = 0; i < noPrefixes.length; i++)
            {
                list.add(noPrefixes[i] + " " + haveForms[i] + " " + participle);
            }
        }
        return trimToArray(list);
    }
    
    public final String[] imperfectGloss()
    {
        ArrayList list;
        int verbCase = -1;
        // Switching on a String throws NullPointerException when infinitive is null, so it must be
        // set first.
        switch (infinitive)
        {
            case "entendre":
                verbCase = 0;
                break;
    
            case "exister":
                verbCase = 1;
                break;
    
            case "voir":
                verbCase = 2;
                break;
    
            case "avoir":
                verbCase = 3;
                break;
    
            case "manquer":
                verbCase = 4;
                break;
    
            case "craindre":
                verbCase = 5;
                break;
    
            default:
                break;
        }
        switch (verbCase)
        {
            case 0:
            case 1:
            case 2:
            case 3:
            case 5:
                // These listed verbs use the simple past through EnglishVerbs.withSubjects
                // instead of a progressive form.
                list = EnglishVerbs.withSubjects(getEnglishSimplePast(), noPrefixes);
                break;
    
            case 4:
                list = EnglishVerbs.withSubjects("used to miss", noPrefixes);
                break;
    
            default:
            {
                String verbPhrase = this.verbPhrase;
                list = new ArrayList();
                boolean stative;
                // Stative verbs take "used to" instead of the progressive
                if (verbPhrase != null)
                {
                    // The first word is the lowercased text up to the first '|' or space, and only
                    // that word is looked up in stativeVerbs.
                    String verbPhrasePrepped = verbPhrase.trim().toLowerCase(Locale.ROOT);
                    int wordEnd = verbPhrasePrepped.length();
                    for (int i = 0; i < verbPhrasePrepped.length(); i++)
                        if (verbPhrasePrepped.charAt(i) == '|' || verbPhrasePrepped.charAt(i) == ' ')
                        {
                            wordEnd = i;
                            break;
                        }
                    
                    stative = EnglishVerbs.stativeVerbs.contains(verbPhrasePrepped.substring(0, wordEnd));
                }
                else
                {
                    stative = false;
                }
                if (stative)
                {
                    for (int i = 0; i < noPrefixes.length; i++)
                        list.add(noPrefixes[i] + " used to " + verbPhrase.replace("|", ""));
                    
                }
                else
                {
                    String wasOrWere[] = {"was", "were",
                            "was", "were", "were", "were"};
                    String verbPhraseTrimmed = verbPhrase.replace("|", "");
                    String progressive = null;
                    boolean beIrregular = false;
                    // "be X", where X is not in beingComplements, uses X itself as the
                    // progressive, so the rows read "was X" or "were X".
                    if (verbPhraseTrimmed.startsWith("be ") && !EnglishVerbs.beingComplements.contains(verbPhraseTrimmed.substring(3).trim()))
                    {
                        progressive = verbPhraseTrimmed.substring(3).trim();
                        beIrregular = true;
                    }
                    if (!beIrregular)
                    {
                        String verbParts[] = EnglishVerbs.splitPhrase(verbPhrase);
                        Log.d("Verb Parts", "" + verbParts);
                        String verbPartFinal = verbParts[0];
                        String verbPartNonFinal = verbParts[1];
                        Log.d("Verb Parts 0", verbPartFinal);
                        Log.d("Verb Parts 1", verbPartNonFinal);
                        // Phrases starting "be " that reach here use "be" as the head and keep the
                        // rest with its space, so a listed complement C gives "being C".
                        if (verbPhrase.length() >= 3 && verbPhrase.substring(0, 3).equalsIgnoreCase("be "))
                        {
                            verbPartFinal = "be";
                            verbPartNonFinal = verbPhrase.substring(2);
                        }
                        String matchLastCharacter = verbPartFinal.substring(verbPartFinal.length() - 1);
                        String matchSecondLastCharacter = verbPartFinal.substring(verbPartFinal.length() - 2, verbPartFinal.length() - 1);
                        // A final e not after another e is dropped before "ing" (make gives
                        // making), and "ie" becomes "ying" (tie gives tying); "see" skips this
                        // rule and gives seeing.
                        if (matchLastCharacter.equalsIgnoreCase("e") && !matchSecondLastCharacter.equalsIgnoreCase(matchLastCharacter) && verbPartFinal.length() > 2)
                        {
                            String matchLastTwoCharacters = "";
                            if (verbPartFinal.length() >= 2)
                                matchLastTwoCharacters = verbPartFinal.substring(verbPartFinal.length() - 2);
                            if (matchLastTwoCharacters.equalsIgnoreCase("ie"))
                                progressive = verbPartFinal.substring(0, verbPartFinal.length() - 2).concat("ying");
                            else
                                progressive = verbPartFinal.substring(0, verbPartFinal.length() - 1).concat("ing");
                        }
                        else
                        if (verbPartFinal.length() > 2)
                        {
                            String charactersBeforeLast = verbPartFinal.substring(verbPartFinal.length() - 3, verbPartFinal.length() - 1);
                            String vowelCombos[] = {"ea", "ee", "oo", "oa", "ai", "oi", "ou", "io"};
                            String forbiddenWords[] = {"sharpen", "abandon", "open", "lighten", "develop", "listen", "happen", "iron", "threaten", "awaken", "visit", "suit", "loosen", "exit", "ruin", "glisten"
                            };
                            // Doubling uses the same test as getEnglishSimplePast with more
                            // exceptions: run gives running, while open, being listed, gives
                            // opening.
                            boolean doubled = "aeiou".indexOf(matchSecondLastCharacter) >= 0 && "bglmnpst".indexOf(matchLastCharacter) >= 0 && Arrays.asList(vowelCombos).indexOf(charactersBeforeLast) < 0 && Arrays.asList(forbiddenWords).indexOf(verbPartFinal) < 0 && (!verbPartFinal.endsWith("en") || verbPartFinal.length() <= 3);
                            if (doubled)
                                progressive = verbPartFinal + matchLastCharacter + "ing";
                            else
                                progressive = verbPartFinal.concat("ing");
                        }
                        else
                        {
                            progressive = verbPartFinal.concat("ing");
                        }
                        // "prefer" ends in r, which is outside the doubling letters, so it is set
                        // by hand.
                        if (verbPartFinal.equalsIgnoreCase("prefer"))
                            progressive = "preferring";
                        if (verbPhrase.equalsIgnoreCase("can"))
                            progressive = "able to";
                        // The rest of the phrase from splitPhrase is added back after the -ing
                        // head.
                        progressive += verbPartNonFinal;
                    }
                    for (int i = 0; i < noPrefixes.length; i++)
                    {
                        String subject = noPrefixes[i];
                        list.add(subject + " " + wasOrWere[i] + " " + progressive);
                    }
    
                    // Fixed phrases replace the generated rows: can and be able to give "was able
                    // to", must, have to and be obliged to give "had to", and be gives just "was"
                    // or "were".
                    String verbPhrasePrepped = verbPhrase.trim().toLowerCase(Locale.ROOT);
                    for (int i = 0; i < noPrefixes.length; i++)
                        if (verbPhrasePrepped.equals("can") || verbPhrasePrepped.equals("be able to"))
                            list.set(i, noPrefixes[i] + " " + wasOrWere[i] + " able to");
                        else
                        if (verbPhrasePrepped.equals("must") || verbPhrasePrepped.equals("have to") || verbPhrasePrepped.equals("be obliged to"))
                            list.set(i, noPrefixes[i] + " had to");
                        else
                        if (verbPhrasePrepped.equals("be"))
                            list.set(i, noPrefixes[i] + " " + wasOrWere[i]);
    
                }
            }
            break;
        }
        return trimToArray(list);
    }
    
    /**
     * Sets nothing beyond the field initializers; infinitive, verbPhrase and the flags are
     * assigned directly before any method is called.
     */
    public VerbConjugator()
    {
    }
}
