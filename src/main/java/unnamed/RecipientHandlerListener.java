package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Receives the recipients that {@link RecipientHandlers} resolved.
 */
public interface RecipientHandlerListener {

    /**
     * @param recipients the resolved recipients, in the order of the requests
     */
    void onRecipientsProcessed(@NonNull List<RouteResponse> recipients);
}
