/*
 * Handles external-storage document URIs by mapping the document id directly to a file path on
 * disk; only canHandle, createFile and openDescriptor do real work. Every other operation reports
 * an UnsupportedOperationException naming the uri through UiLog.reportAssertException, then
 * returns a neutral value: zero, false, an empty string, null, or the code 3.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

public final class ExternalStorageUriHandler implements UriHandler
{
	@Override
	public long getSize(@NonNull Context context, @NonNull Uri uri)
	{
		UiLog.reportAssertException(new UnsupportedOperationException(StringHelper.logUri(uri, "No support was added to such uri: ")));
        return 0L;
	}

	@Override
	public boolean createFile(@NonNull Uri uri)
	{
		// Reports success without creating anything.
		return true;
	}

	@Override
	public boolean exists(@NonNull Context context, @NonNull Uri uri)
	{
		UiLog.reportAssertException(new UnsupportedOperationException(StringHelper.logUri(uri, "No support was added to such uri: ")));
		return false;
	}

	@Override
	public boolean canHandle(@NonNull Context context, @NonNull Uri uri)
	{
		// Accepts only document URIs whose authority is the platform external-storage provider and
		// whose scheme is not content.
		return DocumentsContract.isDocumentUri(context, uri) &&
				"com.android.externalstorage.documents".equals(uri.getAuthority()) &&
				!"content".equalsIgnoreCase(uri.getScheme());
	}

	@NonNull
	@Override
	public FileResult openDescriptor(@NonNull Context context, @NonNull Uri uri)
	{
		UiLog.debug("ExternalStorageDocumentUriHandler", "handleUri", "uri=" + uri);

		String path;
		File file;
		String docId = DocumentsContract.getDocumentId(uri);
		// Document ids are expected to have the form volume:path with a colon. For example,
		// primary:Download/a.pdf becomes the external storage directory plus /Download/a.pdf,
		// while 1A2B-3C4D:Music/x.mp3 becomes storage/1A2B-3C4D/Music/x.mp3, because every colon
		// is replaced by a slash.
		String[] split = docId.split(":");

		if ("primary".equalsIgnoreCase(split[0]))
		{
			path = Environment.getExternalStorageDirectory() + "/" + split[1];
		}
		else
		{
			path = "storage/" + docId.replace(":", "/");
		}

		file = new File(path);

		// A missing file is thrown as an error instead of returned, because the method is declared
		// to return non-null.
		if (!file.exists())
		{
			throw new RuntimeException("Local file does not exist");
		}

		String mimeType = MimeTypes.getMimeTypeFromUri(context, uri);

		// The attachment takes its name and length from the file on disk, while the mime type is
		// resolved from the uri.
		return new FileAttachment(file.getName(), file.length(), mimeType, file, null);
	}

	@Override
	public int checkValidity(@NonNull Context context, @NonNull Uri uri, int flags)
	{
		UiLog.reportAssertException(new UnsupportedOperationException(StringHelper.logUri(uri, "No support was added to such uri: ")));
        // Returns the fixed code 3 regardless of the flags passed.
        return 3;
	}

	@NonNull
	@Override
	public String getDisplayName(@NonNull Context context, @NonNull Uri uri)
    {
        UiLog.reportAssertException(new UnsupportedOperationException(StringHelper.logUri(uri, "No support was added to such uri: ")));
        return "";
    }

	@Override
	public long getLastModified(@NonNull Context context, @NonNull Uri uri)
	{
		UiLog.reportAssertException(new UnsupportedOperationException(StringHelper.logUri(uri, "No support was added to such uri: ")));
		return 0L;
	}

	@Override
	public boolean deleteFile(@NonNull Context context, @NonNull Uri uri)
	{
		UiLog.reportAssertException(new UnsupportedOperationException(StringHelper.logUri(uri, "No support was added to such uri: ")));
		return false;
	}

	@NonNull
	@Override
	public String getFilePath(@NonNull Context context, @NonNull Uri uri)
	{
		UiLog.reportAssertException(new UnsupportedOperationException(StringHelper.logUri(uri, "No support was added to such uri: ")));
		return "";
	}

	@Nullable
	@Override
	public OutputStream openOutputStream(@NonNull Context context, @NonNull Uri uri)
	{
		UiLog.reportAssertException(new UnsupportedOperationException(StringHelper.logUri(uri, "No support was added to such uri: ")));
		return null;
	}

	@Nullable
	@Override
	public InputStream openInputStream(@NonNull Context context, @NonNull Uri uri)
	{
		UiLog.reportAssertException(new UnsupportedOperationException(StringHelper.logUri(uri, "No support was added to such uri: ")));
		return null;
	}
}
