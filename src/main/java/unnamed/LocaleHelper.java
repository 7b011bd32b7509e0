/*
 * Reads the language code from the "settings" preferences under "language". Nothing here writes
 * it, and each call reads the preferences afresh.
 */
package unnamed;

import android.content.Context;

import java.util.Locale;

/**
 * The app's language, stored in its SharedPreferences.
 */
public class LocaleHelper {
    private static final String PREFERENCES = "settings";
    private static final String LANGUAGE_KEY = "language";

    private Context context;

    public LocaleHelper(Context context) {
        this.context = context;
    }

    /**
     * The stored language, or the device's language when none is stored.
     */
    public String getLanguage() {
        // Example: with "tr" stored, this returns "tr" whatever the device locale.
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getString(LANGUAGE_KEY, Locale.getDefault().getLanguage());
    }
}
