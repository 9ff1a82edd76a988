/*
 * Base for contact-photo tasks that carry a list of RequestData, each naming a contact id, an
 * avatar size and a file-store path. Task equality and hashing delegate to that list, while each
 * RequestData compares only by contact id.
 */
package unnamed;

import com.dortatra.wcl.sdk.filestore.FileStorePath;

import java.util.List;

public abstract class ContactPhotoTask extends BaseContactPhotoTask {
    /**
     * Must be set before equals or hashCode is called, because both dereference it.
     */
    public List<RequestData> requestsData;

    public static final class RequestData {
        public final long contactId;
        public final AvatarSize size;
        public final FileStorePath path;

        public RequestData(long contactId, AvatarSize size, FileStorePath path) {
            this.contactId = contactId;
            this.size = size;
            this.path = path;
        }

        @Override
        public final String toString() {
            return "RequestData{contactId=" + this.contactId + ", size=" + this.size + ", path=" + this.path + '}';
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || RequestData.class != obj.getClass()) {
                return false;
            }
            RequestData other = (RequestData) obj;
            // Size and path are ignored, so requests for the same contact at different sizes are
            // equal; hashCode stays consistent by also using only contactId.
            return this.contactId == other.contactId;
        }

        @Override
        public final int hashCode() {
            long j = this.contactId;
            // Folds the 64-bit id into 32 bits by XORing its high half into its low half; for
            // example, id 0x100000002 hashes to 3.
            return (int) (j ^ (j >>> 32));
        }
    }

    public ContactPhotoTask() {
        super(null);
        throw null;
    }

    public ContactPhotoTask(ContactPhotosLoadedCallback listener) {
        super(listener);
    }

    @Override
    public final String toString() {
        return "NABContactPhotoTask [mRequestsData=" + this.requestsData + "]";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact class comparison keeps tasks of different subclasses unequal, even when their
        // request lists match.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ContactPhotoTask other = (ContactPhotoTask) obj;
        return this.requestsData.equals(other.requestsData);
    }

    @Override
    public final int hashCode() {
        return this.requestsData.hashCode();
    }
}
