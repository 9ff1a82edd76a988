/*
 * Callback interface for contact state changes and removals per book id, plus an isAllowed filter
 * for contacts.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ContactEventListener {

    void onStateChanged(@NonNull SearchLanguageItem contact, int bookId);

    void onRemoved(@NonNull SearchLanguageItem contact, int bookId);

    boolean isAllowed(@NonNull SearchLanguageItem contact);
}
