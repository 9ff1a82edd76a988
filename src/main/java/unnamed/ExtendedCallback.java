package unnamed;

/**
 * Extends BaseCapabilitiesUpdateListener without adding any methods.
 */
public interface ExtendedCallback extends BaseCapabilitiesUpdateListener {
}
