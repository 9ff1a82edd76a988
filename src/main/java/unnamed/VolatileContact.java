package unnamed;

import androidx.annotation.NonNull;

/**
 * A contact list entry for a contact point that no stored contact owns: a blocked number, e-mail,
 * URI or alphanumeric sender, or a point selected or typed in a picker. Its ids come from
 * idCounter and lie at or above Integer.MAX_VALUE, out of the range of stored contact ids.
 */
public final class VolatileContact extends Contact {

    public static long idCounter = Integer.MAX_VALUE;

    private ContactPoint volatileContactPoint;

    /** The kind of the point: 1 phone number, 2 e-mail, 3 URI, 4 alphanumeric. */
    private int volatileType;

    public VolatileContact(final long id) {
        super(id);
    }

    /**
     * Takes the next volatile id and the point, which also names the entry.
     */
    public VolatileContact(@NonNull final ContactPoint contactPoint) {
        this(nextId());
        setContactPoint(contactPoint);
        updateDisplayNames(null, null, null, null);
    }

    /**
     * A copy is a volatile entry too, with the same id, point and names: the list filters work on
     * copies and the list's items take an entry with a volatile id for a VolatileContact.
     */
    @Override
    public VolatileContact clone() {
        final VolatileContact copy = new VolatileContact(id);
        copy.setContactPoint(volatileContactPoint);
        copy.displayName = displayName;
        copy.sortKeyDisplayName = sortKeyDisplayName;
        copy.alternativeDisplayName = alternativeDisplayName;
        copy.sortKeyAlternativeDisplayName = sortKeyAlternativeDisplayName;
        return copy;
    }

    public static boolean idExhausted(final long id) {
        return id >= Integer.MAX_VALUE;
    }

    private static synchronized long nextId() {
        idCounter += 1L;
        if (idCounter == Long.MAX_VALUE) {
            idCounter = Integer.MAX_VALUE;
        }
        return idCounter;
    }

    public void setContactPoint(@NonNull final ContactPoint contactPoint) {
        this.volatileContactPoint = contactPoint;
        if (contactPoint instanceof PhoneNumber) {
            volatileType = 1;
            addPhoneNumber((PhoneNumber) contactPoint);
        } else if (contactPoint instanceof Email) {
            volatileType = 2;
            addEmail((Email) contactPoint);
        } else if (contactPoint instanceof UriContactPoint) {
            volatileType = 3;
        } else if (contactPoint instanceof AlphaNumeric) {
            volatileType = 4;
        }
    }

    public ContactPoint getVolatileContactPoint() {
        return volatileContactPoint;
    }

    public int getVolatileType() {
        return volatileType;
    }
}
