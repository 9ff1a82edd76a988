/*
 * When onDelegateReady receives a non-null callback and no lifecycle delegate exists yet, it
 * initializes the maps loader. It creates a Street View view delegate through CreatorProvider with
 * the context and options, and hands a new StreetViewDelegate to the callback. The callbacks
 * queued in pendingActions are then passed to getStreetViewAsync on lifecycleDelegate, and the
 * queue is cleared.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.maps.StreetViewPanoramaOptions;

import java.util.ArrayList;

/**
 * 在宿主回调可用时创建 {@link StreetViewDelegate}，并缓存外部传入的
 * {@link StreetViewReadyCallback} 回调直到创建完成。
 */
@VisibleForTesting
public final class StreetViewHolder extends PagerHost {
    public AvatarLoadCallback delegate;

    public final Context context;

    public final ViewGroup container;

    /**
     * Always null, as the only constructor sets it, so the view delegate is created with null
     * options.
     */
    @Nullable
    public final StreetViewPanoramaOptions options;

    public final ArrayList<StreetViewReadyCallback> pendingActions = new ArrayList<>();

    @VisibleForTesting
    public StreetViewHolder(ViewGroup container, Context context) {
        this.container = container;
        this.context = context;
        this.options = null;
    }

    @Override
    public final void onDelegateReady(AvatarLoadCallback pager) {
        this.delegate = pager;
        // Nothing is created when the callback is null or a lifecycle delegate is already present.
        if (this.delegate != null && this.lifecycleDelegate == null) {
            try {
                MapsLoader.initialize(context);
                StreetViewViewDelegate viewDelegate = CreatorProvider.get(context)
                        .newStreetViewDelegate(new ObjectWrapper<>(context), options);
                this.delegate.onDelegateCreated(new StreetViewDelegate(this.container, viewDelegate));

                // Queued callbacks are replayed in the order they were added.
                for (StreetViewReadyCallback callback : pendingActions) {
                    ((StreetViewDelegate) this.lifecycleDelegate).getStreetViewAsync(callback);
                }

                this.pendingActions.clear();
            } catch (RemoteException e) {
                // A RemoteException is rethrown unchecked. An ErrorCodeException, caught next,
                // ends the call silently; if it is raised before the clear, pendingActions keeps
                // its callbacks.
                throw new RemoteRuntimeException(e);
            } catch (ErrorCodeException ignored) {
            }
        }
    }
}
