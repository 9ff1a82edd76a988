package unnamed;

/**
 * Marks the store controller as the source of store packages for the store screens; no caller
 * reaches it through this type.
 */
public interface PackageSource {
}
