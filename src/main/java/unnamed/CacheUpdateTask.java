package unnamed;

import android.util.LruCache;

import com.dortatra.wcl.CallDefinitions;
import com.dortatra.wcl.URI;

import java.io.Serializable;
import java.util.Date;

/**
 * Runs one of two deferred actions, selected by {@code kind}.
 */
public final class CacheUpdateTask implements Runnable {
  public final int kind;
  public final Object target;
  public final Serializable payload;
  public final boolean flag;

  public CacheUpdateTask(final Object target, final Serializable payload, final boolean flag, final int kind) {
    this.kind = kind;
    this.target = target;
    this.payload = payload;
    this.flag = flag;
  }

  @Override
  public final void run() {
    final boolean flag;
    final Object target;
    final Serializable payload;
    flag = this.flag;
    payload = this.payload;
    target = this.target;
    // Kind 0 needs a ChatbotsManagerImpl target and a URI payload. Any other kind needs a
    // EnrichedCallFragment target and a CallType payload. A mismatch throws ClassCastException.
    switch (this.kind) {
    case 0: {
      final ChatbotsManagerImpl manager = (ChatbotsManagerImpl) target;
      final LruCache<String, Date> refreshCache = manager.tokenTimestampCache;
      final URI uri = (URI) payload;
      // The cached date for this service id is dropped before refreshChatbot runs.
      refreshCache.remove(ChatbotUriConverter.uriToServiceId(uri));
      manager.changeAnonymizationMode(0, uri, flag);
      return;
    }
    default:
      ((EnrichedCallFragment) target).handleOutgoingMessage((CallDefinitions.CallType) payload, flag);
      return;
    }
  }
}
