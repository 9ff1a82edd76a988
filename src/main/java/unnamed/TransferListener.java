/*
 * Worker-thread callbacks for transfer status and progress changes, and for a failed chatbot
 * transfer.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

public interface TransferListener {

	@WorkerThread
	void onTransferStatusChanged(@NonNull final String status, final int progress, final boolean resume);

	@WorkerThread
	void onTransferError(@NonNull final Chatbot currentTransferBot);
}
