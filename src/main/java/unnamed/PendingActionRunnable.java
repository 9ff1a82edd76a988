/*
 * Deferred action that runs one of two jobs, selected by kind. Kind 0 prepares a media data source
 * under the media manager's shared lock. Any other kind hides the loading indicator of a store
 * fragment's adapter and places two items at positions 0 and 1, replacing each item if it is
 * already listed or inserting it if not.
 */
package unnamed;

import android.media.MediaPlayer;

public final class PendingActionRunnable implements Runnable
{
    /**
     * Selects the job: 0 means media preparation, and every other value means the fragment update,
     * which decides how target and the two arguments are cast.
     */
    public final int kind;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;

    public PendingActionRunnable(Object target, Object firstArg, int kind, Object secondArg)
    {
        this.kind = kind;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run()
    {
        switch (kind)
        {
        case 0:
            // Prepare the player while holding the media manager lock
            synchronized (MediaManagerImpl.lock)
            {
                ((MediaManagerImpl) target).prepareDataSource((String) firstArg, (MediaPlayer.OnPreparedListener) secondArg);
            }
            break;
        default:

            // If kind is not 0, target must be a StorePackageDetailsFragment and both arguments
            // must be ChatMessage2; otherwise the casts throw ClassCastException.
            StorePackageDetailsFragment storePackageDetailsFragment = (StorePackageDetailsFragment) target;
            ChatMessage2 downloadPackageServiceParams = (ChatMessage2) firstArg;
            ChatMessage2 previewStickersServiceParams = (ChatMessage2) secondArg;

            // The loading indicator is hidden before the items are placed.
            storePackageDetailsFragment.itemsAdapter.setLoadingVisible(false);

            // Update the entry if already listed, otherwise insert it at its position
            if (storePackageDetailsFragment.itemsAdapter.items.contains(downloadPackageServiceParams))
            {
                storePackageDetailsFragment.itemsAdapter.setItemAt(downloadPackageServiceParams, 0);
            }
            else
            {
                storePackageDetailsFragment.itemsAdapter.items.add(0, downloadPackageServiceParams);
                storePackageDetailsFragment.itemsAdapter.notifyItemInsertedSafely(0);
            }

            if (storePackageDetailsFragment.itemsAdapter.items.contains(previewStickersServiceParams))
            {
                storePackageDetailsFragment.itemsAdapter.setItemAt(previewStickersServiceParams, 1);
            }
            else
            {
                // The list is never empty at this point, because the first item is either already
                // present or has just been inserted, so index 1 stays in range; starting from an
                // empty list the result is [first, second].
                storePackageDetailsFragment.itemsAdapter.items.add(1, previewStickersServiceParams);
                storePackageDetailsFragment.itemsAdapter.notifyItemInsertedSafely(1);
            }
            break;
        }
    }
}
