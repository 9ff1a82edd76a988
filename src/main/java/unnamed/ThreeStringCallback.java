/*
 * Callback contract with five events (added, removed, updated, sent and failed). Each event passes
 * three non-null strings and returns nothing.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * An interface whose callbacks take three String parameters
 */
public interface ThreeStringCallback {

    void onAdded(@NonNull String param1, @NonNull String param2, @NonNull String param3);

    void onRemoved(@NonNull String param1, @NonNull String param2, @NonNull String param3);

    void onUpdated(@NonNull String param1, @NonNull String param2, @NonNull String param3);

    void onSent(@NonNull String param1, @NonNull String param2, @NonNull String param3);

    void onFailed(@NonNull String param1, @NonNull String param2, @NonNull String param3);
}
