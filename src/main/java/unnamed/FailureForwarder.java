/*
 * Adapter that passes every failure callback, with all of its arguments unchanged, to
 * handleFailure of the AppInstanceService given at construction.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

public final class FailureForwarder implements FailureListener {
   public final AppInstanceService owner;

   @Override
   public final void onFailure(String uri, int httpError, IOException ioException, byte[] body, Map headers) {
      this.owner.handleFailure(uri, httpError, ioException, body, headers);
   }

   public FailureForwarder(AppInstanceService thisService) {
      this.owner = thisService;
   }
}
