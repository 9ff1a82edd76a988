/*
 * Messenger request for calls that return no value. A response completes it with null only when
 * its bundle has a true "ack" flag; a false or missing flag fails it with a RequestException.
 */
package unnamed;

import android.os.Bundle;

/**
 * Class implementing {@link MessengerRequest} to handle one-way method calls.
 */
public final class OneWayRequest extends MessengerRequest<Void> {

    public OneWayRequest(int requestId, int invokedMethod, Bundle data) {
        super(requestId, invokedMethod, data);
    }

    @Override
    public final void onResponse(Bundle data) {
        if (data.getBoolean("ack", false)) {
            complete(null);
        } else {
            fail(new RequestException(4, "Invalid response to one way request"));
        }
    }

    /**
     * Every one-way request reports itself as retryable.
     */
    @Override
    public final boolean isRetryable() {
        return true;
    }
}
