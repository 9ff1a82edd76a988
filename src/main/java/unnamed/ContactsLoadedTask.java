package unnamed;

import android.text.TextUtils;

import com.dortatra.wcl.NABContact;
import com.dortatra.wcl.NABContactAddr;
import com.dortatra.wcl.NABDefinitions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ContactsLoadedTask implements Runnable {
    public final ContactsCacheManager cacheManager;
    public final NABDefinitions.NABError error;
    public final List contacts;

    public ContactsLoadedTask(ContactsCacheManager cacheManager, NABDefinitions.NABError error, List contacts) {
        this.cacheManager = cacheManager;
        this.error = error;
        this.contacts = contacts;
    }

    /**
     * Rebuilds all contact maps off to the side and swaps them in at the end, so readers never see
     * a half-built cache.
     */
    @Override
    public final void run() {
        ContactsCacheManager cacheManager = this.cacheManager;
        cacheManager.getClass();

        // Errors are only logged; whatever contacts were delivered are still cached.
        if (this.error != NABDefinitions.NABError.ERROR_NONE) {
            UiLog.warn("NABContactsCacheManager", "onContactsLoaded", "Error received: " + this.error);
        }

        // Create the new maps
        HashMap contactsById = new HashMap();
        HashMap numbersMap = new HashMap();
        HashMap emailsMap = new HashMap();
        Iterator iterCon = this.contacts.iterator();

        while (iterCon.hasNext()) {
            NABContact contact = (NABContact) iterCon.next();
            Contact appContact = new Contact(contact.getId());

            // Only numbers and emails passing validation are stored on the contact.
            ArrayList<PhoneNumber> numbers = new ArrayList<PhoneNumber>();
            if (contact.getNumbers() != null) {
                Iterator iterNumber = contact.getNumbers().iterator();

                while (iterNumber.hasNext()) {
                    NABContactAddr number = (NABContactAddr) iterNumber.next();
                    if (UriUtils.isValidNumber(number.getValue())) {
                        numbers.add(new PhoneNumber(number.getValue(), number.getAndroidType(), number.getLabel()));
                    }
                }
            }

            ArrayList<Email> emails = new ArrayList<Email>();
            if (contact.getEmails() != null) {
                Iterator iterEmail = contact.getEmails().iterator();

                while (iterEmail.hasNext()) {
                    NABContactAddr email = (NABContactAddr) iterEmail.next();
                    if (UriUtils.isValidEmail(email.getValue())) {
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
            appContact.numbers = numbers;
            appContact.emails = emails;
            appContact.organizations = organizations;
            appContact.myProfile = contact.getIsMyProfile();
            String displayName = contact.getDisplayName();
            String name = contact.getFirstName();
            String lastName = contact.getSurname();
            // Calls toString on first name and surname, so a contact with a null either one throws
            // here.
            String nameForSort = ContactUtils2.joinNames(name.toString(), lastName.toString());

            // nameType 2 marks a contact with a first name or surname.
            if (!TextUtils.isEmpty(name) || !TextUtils.isEmpty(lastName)) {
                appContact.nameType = 2;
            }

            appContact.setNames(displayName, displayName, nameForSort, nameForSort);
            contactsById.put((long) contact.getId(), appContact);
            // Unlike above, getNumbers and getEmails are used without a null check, so a null list
            // throws here.
            Iterator iter = contact.getNumbers().iterator();

            NABContactAddr address;
            PhoneNumber phone;
            List contacts;

            while (iter.hasNext()) {
                address = (NABContactAddr) iter.next();
                if (UriUtils.isValidNumber(address.getValue())) {
                    phone = new PhoneNumber(address.getValue(), address.getAndroidType(), address.getLabel());
                    // PhoneNumber is the map key, so lookups depend on its equals and hashCode;
                    // one number shared by contacts maps to all of their ids.
                    contacts = (List) numbersMap.get(phone);
                    if (contacts == null) {
                        // Copy-on-write lists let readers iterate while ids are still being added.
                        contacts = new CopyOnWriteArrayList();
                        numbersMap.put(phone, contacts);
                    }

                    ((List) contacts).add((long) contact.getId());
                }
            }

            iter = contact.getEmails().iterator();

            while (iter.hasNext()) {
                address = (NABContactAddr) iter.next();
                if (UriUtils.isValidEmail(address.getValue())) {
                    Email email = new Email(address.getValue(), address.getAndroidType(), address.getLabel());
                    contacts = (List) emailsMap.get(email);
                    if (contacts == null) {
                        contacts = new CopyOnWriteArrayList();
                        emailsMap.put(email, contacts);
                    }

                    ((List) contacts).add((long) contact.getId());
                }
            }

            // Per-contact listeners are told as each contact is built, before the new maps are
            // published.
            Iterator iterator = cacheManager.contactListeners.iterator();

            while (iterator.hasNext()) {
                ContactsCacheManager.ContactListener contactListener = (ContactsCacheManager.ContactListener) iterator.next();
                contactListener.onContactLoaded(contact.getId(), contact);
            }
        }

        cacheManager.contactsById = contactsById;
        cacheManager.numberMap = numbersMap;
        cacheManager.emailMap = emailsMap;
        // Published in this order: maps first, then flags, so loaded is only set once the maps are
        // in place.
        cacheManager.pendingKeys.clear();
        cacheManager.loading = false;
        cacheManager.loaded = true;
        // The version is bumped on every completed load, including an invalidated one.
        cacheManager.version++;
        UiLog.info("NABContactsCacheManager", "onContactsLoaded", "doLoadContacts. Cache loaded. contacts=" + contactsById.size() + "; version=" + cacheManager.version);

        // An invalidated load still replaces the cache but suppresses the change notification
        // once.
        if (cacheManager.invalidated) {
            UiLog.debug("NABContactsCacheManager", "onContactsLoaded", "doLoadContacts: This reload was invalidated. Listeners won't be notified.");
            cacheManager.invalidated = false;
        } else {
            Iterator iterator = cacheManager.cacheListeners.iterator();

            while (iterator.hasNext()) {
                ContactsCacheListener cacheListener = (ContactsCacheListener) iterator.next();
                if (cacheListener != null) {
                    cacheListener.onCacheLoaded();
                }
            }
        }

        // A pending reload request wins over reloadAfterLoad and clears both flags.
        if (cacheManager.reloadRequested) {
            cacheManager.reloadRequested = false;
            cacheManager.reloadAfterLoad = false;
            cacheManager.reload();
        } else if (cacheManager.reloadAfterLoad) {
            cacheManager.reloadAfterLoad = false;
            cacheManager.loadContacts();
        }
    }
}
