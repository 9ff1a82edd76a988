/*
 * Builds one Retrofit ContentApi for the backup service when the client is constructed, and keeps
 * a list of backup callbacks. The username, URL base and password are read from RemoteConfig at
 * that moment. Later config changes do not reach an existing instance. The OkHttp client gets
 * pinning options, digest credentials and a progress interceptor that points back to this client.
 */
package unnamed

import java.util.Objects
import java.util.concurrent.CopyOnWriteArrayList

import org.simpleframework.xml.core.Persister
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

class BackupApiClient {
    /**
     * The add and remove methods replace this list rather than mutate it: += and -= on a read-only
     * List build a new list each time.
     */
    var listeners: List<BackupCallback> = CopyOnWriteArrayList()
    val eventBridge = StarredToggleCallback(this)
    val api: ContentApi = run {
        val u = RemoteConfig.instance.getString("/application/serviceproviderext/backupservice/username", "")
        val uu = String.format("username=%s", u)
        val b = RemoteConfig.instance.getBackupUrlBase()
        val bb = String.format(" | url_base=%s", b)
        val m = RemoteConfig.instance.getInt("/application/serviceproviderext/backupservice/maxbackupspersource", 5)
        val mm = String.format(" | max_per_source=%s", m)
        UiLog.debug("RestAPI", "setupRetrofit", uu + bb + mm)
        OkHttpClientBuilderFactory.buildClientBuilder(
            PinningOptions(true, true, "Backup", ""),
            userName = RemoteConfig.instance.getString("/application/serviceproviderext/backupservice/username", ""),
            password = RemoteConfig.instance.getString("/application/serviceproviderext/backupservice/userpwd", ""),
            auth = listOf("digest")
        ).also { it.interceptors().add(ProgressListenerInterceptor(this)) }.let {
            val client = it.build()
            val rb = Retrofit.Builder()
            rb.client(client)
            rb.baseUrl(RemoteConfig.instance.getBackupUrlBase())
            // Retrofit callbacks run on this executor. If it is null, construction fails with a
            // NullPointerException whose message is "executor == null".
            rb.callbackExecutor(Objects.requireNonNull(ExecutorProvider.executor(), "executor == null"))
            // Both a JSON converter and an XML converter are handed to the wrapping factory, so
            // the API can use either format.
            rb.addConverterFactory(
                AnnotationSwitchingConverterFactory(
                    GsonConverterFactory.create(),
                    SimpleXmlConverterFactory.create(Persister())
                )
            )
            rb.build().create(ContentApi::class.java)
        }
    }

    fun addListener(cb: BackupCallback) {
        // Returns early when the callback is already present, so the list never holds the same
        // callback twice.
        listeners += if (cb in listeners) return else cb
    }

    fun removeListener(cb: BackupCallback) {
        // Does nothing when the callback is absent.
        listeners -= if (cb in listeners) cb else return
    }
}
