package unnamed;

/**
 * Fixed source that is never loading.
 */
public final class MediaSourceHolder implements MediaSourceProvider
{
    @NonNull2
    public final SelfAffirmingValue wrappedSource;

    public MediaSourceHolder(@NonNull2 SelfAffirmingValue mediaSource)
    {
        this.wrappedSource = mediaSource;
    }

    @Override
    public final boolean isLoading()
    {
        return false;
    }

    @NonNull2
    @Override
    public final SelfAffirmingValue getSource()
    {
        return this.wrappedSource;
    }
}
