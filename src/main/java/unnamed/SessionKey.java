/*
 * Identifies a session by its id alone, with a set of phone numbers attached. Equality and hashing
 * use only sessionId, so keys with different entries still match.
 */
package unnamed;

import java.util.HashSet;

public final class SessionKey {

    public long sessionId = -1;
    public final HashSet<PhoneNumber> entries = new HashSet<>();

    /**
     * Linear scan comparing the value fields, not PhoneNumber equality.
     */
    public boolean containsEntry(final PhoneNumber entry) {
        for (final PhoneNumber candidate : entries) {
            if (candidate.value.equals(entry.value)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(final Object obj) {

        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }

        Class clazz0 = getClass();
        Class clazz1 = obj.getClass();
        if (clazz0 != clazz1) {
            return false;
        }

        SessionKey sk = (SessionKey)obj;
        return this.sessionId == sk.sessionId;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        final long tmp = this.sessionId;
        // Folds the long into an int; for example, the id -1 folds to 0 and gives a hash of 31.
        result = prime * result + ((int)(tmp ^ (tmp >>> 32)));
        return result;
    }

    public SessionKey(long sessionId) {
        this.sessionId = sessionId;
    }
}
