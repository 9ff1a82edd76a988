// The IDaaS client's HTTP connection base class: the app credentials set by its users, the request
// headers, the bearer token and a plain HTTP POST.
package com.welterel.idaasclient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class HttpConnection {
    /** Name of the API action this connection serves (for example "jpki_sign"). */
    public String action;
    /** Access token the client was initialised with; sent as the bearer token. */
    public String appId;
    /** Service API key the client was initialised with. */
    public String appKey;

    public HttpConnection() {
    }

    public HttpConnection(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    /**
     * A fresh, mutable header map for one request; callers add Content-Type and Authorization.
     */
    public Map<String, String> buildHeaders() {
        return new HashMap<>();
    }

    /** The bearer token: the access token the connection was made with ("" when there is none). */
    public String getToken() {
        return appId != null ? appId : "";
    }

    /**
     * Posts body to url with the given headers and returns the response body decoded with charset.
     * A status of 400 or above throws IOException with the status line.
     */
    public String httpPost(String url, String charset, Map<String, String> headers, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (body != null) {
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(charset));
                }
            }
            int status = connection.getResponseCode();
            if (status >= 400) {
                throw new IOException("HTTP " + status + " " + connection.getResponseMessage());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int read;
                while ((read = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, read);
                }
                return new String(buffer.toByteArray(), charset);
            }
        } finally {
            connection.disconnect();
        }
    }
}
