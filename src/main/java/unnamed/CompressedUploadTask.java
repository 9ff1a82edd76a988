/*
 * Runnable that sends one HTTP request on the service's worker thread. When a body is present, it
 * is compressed and sent with a gzip content encoding and a fixed length. Whatever the outcome, it
 * posts one HttpResultEvent to the worker carrying the app id, the callback, the response code,
 * the headers and either the response body or the failure. The connection is disconnected on every
 * path, and an output stream left open by a failed write is closed.
 */
package unnamed;

import androidx.annotation.WorkerThread;
import androidx.collection.ArrayMap;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

@WorkerThread
public final class CompressedUploadTask implements Runnable {
    public final NetworkResponseCallback callback;
    public final String appId;
    public final byte[] body;
    public final Map<String, String> headers;
    public final NetworkUtils service;
    public final URL url;

    public CompressedUploadTask(NetworkUtils networkUtils, String str, URL url, byte[] bArr, ArrayMap arrayMap, NetworkResponseCallback networkResponseCallback) {
        this.service = networkUtils;
        // The app id is required because it tags every posted result and error log.
        ArgumentChecks.checkNotNull(str);
        this.url = url;
        this.body = bArr;
        this.callback = networkResponseCallback;
        this.appId = str;
        this.headers = arrayMap;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String str = this.appId;
        NetworkUtils service = this.service;
        WorkerScheduler worker = service.host.worker;
        // The worker must be initialized, and the task must run on its thread.
        ServiceHost.checkInitialized(worker);
        worker.checkOnWorkerThread();
        OutputStream outputStream = null;
        HttpURLConnection httpURLConnection = null;
        Map<String, List<String>> map = null;
        // These keep 0 and null if the request fails before a response arrives, and the failure
        // event carries them as they are.
        int responseCode = 0;
        byte[] bArr;
        try {
            httpURLConnection = NetworkUtils.openHttpConnection(this.url);
            Map<String, String> map2 = this.headers;
            if (map2 != null) {
                for (Map.Entry<String, String> entry : map2.entrySet()) {
                    httpURLConnection.addRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            byte[] bArr2 = this.body;
            if (bArr2 != null) {
                byte[] compressed = service.getUtils().compress(bArr2);
                service.getLog().verbose.logWithValue(compressed.length, "Uploading data. size");
                httpURLConnection.setDoOutput(true);
                httpURLConnection.addRequestProperty("Content-Encoding", "gzip");
                // The length is the compressed size, so a 1000-byte body that compresses to 300
                // bytes is sent as exactly 300 bytes without chunking.
                httpURLConnection.setFixedLengthStreamingMode(compressed.length);
                httpURLConnection.connect();
                outputStream = httpURLConnection.getOutputStream();
                outputStream.write(compressed);
                outputStream.close();
                // closed successfully, nothing left to clean up on later failures
                outputStream = null;
            }
            // Without a body, this call is the one that actually sends the request.
            responseCode = httpURLConnection.getResponseCode();
            map = httpURLConnection.getHeaderFields();
            bArr = NetworkUtils.readFully(httpURLConnection);
        } catch (IOException e) {
            // Only set when the write or close failed, since a successful close resets it to null.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e2) {
                    service.getLog().error.logWithValues("Error closing HTTP compressed POST connection output stream. appId", AppLogHolder.wrapAppId(str), e2);
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            // The I/O failure goes into the event and no body is sent; the exception is not
            // rethrown.
            service.getWorker().post(new HttpResultEvent(str, this.callback, responseCode, e, null, map));
            return;
        } catch (Throwable th) {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e3) {
                    service.getLog().error.logWithValues("Error closing HTTP compressed POST connection output stream. appId", AppLogHolder.wrapAppId(str), e3);
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            // Any other throwable is still reported to the callback, without an exception or body,
            // and then propagates.
            service.getWorker().post(new HttpResultEvent(str, this.callback, responseCode, null, null, map));
            throw th;
        }
        httpURLConnection.disconnect();
        // The success event carries the full response body.
        service.getWorker().post(new HttpResultEvent(str, this.callback, responseCode, null, bArr, map));
    }
}
