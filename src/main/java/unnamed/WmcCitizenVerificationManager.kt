/*
 * Process-wide registry that hands citizen verification results to listeners keyed by operation,
 * and builds the redirect URL that reports a result. Init and invoke-method results arrive through
 * the notify methods. If no listener is registered for that operation yet, the response is kept in
 * the matching pending map instead of being lost. The subscribe methods shown only register
 * listeners and do not read the pending maps. The maps are synchronized and the scalar fields
 * volatile.
 */
package unnamed

import android.util.Base64
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import java.util.Collections
import java.util.HashMap

object WmcCitizenVerificationManager {

    @JvmField
    @Volatile
    var isInitialized: Boolean = false

    @JvmField
    @Volatile
    var retryCount: Int = 0

    @JvmField
    @Volatile
    var sdkVersion: Int = 0

    /** Number of init operations started, which names the next one. */
    @JvmField
    @Volatile
    var initCounter: Int = 0

    /** Number of invoke-method operations started, which names the next one. */
    @JvmField
    @Volatile
    var invokeCounter: Int = 0

    /**
     * Each map holds one listener per operation, so a later subscription for the same operation
     * replaces the earlier one.
     */
    @JvmField
    val initOperationSubscribers = Collections.synchronizedMap(HashMap<CitizenVerificationOperation, CitizenVerificationInitListener>())

    /**
     * Holds a response only when no init listener was registered at notify time; a second result
     * for the same operation overwrites the first.
     */
    @JvmField
    val initPendingResults = Collections.synchronizedMap(HashMap<CitizenVerificationOperation, CitizenVerificationResponse>())

    @JvmField
    val invokeMethodOperationSubscribers = Collections.synchronizedMap(HashMap<CitizenVerificationOperation, CitizenVerificationInvokeListener>())

    @JvmField
    val invokeMethodPendingResults = Collections.synchronizedMap(HashMap<CitizenVerificationOperation, CitizenVerificationResponse>())

    @JvmStatic
    fun buildVerificationRequest(
        params: CitizenVerificationParams,
        response: CitizenVerificationResponse,
        opened: Boolean
    ): HttpUrl {
        // Both branches start from the redirect URI and add userkey, serviceApiSubKey and opened
        // as 1 or 0. Success adds the ticket; failure adds errorCode and the Base64 error message.
        // toHttpUrl throws if redirectUri is not a valid http or https URL.
        return if (response.isSuccessful) {
            val redirectUri = params.redirectUri

            redirectUri.toHttpUrl().newBuilder()
                .addQueryParameter("userkey", params.userKey)
                .addQueryParameter("ticket", response.ticket)
                .addQueryParameter("serviceApiSubKey", "21")
                .addQueryParameter("opened", if (opened) "1" else "0")
                .build()
        } else {
            val redirectUri = params.redirectUri

            // Encoded string (Base64) to pass the server
            val encoded = Base64.encodeToString(response.errorMessage.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

            // NO_WRAP keeps the encoded message on one line with no trailing newline, so the query
            // value holds no line breaks.
            redirectUri.toHttpUrl().newBuilder()
                .addQueryParameter("userkey", params.userKey)
                .addQueryParameter("errorCode", response.errorCode)
                .addQueryParameter("errorMessage", encoded)
                .addQueryParameter("serviceApiSubKey", "21")
                .addQueryParameter("opened", if (opened) "1" else "0")
                .build()
        }
    }

    @JvmStatic
    fun notifyInitResult(response: CitizenVerificationResponse, operation: CitizenVerificationOperation) {
        val listener = initOperationSubscribers[operation]
        if (listener == null) {
            UiLog.debug("WmcCitizenVerificationManager", "notifyInitResult",
                "No listener available! Saving result! response=$response, operation=$operation")
            // The response waits here under its operation, so a listener that subscribes later can
            // still find it.
            initPendingResults[operation] = response
        }
        else {
            UiLog.debug("WmcCitizenVerificationManager", "notifyInitResult",
                "response=$response, listener=$listener, operation=$operation")
            // The listener runs on the caller's thread and stays registered afterwards, so further
            // results for this operation reach it too.
            listener.onCitizenVerificationInitResult(response, operation)
        }
    }

    @JvmStatic
    fun notifyInvokeMethodOperationResult(sdkResponse: CitizenVerificationResponse, operation: CitizenVerificationOperation) {
        val listener = invokeMethodOperationSubscribers[operation]
        if (listener == null) {
            UiLog.debug("WmcCitizenVerificationManager", "notifyInvokeMethodOperationResult",
                "No listener available! Saving result! sdkResponse=$sdkResponse, operation=$operation")
            // As with init, an invoke-method result with no listener is kept in its own pending
            // map and overwrites any earlier one.
            invokeMethodPendingResults[operation] = sdkResponse
        }
        else {
            UiLog.debug("WmcCitizenVerificationManager", "notifyInvokeMethodOperationResult",
                "sdkResponse=$sdkResponse, listener=$listener, operation=$operation")
            listener.onInvokeMethodResult(sdkResponse, operation)
        }
    }

    @JvmStatic
    fun subscribeInvokeMethodOperationEvents(operation: CitizenVerificationOperation, listener: CitizenVerificationInvokeListener) {
        // Any listener already registered for this operation is replaced; pending results are left
        // untouched.
        invokeMethodOperationSubscribers[operation] = listener
        UiLog.debug("WmcCitizenVerificationManager", "subscribeInvokeMethodOperationEvents",
            "listener=$listener, operation=$operation")
    }

    @JvmStatic
    fun subscribeOperationEvents(operation: CitizenVerificationOperation, listener: CitizenVerificationInitListener) {
        initOperationSubscribers[operation] = listener
        UiLog.debug("WmcCitizenVerificationManager", "subscribeOperationEvents", "listener=$listener, operation=$operation")
    }

    @JvmStatic
    fun unsubscribeOperationEvents(operation: CitizenVerificationOperation) {
        // Only the init listener is removed; the logged value is whatever remove returns, null
        // when none was registered.
        UiLog.debug("WmcCitizenVerificationManager", "unsubscribeOperationEvents",
            "listener=${initOperationSubscribers.remove(operation)}, operation=$operation")
    }
}
