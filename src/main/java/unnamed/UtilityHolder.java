/*
 * An empty final class with no declared members, so it has only the default constructor.
 */
package unnamed;

public final class UtilityHolder {}
