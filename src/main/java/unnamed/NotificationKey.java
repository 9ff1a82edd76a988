/*
 * Holds a key of primary, secondary and tertiary strings plus a kind, but equality and hashing use
 * only primary and label. Neither constructor sets label, so two keys with the same primary
 * compare equal while their labels stay null. getType always returns 2 and getId returns null.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.util.JavaUtils;

import java.util.Objects;

public final class NotificationKey implements ChatMessage2 {
    public String label;
    public String primary;
    public String secondary;
    public String tertiary;
    public int kind;

    public NotificationKey(@NonNull String msisdn, @NonNull String secondary, @NonNull String tertiary, int type) {
        this.primary = msisdn;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.kind = type;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so keys that are equal also hash alike.
        return JavaUtils.hashCode(primary, label);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        NotificationKey otherKey = (NotificationKey) obj;
        // Objects.equals lets either field be null on both sides without throwing.
        return Objects.equals(primary, otherKey.primary) && Objects.equals(label, otherKey.label);
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public String getId() {
        return null;
    }

    public NotificationKey() {
    }
}
