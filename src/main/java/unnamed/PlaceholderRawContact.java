package unnamed;

/**
 * Passes every constructor argument unchanged to RawContact.
 */
public final class PlaceholderRawContact extends RawContact {
    public PlaceholderRawContact(long id, long parentId, String name, long time, String extra) {
        super(id, parentId, name, time, extra);
    }
}
