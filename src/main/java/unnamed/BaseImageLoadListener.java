package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * The app's base Glide request listener: logs failed loads and leaves both outcomes to the target
 * (returns false). Subclasses override the outcomes they react to.
 */
public class BaseImageLoadListener<R> implements RequestListener<R> {

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<R> target, boolean isFirstResource) {
        UiLog.error("ImageLoadListener", "onLoadFailed", "model=" + model + " error=" + e);
        return false;
    }

    @Override
    public boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource,
                                   boolean isFirstResource) {
        return false;
    }
}
