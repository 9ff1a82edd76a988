/*
 * Loadable content item with a fixed index of 1. Resetting it hands the bundle stored at
 * construction to the dispatcher's host, so each reset dispatches the same bundle again.
 */
package unnamed;

import android.os.Bundle;

public final class BundleDispatcher implements LoadableContent {
        public final PagerHost dispatcher;
        public final Bundle bundle;

        public BundleDispatcher(PagerHost dispatcher, Bundle bundle) {
            this.dispatcher = dispatcher;
            this.bundle = bundle;
        }

        @Override
        public final int getIndex() {
            return 1;
        }

        @Override
        public final void reset() {
            dispatcher.host.dispatch(bundle);
        }
    }
