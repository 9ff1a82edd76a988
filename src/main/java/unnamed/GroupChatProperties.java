/*
 * Immutable value holding four group chat permission flags, with value equality, a hash built from
 * all four flags and a readable string form. NONE is a shared instance with every flag false.
 */
package unnamed;

import androidx.annotation.NonNull;

import androidx.annotation.Nullable;
import kotlin.jvm.JvmField;

public final class GroupChatProperties {

    @NonNull
    @JvmField
    public static final GroupChatProperties NONE = new GroupChatProperties(false, false, false, false);
    public final boolean addParticipantPermission;
    public final boolean removeParticipantPermission;
    public final boolean multipleAdminAllowed;
    public final boolean adminPermission;

    public GroupChatProperties(
        boolean addParticipantPermission,
        boolean removeParticipantPermission,
        boolean multipleAdminAllowed,
        boolean adminPermission
    ) {
        this.addParticipantPermission = addParticipantPermission;
        this.removeParticipantPermission = removeParticipantPermission;
        this.multipleAdminAllowed = multipleAdminAllowed;
        this.adminPermission = adminPermission;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof GroupChatProperties)) {
            return false;
        } else {
            GroupChatProperties properties = (GroupChatProperties) other;
            // Flags are compared one by one, and the first difference returns false; equality
            // needs all four to match.
            if (this.addParticipantPermission != properties.addParticipantPermission) {
                return false;
            } else if (this.removeParticipantPermission != properties.removeParticipantPermission) {
                return false;
            } else if (this.multipleAdminAllowed != properties.multipleAdminAllowed) {
                return false;
            } else {
                return this.adminPermission == properties.adminPermission;
            }
        }
    }

    @Override
    public final int hashCode() {
        // The hash folds the flags in declaration order. It starts from the first flag's
        // Boolean.hashCode times 31, passes 31 with each further flag to
        // HashCodeHelper.addBoolean, and adds the last flag's hash at the end. For example, a true
        // first flag starts the fold at 1231 * 31 = 38161. Equal objects have equal flags and so
        // equal hashes.
        int result = HashCodeHelper.addBoolean(
            HashCodeHelper.addBoolean(Boolean.hashCode(this.addParticipantPermission) * 31, 31, this.removeParticipantPermission),
            31,
            this.multipleAdminAllowed
        );
        return Boolean.hashCode(this.adminPermission) + result;
    }

    @Override
    @NonNull
    public final String toString() {
        // The string uses the WmcGroupChatProperties label, not this class's own name.
        return "WmcGroupChatProperties(addParticipantPermission=" + this.addParticipantPermission + ", removeParticipantPermission=" + this.removeParticipantPermission + ", multipleAdminAllowed=" + this.multipleAdminAllowed + ", adminPermission=" + this.adminPermission + ")";
    }
}
