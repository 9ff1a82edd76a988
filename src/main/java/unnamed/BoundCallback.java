/*
 * Resumes a call start after a blacklist transfer update: the result of
 * ActionRouter.handleCallStartFallback, built from the fragment, position, flag and call
 * parameters, is inserted into the fragment.
 */
package unnamed;

import com.dortatra.wcl.URI;

public final class BoundCallback implements BlackListListener {
    public final EnrichedCallFragment view;
    public final int position;
    public final StartCallParams callback;

    public BoundCallback(EnrichedCallFragment view, int position, StartCallParams startCallParams) {
        this.view = view;
        this.position = position;
        this.callback = startCallParams;
    }

    @Override
    public final void onTransferUpdated(URI uri, boolean b) {
        this.view.insertPairAt(ActionRouter.handleCallStartFallback(view, position, b, callback));
    }
}
