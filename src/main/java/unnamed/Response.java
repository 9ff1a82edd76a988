package unnamed;

/**
 * Wraps an HTTP response with either a parsed body or an error body, both possibly null.
 */
public final class Response<T> {
    public final HttpResponse request;
    @NullableField
    public final ResponseContent errorBody;
    @NullableField
    public final T body;

    public Response(final HttpResponse response, @NullableField final Object body, @NullableField final ErrorResponseContent errorBody) {
        this.request = response;
        // Unchecked cast; a body of the wrong type fails only when read as T.
        this.body = (T) body;
        this.errorBody = errorBody;
    }

    @Override
    public final String toString() {
        return this.request.toString();
    }
}
