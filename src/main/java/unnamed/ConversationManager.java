package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.annotation.MainThread;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.collection.ArrayMap;

import java.util.Map;

/**
 * Sets and gets the current screen.
 *
 */
public final class ConversationManager extends ServiceComponent {
    /**
     * Screen information returned to worker threads.
     */
    @VisibleForTesting
    public PendingRecord lastScreen;

    /**
     * Current screen information.
     */
    public volatile PendingRecord currentScreen;

    /**
     * Previous screen information.
     */
    public PendingRecord previousScreen;

    public String currentScreenName;

    /**
     * Screen information per activity.
     */
    public final ArrayMap activityScreens;

    /**
     * Add screen information to bundle.
     *
     * @param screen Screen information to be added to bundle
     * @param bundle bundle to be added to screen information
     * @param overrideExisting override the existing information in bundle
     */
    public static void addScreenParamsToBundle(PendingRecord screen, Bundle bundle, boolean overrideExisting) {
        // A null bundle is left untouched. An existing "_sc" is kept unless overrideExisting is
        // set. A null screen clears all three keys only when overrideExisting is set.
        if (bundle != null && screen != null && (!bundle.containsKey("_sc") || overrideExisting)) {
            // Removing "_sn" stops a name from an earlier screen staying next to the new values.
            if (screen.key != null) {
                bundle.putString("_sn", screen.key);
            } else {
                bundle.remove("_sn");
            }
            bundle.putString("_sc", screen.value);
            bundle.putLong("_si", screen.expiresAt);
        } else if (bundle != null && screen == null && overrideExisting) {
            bundle.remove("_sn");
            bundle.remove("_sc");
            bundle.remove("_si");
        }
    }

    /**
     * Called on creation of ConversationManager.
     *
     * @param serviceContext the owning service
     */
    public ConversationManager(final ServiceContext serviceContext) {
        super(serviceContext);
        activityScreens = new ArrayMap();
    }

    /**
     * Set the current screen based on current activity.
     */
    @MainThread
    public final void setCurrentScreen(Activity activity, PendingRecord screen, boolean sendToDb) {
        // The task's prior screen falls back to previousScreen when no screen is current.
        PendingRecord current = currentScreen == null ? previousScreen : currentScreen;
        // A screen without a value gets the activity's short class name and keeps its key and
        // third value.
        if (screen.value == null) {
            String truncatedCanonicalName = getTruncatedClassName(activity.getClass().getCanonicalName());
            screen = new PendingRecord(screen.key, truncatedCanonicalName, screen.expiresAt);
        }
        // previousScreen becomes the old current screen, which may be null.
        previousScreen = currentScreen;
        currentScreen = screen;
        // Dispatch happens on the scheduler, not inline; the task receives both the prior and the
        // new screen.
        getScheduler()
                .post(new EventDispatchTask(
                        this,
                        sendToDb,
                        current,
                        screen
                ));
    }

    /**
     * Get the current screen information from an Activity.
     *
     * @return current ScreenInfo for this Activity
     */
    @MainThread
    public final PendingRecord getScreenForActivity(@NonNull Activity activity) {
        Preconditions.checkNotNull(activity);
        Map activities = activityScreens;
        // Each activity gets one record, created on first request and reused after that.
        PendingRecord screen = (PendingRecord) activities.get(activity);
        if (screen == null) {
            String truncatedCanonicalName = getTruncatedClassName(activity.getClass().getCanonicalName());
            // A new record has no key and takes getUtils().nextId() as its third value.
            screen = new PendingRecord(null, truncatedCanonicalName, getUtils().nextId());
            activities.put(activity, screen);
        }
        return screen;
    }

    /**
     * Get the current screen information.
     *
     * @return current ScreenInfo
     */
    @WorkerThread
    public final PendingRecord getCurrentScreen2() {
        // Valid only after initialization and on a worker thread. Returns lastScreen, not
        // currentScreen.
        checkInitialized();
        checkOnWorkerThread();
        return lastScreen;
    }

    /**
     * Records the elapsed time and clears the screen's flag when the tracker reports it.
     */
    public static void recordScreenView(final ConversationManager conversationManager, PendingRecord screen, boolean sendToDb) {
        ServiceContext serviceContext = conversationManager.service;
        serviceContext.getTimeTracker()
                .recordElapsedTime(SystemClock.elapsedRealtime());
        // consumed is cleared only when recordEngagement returns true.
        if (conversationManager.getActivityTracker()
                .recordEngagement(screen.consumed, sendToDb)) {
            screen.consumed = false;
        }
    }

    /**
     * Limits the screen name with truncated classname.
     */
    @VisibleForTesting
    public static String getTruncatedClassName(String original) {
        // Example: "com.example.MainActivity" gives "MainActivity". A name longer than 100
        // characters is cut to its first 100. Input of only dots splits to nothing and gives "".
        // original must not be null.
        String[] split = original.split("\\.");
        String name = "";
        if (split.length > 0) {
            name = split[split.length - 1];
        }
        if (name.length() > 100) {
            return name.substring(0, 100);
        }
        return name;
    }

    /**
     * @return always false
     */
    @Override
    public final boolean performsInitialization() {
        return false;
    }
}
