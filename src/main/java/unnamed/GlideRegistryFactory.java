/*
 * Factory that Glide calls to create request managers. It returns the app's ImageRequestManager
 * instead of Glide's default, passing the Glide instance, lifecycle, tree node and context through
 * unchanged.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

public final class GlideRegistryFactory implements RequestManagerRetriever.RequestManagerFactory {
    @Override
    @NonNull
    public final RequestManager build(@NonNull Glide glideProvider, @NonNull Lifecycle itemChangeListener, @NonNull RequestManagerTreeNode contactable, @NonNull Context context) {
        return new ImageRequestManager(glideProvider, itemChangeListener, contactable, context);
    }
}
