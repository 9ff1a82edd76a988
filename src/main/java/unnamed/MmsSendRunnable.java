/*
 * Delivers the recipient set for the given request ID under the MMS URI schema. The listener is
 * wrapped in a SelectionResultCallback to take the outcome.
 */
package unnamed;

import com.dortatra.wcl.URI;

import java.util.Set;

public final class MmsSendRunnable implements Runnable {
    public final Set recipients;
    public final int requestId;
    public final SelectionListener callback;

    public MmsSendRunnable(int requestId, SelectionListener callback, Set recipients) {
        this.recipients = recipients;
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        SelectionResultCallback resultCallback = new SelectionResultCallback(callback);
        URI.Schema schema = URI.Schema.SCHEMA_MMS;
        BroadcastSender.deliverUris(recipients, requestId, schema, resultCallback);
    }
}
