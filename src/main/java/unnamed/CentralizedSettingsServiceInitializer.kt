/*
 * Builds the Retrofit settings service that the manager holds, or sets it to null when the
 * configured URL or the device's own URI string is empty. It reads the URL and the basic-auth
 * credentials from RemoteConfig. It then builds an OkHttp client with pinning options and adds a
 * slash to the base URL when needed. Responses are parsed with Gson, and callbacks are delivered
 * on the main-thread executor.
 */
package unnamed

import okhttp3.logging.HttpLoggingInterceptor
import android.net.TrafficStats
import androidx.core.content.ContextCompat
import com.dortatra.wcl.COMLibApp
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class CentralizedSettingsServiceInitializer(
    private val manager: CentralizedSettingsManager
) : Function0<Unit> {
    override fun invoke() {
        val config = RemoteConfig.instance
        val url = config.getString("/application/serviceproviderext/centralizedsettings/url", 0)

        // An empty URL stops the process before the device URI is read, so pendingRequestId keeps
        // its previous value in that case.
        if (url.length == 0) {
            UiLog.debug("CentralizedSettingsManager", "createService.queue", "centralized settings url not found")
            manager.service = null
        } else {
            val uri = AppUtils.getMyUri()
            val msisdn = if (uri != null) {
                uri.toString(1)
            } else {
                ""
            }
            // The URI string is stored before it is checked, so pendingRequestId becomes "" when
            // the URI is null or its string is empty.
            manager.pendingRequestId = msisdn

            if (!msisdn.isNullOrEmpty()) {
                // basic auth credentials
                val username = config.getString("/application/serviceproviderext/centralizedsettings/username", "")
                val password = config.getString("/application/serviceproviderext/centralizedsettings/password", "")

                // create and configure the client
                val clientBuilder = OkHttpClientBuilderFactory.buildClientBuilder(
                    PinningOptions(true, true, "CentralizedSettings", ""),
                    HttpLoggingInterceptor.Level.BASIC,
                    username,
                    password,
                    OkHttpClientBuilderFactory.defaultAuthTypes(),
                    10000L
                )
                // Retrofit needs a base URL that ends in a slash. For example, "a/b" becomes
                // "a/b/", while "a/b/" is left as it is.
                val baseUrl = if (!url.endsWith("/")) url + "/" else url

                // construct service
                val builder = Retrofit.Builder()
                builder.callFactory(clientBuilder.build())
                builder.baseUrl(baseUrl)
                builder.addConverterFactory(GsonConverterFactory.create())
                // Posts Retrofit callbacks to the main thread of the application context. The
                // requireNonNull check fails with "executor == null" instead of passing null to
                // the builder.
                val executor = ContextCompat.getMainExecutor(COMLibApp.getContext())
                java.util.Objects.requireNonNull(executor, "executor == null")
                builder.callbackExecutor(executor)
                manager.service = builder.build().create(SettingsApi::class.java)
                // Tags the network traffic of the current thread with this fixed value for
                // TrafficStats accounting.
                TrafficStats.setThreadStatsTag(-1496126747)
            } else {
                UiLog.debug("CentralizedSettingsManager", "createService.queue", "msisdn is null or empty")
                manager.service = null
            }
        }
    }
}
