package unnamed;

import android.net.Uri;

/**
 * A stored contact of which only the row of the contacts provider is known yet (id, lookup key,
 * names, starred, photo): its phone numbers and emails are still to be read. ContactManager
 * resolves it into the full contact, read again by its lookup key.
 */
public class ContactUpdate extends Contact {

    public ContactUpdate(
            final long id,
            final String lookupKey,
            final String displayName,
            final String sortKeyDisplayName,
            final String alternativeDisplayName,
            final String sortKeyAlternativeDisplayName,
            final boolean starred,
            final String phoneticName,
            @DisplayNameSource final int displayNameSource,
            final Uri photoUri) {
        super(id, lookupKey, displayName, sortKeyDisplayName, alternativeDisplayName,
                sortKeyAlternativeDisplayName, starred, phoneticName, displayNameSource, photoUri);
    }
}
