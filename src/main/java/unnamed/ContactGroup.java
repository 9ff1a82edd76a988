/*
 * Chat-message item representing a contact group, holding an identifier, an optional member list,
 * an address and a name. It reports a fixed type code of 1. Equality and hashing use only the
 * address, name and members, so two groups with different identifiers can compare equal.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.dortatra.wcl.util.JavaUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A Contact Group implements {@link ChatMessage2} interface.
 */
public final class ContactGroup implements ChatMessage2 {

    // -------------------------------------------------------------------------------
    /// @name Constructors
    /// @{
    // -------------------------------------------------------------------------------

    public ContactGroup(@Nullable final String identifier,
            @Nullable final ArrayList list, final String address, final String name) {
        // Fields are assigned as given, with no null checks or copies; the members list is stored
        // by reference.
        this.identifier = identifier;
        this.members = list;
        this.address = address;
        this.name = name;
    }

    /// @}


    // -------------------------------------------------------------------------------
    /// @name Public methods
    /// @{
    // -------------------------------------------------------------------------------

    @Override
    public String getId() {
        return identifier;
    }

    /**
     * Always 1, whatever the group's contents.
     */
    @Override
    public int getType() {
        return 1;
    }

    /**
     * Only an exact ContactGroup class matches, and the identifier is ignored, so groups that
     * differ only in identifier are equal.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ContactGroup.class != obj.getClass()) {
            return false;
        }
        final ContactGroup group = (ContactGroup) obj;
        return Objects.equals(this.name, group.name)
                && Objects.equals(this.address, group.address)
                && Objects.equals(this.members, group.members);
    }

    /**
     * Hashes the same three fields that equals compares, which keeps equal groups with equal hash
     * codes even when identifiers differ.
     */
    @Override
    public int hashCode() {
        return JavaUtils.hashCode(new Object[]{this.address, this.name, this.members});
    }

    /// @}


    // -------------------------------------------------------------------------------
    /// @name Attributes
    /// @{
    // -------------------------------------------------------------------------------

    public final String address, name;
    /**
     * May be null, because the constructor accepts a null identifier.
     */
    public final String identifier;
    /**
     * The list of members belonging to this group
     */
    @Nullable
    public final List<ChatMessage2> members;

    /// @}

}
