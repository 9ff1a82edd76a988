/*
 * Builds two certificate connections from one set of app credentials and reads values from a
 * parsed response held in the public result map. The getters read the nested certStatus and
 * certReturnInfo maps of result, so a caller must set result before they return data. process
 * works apart from result: it asks the certificate API for a processed-result ticket for a
 * supplied receipt code and writes that ticket into the caller's parameter map.
 */
package unnamed;

import com.google.gson.Gson;
import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class CertChecker {
    private static final String JPKI_SIGN = "jpki_sign";
    private static final String LINKED_RECEIPT_CODE = "linkedReceiptCode";
    private static final String LINKING_RESULT_STATUS = "linkingResultStatus";
    private static final String CERT_RETURN_INFO = "certReturnInfo";
    private static final String RECEIPT_CODE = "receiptCode";
    private static final String CERT_STATUS = "certStatus";
    private static final String TICKET = "ticket";
    private static final String GET_PROCESSED_RESULT_TICKET = "getProcessedResultTicket";
    private static final String EXPIRES_IN = "expiresIn";
    private static final String REVOCATION_TIME = "revocationTime";
    private static final String REVOCATION_REASON = "revocationReason";
    private static final String STATUS = "status";
    public final XpkiConnection certApi;
    public final JpkiRevocationConnection connection;
    /**
     * Parsed response that is set from outside this class; every getter treats a null value here
     * as no data.
     */
    public Map result;

    public interface ReceiptCodeSupplier {
        String getCode();
    }

    /**
     * Supplies the JSON payload of a certificate check request.
     */
    public interface PayloadProvider {
        String getPayload();
    }

    public CertChecker(@NonNull final String appId, @NonNull final String appKey, @NonNull final String appSecret) {
        this.certApi = new XpkiConnection(appId, appKey, appSecret);
        this.connection = new JpkiRevocationConnection();
        // The revocation connection is fixed to the jpki_sign action and gets the app id and key,
        // but not the secret.
        connection.action = JPKI_SIGN;
        connection.appId = appId;
        connection.appKey = appKey;
    }

    public final String getReceiptCode() {
        // A missing result or certStatus map yields an empty string, but a key missing inside an
        // existing map yields null.
        final Map certStatus = result != null ? (Map) result.get(CERT_STATUS) : null;
        return certStatus != null ? (String) certStatus.get(RECEIPT_CODE) : "";
    }

    public final String getCertStatus() {
        final Map certStatus = result != null ? (Map) result.get(CERT_STATUS) : null;
        return certStatus != null ? (String) certStatus.get(STATUS) : "";
    }

    public final String getExpiresIn() {
        final Map certStatus = result != null ? (Map) result.get(CERT_STATUS) : null;
        return certStatus != null ? (String) certStatus.get(EXPIRES_IN) : "";
    }

    public final String getRevocationReason() {
        final Map certStatus = result != null ? (Map) result.get(CERT_STATUS) : null;
        return certStatus != null ? (String) certStatus.get(REVOCATION_REASON) : "";
    }

    public final String getRevocationTime() {
        final Map certStatus = result != null ? (Map) result.get(CERT_STATUS) : null;
        return certStatus != null ? (String) certStatus.get(REVOCATION_TIME) : "";
    }

    public final String getLinkedReceiptCode() {
        // Follows the same fallback as the certStatus getters, over the certReturnInfo map
        // instead.
        final Map certReturnInfo = result != null ? (Map) result.get(CERT_RETURN_INFO) : null;
        return certReturnInfo != null ? (String) certReturnInfo.get(LINKED_RECEIPT_CODE) : "";
    }

    public final String getLinkingResultStatus() {
        final Map certReturnInfo = result != null ? (Map) result.get(CERT_RETURN_INFO) : null;
        return certReturnInfo != null ? (String) certReturnInfo.get(LINKING_RESULT_STATUS) : "";
    }

    public final void process(final HashMap mapParams, @NonNull final ReceiptCodeSupplier codeSupplier) {
        // The supplier is called between two trace entries, so the code lookup falls between them
        // in the log.
        logEventTrace("", new Throwable().getStackTrace());
        final String receiptCode = codeSupplier.getCode();
        logWithStack("");

        // A null map or code returns before any request is made, leaving mapParams unchanged.
        if (mapParams == null || receiptCode == null) {
            return;
        }

        final String jsonProcessedResultTicket = certApi.dispatch(GET_PROCESSED_RESULT_TICKET, receiptCode);
        // Gson returns null for a null or empty JSON string, and in that case no ticket is written
        // at all.
        final Map ticketAnswer = new Gson().fromJson(jsonProcessedResultTicket, Map.class);

        if (ticketAnswer != null) {
            // A non-empty answer that has no ticket key stores null, while an empty JSON object
            // stores an empty ticket.
            if (!ticketAnswer.isEmpty()) {
                mapParams.put(TICKET, (String) ticketAnswer.get(TICKET));
            } else {
                mapParams.put(TICKET, "");
            }
        }
    }

    private static void logEventTrace(String message, StackTraceElement[] stackTrace) {
        DiagnosticsHelper.logEventTrace(message, stackTrace);
    }

    private static void logWithStack(String message) {
        // The stack is captured inside this helper, so the first frame of the trace is this method
        // and not its caller.
        logEventTrace(message, new Throwable().getStackTrace());
    }
}
