package unnamed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What a chatbot link asks of the citizen verification (JPKI) flow: the SDK credentials, the
 * certificate check to run and where to send its ticket. Passed to the chatbot chat in its intent
 * and kept in dialog extras.
 *
 * @param accessToken SDK access token
 * @param redirectUri server the ticket (or the error) is sent to
 * @param botId the chatbot that asked for the verification
 * @param userKey user key sent with the ticket
 * @param methodType certificate check: 1 checkRevocationUserCertTicket, 2 checkRevocationSignCertTicket,
 * 3 checkCertSerialUserCertTicket, 4 checkCertSerialSignCertTicket
 * @param apiKey SDK api key
 * @param openUri how the result is handed back: 2 asks the user and opens redirectUri in a web view,
 * any other value reports it with an HTTP GET
 * @param subApiKey SDK sub api key
 */
@Parcelize
data class CitizenVerificationParams(
    @JvmField val accessToken: String,
    @JvmField val redirectUri: String,
    @JvmField val botId: String,
    @JvmField val userKey: String,
    @JvmField val methodType: Int,
    @JvmField val apiKey: String,
    @JvmField val openUri: Int,
    @JvmField val subApiKey: String
) : Parcelable
