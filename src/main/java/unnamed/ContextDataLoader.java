/*
 * A concrete BaseApiClient with no behaviour of its own; it passes its four constructor arguments
 * straight through.
 */
package unnamed;

import android.content.Context;

public final class ContextDataLoader extends BaseApiClient {
   public ContextDataLoader(Context context, ApiDefinition api, ApiDefinition.Options options, ApiClient.Settings settings) {
      super(context, api, options, settings);
   }
}
