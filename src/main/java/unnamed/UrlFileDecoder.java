/*
 * Turns URL data into a local file attachment by downloading it into a temp file, unless the flags
 * say to leave it as URL data.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;

public final class UrlFileDecoder implements ResourceHandler {

    @Override
    public final boolean canHandle(@NonNull FileResult data) {
        return data instanceof UrlData;
    }

    @Override
    public final FileResult process(@NonNull Context context, @NonNull FileResult data, int flags, int timeout) throws IOException {
        // When this flag check matches, the data is returned unchanged and nothing is downloaded.
        if (FlowUtils.intersects(flags, 4L)) {
            return (UrlData) data;
        } else {
            UrlData urlData = (UrlData) data;
            URLConnection connection = urlData.url.openConnection();
            // The timeout argument is applied to connecting, set before the stream is opened.
            connection.setConnectTimeout(timeout);
            File file = FileTransferUtils.createTempFile(urlData.fileName, urlData.type);
            FileTransferUtils.saveToFile(file, connection.getInputStream());
            // The MIME type is taken from the temp file's name, and the attachment records that
            // name and the file's length after saving.
            String mimeType = MediaTypeUtils.getMimeType(file.getName());
            return new FileAttachment(file.getName(), file.length(), mimeType, file, null);
        }
    }

    @Override
    public final boolean isAllowedBy(int type) {
        return FlowUtils.intersects(type, 4L) || FlowUtils.intersects(type, 2L);
    }

}
