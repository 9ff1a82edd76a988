package unnamed;

import androidx.annotation.NonNull;

/**
 * A recipient a request resolved to (a single chat, a group or a multi-recipient target), with
 * the resource data of the file sender that made the request.
 */
public final class RouteResponse {
    @NonNull
    public final Recipient recipient;
    public final Identifiable fileSenderResourceData;

    public RouteResponse(@NonNull Recipient recipient, Identifiable fileSenderResourceData) {
        this.recipient = recipient;
        this.fileSenderResourceData = fileSenderResourceData;
    }
}
