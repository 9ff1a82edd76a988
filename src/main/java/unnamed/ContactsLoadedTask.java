/*
 * Rebuilds the contacts cache from a freshly loaded list of address-book contacts. For each
 * contact it builds an app Contact with its valid phone numbers, valid email addresses and
 * organizations. It indexes the contact id under every valid number and email, then tells each
 * per-contact callback. Afterwards it hands the three new maps to the cache manager, clears the
 * key cache, bumps the version and notifies cache listeners. Finally it starts another load if the
 * cache was marked dirty or a load is pending.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Patterns;

import com.dortatra.wcl.NABContact;
import com.dortatra.wcl.NABContactAddr;
import com.dortatra.wcl.NABDefinitions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ContactsLoadedTask implements Runnable {
    public final NABContactsCacheManager cacheManager;
    public final NABDefinitions.NABError error;
    public final List contacts;

    public ContactsLoadedTask(NABContactsCacheManager cacheManager, NABDefinitions.NABError error, List contacts) {
        this.cacheManager = cacheManager;
        this.error = error;
        this.contacts = contacts;
    }

    @Override
    public final void run() {
        NABContactsCacheManager cacheManager = this.cacheManager;
        cacheManager.getClass();

        // A load error is only logged. The list is still processed, so an error that comes with a
        // partial or empty list replaces the cache with that content.
        if (this.error != NABDefinitions.NABError.ERROR_NONE) {
            UiLog.warn("NABContactsCacheManager", "onContactsLoaded", "Error received: " + this.error);
        }

        // Create the new maps
        HashMap contactsById = new HashMap();
        // Maps each PhoneNumber to the ids of every contact holding it, so contacts that share a
        // number end up in one list. Grouping depends on how PhoneNumber defines equality.
        HashMap numbersMap = new HashMap();
        // Same index keyed by Email, with grouping resting on how Email defines equality.
        HashMap emailsMap = new HashMap();
        Iterator iterCon = this.contacts.iterator();

        while (iterCon.hasNext()) {
            NABContact contact = (NABContact) iterCon.next();
            Contact appContact = new Contact(contact.getId());

            ArrayList<PhoneNumber> numbers = new ArrayList<PhoneNumber>();
            if (contact.getNumbers() != null) {
                Iterator iterNumber = contact.getNumbers().iterator();

                while (iterNumber.hasNext()) {
                    NABContactAddr number = (NABContactAddr) iterNumber.next();
                    // Numbers that fail isValidNumber are left out of the contact here and out of
                    // the number index below.
                    if (ContactUtils2.isValidNumber(number.getValue())) {
                        numbers.add(new PhoneNumber(number.getValue(), number.getAndroidType(), number.getLabel()));
                    }
                }
            }

            ArrayList<Email> emails = new ArrayList<Email>();
            if (contact.getEmails() != null) {
                Iterator iterEmail = contact.getEmails().iterator();

                while (iterEmail.hasNext()) {
                    NABContactAddr email = (NABContactAddr) iterEmail.next();
                    if (Patterns.EMAIL_ADDRESS.matcher(email.getValue()).matches()) {
                        emails.add(new Email(email.getValue(), email.getAndroidType(), email.getLabel()));
                    }
                }
            }

            ArrayList<String> organizations = new ArrayList<String>();
            if (contact.getOrganizations() != null) {
                Iterator iterOrganization = contact.getOrganizations().iterator();

                while (iterOrganization.hasNext()) {
                    String organization = (String) iterOrganization.next();
                    organizations.add(organization);
                }
            }

            appContact.starred = contact.getStarred();
            appContact.phoneNumbers = numbers;
            appContact.emailAddresses = emails;
            appContact.organizations = organizations;
            appContact.sendToVoicemail = contact.getIsMyProfile();
            String displayName = contact.getDisplayName();
            String name = contact.getFirstName();
            String lastName = contact.getSurname();
            // A null first name or surname is treated as empty.
            String nameForSort = ((name == null ? "" : name) + " " + (lastName == null ? "" : lastName)).trim();

            // displayNameSource is set to 2 when either name part is non-empty. Otherwise it keeps
            // the value Contact starts with.
            if (!TextUtils.isEmpty(name) || !TextUtils.isEmpty(lastName)) {
                appContact.displayNameSource = 2;
            }

            // Both display-name arguments get the contact's display name and both sort arguments
            // get nameForSort. For example, first name "Ann" with a null surname gives "Ann "
            // trimmed to "Ann".
            appContact.updateDisplayNames(displayName, nameForSort, displayName, nameForSort);
            // Ids are boxed as Long keys. A duplicate id in the input overwrites the earlier
            // Contact.
            contactsById.put((long) contact.getId(), appContact);
            // As above, a null number or email list is treated as empty.
            Iterator iter = contact.getNumbers() != null ? contact.getNumbers().iterator() : new ArrayList().iterator();

            NABContactAddr address;
            PhoneNumber phone;
            List contacts;

            // This second pass over the raw numbers repeats the validity check, so the index holds
            // the same numbers as the contact itself.
            while (iter.hasNext()) {
                address = (NABContactAddr) iter.next();
                if (ContactUtils2.isValidNumber(address.getValue())) {
                    phone = new PhoneNumber(address.getValue(), address.getAndroidType(), address.getLabel());
                    contacts = (List) numbersMap.get(phone);
                    if (contacts == null) {
                        // Each key's id list is created on the first sight of that number. A
                        // contact that lists the same number twice adds its id twice.
                        contacts = new CopyOnWriteArrayList();
                        numbersMap.put(phone, contacts);
                    }

                    contacts.add((long) contact.getId());
                }
            }

            iter = contact.getEmails() != null ? contact.getEmails().iterator() : new ArrayList().iterator();

            while (iter.hasNext()) {
                address = (NABContactAddr) iter.next();
                if (Patterns.EMAIL_ADDRESS.matcher(address.getValue()).matches()) {
                    Email email = new Email(address.getValue(), address.getAndroidType(), address.getLabel());
                    contacts = (List) emailsMap.get(email);
                    if (contacts == null) {
                        contacts = new CopyOnWriteArrayList();
                        emailsMap.put(email, contacts);
                    }

                    contacts.add((long) contact.getId());
                }
            }

            // Per-contact callbacks run inside the loop, before any of the new maps reach the
            // cache manager.
            Iterator iterator = cacheManager.listeners2.iterator();

            while (iterator.hasNext()) {
                NABContactsCacheManager.ContactListCallback contactListener = (NABContactsCacheManager.ContactListCallback) iterator.next();
                contactListener.onContactRetrieved(contact.getId(), contact);
            }
        }

        // The manager receives each map only after every contact has been processed.
        cacheManager.setItemsById(contactsById);
        cacheManager.setContactIndex(numbersMap);
        cacheManager.setNameIndex(emailsMap);
        // The key cache is cleared, loaded is set and the version is bumped before listeners are
        // told, so onCacheLoaded runs after the new version is in place.
        cacheManager.getKeyCache().clear();
        cacheManager.setComplete(false);
        cacheManager.setLoaded(true);
        cacheManager.setVersion(cacheManager.getVersion() + 1);
        UiLog.info("NABContactsCacheManager", "onContactsLoaded", "doLoadContacts. Cache loaded. contacts=" + contactsById.size() + "; version=" + cacheManager.getVersion());

        // Every completed load notifies the cache listeners.
        Iterator iterator = cacheManager.getListeners().iterator();

        while (iterator.hasNext()) {
            ContactsCacheListener cacheListener = (ContactsCacheListener) iterator.next();
            // Null entries in the listener list are skipped.
            if (cacheListener != null) {
                cacheListener.onCacheLoaded();
            }
        }

        // A pending reload request wins over a load held back while the service was unavailable,
        // and clears both flags.
        if (cacheManager.isDirty()) {
            cacheManager.setDirty(false);
            cacheManager.contactsLoadPending = false;
            cacheManager.reloadContacts();
        } else if (cacheManager.contactsLoadPending) {
            cacheManager.contactsLoadPending = false;
            cacheManager.initialLoadContacts();
        }
    }
}
