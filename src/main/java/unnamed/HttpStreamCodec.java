package unnamed;

import java.io.IOException;

/**
 * Encodes HTTP requests and decodes HTTP responses.
 */
public interface HttpStreamCodec {
    /**
     * Returns an output stream where the request body can be written.
     */
    @NonNull2
    ByteSink createSink(@NonNull2 HttpRequest request, long contentLength) throws IOException;

    /**
     * Stops the exchange in progress.
     */
    void cancel();

    void writeRequestHeaders(@NonNull2 HttpRequest request) throws IOException;

    /**
     * Flush the request to the underlying socket.
     */
    void flushRequest() throws IOException;

    /**
     * May return null when no response builder is produced.
     */
    @Nullable2
    HttpResponse.ResponseBuilder openRequestBody(boolean success) throws IOException;

    @NonNull2
    ByteSource readResponse(@NonNull2 HttpResponse response) throws IOException;

    /**
     * Size of the response body in bytes as the codec reports it.
     */
    long getContentLength(@NonNull2 HttpResponse response) throws IOException;

    @NonNull2
    ServerConnection getConnection();

    /**
     * Finish writing the request to the server.
     */
    void finishRequest() throws IOException;
}
