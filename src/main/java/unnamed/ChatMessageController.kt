/*
 * Tracks the engine's push token state and, when it is neither valid nor inactive, unregisters the
 * token by sending an HTTP DELETE to a stored URL. onTokenStateChanged keeps the state and URL in
 * preferences once subscribeTokenState has registered this object. validateTokenState reads the
 * state under the object's lock and starts a delete only while isDeleting is clear.
 * doDeleteRequest retries failed attempts, and finishDelete clears the flag and sets the state to
 * 0 on success.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import androidx.annotation.RestrictTo
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.api.plugins.PushPluginAPI
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

class ChatMessageController : PushPluginAPI.TokenStateChangedEventCallback {

    val tokenStatePref = PreferenceInt("pref_key_push_token_state", 2, PreferencesManager.getDefault())
    private val unregisterUrlPref = StringPreference("pref_key_push_unregister_url", "", PreferencesManager.getDefault())

    private var tokenState by tokenStatePref
    private var unregisterUrl by unregisterUrlPref
    /**
     * Set under the lock before a delete starts and cleared only by finishDelete, so repeated
     * validations don't launch overlapping requests.
     */
    private var isDeleting = false

    private val httpClient by lazy {
        // Chooses the accepted auth schemes from config: 0 allows both, 1 allows basic, 2 allows
        // digest, and any other value is reported and falls back to both.
        val authTypes = when (PushConfig.tokenRegAuth) {
            0 -> listOf("basic", "digest")
            1 -> listOf("basic")
            2 -> listOf("digest")
            else -> {
                UiLog.reportAssertException(RuntimeException("Unknown auth type " + PushConfig.tokenRegAuth))
                listOf("basic", "digest")
            }
        }

        val tlsOptions = PinningOptions(false, true, "PushNotifications", "certs/cacert.pem")

        val httpConfiguration = OkHttpClientBuilderFactory.buildClientBuilder(
            tlsOptions, HttpLoggingInterceptor.Level.BASIC,
            PushConfig.tokenRegUsername, PushConfig.tokenRegPassword, authTypes, 5000
        )

        httpConfiguration.build()
    }

    /**
     * Follows the engine's push token state from now on.
     */
    fun subscribeTokenState() {
        COMLibApp.comLibInstance().plugins().push().subscribeTokenStateChangedEvent(this)
    }

    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override fun onTokenStateChanged(state: Int, data: PushPluginAPI.TokenData) {
        UiLog.debug(TAG, "onTokenStateChanged", "tokenState= $state, data url= ${data.url}")
        // Both values are written through the preference delegates, so later calls to
        // validateTokenState and doDeleteRequest see them.
        tokenState = state
        unregisterUrl = data.url
    }

    fun doDeleteRequest(retry: Int) {
        val url = unregisterUrl

        // With no URL there is nothing to delete, so the flag is cleared without changing the
        // token state.
        if (url.isEmpty()) {
            UiLog.debug(TAG, "doDeleteRequest", "Empty URL discarding!")
            finishDelete(false)
            return
        }

        // Used for both HTTP errors and network failures. Retry 0 schedules attempt 1 after the
        // first delay. Retry 1 schedules attempt 2 after the second delay minus the first, so it
        // runs roughly at the second delay counted from the first failure. Retry 2 gives up.
        // Delays are in seconds, hence the 1000 multiplier.
        val retryConditional = {
            var nextRetry = retry + 1
            if (nextRetry < 3) {
                val delay = if (nextRetry == 1) PushConfig.tokenRegRetryFirstDelay else PushConfig.tokenRegRetrySecondDelay - PushConfig.tokenRegRetryFirstDelay
                UiLog.debug(TAG, "doDeleteRequest.retry", "nextRetry= #" + nextRetry + " in " + delay + " seconds")
                Handler(Looper.getMainLooper()).postDelayed(DeleteRequestRetryRunnable(this, nextRetry), delay * 1000L)
            } else {
                UiLog.debug(TAG, "doDeleteRequest.retry", "reached max retries")
                finishDelete(false)
            }
        }

        val httpRequest = Request.Builder()
            .url(url)
            .delete()
            .build()

        httpClient.newCall(httpRequest).enqueue(object : Callback {
            override fun onResponse(call: Call, response: Response) {
                response.use {
                    if (!it.isSuccessful) {
                        retryConditional.invoke()
                    } else {
                        finishDelete(true)
                    }
                }
            }

            override fun onFailure(call: Call, e: IOException) {
                retryConditional.invoke()
            }
        })
    }

    /**
     * Can run on OkHttp callback threads, so it takes the same lock as validateTokenState; a
     * failure leaves the token state unchanged.
     */
    fun finishDelete(success: Boolean) {
        synchronized(this@ChatMessageController) {
            if (success)
                tokenState = 0
            isDeleting = false
        }
    }

    fun validateTokenState(): Boolean {
        synchronized(this) {
            // Returns true for states 2 and 0, so the push is processed; any other state returns
            // false and may start an unregister.
            when (tokenState) {
                2 -> {
                    UiLog.debug(TAG, "validateTokenState.synchronized", "Valid token state")
                    return true
                }

                0 -> {
                    UiLog.warn(TAG, "validateTokenState.synchronized",
                            "Unexpected inactive push token state, default behaviour is to process the push")
                    return true
                }

                else -> {
                    UiLog.debug(TAG, "validateTokenState.synchronized", "Token state is PendingInactivation")
                    // The delete needs a URL, a configured auth type and credentials; without them
                    // the method only logs and returns false.
                    if (unregisterUrl.isNotEmpty()
                            && PushConfig.tokenRegAuth != -1
                            && PushConfig.tokenRegUsername.isNotEmpty()
                            && PushConfig.tokenRegPassword.isNotEmpty()) {

                        if (isDeleting) {
                            UiLog.debug(TAG, "validateTokenState.synchronized", "We are already deleting the reg token")
                            return false
                        }

                        isDeleting = true
                        doDeleteRequest(0)
                        return false
                    } else {
                        UiLog.warn(TAG, "validateTokenState.synchronized", "Configs for request are not available")
                    }
                }
            }
        }
        return false
    }

    companion object {
        private const val TAG = "PushNotificationsTokenController"
    }
}
