package com.dortatra.wcl.sdk.mms.transaction;

import android.content.Context;
import android.util.Base64;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.platform.device.DeviceController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The HTTP exchange with the MMSC: a GET that fetches a PDU or a POST that sends one, through the
 * MMS proxy when the transaction settings name one.
 */
final class HttpUtils {
    private static final String TAG = "HttpUtils";
    static final int HTTP_POST_METHOD = 1;
    static final int HTTP_GET_METHOD = 2;
    private static final String MMS_CONTENT_TYPE = "application/vnd.wap.mms-message";
    private static final String ACCEPT = "*/*, " + MMS_CONTENT_TYPE + ", application/vnd.wap.sic";

    private HttpUtils() {
    }

    /**
     * Runs the request and returns the response body. The route to the host is set up by the
     * caller (Transaction.ensureRouteToHost); context, device controller and msisdn are not
     * needed for the plain exchange.
     *
     * @throws IOException on a network failure or a response other than 2xx
     */
    static byte[] httpConnection(Context context, DeviceController deviceController, String msisdn, String url,
                                 byte[] pdu, int method, boolean isProxySet, String proxyHost, int proxyPort,
                                 String proxyUser, String proxyPwd) throws IOException {
        if (url == null) {
            throw new IllegalArgumentException("URL must not be null.");
        }
        if (method != HTTP_POST_METHOD && method != HTTP_GET_METHOD) {
            throw new IllegalArgumentException("Unknown HTTP method: " + method);
        }
        ReportManagerAPI.trace(TAG, "httpConnection | method=" + (method == HTTP_POST_METHOD ? "POST" : "GET")
                + "; url=" + url + "; proxy=" + (isProxySet ? proxyHost + ":" + proxyPort : "none"));

        HttpURLConnection connection;
        if (isProxySet) {
            Proxy proxy = new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(proxyHost, proxyPort));
            connection = (HttpURLConnection) new URL(url).openConnection(proxy);
            if (proxyUser != null && !proxyUser.isEmpty()) {
                String credentials = proxyUser + ":" + (proxyPwd != null ? proxyPwd : "");
                connection.setRequestProperty("Proxy-Authorization", "Basic "
                        + Base64.encodeToString(credentials.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
            }
        } else {
            connection = (HttpURLConnection) new URL(url).openConnection();
        }
        try {
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Accept", ACCEPT);
            if (method == HTTP_POST_METHOD) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", MMS_CONTENT_TYPE);
                connection.setFixedLengthStreamingMode(pdu.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(pdu);
                    out.flush();
                } finally {
                    out.close();
                }
            } else {
                connection.setRequestMethod("GET");
            }

            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                throw new IOException("HTTP error: " + status + " " + connection.getResponseMessage());
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    body.write(buffer, 0, read);
                }
                return body.toByteArray();
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
