package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.WorkerThread;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Network related utilities
 */
public final class NetworkUtils extends ServiceComponent {

    public NetworkUtils(AppInstanceService service) {
        super(service);
    }

    @Override
    public final boolean onInitialize() {
        // Returns false from initialization.
        return false;
    }

    /**
     * Check if devices has any network connection
     *
     * @return true if connected to network, false otherwise
     */
    public final boolean isNetworkConnected() {
        // Throws if the component was not initialized.
        checkInitialized();
        ConnectivityManager connectMgr = (ConnectivityManager)
                service.context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = null;
        try {
            networkInfo = connectMgr.getActiveNetworkInfo();
        } catch (SecurityException e) {
            // Trap missing permission exception
        }

        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Read all the bytes from an HTTP connection.
     *
     * @param conn The HTTP connection
     * @return byte array with the data from the connection
     * @throws IOException if failed to read
     */
    public static byte[] readFully(HttpURLConnection conn) throws IOException {
        InputStream input = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            input = conn.getInputStream();

            int len;
            byte[] buffer = new byte[1024];
            // Reads until read returns -1 at end of stream; the result may be empty.
            while ((len = input.read(buffer)) > 0) {
                baos.write(buffer, 0, len);
            }

            return baos.toByteArray();
        } finally {
            if (input != null) {
                input.close();
            }
        }
    }

    /**
     * Utility to open a connection to a URL. The connection opened will be
     * an instance of HttpURLConnection.
     *
     * @param url URL to which the new connection will be redirected
     * @return HttpURLConnection The HTTP connection
     * @throws IOException if HTTP connection cannot be opened for the given url
     */
    @WorkerThread
    @BlockingCall
    public static HttpURLConnection openHttpConnection(URL url) throws IOException {
        HttpURLConnection result;

        URLConnection conn = url.openConnection();
        // Non-HTTP URLs such as file or jar throw instead of returning a wrong connection type.
        if (!(conn instanceof HttpURLConnection)) {
            throw new IOException("Failed to obtain HTTP connection");
        }
        result = (HttpURLConnection) conn;

        // setDefaultUseCaches changes the default for all later connections of this kind, not just
        // this one.
        result.setDefaultUseCaches(false);
        // Connect times out after 60 s and each read after 61 s.
        result.setConnectTimeout(60000);
        result.setReadTimeout(61000);
        // Redirects are not followed; callers see 3xx responses themselves.
        result.setInstanceFollowRedirects(false);
        result.setDoInput(true);

        return result;
    }
}
