// Stand-in for the IDaaS client SDK's client base class (an outside JPKI card-reader SDK that no
// registry serves). Called members only: the client's context and session state, the request
// handler wired by init, and sendRequest, which hands one request to that handler. Card access
// itself is done by the app's EidCardReader/NfcIsoDepConnector; with no NFC card present the
// handler answers through the SDK's error codes (ErrorCodes).
package unnamed;

import android.content.Context;

import java.util.Map;

public class IDaaSClientBase {
    /** Context the client was made with (an Activity for card reading). */
    protected Context context;
    /** The concrete client registered by setClient; requests are refused before that. */
    protected IDaaSClientBase client;
    /** State of the session opened by the last init. */
    protected SessionState sessionState;
    /** Handler built by init; null before init. */
    protected fp6 requestHandler;
    /** True when the last request ended with an error code instead of a result. */
    protected boolean resultUnavailable;
    /** The request being processed, null when idle. */
    protected Map<String, Object> pendingData;
    /** True while a request is being processed. */
    protected boolean processing;

    public IDaaSClientBase(Context context) {
        this.context = context;
    }

    /** Registers the concrete client with the base, before any request can be made. */
    protected void setClient(IDaaSClientBase client) {
        this.client = client;
    }

    /**
     * Hands one request to the handler and returns its result map. Returns null when the client is
     * not registered or not initialised, or while another request is still being processed. The
     * error code of the request is left in ErrorCodes.errorCode/errorMessage ("" when none).
     */
    protected Map<String, Object> sendRequest(Map<String, Object> sendData) {
        // Error state of an earlier request must not leak into this one.
        ErrorCodes.errorCode = "";
        ErrorCodes.errorMessage = "";
        if (client == null || requestHandler == null) {
            ErrorCodes.logError("ES801", "", "client is not initialized", new Throwable().getStackTrace());
            resultUnavailable = true;
            return null;
        }
        if (processing) {
            ErrorCodes.logError("ES801", "", "a request is already being processed", new Throwable().getStackTrace());
            resultUnavailable = true;
            return null;
        }
        processing = true;
        pendingData = sendData;
        try {
            Map<String, Object> result = requestHandler.handleRequest(sendData);
            String errorCode = ErrorCodes.errorCode;
            resultUnavailable = result == null || (errorCode != null && !errorCode.isEmpty());
            return result;
        } finally {
            pendingData = null;
            processing = false;
        }
    }
}
