package unnamed;

/**
 * Extends CapabilitiesUpdateListener2 without adding any methods.
 */
public interface ExtendedCallback extends CapabilitiesUpdateListener2 {
}
