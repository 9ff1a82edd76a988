/*
 * Mutable holder for one contact's fields; strings start empty rather than null to honour
 * @NonNull, and sortOrder starts at -1.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class ContactInfo {
    @NonNull
    public String displayName = "";
    @NonNull
    public String firstName = "";
    public int flags;
    @NonNull
    public String lastName = "";
    @NonNull
    public String phoneNumber = "";
    public int sortOrder = -1;
    @NonNull
    public String emailAddress = "";
    @NonNull
    public String photoUri = "";
}
