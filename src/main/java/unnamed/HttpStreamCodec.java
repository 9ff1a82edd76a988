package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import java.io.IOException;

/**
 * Encodes HTTP requests and decodes HTTP responses.
 */
public interface HttpStreamCodec {
    /**
     * Returns an output stream where the request body can be written.
     */
    @NonNull
    ByteSink createSink(@NonNull HttpRequest request, long contentLength) throws IOException;

    /**
     * Stops the exchange in progress.
     */
    void cancel();

    void writeRequestHeaders(@NonNull HttpRequest request) throws IOException;

    /**
     * Flush the request to the underlying socket.
     */
    void flushRequest() throws IOException;

    /**
     * May return null when no response builder is produced.
     */
    @Nullable
    HttpResponse.ResponseBuilder openRequestBody(boolean success) throws IOException;

    @NonNull
    ByteSource readResponse(@NonNull HttpResponse response) throws IOException;

    /**
     * Size of the response body in bytes as the codec reports it.
     */
    long getContentLength(@NonNull HttpResponse response) throws IOException;

    @NonNull
    ServerConnection getConnection();

    /**
     * Finish writing the request to the server.
     */
    void finishRequest() throws IOException;
}
