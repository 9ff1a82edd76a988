package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * A file attachment is already a local file, so it is its own result.
 */
public final class FileResourceHandler implements ResourceHandler {

    @Override
    public final boolean canHandle(@NonNull FileResult data) {
        return data instanceof FileAttachment;
    }

    @Override
    public final FileResult process(@NonNull Context context, @NonNull FileResult data, int flags, int timeout) {
        return data;
    }

    @Override
    public final boolean isAllowedBy(int type) {
        // A local file answers both a file request (2) and a reference request (4).
        return FlowUtils.intersects(type, 4L) || FlowUtils.intersects(type, 2L);
    }
}
