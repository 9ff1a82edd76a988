/*
 * Callback run on a worker thread with a chatbot URI and a flag telling whether it was added to
 * the black list.
 */
package unnamed;

import androidx.annotation.WorkerThread;

import com.dortatra.wcl.URI;

public interface BlackListListener {
    @WorkerThread
    void onTransferUpdated(URI chatbotUri, boolean addedToBlackList);
}
