package unnamed;

import androidx.annotation.NonNull;

import java.util.Comparator;

/**
 * One way a file can be sent: as it is (NONE) or resized to a size class, with the size in bytes
 * that the file has, or is estimated to have, that way.
 */
public final class FileTransferResize {

    /**
     * Size classes in the order of their sizes: an ascending sort by size puts the options of one
     * file in this order, the original (NONE) last.
     */
    public enum ResizeOption {
        SMALL,
        MEDIUM,
        LARGE,
        NONE
    }

    /**
     * Orders transformations by ascending size.
     */
    public static final class SizeComparator implements Comparator<FileTransferResize> {
        @Override
        public int compare(FileTransferResize first, FileTransferResize second) {
            return Long.compare(first.size, second.size);
        }
    }

    public final ResizeOption option;

    public final long size;

    public FileTransferResize(@NonNull ResizeOption option, long size) {
        this.option = option;
        this.size = size;
    }

    @NonNull
    @Override
    public String toString() {
        return "FileTransferResize{option=" + option + ", size=" + size + '}';
    }
}
