/*
 * Callback that receives a non-null URI and an int code for an event.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.URI;

public interface UriCallback {
	void onUriEvent(@NonNull URI uri, int what);
}
