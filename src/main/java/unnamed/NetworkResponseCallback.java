/*
 * Callback for a finished HTTP request, marked to run off the main thread. It receives the status
 * code, any I/O error, the body bytes and the headers.
 */
package unnamed;

import androidx.annotation.WorkerThread;

import java.io.IOException;
import java.util.Map;

@WorkerThread
public interface NetworkResponseCallback {
	void onHttpResult(String request, int code, IOException error, byte[] data, Map headers);
}
