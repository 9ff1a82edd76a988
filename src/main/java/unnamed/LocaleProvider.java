package unnamed;

import androidx.annotation.NonNull;

import java.util.Locale;

/**
 * Gives the locale the app currently runs in (LocaleManager's instance).
 */
public interface LocaleProvider {

    @NonNull
    Locale getLocale();
}
