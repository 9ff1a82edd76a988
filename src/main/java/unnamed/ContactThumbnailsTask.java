/*
 * Task keyed by a set of contact ids. Two tasks are equal when they are the same concrete class
 * and their id sets are equal, and the hash code follows the set.
 */
package unnamed;

import java.util.Set;

/**
 * Contact thumbnail loading task
 */
public abstract class ContactThumbnailsTask extends BaseContactPhotoTask {

    public Set<Long> contactIds;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Tasks of different subclasses are never equal, even when their ids match.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ContactThumbnailsTask that = (ContactThumbnailsTask) obj;
        // contactIds must be set before equals or hashCode is used; a null set throws
        // NullPointerException.
        return contactIds.equals(that.contactIds);
    }

    @Override
    public final int hashCode() {
        return contactIds.hashCode();
    }

    @Override
    public final String toString() {
        return "AndroidContactThumbnailsTask{" + "mContactIds=" + contactIds + '}';
    }

    public ContactThumbnailsTask() {
        super(null);
        throw null;
    }

    public ContactThumbnailsTask(ContactPhotosLoadedCallback taskContext) {
        super(taskContext);
    }
}
