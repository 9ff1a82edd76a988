package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * What PreProcessor found about the files to send before it asks the user or starts the resize.
 * A size of -1 means that limit was not exceeded.
 */
public final class SketchRequest {
    /** The smallest maximum file size of the recipients of too big files, or -1. */
    public long maxSize;
    /** The total size of the big files, or -1 when there are none. */
    public long totalSize;
    public boolean multipleFiles;
    public boolean containsEmptyFiles;

    /**
     * The sum of the file sizes, or -1 for no files. Sizes that are unknown (below 0) are not added.
     */
    public static long computeTotalSize(@NonNull List<PreProcessedItem> files) {
        if (files.isEmpty()) {
            return -1L;
        }
        long total = 0L;
        for (PreProcessedItem file : files) {
            long size = FileTransferUtils.getFileSize(file.resourceData);
            if (size > 0L) {
                total += size;
            }
        }
        return total;
    }
}
