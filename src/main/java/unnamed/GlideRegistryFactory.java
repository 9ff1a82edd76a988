package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Factory that creates the app's ImageRequestManager for each request manager.
 */
public final class GlideRegistryFactory implements RequestManagerProvider.Factory {
    @Override
    @NonNull
    public final RequestManagerBase build(@NonNull GlideProvider glideProvider, @NonNull ItemChangeListener itemChangeListener, @NonNull Contactable contactable, @NonNull Context context) {
        return new ImageRequestManager(glideProvider, itemChangeListener, contactable, context);
    }
}
