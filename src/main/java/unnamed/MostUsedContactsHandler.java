/*
 * Serves two roles on one held fragment: as a most-used-contacts callback it turns history URIs
 * into contacts for a dialer screen, and as a suggestion listener it writes a picked name into a
 * profile editor. Each callback casts the same field to a different fragment class, so an instance
 * works only for the role matching its fragment. Each loaded URI is checked, matched against
 * stored contacts and reduced to a single number, and the finished list is handed to the fragment
 * through runOnUiThread.
 */
package unnamed;

import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.HistoryAPI;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MostUsedContactsHandler implements SuggestionPickedListener, HistoryAPI.MostUsedContactsCallback {
    public final ResultForwardingFragment presenter;

    public MostUsedContactsHandler(final ResultForwardingFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onContactsLoaded(final List list) {
        final ResultForwardingFragment fragment = (DialerFragment)this.presenter;
        fragment.getClass();
        // Results arriving after the fragment is no longer alive are dropped without any work.
        if (FragmentUtils.isFragmentAlive(fragment)) {
            final ArrayList<Contact> contacts = new ArrayList<>();
            for (final URI uri : (List<URI>) list) {
                // URIs whose username is not a valid number are skipped, so the output can be
                // shorter than the input.
                if (!ContactUtils2.isValidNumber(uri.getUsername())) {
                    continue;
                }
                final PhoneNumber phoneNumber = ContactUtils2.INSTANCE.toNumberContactPoint(uri);
                final Contact contact = ContactUtils2.findContactByNumber(phoneNumber.value);
                Contact result;
                // Unknown numbers become a bare VolatileContact.
                if (contact == null) {
                    result = new VolatileContact(phoneNumber);
                } else {
                    // Known contacts are cloned and both lists on the clone are replaced with
                    // fresh empty ones, so the stored contact's lists are not changed and the
                    // clone ends up with one number at most.
                    result = contact.clone();
                    result.phoneNumbers = new ArrayList<>();
                    result.addresses = new ArrayList<>();
                    final List<PhoneNumber> numbers = contact.phoneNumbers;
                    PhoneNumber match;
                    if (!numbers.isEmpty()) {
                        // Prefer the number the URI refers to, else fall back to the first one
                        final Iterator<PhoneNumber> iterator = numbers.iterator();
                        // For numbers [A, B] where B matches, the loop stops at B; if none
                        // matches, the iterator runs out and match becomes A.
                        do {
                            if (!iterator.hasNext()) {
                                match = numbers.get(0);
                                break;
                            }
                            match = iterator.next();
                        } while (!ContactUtils2.isSameContactPoint(match, phoneNumber));
                    } else {
                        match = null;
                    }
                    if (match != null) {
                        result.addPhoneNumber(match);
                    }
                }
                contacts.add(result);
            }
            UiLog.debug(fragment.logTag, "searchMostUsedContacts.searchMostUsedContacts", "on most used contacts loaded: " + contacts);
            // The finished list reaches the UI thread inside a ContactsUiTask with code 2.
            fragment.runOnUiThread(new ContactsUiTask(2, fragment, contacts));
        }
    }

    @Override
    public void onSuggestionPicked(final String s) {
        // Valid only when the held fragment is a ProfileEditFragment; the text goes in through the
        // fragment's name watcher wrapper.
        final ProfileEditFragment profileEditFragment = (ProfileEditFragment)this.presenter;
        SettingsProvider2.setText(s, profileEditFragment.getNameEditText(), profileEditFragment.getNameWatcherWrapper());
    }
}
