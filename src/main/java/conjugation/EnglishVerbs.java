/*
 * English helpers for the glosses built by VerbConjugator. An English phrase may carry a '|'
 * after its head verb, so "look| for" has the head "look" and the rest " for".
 */
package conjugation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class EnglishVerbs
{
    /**
     * Head verbs glossed with "used to" in the imperfect instead of a progressive form.
     */
    public static final List<String> stativeVerbs = Arrays.asList("know", "like", "love", "hate", "want", "need", "prefer", "believe", "understand", "own", "seem", "mean", "belong", "remember");
    
    /**
     * Complements of "be" that take "being" in the imperfect, so "be careful" gives "was being
     * careful" while "be happy" gives "was happy".
     */
    public static final List<String> beingComplements = Arrays.asList("careful", "quiet", "silent", "polite", "patient", "rude", "kind");
    
    /**
     * Splits at the first '|' into the head and the rest, which keeps its own leading space; with
     * no '|' the whole phrase is the head and the rest is "".
     */
    public static String[] splitPhrase(String phrase)
    {
        if (phrase == null) return new String[]{"", ""};
        int split = phrase.indexOf('|');
        if (split < 0) return new String[]{phrase, ""};
        return new String[]{phrase.substring(0, split), phrase.substring(split + 1)};
    }
    
    /**
     * The form that follows "will", "would" or "may": modals are replaced by a verb that has a
     * base form, so "can" gives "be able to" and "must" gives "have to".
     */
    public static String baseForm(String phrase)
    {
        if ("can".equalsIgnoreCase(phrase)) return "be able to";
        if ("must".equalsIgnoreCase(phrase)) return "have to";
        return phrase;
    }
    
    /**
     * One row per subject: the subject, a space and the verb, as the gloss methods build them.
     */
    public static ArrayList withSubjects(String verb, String[] subjects)
    {
        ArrayList output = new ArrayList();
        for (String subject : subjects)
        {
            output.add(subject + " " + verb);
        }
        return output;
    }
}
