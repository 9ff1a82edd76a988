package unnamed;

/**
 * Bookkeeping of the "rate this app" prompt.
 */
public final class AppRatingUtils {

    private AppRatingUtils() {
    }

    /**
     * Marks a run of the rating check: BaseActivity runs the check at most once every 7 days from
     * "app_rating_last_time_ran_timestamp" and counts outgoing activity since then, so each run
     * that reached a decision moves the timestamp to now.
     */
    public static void prepare() {
        PreferencesManager.getInstance(false)
                .putLong("app_rating_last_time_ran_timestamp", System.currentTimeMillis());
    }
}
