package unnamed;

import androidx.annotation.WorkerThread;

import com.dortatra.wcl.URI;

/**
 * Told by {@link BlackListChecker} when a tracked peer is blocked or unblocked.
 */
public interface SessionListener {
    @WorkerThread
    void onBlockedStateChanged(URI peer, boolean blocked);
}
