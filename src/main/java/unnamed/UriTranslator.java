package unnamed;

import android.net.Uri;

/**
 * URI translation interface
 */
public interface UriTranslator {
    /**
     * Translate the given URI
     *
     * @param uri URI to translate
     * @return the translated URI
     */
    Uri translate(Uri uri);
}
