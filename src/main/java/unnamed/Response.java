/*
 * Wrapper pairing a raw HTTP response with a typed body or an error body, each possibly null.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class Response<T> {
    public final HttpResponse request;
    @Nullable
    public final ResponseContent errorBody;
    @Nullable
    public final T body;

    public Response(final HttpResponse response, @Nullable final Object body, @Nullable final ErrorResponseContent errorBody) {
        this.request = response;
        // Unchecked cast, so a body of the wrong type fails only where it is read as T.
        this.body = (T) body;
        this.errorBody = errorBody;
    }

    @Override
    public final String toString() {
        return this.request.toString();
    }
}
