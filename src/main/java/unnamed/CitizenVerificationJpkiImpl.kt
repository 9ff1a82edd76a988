/*
 * Wraps one `IDaaSClientJpki` client across three calls. `openPicker` initializes the SDK and
 * keeps the client. `getPicker` runs one of four certificate checks on the client and maps the
 * ticket result into a `CitizenVerificationResponse`. `stop` quits the calling thread's looper and
 * drops the client. `getPicker` returns only empty strings until `openPicker` has succeeded, and a
 * second `openPicker` without `stop` fails.
 */
package unnamed

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.welterel.idaasclient.IDaaSClientJpki

internal class CitizenVerificationJpkiImpl : PickerController {
    private var jpkiClient: IDaaSClientJpki? = null

    override fun openPicker(
        context: FragmentActivity,
        params: CitizenVerificationParams
    ): CitizenVerificationResponse {
        // One client per instance. A second call before `stop` is reported and returns FAILURE,
        // and the existing client is kept.
        if (jpkiClient != null) {
            reportError("Trying to initialize JPKI twice", LoggerProvider.instance)
            return JpkiResultCode.FAILURE
        }

        // Copy used only for logging, with the credentials left out.
        val nextParams = CitizenVerificationParams(
            accessToken = "",
            redirectUri = "",
            botId = params.botId,
            userKey = params.userKey,
            methodType = params.methodType,
            apiKey = "",
            openUri = params.openUri,
            subApiKey = ""
        )

        LoggerProvider.instance.debug(TAG, "start", "Initializing SDK! params=[$nextParams]")
        // A thread without a looper gets one here. `stop` later quits whatever looper its own
        // calling thread has.
        if (Looper.myLooper() == null) {
            Looper.prepare()
        }
        val jpki = IDaaSClientJpki(context)
        val initResult = jpki.init(params.accessToken, params.apiKey, params.subApiKey, "")
        // Any reply other than the exact string "OK" is a failure. The client is then not stored,
        // so `openPicker` can be retried.
        if (initResult != "OK") {
            LoggerProvider.instance.error(TAG, "start", "Initialization failed. response=$initResult")
            return JpkiResultCode.FAILURE
        }
        LoggerProvider.instance.debug(TAG, "start", "Initialization successful.")
        jpkiClient = jpki
        return JpkiResultCode.SUCCESS
    }

    override fun getPicker(method: Int): CitizenVerificationResponse {
        val jpki = jpkiClient
        if (jpki == null) {
            reportError("Trying to access null instance of JPKI sdk.", LoggerProvider.instance)
            LoggerProvider.instance.info(
                TAG,
                "invokeMethod",
                "Invalid sdk instance! method=$method, pinNumber="
            )
            return CitizenVerificationResponse("", "", "")
        }
        // Codes 1 and 2 run the revocation checks on the user and sign certificates. Codes 3 and 4
        // run the serial checks. Each call is passed an empty string.
        val ticketResponse = when (method) {
            1 -> {
                LoggerProvider.instance.debug(TAG, "invokeMethod", "Invoking checkRevocationUserCertTicket! pinNumber=")
                jpki.checkRevocationUserCertTicket("")
            }

            2 -> {
                LoggerProvider.instance.debug(TAG, "invokeMethod", "Invoking checkRevocationSignCertTicket! pinNumber=")
                jpki.checkRevocationSignCertTicket("")
            }

            3 -> {
                LoggerProvider.instance.debug(TAG, "invokeMethod", "Invoking checkCertSerialUserCertTicket! pinNumber=")
                jpki.checkCertSerialUserCertTicket("")
            }

            4 -> {
                LoggerProvider.instance.debug(TAG, "invokeMethod", "Invoking checkCertSerialSignCertTicket! pinNumber=")
                jpki.checkCertSerialSignCertTicket("")
            }

            else -> {
                // An unknown code, such as 5, is reported and returns three empty strings, the
                // same as when no client exists.
                LoggerProvider.instance.reportException(RuntimeException("Trying to invoke null method on sdk! method=$method"))
                return CitizenVerificationResponse("", "", "")
            }
        }
        // Null ticket fields become empty strings. `!!` throws if the SDK returns no response
        // object.
        val result = CitizenVerificationResponse(
            ticketResponse!!.ticket ?: "",
            ticketResponse.errorCode ?: "",
            ticketResponse.errorMessage ?: ""
        )
        LoggerProvider.instance.debug(
            TAG,
            "invokeMethod",
            "method=$method, pinNumber=, ticketResponse=$result"
        )
        return result
    }

    override fun stop() {
        val jpki = jpkiClient
        // A missing client is only reported; `stop` still quits the looper and logs.
        if (jpki == null) {
            reportError("Trying to access null instance of JPKI sdk.", LoggerProvider.instance)
        }
        // This quits the looper of the thread calling `stop`. That is the looper prepared in
        // `openPicker` only when both run on the same thread.
        Looper.myLooper()?.quit()
        jpkiClient = null
        LoggerProvider.instance.debug(TAG, "stop", "Stopped.")
    }

    companion object {
        private const val TAG = "CitizenVerificationApiJpkiImpl"
    }
}
