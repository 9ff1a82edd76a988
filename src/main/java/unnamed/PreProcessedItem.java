package unnamed;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Objects;

/**
 * One file for one recipient after pre-processing: the resize options its handler offers and the
 * size the handler would pick by itself.
 */
public final class PreProcessedItem {
    public Recipient recipient;
    public Identifiable resourceData;
    public List<FileTransferResize> transformations;
    public FileTransferResize.ResizeOption automaticSize;

    /**
     * The same file for the same recipient is the same transfer.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PreProcessedItem)) {
            return false;
        }
        PreProcessedItem other = (PreProcessedItem) o;
        return Objects.equals(recipient, other.recipient) && Objects.equals(resourceData, other.resourceData);
    }

    @Override
    public int hashCode() {
        return Objects.hash(recipient, resourceData);
    }

    @NonNull
    @Override
    public String toString() {
        return "PreProcessedItem{recipient=" + recipient + ", resourceData=" + resourceData
                + ", transformations=" + transformations + ", automaticSize=" + automaticSize + '}';
    }
}
