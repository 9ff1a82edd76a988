package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

/**
 * Extends ObservableLoader with access to a raw MutableLiveData.
 */
public interface LiveDataSource<T> extends ObservableLoader<T> {
    @NonNull
    MutableLiveData getLiveData();
}
