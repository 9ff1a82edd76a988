/*
 * Sends a contact report as a multipart upload. The report text is written to a file under the
 * misc storage path, wrapped as a text/plain part, and posted with Retrofit through an
 * authenticated OkHttp client whose base URL and credentials come from remote configuration. Each
 * early exit reports through callback.onPrepare; otherwise the response goes to
 * ReportResponseCallback, which also receives the content file.
 */
package unnamed

import okhttp3.logging.HttpLoggingInterceptor
import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.lanretix.android.cmail.storage.StorageManager
import com.dortatra.wcl.URI
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

open class ReportContactTask(
    val client: ReportObject,
    val uri: URI,
) {
    /**
     * The config reads and the file write run on the calling thread, so this must run off the main
     * thread; only the HTTP call itself is enqueued asynchronously.
     */
    @WorkerThread
    fun sendReport(tag: String, callback: ReportSendCallback) {

        val baseUrl = RemoteConfig.instance.getString(
            "/application/serviceproviderext/wcas-profile/report/url", 0
        )
        if (TextUtils.isEmpty(baseUrl)) {
            UiLog.warn("ReportContactTask", "sendReportRequest", "Invalid api url!")
            callback.onPrepare()
            return
        }

        val estimatedContentFile =
            File((StorageManager.getInstance() as StoragePaths).getMiscPath(), "report_contact.txt")
        val contentFile = writeFileIfMissing(
            estimatedContentFile.absolutePath, tag.toByteArray()
        )

        // Checked after the write so that a file that could not be created stops the request
        // before any network setup.
        if (!contentFile.exists()) {
            UiLog.warn("ReportContactTask", "sendReportRequest", "Invalid request")
            callback.onPrepare()
            return
        }

        val part = MultipartRequest.Part.MultipartFactory.createPart(
            contentFile.name, FileRequestBody(
                contentFile, "text/plain".toMediaType()
            )
        )

        val username = RemoteConfig.instance.getString(
            "/application/serviceproviderext/wcas-profile/report/username", ""
        )
        val password = RemoteConfig.instance.getString(
            "/application/serviceproviderext/wcas-profile/report/password", ""
        )
        val clientBuilder = OkHttpClientBuilderFactory.getClientBuilderWithAuth(
            PinningOptions(true, true, "Blacklist", ""),
            HttpLoggingInterceptor.Level.BASIC,
            username,
            password
        )

        val builder = Retrofit.Builder()
        builder.baseUrl(baseUrl)
        builder.addConverterFactory(GsonConverterFactory.create())
        builder.callFactory(clientBuilder.build())

        builder.build()
            .create(ReportApi::class.java)
            .submitReport(part, client)
            .enqueue(ReportResponseCallback(this, contentFile, callback))
    }
}
