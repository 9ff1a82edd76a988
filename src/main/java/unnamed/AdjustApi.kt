package unnamed

import android.content.Context
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.AdjustFactory

/**
 * Wraps one Adjust configuration built from the factory params; the SDK is only started once
 * initAdjust runs.
 */
class AdjustApi(context: Context, params: WmcAdjustFactoryParams) {

    val config: AdjustConfig

    init {
        ProviderHolder.handler = AppLogger

        // Production tracking only when the params ask for it; everything else goes to the sandbox
        // environment.
        val environmentType =
            if (params.isProductionEnvironment) AdjustConfig.ENVIRONMENT_PRODUCTION
            else AdjustConfig.ENVIRONMENT_SANDBOX

        config = AdjustConfig(context, params.token, environmentType)
    }

    fun initAdjust() {
        ProviderHolder.handler.logVerbose(TAG, METHOD_ONCREATE, "onCreate")

        // The Adjust logger and config flags are set before Adjust.onCreate so they apply from the
        // first event.
        AdjustFactory.setLogger(AdjustLoggerAdapter(ProviderHolder.handler))
        config.setEventBufferingEnabled(true)
        config.setSendInBackground(true)

        Adjust.onCreate(config)
    }

    /**
     * Session tracking follows the app: resumed when it comes to the foreground, paused when it
     * goes to the background.
     */
    fun onResume() {
        Adjust.onResume()
    }

    fun onPause() {
        Adjust.onPause()
    }

    /**
     * Tracks the Adjust event with the given event token.
     */
    fun report(eventId: String) {
        Adjust.trackEvent(AdjustEvent(eventId))
    }

    companion object {
        private const val TAG = "WmcAdjustActiveImpl"
        private const val METHOD_ONCREATE = "onCreate"
    }

}
