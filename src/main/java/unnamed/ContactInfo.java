package unnamed;

/**
 * Text fields default to an empty string so they are never null; a sort order of -1 means none was
 * assigned.
 */
public final class ContactInfo {
    @NonNull2
    public String displayName = "";
    @NonNull2
    public String firstName = "";
    public int flags;
    @NonNull2
    public String lastName = "";
    @NonNull2
    public String phoneNumber = "";
    public int sortOrder = -1;
    @NonNull2
    public String emailAddress = "";
    @NonNull2
    public String photoUri = "";
}
