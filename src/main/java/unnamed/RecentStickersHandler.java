package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.stickers.StickerManager;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Handler used to load or persist recent stickers
 */
public final class RecentStickersHandler
{

    /**
     * Keeps recent stickers in memory and persists them as one preference string. Callers guard
     * loading and removal with LOCK.
     */
    private static final String LOG_TAG = "RecentStickersHandler";

    private static final String RECENT_STICKERS = "recent_stickers";
    private static final String REGEX_STICKERS_SEPARATOR = "\\|";
    private static final String REGEX_COMPONENTS_SEPARATOR = ";";
    private static final String STICKERS_SEPARATOR = "|";
    private static final String COMPONENTS_SEPARATOR = ";";

    public static final Object LOCK = new Object();

    public BoundedStickerList recentStickers;
    public boolean loaded;

    /**
     * Returns a copy of the most recent stickers
     *
     * @return List containing all recent stickers
     */
    public final BoundedStickerList getRecentStickers()
    {
        BoundedStickerList recentStickers;
        synchronized (LOCK)
        {
            loadRecentStickers();

            // The copy is built under LOCK, so it reflects one consistent state of the list.
            recentStickers = new BoundedStickerList(this.recentStickers);

            // The copy's cap equals its current size. Each addRecent of a new sticker to a full copy
            // therefore drops the oldest entry.
            recentStickers.maxSize = recentStickers.size();
        }

        return recentStickers;
    }

    /**
     * Get all recent stickers from the preferences
     */
    public final void loadRecentStickers()
    {
        loaded = true;
        // Marked as loaded before parsing, so an empty or malformed preference still counts as
        // loaded and is not read again.
        recentStickers.clear();

        String recentStickersString = PreferencesManager.getInstance(true).getString(RECENT_STICKERS, "");
        UiLog.trace(LOG_TAG, "loadRecentStickers", "recentStickersString=" + recentStickersString);
        if (TextUtils.isEmpty(recentStickersString))
        {
            return;
        }

        // Example of a recentStickersString = packageId1;stickerId1|packageId2;stickerId2|packageId3;stickerId3
        String[] stickersSplit = recentStickersString.split(REGEX_STICKERS_SEPARATOR);

        // Entries are added in stored order, and each one is pushed to the front. Stored "A|B|C"
        // loads as [C, B, A], which undoes the reversal done when persisting.
        for (String strStickerInfo : stickersSplit)
        {
            if (TextUtils.isEmpty(strStickerInfo))
            {
                UiLog.error(LOG_TAG, "loadRecentStickers", "Invalid sticker info");
                continue;
            }

            // Example of strStickerInfo = packageId;stickerId;stickerPath
            String[] componentsSplit = strStickerInfo.split(REGEX_COMPONENTS_SEPARATOR);

            Sticker sticker;
            // Three components mean a selfie sticker with a file path, and two mean a package
            // sticker. Any other count is skipped.
            if (componentsSplit.length == 3)
            {
                sticker = loadRecentSelfieSticker(componentsSplit);
                if (sticker == null)
                {
                    UiLog.error(LOG_TAG, "loadRecentStickers", "Unable to parse selfie sticker = " + strStickerInfo);
                    continue;
                }
            }
            else if (componentsSplit.length == 2)
            {
                sticker = loadRecentSticker(componentsSplit);
                if (sticker == null)
                {
                    UiLog.error(LOG_TAG, "loadRecentStickers", "Unable to parse sticker = " + strStickerInfo);
                    continue;
                }
            }
            else
            {
                UiLog.error(LOG_TAG, "loadRecentStickers", "Invalid sticker info size = " + strStickerInfo);
                continue;
            }

            // A duplicate entry moves to the front rather than appearing twice.
            recentStickers.addRecent(sticker);
        }
    }

    /**
     * Load selfie sticker from the preferences.
     *
     * @param componentsSplit Components need to construct the sticker. In
     *                        case component array is invalid (for example, invalid package id, etc.)
     * @return the selfie {@link Sticker} that use to load from
     * preferences.
     */
    @Nullable
    private Sticker loadRecentSelfieSticker(@NonNull String[] componentsSplit)
    {
        final String packageId = componentsSplit[0];
        if (TextUtils.isEmpty(packageId))
        {
            UiLog.error(LOG_TAG, "loadRecentSelfieSticker", "Invalid package Id");
            return null;
        }

        final String stickerId = componentsSplit[1];
        if (TextUtils.isEmpty(stickerId))
        {
            UiLog.error(LOG_TAG, "loadRecentSelfieSticker", "Invalid sticker id");
            return null;
        }

        final String stickerPath = componentsSplit[2];
        if (TextUtils.isEmpty(stickerPath))
        {
            UiLog.error(LOG_TAG, "loadRecentSelfieSticker", "Invalid sticker path");
            return null;
        }

        // Selfie stickers whose file is no longer on disk are dropped.
        final FileStorePath selfieStickerPath = new FileStorePath(stickerPath);
        if (!FileStoreUtils.exists(selfieStickerPath))
        {
            UiLog.error(LOG_TAG, "loadRecentSelfieSticker",
                "Sticker file not found on disk. path = " + stickerPath);
            return null;
        }

        return new Sticker(packageId, stickerId, selfieStickerPath, selfieStickerPath, 2, null, null);
    }

