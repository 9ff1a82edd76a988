package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Turns a resolved content uri into a local file attachment, or passes it through unchanged; the
 * content counterpart of UrlFileDecoder.
 */
public final class ContentResourceHandler implements ResourceHandler {

    @Override
    public final boolean canHandle(@NonNull FileResult data) {
        return data instanceof UriData;
    }

    @Override
    public final FileResult process(@NonNull Context context, @NonNull FileResult data, int flags, int timeout) throws IOException {
        UriData uriData = (UriData) data;
        // With flag 4 the uri itself is the result, so nothing is copied.
        if (FlowUtils.intersects(flags, 4L)) {
            return uriData;
        }
        File file = FileTransferUtils.createTempFile(uriData.mFileName, uriData.mType);
        if (file == null) {
            throw new IOException("No temporary file for type " + uriData.mType);
        }
        InputStream input = context.getContentResolver().openInputStream(uriData.mSourceUri);
        if (input == null) {
            throw new IOException("Unable to open " + uriData.mSourceUri);
        }
        FileTransferUtils.saveToFile(file, input);
        return new FileAttachment(file.getName(), file.length(), uriData.mType, file, null);
    }

    @Override
    public final boolean isAllowedBy(int type) {
        // Same output types as UrlFileDecoder: the uri itself (4) or a local file (2).
        return FlowUtils.intersects(type, 4L) || FlowUtils.intersects(type, 2L);
    }
}
