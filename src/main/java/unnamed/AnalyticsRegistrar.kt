package unnamed

import android.content.Context
import android.os.Bundle
import com.lanretix.android.cmail.settings.SettingsManager
import com.dortatra.wcl.URI

class AnalyticsRegistrar : NabTaskHost, ServiceProvider3, ResultCallback7 {
    override fun create(container: DependencyResolver?): Any {
        val firebaseApp: FirebaseApp = container!!.get(FirebaseApp::class.java)
        val context: Context = container.get(Context::class.java)
        val publisher: LocationUpdatesApi = container.get(LocationUpdatesApi::class.java)
        Preconditions.checkNotNull(firebaseApp)
        Preconditions.checkNotNull(context)
        Preconditions.checkNotNull(publisher)
        Preconditions.checkNotNull(context.applicationContext)
        // Double-checked creation: the outer test skips locking once the bridge exists, and the
        // inner test stops two threads from both building it.
        if (AppMeasurementBridge.instance == null) {
            synchronized(AppMeasurementBridge::class.java) {
                if (AppMeasurementBridge.instance == null) {
                    val options = Bundle(1)
                    firebaseApp.checkNotDeleted()
                    // Only the default app registers location updates and passes on its
                    // data-collection default; other apps get an empty option bundle.
                    if ("[DEFAULT]" == firebaseApp.getName()) {
                        publisher.requestLocationUpdates(LocationExecutors.DEFAULT, LocationCallbacks.DEFAULT)
                        firebaseApp.checkNotDeleted()
                        options.putBoolean("dataCollectionDefaultEnabled", firebaseApp.getDataCollectionProvider().get().isDataCollectionDefaultEnabled())
                    }
                    AppMeasurementBridge.instance = AppMeasurementBridge(ServiceContext.createService(context, MeasurementOptions(0L, 0L, true, null, options)).getAppMeasurement())
                }
            }
        }
        // Every call returns the one shared bridge, whichever app or registrar created it.
        return AppMeasurementBridge.instance!!
    }

    companion object {
        val INSTANCE = AnalyticsRegistrar()

        val LEGACY_INSTANCE = AnalyticsRegistrar()

        @JvmStatic
        fun evaluateSetting(value: Any, networkId: String): Boolean {
            when (networkId) {
                "settingJunk" -> return !((value as FetchManager).getJunk())
                "settingMuteAllowMentions" -> return (value as Boolean) == SettingsManager.getInstance().getSettingValue(SettingKey.isResumed)
                "settingBlocked" -> return !(value as Boolean)
                "settingMute" -> return (value as PeerMute).getType() == "off"
                else -> {
                    UiLog.reportAssertException(IllegalArgumentException("Unexpected networkId = $networkId"))
                }
            }
            return false
        }
    }

    fun createEvent(event: String): FirebaseEvent = FirebaseEvent(event, Bundle())

    override fun accept(i: Int, t: Any?) {
        // The single URI is wrapped in a list because the manager takes a batch of results.
        JunkManager.instance.onValidationResult(listOf(t as URI), i)
    }
}
