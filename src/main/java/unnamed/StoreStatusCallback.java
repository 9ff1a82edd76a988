package unnamed;

import java.util.ArrayList;

/**
 * Receives the result of a store catalog request for one label (see
 * com.calmetra.storelib.StoreManager#catalogRequest): the packages of the requested page, or
 * null with success false when the request failed.
 */
public interface StoreStatusCallback {
    void handleLabelPackagesResult(boolean success, String label, ConnectionParams request, ArrayList packages);
}
