/*
 * Final fields hold a status code, a header list stored by reference, an int content length and
 * the content InputStream, each exactly as passed to the constructor.
 */
package unnamed;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class StreamResponse {
    public final int statusCode;
    public final List<HttpHeader> headers;
    public final int contentLength;
    public final InputStream content;

    public StreamResponse(final int code, final ArrayList headers, final int contentLength, final InputStream content) {
        this.statusCode = code;
        this.headers = headers;
        this.contentLength = contentLength;
        this.content = content;
    }
}
