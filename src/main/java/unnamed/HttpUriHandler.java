/*
 * Resolves http and https uris into URL data. openDescriptor sends a HEAD request, takes the final
 * URL and a mime type, and guesses a file name from them. The mime type comes from the URL first
 * and falls back to the response Content-Type. The other accessors of the handler interface are
 * not supported: they log an UnsupportedOperationException and return a neutral value, except
 * createFile, which returns true without logging.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Handles uris with the "http" or "https" scheme.
 */

public final class HttpUriHandler implements UriHandler {

	@Override
	public final boolean canHandle(Context context, Uri uri) {
		// The scheme comparison ignores case, so HTTPS and Http uris are accepted too.
		return "http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme());
	}

	@Override
	public final FileResult openDescriptor(Context context, Uri uri) {
		SharedHistoryState.current.logDebug("HttpUriHandler", "handleUri", "uri=" + uri);
		try {
			URL url = new URL(uri.toString());
			String mimeType;

			HttpURLConnection httpUrlConnection = openHeadConnection(url);
			if(httpUrlConnection != null) {
				// HttpURLConnection follows redirects by default, so after connecting getURL can
				// differ from the requested URL; the final address is used for the mime lookup,
				// the file name and the result.
				url = httpUrlConnection.getURL();
				mimeType = MimeTypes.getMimeTypeFromUri(context, Uri.parse(url.toString()));
				// MimeTypes must return a non-null string here; an empty result falls back to the
				// Content-Type header, which may itself be null.
				if(mimeType.isEmpty()) {
					mimeType = httpUrlConnection.getContentType();
				}
				SharedHistoryState.current.logDebug("HttpUriHandler", "handleUri", "URL: " + url + " | Content-type: " + mimeType);
				// The connection is only needed for its headers, so it is closed before the result
				// is built.
				httpUrlConnection.disconnect();
			} else {
				// Without a successful HEAD response, the mime type is taken from the original uri
				// alone and the original URL is kept.
				mimeType = MimeTypes.getMimeTypeFromUri(context, uri);
			}

			String absoluteUrl = url.toString();
			// The content disposition argument is null, so the name comes from the URL path and
			// the mime type; for example, a URL ending in /docs/report.pdf with type
			// application/pdf gives report.pdf.
			return new UrlData(URLUtil.guessFileName(absoluteUrl, null, mimeType), mimeType, absoluteUrl, url);
		} catch (MalformedURLException e) {
			throw new RuntimeException("Failed parsing URL");
		}
	}

	@Nullable
	public static HttpURLConnection openHeadConnection(@NonNull URL url) {
		try {
			// Returns a connection only on HTTP 200. Any other status or an IOException gives
			// null; on any other status the connection is disconnected.
			HttpURLConnection httpUrlConnection = (HttpURLConnection)url.openConnection();
			httpUrlConnection.setRequestMethod("HEAD");
			// The one-second limit covers only establishing the connection.
			httpUrlConnection.setConnectTimeout(1000);
			httpUrlConnection.connect();
			if (httpUrlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				return httpUrlConnection;
			}
			httpUrlConnection.disconnect();
		} catch (IOException e) {
			SharedHistoryState.current.logError("HttpUriHandler", "getHttpUrlConnection", "Unable to retrieve the url. " + e.getMessage());
		}
		return null;
	}

	@NonNull
	@Override
	public String getFilePath(@NonNull Context context, @NonNull Uri uri) {
		// The handler only supports openDescriptor. Every accessor below reports an
		// UnsupportedOperationException and returns a neutral value instead of throwing.
		SharedHistoryState.current.logException(new UnsupportedOperationException(StringFormatter.format(uri, "No support was added to such uri: ")));
		return "";
    }
	
	@Nullable
	@Override
	public InputStream openInputStream(@NonNull Context context, @NonNull Uri uri) {
		SharedHistoryState.current.logException(new UnsupportedOperationException(StringFormatter.format(uri, "No support was added to such uri: ")));
		return null;
	}

	@Nullable
	@Override
	public OutputStream openOutputStream(@NonNull Context context, @NonNull Uri uri) {
		SharedHistoryState.current.logException(new UnsupportedOperationException(StringFormatter.format(uri, "No support was added to such uri: ")));
		return null;
	}

	@Override
	public boolean deleteFile(@NonNull Context context, @NonNull Uri uri) {
        SharedHistoryState.current.logException(new UnsupportedOperationException(StringFormatter.format(uri, "No support was added to such uri: ")));
		return false;
    }

	@NonNull
	@Override
	public String getDisplayName(@NonNull Context context, @NonNull Uri uri) {
        SharedHistoryState.current.logException(new UnsupportedOperationException(StringFormatter.format(uri, "No support was added to such uri: ")));
		return "";
    }

	@Override
	public long getLastModified(@NonNull Context context, @NonNull Uri uri) {
        SharedHistoryState.current.logException(new UnsupportedOperationException(StringFormatter.format(uri, "No support was added to such uri: ")));
		return 0;
    }

	@Override
	public int checkValidity(@NonNull Context context, @NonNull Uri uri, int intent) {
        SharedHistoryState.current.logException(new UnsupportedOperationException(StringFormatter.format(uri, "No support was added to such uri: ")));
		return 3;
	}

	@Override
	public long getSize(@NonNull Context context, @NonNull Uri uri){
		SharedHistoryState.current.logException(new UnsupportedOperationException(StringFormatter.format(uri, "No support was added to such uri: ")));
		return 0;
    }

	@Override
	public boolean createFile(@NonNull Uri uri) {
		// Unlike the other accessors, reports success without logging anything.
		return true;
	}

	@Override
	public boolean exists(@NonNull Context context, @NonNull Uri uri) {
        SharedHistoryState.current.logException(new UnsupportedOperationException(StringFormatter.format(uri, "No support was added to such uri: ")));
		return false;
    }
}
