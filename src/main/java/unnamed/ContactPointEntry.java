package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * Temporal holder for a {@link ContactPoint} and associated {@link Contact} data (when available)
 */
public final class ContactPointEntry extends Contact {

    // Initial allocated id for ContactPointEntry instances. It is updated when a new id is required
    public static long sNextId = Integer.MAX_VALUE;

    // The type of the represented contact point
    @Type
    public int contactPointType;

    // The actual ContactPoint to be represented by this entry
    public ContactPoint contactPoint;

    /*
     ****************************************************************************************************
     * INITIALIZATION
     ****************************************************************************************************
     */

    /**
     * Constructor
     *
     * @param contactPoint The contact point to be represented by this entry
     */
    public ContactPointEntry(@NonNull ContactPoint contactPoint) {
        // The generated id keeps these entries apart from real contact ids, which stay below
        // Integer.MAX_VALUE.
        super(nextId());

        setContactPoint(contactPoint);
        // Empty names are set so display code never reads null.
        updateDisplayNames("", "", "", "");
    }

    public ContactPointEntry(long id) {
        super(id);
    }

    /*
     ****************************************************************************************************
     * STATIC METHODS
     ****************************************************************************************************
     */

    /**
     * Gets the next available id for new items
     *
     * @return the next available id for new contact point entries
     */
    private static long nextId() {
        // Ids start at Integer.MAX_VALUE + 1. They wrap back to Integer.MAX_VALUE just before
        // Long.MAX_VALUE, so the next id handed out after a wrap is Integer.MAX_VALUE itself.
        sNextId++;
        if (sNextId == Long.MAX_VALUE) {
            sNextId = Integer.MAX_VALUE;
        }

        return sNextId;
    }

    /**
     * Checks whether an id lies in the range used for ContactPointEntry ids
     *
     * @param id The id to be checked
     * @return true if the id is in that range, false otherwise
     */
    public static boolean isIdExhausted(long id) {
        // Integer.MAX_VALUE is included, so it matches the value this class can return after a
        // wrap.
        return id >= Integer.MAX_VALUE;
    }

    /*
     ****************************************************************************************************
     * INSTANCE METHODS
     ****************************************************************************************************
     */

    /**
     * Gets the underlying contact point
     *
     * @return the underlying contact point
     */
    @NonNull
    public ContactPoint getVolatileContactPoint() {

        // Types 1 to 4 are set by setContactPoint. Any other type, such as the 0 of the id-only
        // constructor, is reported and replaced with an empty phone number instead of throwing.
        switch (contactPointType) {
            case 1:
            case 2:
            case 3:
            case 4:
                return contactPoint;

            default:
                UiLog.reportAssertException(new IllegalArgumentException(
                        "getVolatileContactPoint. Invalid contact point type"
                                + " = [" + contactPointType + "] or null contact point"));
                return new PhoneNumber("");
        }
    }

    /**
     * Assigns the underlying contact point
     *
     * @param contactPoint The underlying contact point to be assigned
     */
    public void setContactPoint(@NonNull ContactPoint contactPoint) {

        this.contactPoint = contactPoint;

        // An unmatched point type leaves contactPointType unchanged. Only phone numbers and emails
        // are also added to the contact's lists.
        if (contactPoint instanceof PhoneNumber) {
            addPhoneNumber((PhoneNumber) contactPoint);
            contactPointType = 1;
        } else if (contactPoint instanceof Email) {
            addEmail((Email) contactPoint);
            contactPointType = 2;
        } else if (contactPoint instanceof StringValueItem) {
            contactPointType = 3;
        } else if (contactPoint instanceof AlphaNumeric) {
            contactPointType = 4;
        }
    }

    @Override
    public ContactPointEntry clone() {
        // The clone keeps the original id instead of drawing a new one, so both compare by the
        // same id.
        ContactPointEntry cloned = new ContactPointEntry(id);
        // setContactPoint appends to the lists, but the copies below overwrite them, so the point
        // is not duplicated.
        cloned.setContactPoint(contactPoint);

        //clone the lists and give the new ArrayLists the same references as the original
        cloned.phoneNumbers = new ArrayList<>(phoneNumbers);
        cloned.emailAddresses = new ArrayList<>(emailAddresses);
        cloned.organizations = new ArrayList<>(organizations);

        cloned.lookupKey = lookupKey;
        cloned.givenName = givenName;
        cloned.middleName = middleName;
        cloned.familyName = familyName;
        cloned.updateDisplayNames(displayName, sortKeyDisplayName, alternativeDisplayName, sortKeyAlternativeDisplayName);

        cloned.photoUri = photoUri;
        cloned.jobTitle = jobTitle;
        cloned.accountType = accountType;

        cloned.sortKey = sortKey;

        return cloned;
    }

    /*
     ****************************************************************************************************
     * INNER CLASSES
     ****************************************************************************************************
     */

    /**
     * Types of contact point
     */
    public @interface Type {
    }
}
