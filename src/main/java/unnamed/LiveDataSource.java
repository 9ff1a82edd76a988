package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * A loader that also exposes its results as a mutable live data holder.
 */
public interface LiveDataSource<T> extends Loader2<T> {
    @NonNull2
    MutableLiveData getLiveData();
}
