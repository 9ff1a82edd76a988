/*
 * Abstract photo task that carries a list of contact photo requests, each a contact id with a
 * file-store path. Two tasks are equal when they are the same class and their request lists are
 * equal. RequestData equality uses only the contact id, so requests for one contact with different
 * paths count as the same.
 */
package unnamed;

import com.dortatra.wcl.sdk.filestore.FileStorePath;

import java.util.List;

/**
 * Base task holding contact photo requests
 */
public abstract class ContactThumbnailTask extends BaseContactPhotoTask {

    /**
     * Always throws after the super call, so subclasses must use the callback constructor.
     */
    public ContactThumbnailTask() {
        super((ContactPhotosLoadedCallback) null);
        throw null;
    }

    public ContactThumbnailTask(ContactPhotosLoadedCallback callback) {
        super(callback);
    }

    /**
     * Neither constructor sets it. equals, hashCode and toString dereference it, so it must be
     * assigned first.
     */
    public List<RequestData> mRequestsData;

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // Because getClass is compared, instances of different subclasses never compare equal,
        // even with identical requests.
        if (o == null || getClass() != o.getClass()) return false;

        ContactThumbnailTask that = (ContactThumbnailTask) o;

        return mRequestsData.equals(that.mRequestsData);
    }

    @Override
    public final int hashCode() {
        return mRequestsData.hashCode();
    }

    @Override
    public final String toString() {
        return "NABContactPhotoTask [mRequestsData=" + mRequestsData + "]";
    }

    public static final class RequestData {

        public final long contactId;
        public final FileStorePath path;

        public RequestData(long contactId, FileStorePath path) {
            this.contactId = contactId;
            this.path = path;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            RequestData that = (RequestData) o;
            // path is left out, so hashCode folds only contactId to stay consistent with equals.
            return contactId == that.contactId;
        }

        @Override
        public int hashCode() {
            // XOR of the high and low 32 bits of the id, the same folding as Long.hashCode. For
            // example, contactId 1 hashes to 1.
            return (int) (contactId ^ (contactId >>> 32));
        }

        @Override
        public String toString() {
            return "RequestData{" +
                    "contactId=" + contactId +
                    ", path=" + path +
                    '}';
        }
    }

}
