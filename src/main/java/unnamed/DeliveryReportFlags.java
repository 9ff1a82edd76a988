/*
 * Removes the mms_delivery_report_req preference on settings reset, and reports the feature
 * enabled when QuickShareUtils says the toggle is available for value 2.
 */
package unnamed;

public final class DeliveryReportFlags implements ChatbotSettingsListener, FeatureToggle {
    /**
     * Joins prefix, number, middle and suffix in that order, e.g. (7, "a", "b", "c") gives "a7bc".
     */
    public static String concatenate(int number, String prefix, String middle, String suffix) {
        return (new StringBuilder(prefix)).append(number).append(middle).append(suffix).toString();
    }

    @Override
    public void onSettingsReset() {
        PreferencesManager.getInstance(false).remove("mms_delivery_report_req");
    }

    @Override
    public boolean isFeatureEnabled() {
        return QuickShareUtils.isQuickShareActionToggleAvailable(2);
    }
}
