package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

/**
 * Interface used by publisher to notify add/remove calls.
 */
public interface CallEntryListener
{
    /**
     * Notifies an entry has been added.
     *
     * @param call the added entry
     */
    @UiThread
    void onCallAdded( @NonNull final Sticker call );

    /**
     * Notifies an entry has been removed.
     *
     * @param call the removed entry
     */
    @UiThread
    void onCallRemoved( @NonNull final Sticker call );
}
