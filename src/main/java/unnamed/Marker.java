package unnamed;

/**
 * Empty marker interface.
 * Marker annotation with no members; it carries no retention or target.
 */
public @interface Marker
{
}
