package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.URI;

import java.util.List;

/**
 * Resolves the recipients of a file operation for the chat types it accepts (see
 * {@link RecipientHandlers}).
 */
public interface RecipientHandler {

    /**
     * Checks if this handler takes the recipients
     *
     * @param chatType the chat type of the operation
     * @param uris the recipients
     * @return {@code true} if this handler takes them, {@code false} otherwise
     */
    boolean canHandle(int chatType, @NonNull List<URI> uris);

    /**
     * Builds the send requests for one file
     *
     * @param chatType the chat type of the operation
     * @param uris the recipients
     * @param tech the preferred tech
     * @param slot the preferred SIM slot, -1 for none
     * @param file the file to send
     * @return the requests, empty when the file can't be sent to them
     */
    @NonNull
    List<ChatRequest> createRequests(int chatType, @NonNull List<URI> uris, int tech, int slot, @NonNull Identifiable file);

    /**
     * Builds the resolved recipient of one request
     *
     * @param chatType the chat type of the operation
     * @param request the request
     * @param slot the SIM slot to use
     * @return the resolved recipient with its file
     */
    @NonNull
    RouteResponse createRecipient(int chatType, @NonNull ChatRequest request, int slot);
}
