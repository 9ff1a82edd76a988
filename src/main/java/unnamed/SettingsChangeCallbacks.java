/*
 * Gathers several unrelated callbacks into one class: resetting a preference, a feature check, an
 * empty sketch-actions hook and a reaction to utility configuration changes.
 */
package unnamed;

import com.dortatra.wcl.PhoneNumberHelper;
import com.dortatra.wcl.UtilsConfiguration;
import com.dortatra.wcl.api.EnrichedCallingAPI;
import com.dortatra.wcl.api.SIMManagerAPI;

import java.util.List;

public final class SettingsChangeCallbacks implements FeatureToggle, ChatbotSettingsListener, EnrichedCallingAPI.SendSharedSketchActionsCallback, SIMManagerAPI.UtilsConfigChangedEventCallback {

    /**
     * Builds the exception without throwing it, so the caller keeps running while UiLog reports
     * it.
     */
    public static void reportUnsupported(String feature)
    {
        RuntimeException e = new UnsupportedOperationException(feature);
        UiLog.reportAssertException(e);
    }

    @Override
    public void onSettingsReset()
    {
        PreferencesManager.getInstance(false).remove("setting_show_webpreview");
    }

    @Override
    public boolean isFeatureEnabled()
    {
        // Always returns false; the only effect is notifying availability when chatbot messaging
        // is enabled.
        if (ServiceFeatures.isChatbotMsgTechEnabled()) {
            RemoteConfig.instance.notifyAvailability();
        }
        return false;
    }

    @Override
    public void onSharedSketchActionsStored(List list)
    {

    }

    @Override
    public void onUtilsConfigChanged(UtilsConfiguration utilsConfiguration)
    {
        PhoneNumberHelper helper = PhoneNumberHelperHolder.getPhoneNumberHelper();
        // Applies the new configuration on the main thread through a task with priority 5.
        SettingAction.submitTask(new WmcTask.TaskBuilder("UriHelperProvider.onConfigChanged").setPriority(5).setRunnable(new ConfigureUtilsAction(utilsConfiguration)::invoke).setOnMainThread(true));
    }
}
