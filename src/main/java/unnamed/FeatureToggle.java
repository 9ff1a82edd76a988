/*
 * Single-method contract reporting whether a feature is currently enabled.
 */
package unnamed;

public interface FeatureToggle {
    boolean isFeatureEnabled();
}
