/*
 * Holds a file's id, path, name, MIME type and size. Equality and hashing use only path and id, so
 * entries that differ only in name, type or size are equal and collide in hash-based collections.
 */
package unnamed;

import java.util.Objects;

public final class FileEntry {

    public final String id;
    public final String path;
    public final String mimeType;
    public final int size;
    public final String name;

    /**
     * The parameters come in the order id, path, name, mimeType, size, which differs from the
     * order the fields are declared in.
     */
    public FileEntry(String id, String path, String name, String mimeType, int size) {
        this.id = id;
        this.path = path;
        this.name = name;
        this.mimeType = mimeType;
        this.size = size;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other == null) {
            return false;
        } else if (this.getClass() != other.getClass()) {
            return false;
        } else {
            FileEntry that = (FileEntry) other;
            // A null path matches only another null path.
            if (this.path == null) {
                if (that.path != null) {
                    return false;
                }
            } else if (!this.path.equals(that.path)) {
                return false;
            }

            if (!Objects.equals(this.id, that.id)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Only path and id, the fields equals compares, are folded in; null fields hash as 0.
        int hash = this.path != null ? this.path.hashCode() : 0;
        return 31 * hash + (this.id != null ? this.id.hashCode() : 0);
    }
}
