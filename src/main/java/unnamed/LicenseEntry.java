package unnamed;

/**
 * One entry of the legal notices list: the name of a licensed component and its license text.
 */
public final class LicenseEntry {

    public String name;
    public String text;
}
