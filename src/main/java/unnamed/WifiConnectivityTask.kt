package unnamed

import okhttp3.logging.HttpLoggingInterceptor
import android.os.AsyncTask
import android.text.TextUtils
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.Url

/**
 * Task that checks whether there is a captive portal and, if there is none, whether any of the urls can be reached.
 */
class WifiConnectivityTask : AsyncTask<Void?, Void?, Int>() {
    @JvmField
    var listener: WifiConnectivityManagerImpl? = null
    @JvmField
    var urls: List<String>? = null

    public override fun doInBackground(vararg voids: Void?): Int {
        // The captive portal check runs first; URLs are tried only when it reports no portal.
        if (isCaptivePortal()) {
            return RESULT_CAPTIVE_PORTAL
        }

        // With no URLs there is nothing to test, so the result is unknown rather than connected.
        if (ListUtils2.isNullOrEmpty(urls)) {
            return RESULT_URL_UNKNOWN
        }

        if (hasUrlConnection()) {
            return RESULT_URL_CONNECTED
        }

        return RESULT_URL_UNKNOWN
    }

    /**
     * Requests https://clients3.google.com/generate_204. Any successful answer other than
     * Http 204 No Content is taken as a captive portal.
     *
     * @return true if captive portal if detected
     */
    private fun isCaptivePortal(): Boolean {
        val host = CaptivePortalService::class.java

        val clientBuilder = OkHttpClientBuilderFactory.getClientBuilder(
                PinningOptions(true, true, "WifiConnectivity", "")
        )

        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.callFactory(clientBuilder.build())
        retrofitBuilder.baseUrl(URL_CAPTIVE_PORTAL)

        val `is` = retrofitBuilder.build()
        val imp = `is`.create(host)

        try {
            val newCall = imp.get().execute()
            val raw = newCall.raw()
            UiLog.debug(CLASS_NAME, "isCaptivePortal", "Http Code=" + raw.code)

            // A portal is assumed only when a 2xx answer other than 204 comes back; a 204, a
            // non-2xx code or an exception counts as no portal.
            if (raw.isSuccessful && (HTTP_CODE_NO_CONTENT != raw.code)) {
                // The warning only notes that reconnecting after a portal login depends on this
                // config flag; the result stays captive portal either way.
                if (!RemoteConfig.instance.getBoolean("/wcl/session/onforegroundregister", false)) {
                    UiLog.warn(
                            CLASS_NAME,
                            "isCaptivePortal",
                            "ForegroundRegister is disabled. The app may not be able to reconnect after the web portal login"
                    )
                }

                return true
            }
        } catch (e: Exception) {
            // ignore
            UiLog.debug(CLASS_NAME, "isCaptivePortal", "Request to captive portal failed, " + e.message)
        }

        return false
    }

    /**
     * Checks whether any of the urls answers successfully. Runs only when no captive portal has been detected.
     *
     * @return true if connection exists
     */
    private fun hasUrlConnection(): Boolean {
        val urls = urls!!
        // The connection timeout comes from remote config, defaulting to 5000.
        val id = RemoteConfig.instance.getLong(CNF_CAPTIVE_PORTAL_TIMEOUT, 5000)
        val clientBuilder = OkHttpClientBuilderFactory.buildClientBuilder(
                PinningOptions(true, true, "WifiConnectivity", ""),
                HttpLoggingInterceptor.Level.BASIC, "", "",
                connTimeout = id)

        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.callFactory(clientBuilder.build())
        // The first URL serves only as the base for the client (the portal URL stands in when it is
        // not a valid base); each call passes its own full URL, so empty entries are skipped in the loop.
        try {
            retrofitBuilder.baseUrl(urls[0])
        } catch (e: IllegalArgumentException) {
            retrofitBuilder.baseUrl(URL_CAPTIVE_PORTAL)
        }
        val `is` = retrofitBuilder.build()
        val imp= `is`.create(UrlService::class.java)

        for (url in urls) {
            if (TextUtils.isEmpty(url)) {
                continue
            }

            try {
                val newCall = imp.fetchUrl(url).execute()
                UiLog.debug(CLASS_NAME, "hasUrlConnection", "Http request. Url=$url | Code=" + newCall.raw().code)
                // The first URL that answers with a success code ends the search; failed or
                // erroring URLs fall through to the next.
                if (newCall.raw().isSuccessful) {
                    return true
                }
            } catch (e: Exception) {
                // ignore
                UiLog.debug(CLASS_NAME, "hasUrlConnection", "Request to url=$url failed, " + e.message)
            }

        }

        return false
    }

    public override fun onPostExecute(result: Int) {
        super.onPostExecute(result)
        UiLog.info(CLASS_NAME, "onPostExecute", "result=$result")

        val listener = listener
        if (null != listener) {
            val manager = listener
            val task = WmcTask.TaskBuilder("WifiConnectivityManager" + ".getPresenceDataListCallback")
            // The result is handed to the manager on its own named strand rather than run on the
            // thread calling onPostExecute.
            task.strand = Strand.StrandFactory.getOrCreate("WifiConnectivityManager" + ".internal")
            task.runnable = IntArgRunnable(manager, result, 1)
            ExecutorProvider.execute(WmcTask(task))
        }
    }

    interface CaptivePortalService {
        @GET("generate_204")
        fun get(): Call<Void>
    }

    interface UrlService {
        @HEAD
        fun fetchUrl(@Url url: String): Call<Void>
    }

    companion object {
        /**
         * Class name
         */
        private const val CLASS_NAME = "WifiConnectivityTask"

        val RESULT_CAPTIVE_PORTAL: Int= 3
        const val RESULT_OK: Int= 0
        val RESULT_URL_CONNECTED: Int= 1
        val RESULT_URL_UNKNOWN: Int= 2

        private val CNF_CAPTIVE_PORTAL_TIMEOUT= "/application/serviceproviderext/captiveportal/conntimeout"


        val URL_CAPTIVE_PORTAL= "https://clients3.google.com/"
        private val HTTP_CODE_NO_CONTENT= 204
    }
}
