/*
 * Holds a mime type with active and available flags. equals and hashCode use only the mime type,
 * so entries that differ only in their flags are equal and collapse into one in a hash set.
 */
package unnamed;

public final class MimeTypeEntry
{
    public final boolean availtb;
    public String mimetype;
    public final boolean activetb;

    /**
     * Leaves mimetype null and both flags false, so any two entries built this way are equal.
     */
    public MimeTypeEntry() {
        activetb = false;
        availtb = false;
    }

    public MimeTypeEntry(final String mimetype, final boolean active, final boolean available) {
        this.activetb = active;
        this.mimetype = mimetype;
        this.availtb = available;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (MimeTypeEntry.class != obj.getClass()) {
            return false;
        }
        final MimeTypeEntry other = (MimeTypeEntry) obj;
        if (this.mimetype == null) {
            if (other.mimetype != null) {
                return false;
            }
        } else if (!this.mimetype.equals(other.mimetype)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Gives 31 for a null mime type, otherwise 31 plus the string's hash, which matches equals
        // because both look only at the mime type.
        return 31 + (this.mimetype == null ? 0 : this.mimetype.hashCode());
    }

    @Override
    public String toString() {
        // The active flag is left out of this text.
        return "CapabilityServiceMimetype [mAvailable=" + this.availtb + ", mMimetype=" + this.mimetype + "]";
    }
}
