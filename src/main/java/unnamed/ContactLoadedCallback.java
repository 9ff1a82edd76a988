package unnamed;

import androidx.annotation.Nullable;

/**
 * Told once a contact has been read again from the contacts provider; null when it no longer
 * exists or could not be read.
 */
public interface ContactLoadedCallback {
    void onContactLoaded(@Nullable Contact contact);
}
