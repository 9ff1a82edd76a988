/*
 * Logging sink with one method per level, each taking a tag, the calling method's name and a
 * message. Two further methods take an AssertionError or a RuntimeException object directly.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface LibraryLogger {
	void logDebug(@NonNull String tag, @NonNull String method, @NonNull String message);

	void logError(@NonNull String tag, @NonNull String method, @NonNull String message);

	void logInfo(@NonNull String tag, @NonNull String method, @NonNull String message);

	void logVerbose(@NonNull String tag, @NonNull String method, @NonNull String message);

	void logAssertion(@NonNull AssertionError assertionError);

	void logException(@NonNull RuntimeException runtimeException);

	void logWarning(@NonNull String tag, @NonNull String method, @NonNull String message);
}
