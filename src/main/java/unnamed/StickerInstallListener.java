package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

/**
 * Listener used to receive the result of an operation.
 */
public interface StickerInstallListener
{
	/**
	 * Contains the information regarding the result of the operation.
	 * @param item Object representing the resulting {@link ActionHolder}.
	 */
	@WorkerThread
	void onResult(@NonNull ActionHolder item);
}
