package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Handler used to load or persist the packages of My Stickers, in the user's order. Callers guard
 * the lists with LOCK.
 */
public final class MyStickersHandler
{
    private static final String LOG_TAG = "MyStickersHandler";

    private static final String MY_STICKERS = "my_stickers_packages_ids";
    private static final String REGEX_IDS_SEPARATOR = "\\|";
    private static final String IDS_SEPARATOR = "|";

    public static final Object LOCK = new Object();

    /**
     * Ids of the packages in My Stickers, first shown first; null until loaded.
     */
    public ArrayList<String> packageIds;

    /**
     * Ids of the packages whose place the user has chosen.
     */
    public Set<String> orderedPackageIds;

    public HashSet<String> pendingRemovals;

    /**
     * Ids of the packages whose installation was asked for and is not known to be done yet.
     */
    public final HashSet<String> pendingIds = new HashSet<>();

    /**
     * Reads the saved package ids, in their saved order.
     */
    @NonNull
    public static ArrayList<String> loadPackageIds()
    {
        final String saved = PreferencesManager.getInstance(true).getString(MY_STICKERS, "");
        UiLog.trace(LOG_TAG, "loadPackageIds", "saved=" + saved);
        final ArrayList<String> ids = new ArrayList<>();
        if (!TextUtils.isEmpty(saved))
        {
            for (String id : Arrays.asList(saved.split(REGEX_IDS_SEPARATOR)))
            {
                if (!TextUtils.isEmpty(id))
                {
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    /**
     * The live list of package ids (created empty when none was loaded); changes to it are kept by
     * save().
     */
    @NonNull
    public final List<String> getPackageIds()
    {
        synchronized (LOCK)
        {
            if (packageIds == null)
            {
                packageIds = new ArrayList<>();
            }
            return packageIds;
        }
    }

    /**
     * Persists the package ids and the ids the user has ordered.
     */
    public final void save()
    {
        synchronized (LOCK)
        {
            final PreferencesManager preferences = PreferencesManager.getInstance(true);
            preferences.putString(MY_STICKERS, TextUtils.join(IDS_SEPARATOR, getPackageIds()));
            if (orderedPackageIds != null)
            {
                preferences.putStringSet("preferences_user_ordered_packages_ids", new HashSet<>(orderedPackageIds));
            }
        }
    }

    public final boolean contains(String packageId)
    {
        synchronized (LOCK)
        {
            return packageIds != null && packageIds.contains(packageId);
        }
    }

    public final void remove(String packageId)
    {
        synchronized (LOCK)
        {
            UiLog.debug(LOG_TAG, "remove", "id = " + packageId);
            if (packageIds != null && packageIds.remove(packageId))
            {
                save();
            }
        }
    }

    public final boolean isPending(String packageId)
    {
        synchronized (LOCK)
        {
            return pendingIds.contains(packageId);
        }
    }

    /**
     * Drops what is held in memory before My Stickers is asked for again: the saved ids are read
     * anew and no installation is taken as pending any more.
     */
    public final void refresh()
    {
        synchronized (LOCK)
        {
            packageIds = loadPackageIds();
            pendingIds.clear();
        }
    }
}
