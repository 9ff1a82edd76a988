/*
 * Handles the result of a backup upload call. On success, the first file entry of the response
 * becomes one ServerBackup that is passed to onBackupSuccess. Unsuccessful responses and failures
 * go to cancellation, HTTP-error or connection-error handling on the uploader. Both callbacks then
 * delete the local backup, unregister the callback from the uploader's api and drop the call from
 * the pending set, though an exception thrown earlier skips that cleanup.
 */
package unnamed

import com.lanretix.android.cmail.backup.entities.LocalBackup
import com.lanretix.android.cmail.backup.entities.ServerBackup
import java.io.File
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Implementação da estratégia de tratamento da resposta da chamada do webservice
 * para o salvamento do backup dos dados servidor.
 */
class SaveBackupCallback(
	val uploader: ServerManager,
	val localBackup: LocalBackup,
	callback: BackupUploadCallback
) : Callback<FileListResponse> {

	val callback: BackupUploadCallback = callback

	override fun onResponse(call: Call<FileListResponse>, response: Response<FileListResponse>) {
		val networkResponse = response.raw()

		if (networkResponse.isSuccessful) {
			UiLog.debug(
				uploader.tag,
				"saveBackup.execute.onResponse",
				"Upload backup=$localBackup | status=success"
			)

			// These `!!` and the index 0 require a body holding at least one file with data; an
			// empty list throws before the cleanup at the end runs.
			val fileList = response.body()!!
			val data = fileList.files!![0].data!!
			// The expiry date is parsed with the uploader's format and stored as an
			// epoch-millisecond string.
			val date = DateParser.parseDate(data.until!!, uploader.dateFormat)
			val expiryTimestamp = date.time.toString()

			val deviceId = localBackup.date
			// Only the last path segment is kept, so "a/b/c.zip" gives "c.zip" where the separator
			// is "/".
			val urlFileName = data.url!!.split(File.separator).last()
			val serverFileName = fileList.files!![0].fileName as String
			val serverBackupFileSize = fileList.files!![0].fileSize as Long

			val serverBackupData = ServerBackup(
				urlFileName,
				serverFileName,
				serverBackupFileSize,
				deviceId,
				expiryTimestamp,
				null
			)

			callback.onBackupSuccess(
				listOf(serverBackupData)
			)
		} else {
			val cancelled = call.isCanceled()
			val reasonCode = networkResponse.code

			UiLog.warn(
				uploader.tag,
				"saveBackup.execute.onResponse",
				"Upload backup=$localBackup | " +
					"cancelled=$cancelled | reasonCode=$reasonCode | " +
					"reasonMessage=${networkResponse.message}"
			)

			if (call.isCanceled()) {
				callback.onBackupCancelled()
			} else {
				// The `!!` requires an error body on every unsuccessful response.
				val errorBody = response.errorBody()!!
				uploader.handleHttpError(callback,
					errorBody.string(),
					networkResponse.code
				)
			}
		}

		// Cleanup runs whichever branch above was taken.
		BackupConstants.deleteLocalBackup(localBackup.uri)

		uploader.api.removeListener(callback)
		uploader.pending.remove(call)
	}

	override fun onFailure(call: Call<FileListResponse>, t: Throwable) {
		UiLog.warn(
			uploader.tag,
			"saveBackup.execute.onFailure",
			"Upload backup=$localBackup | status=failure | " +
				"reason=${DebugStrings.stackTraceToString(t)}"
		)

		if (call.isCanceled()) {
			callback.onBackupCancelled()
		} else {

			// An HttpException failure may carry an HTTP response, which is handled as an HTTP error;
			// otherwise it counts as a connection error.
			if (t is HttpException) {

				val response = t.response()

				// A null response means no HTTP status is available, so the failure falls back to
				// connection-error handling.
				if (response != null) {

					uploader.handleHttpError(callback,
						response.errorBody()?.string().orEmpty(),
						response.raw().code
					)
				} else {
					uploader.handleConnectionError(callback,
						t
					)
				}

			} else {
				uploader.handleConnectionError(callback,
					t
				)
			}
		}

		BackupConstants.deleteLocalBackup(localBackup.uri)

		uploader.api.removeListener(callback)
		uploader.pending.remove(call)
	}
}
