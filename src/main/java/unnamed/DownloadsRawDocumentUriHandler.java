/*
 * Handles Downloads document URIs whose document id starts with raw:, where the rest of the id is
 * a filesystem path. openDescriptor strips the prefix, requires the file to exist, and returns a
 * FileAttachment when FileAccess finds the path, otherwise a UriData that keeps the original URI.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

import androidx.annotation.NonNull;

import java.io.File;

public final class DownloadsRawDocumentUriHandler extends DownloadsDocumentUriHandler {

  @Override
  public final boolean canHandle(@NonNull Context context, @NonNull Uri uri) {
    // The parent check runs first, so getDocumentId is only read for URIs the base Downloads
    // handler accepts.
    if (super.canHandle(context, uri)) {
      final String documentId = DocumentsContract.getDocumentId(uri);
      return documentId != null && documentId.startsWith("raw:");
    }
    return false;
  }

  @Override
  public final FileResult openDescriptor(Context context, Uri uri) {
    SharedHistoryState.current.logDebug("DownloadsRawDocumentUriHandler", "handleUri", "uri=" + uri);


    // Get raw path
    final String rawPath = DocumentsContract.getDocumentId(uri).substring(4);

    // Check that the file exists
    final File file = new File(rawPath);
    if (!file.exists()) {
      throw new RuntimeException("Local file does not exist");
    }
    // Get the file's mimetype
    final String mimetype = MimeTypes.getMimeTypeFromUri(context, uri);

    // Locally handled files
    if (FileAccess.instance.lookup(rawPath) != null) {

      SharedHistoryState.current.logDebug("DownloadsRawDocumentUriHandler", "handleUri", "Local file exists. file=" + file + " mimetype=" + mimetype);
      return new FileAttachment(file.getName(), file.length(), mimetype, file, null);
    } else {
      return new UriData(file.getName(), file.length(), mimetype, uri);
    }
  }


}
