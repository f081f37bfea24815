package conjugation;

public final class PronounUtils
{
    /**
     * Returns the pronoun that starts the answer and is followed by a space, trying each
     * alternative of an entry such as "il/elle/on", or null when none does.
     */
    public static String matchPrefix(String answer, String[] pronouns)
    {
        for (String entry : pronouns)
        {
            for (String pronoun : entry.split("/"))
            {
                if (answer.startsWith(pronoun + " ")) return pronoun;
            }
        }
        return null;
    }
}
