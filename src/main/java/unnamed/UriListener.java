/*
 * Receives URI removals and transfer notices whose flag tells whether the notice is an addition.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.URI;

public interface UriListener {

	void onRemove(@NonNull URI uri);

	void notifyTransfer(URI uri, boolean add);
}
