package unnamed;

import androidx.annotation.NonNull;

/**
 * Listener for receiving notifications about state changes related to a certain feature.
 */
public interface FeatureToggleListener {

  /**
   * Notify the state of the feature was changed.
   *
   * @param featureType the type of the feature
   * @param isEnabled the new status of the feature
   */
  void notifyStateChanged(@NonNull String featureType, boolean isEnabled);

  /**
   * Check if the listener handles the given feature.
   *
   * @param featureType the name of feature
   */
  boolean contains(String featureType);
}
