package unnamed;

import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request whose response body is parsed into a JSONObject.
 */
public class JsonObjectRequest extends JsonRequestBase<JSONObject> {
    /**
     * Creates a new request with the given method.
     *
     * @param method the request method to use
     * @param url URL to fetch the JSON at
     * @param jsonRequest A {@link JSONObject} to post with the request. Null is allowed and
     *   indicates no parameters will be posted along with request.
     * @param listener Listener to receive the JSON response
     * @param errorListener Error listener, or null to ignore errors
     */
    public JsonObjectRequest(int method, String url, @Nullable JSONObject jsonRequest,
                             NetworkResponse.ResponseListener<JSONObject> listener,
                             @Nullable NetworkResponse.ErrorListener errorListener) {
        // The JSON body is sent as its string form; a null body means no body is posted.
        super(method, url, (jsonRequest == null) ? null : jsonRequest.toString(), listener,
                errorListener);
    }

    /**
     * Constructor which uses method 0 if <code>jsonRequest</code> is
     * <code>null</code>, method 1 otherwise.
     *
     * @see #JsonObjectRequest(int, String, JSONObject, NetworkResponse.ResponseListener, NetworkResponse.ErrorListener)
     */
    public JsonObjectRequest(String url, @Nullable JSONObject jsonRequest,
                             NetworkResponse.ResponseListener<JSONObject> listener,
                             @Nullable NetworkResponse.ErrorListener errorListener) {
        // Method 0 when there is no body, method 1 when there is.
        this(jsonRequest == null ? 0 : 1, url, jsonRequest,
                listener, errorListener);
    }

    @Override
    public NetworkResponse<JSONObject> parseNetworkResponse(NetworkResponseData response) {
        try {
            // The body is decoded with the charset taken from the response headers.
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            JSONObject jsonObject = new JSONObject(jsonString);
            ResponseCache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
            return new NetworkResponse<>(jsonObject, cacheEntry);
        } catch (UnsupportedEncodingException e) {
            return new NetworkResponse<>(new WrappedException3(e));
        } catch (JSONException je) {
            return new NetworkResponse<>(new WrappedException3(je));
        }
    }
}
