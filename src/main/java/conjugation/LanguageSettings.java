package conjugation;

import android.content.Context;

/**
 * The language that the quiz teaches, as named by the app's "language" string.
 */
public final class LanguageSettings
{
    public final String language;
    
    private LanguageSettings(String language)
    {
        this.language = language;
    }
    
    public static LanguageSettings create(Context context, String language)
    {
        return new LanguageSettings(language);
    }
}
