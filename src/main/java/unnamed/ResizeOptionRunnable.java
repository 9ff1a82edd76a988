package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Shows the resize option dialog of a file operation on the UI thread.
 */
public final class ResizeOptionRunnable implements Runnable {
    @NonNull
    public final ConversationView view;
    @NonNull
    public final HashSet resizableTypes;
    @NonNull
    public final ArrayList sizeOptions;
    @NonNull
    public final ResizeCallback callback;

    public ResizeOptionRunnable(@NonNull ConversationView view, @NonNull HashSet resizableTypes,
                                @NonNull ArrayList sizeOptions, @NonNull ResizeCallback callback) {
        this.view = view;
        this.resizableTypes = resizableTypes;
        this.sizeOptions = sizeOptions;
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        FileOperationHelper.showResizeOptionDialog(view, resizableTypes, sizeOptions, callback);
    }
}
