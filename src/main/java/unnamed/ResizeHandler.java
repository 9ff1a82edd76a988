package unnamed;

import androidx.annotation.NonNull;

/**
 * A handler of the resize step of the processing: canHandle selects the handler for a resource,
 * getPath gives the stored file to send, in the default option unless the resource carries its
 * own and ignoreOverride is false.
 */
public interface ResizeHandler {
    boolean canHandle(@NonNull ResourceData resourceData);

    ProcessedResource getPath(@NonNull ResourceData resourceData, @NonNull FileTransferResize.ResizeOption defaultOption, boolean ignoreOverride);
}
