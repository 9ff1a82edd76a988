/*
 * Media source provider around a fixed value: isLoading always returns false and getSource returns
 * the value given to the constructor.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class MediaSourceHolder implements MediaSourceProvider
{
    @NonNull
    public final SelfAffirmingValue wrappedSource;

    public MediaSourceHolder(@NonNull SelfAffirmingValue mediaSource)
    {
        this.wrappedSource = mediaSource;
    }

    @Override
    public final boolean isLoading()
    {
        return false;
    }

    @NonNull
    @Override
    public final SelfAffirmingValue getSource()
    {
        return this.wrappedSource;
    }
}
