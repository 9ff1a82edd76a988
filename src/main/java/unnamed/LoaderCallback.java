package unnamed;

import androidx.annotation.Nullable;

/**
 * Receives what a ObservableLoader loaded (participants, chatbots, group chat info ...).
 */
public interface LoaderCallback {

    void onLoaded(@Nullable Object data);
}
