/*
 * Callbacks for an image load: failure with its exception, or the ready resource with its data
 * source.
 */
package unnamed;

import androidx.annotation.Nullable;

public interface RequestListener<R> {
    boolean onLoadFailed(@Nullable LoadException e, Object model, ImageTarget<R> target, boolean isFirstResource);

    boolean onResourceReady(R resource, Object model, ImageTarget<R> target, DataSource dataSource, boolean isFirstResource);
}