    /**
     * Load sticker from the preferences.
     *
     * @param componentsSplit Components need to construct the sticker. In
     *                        case component array is invalid (for example, invalid package id, etc.)
     * @return the {@link Sticker} that use to load from
     * preferences.
     */
    @Nullable
    private Sticker loadRecentSticker(@NonNull String[] componentsSplit)
    {
        final String packageId = componentsSplit[0];
        if (TextUtils.isEmpty(packageId))
        {
            UiLog.error(LOG_TAG, "loadRecentSticker", "Invalid package Id");
            return null;
        }

        final String stickerId = componentsSplit[1];
        if (TextUtils.isEmpty(stickerId))
        {
            UiLog.error(LOG_TAG, "loadRecentSticker", "Invalid sticker id");
            return null;
        }

        final StickerPackageContainer packageContainer = ((StickerManagerImpl) StickerManager.getInstance()).stickerCache.getContainer(packageId);
        if (packageContainer == null || packageContainer.stickerPackage == null)
        {
            UiLog.error(LOG_TAG, "loadRecentSticker",
                "Package or container for " + packageId + " not found");
            return null;
        }

        // Only package statuses 2 and 5 are accepted here.
        if (packageContainer.state != 2 && packageContainer.state != 5)
        {
            UiLog.error(LOG_TAG, "loadRecentSticker",
                "Package " + packageId + " is not installed");
            return null;
        }

        // Check if package is valid
        if (AppUtils.isDateBefore(false, packageContainer.stickerPackage.expirationDate))
        {
            UiLog.error(LOG_TAG, "loadRecentSticker",
                "Package " + packageId + " has expired");
            return null;
        }

        final Sticker sticker =
            ((StickerManagerImpl) StickerManager.getInstance()).getSticker(3, stickerId);
        if (sticker == null)
        {
            UiLog.error(LOG_TAG, "loadRecentSticker", "Sticker not found");
            return null;
        }
        return sticker;
    }

    /**
     * Persists the list of recent stickers to the preferences
     */
    public final void persistRecentStickers()
    {
        // This holds the live list before any reload, so if nothing is loaded yet, the reload
        // below clears and refills this same list.
        final List<Sticker> stickers = recentStickers;
        UiLog.debug(LOG_TAG, "persistRecentStickers", "Recent stickers: " + stickers.size());
        if (!loaded)
        {
            UiLog.debug(LOG_TAG, "persistRecentStickers", "Recent stickers not loaded yet");
            loadRecentStickers();
        }

        List<Sticker> stickersCopy = new LinkedList<>();
        stickersCopy.addAll(stickers);

        // Reverse the list because latest recent stickers are added at the top
        Collections.reverse(stickersCopy);

        StringBuilder strBuilder = new StringBuilder();

        // Each entry ends with "|", which leaves a trailing empty segment. String.split discards
        // trailing empty strings, so loading does not see it.
        for (Sticker sticker : stickersCopy)
        {
            strBuilder.append(sticker.packageId);
            strBuilder.append(COMPONENTS_SEPARATOR);
            strBuilder.append(sticker.id);

            // Define components for Selfie sticker type
            if (sticker.type == 2)
            {
                strBuilder.append(COMPONENTS_SEPARATOR);
                strBuilder.append(sticker.url.getPath());
            }
            strBuilder.append(STICKERS_SEPARATOR);
        }

        UiLog.trace(LOG_TAG, "persistRecentStickers", "recentStickersString = " + strBuilder);
        PreferencesManager.getInstance(true).putString(RECENT_STICKERS, strBuilder.toString());

        // Execute the tasks need to be executed after change recent stickers
        List<RecentStickersChangedListener> backgroundTasks = ((StickerManagerImpl)StickerManager.getInstance()).backgroundTasks;
        // These tasks run synchronously on the calling thread, and under LOCK when called from
        // removeFromRecents.
        for (RecentStickersChangedListener task : backgroundTasks)
        {
            task.runInBackground();
        }
    }

    public final void removeFromRecents(@NonNull ArrayList<Sticker> stickers)
    {
        boolean save = false;

        if (ListUtils2.isNullOrEmpty(stickers))
        {
            UiLog.error(LOG_TAG, "removeFromRecents", "invalid stickers list.");
            return;
        }

        // Remove stickers from recents
        synchronized (LOCK)
        {
            for (final Sticker sticker : stickers)
            {
                if (sticker == null)
                {
                    continue;
                }

                // The list is saved only when at least one sticker was actually removed. Null
                // entries are ignored.
                save |= recentStickers.remove(sticker);
            }

            if (save)
            {
                persistRecentStickers();
            }
        }
    }

    /**
     * This class represents a list of recent stickers
     * It has a maximum size and has an additional method to add to list stickers
     */
    public static final class BoundedStickerList extends CopyOnWriteArrayList<Sticker>
    {
        private static final long serialVersionUID = -7917838845954930231L;

        public int maxSize;

        public BoundedStickerList()
        {
            super();
        }

        public BoundedStickerList(Collection<Sticker> c)
        {
            super(c);
        }

        /**
         * Inserts or moves {@code sticker} to position 0 according to the following rules:
         * <ol>
         *   <li> If the {@code sticker} is already on the list, it is moved to position 0.</li>
         *   <li> If it is not on the list and the list is not full, the {@code sticker} is added at
         *   position 0.</li>
         *   <li> If it is not on the list and the list is full, the last element of the list is
         *   removed, and the {@code sticker} is added at position 0.</li>
         * </ol>
         *
         * @param sticker the sticker to add to the list.
         */
        public final synchronized void addRecent(Sticker sticker)
        {
            // Remove the sticker if already on the list
            if (this.remove(sticker))
            {
                this.add(0, sticker);
            }
            else
            {
                // Remove last item of list due to capacity
                if (this.size() == this.maxSize)
                {
                    this.remove(this.maxSize - 1);
                }
                // Place sticker on top of list
                this.add(0, sticker);
            }
        }

        /**
         * Routes plain add, and so the copy constructors, through the recent-ordering and cap
         * logic. It always reports success.
         */
        @Override
        public final boolean add(Sticker sticker)
        {
            this.addRecent(sticker);

            return true;
        }
    }
}
