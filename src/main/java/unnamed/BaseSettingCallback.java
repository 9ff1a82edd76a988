/*
 * Opens a setting's web page when a fragment is attached. The URL comes from RemoteConfig, built
 * from the setting's url and referrer, and is opened through a CustomTabsHelper. The helper
 * carries an AnalyticsTracker keyed by the setting's source and title resource.
 */
package unnamed;

import com.lanretix.android.cmail.R;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public final class BaseSettingCallback extends WebViewTask.WebViewCallback {

    public final WebViewTask settings;

    public BaseSettingCallback(WebViewTask settings) {
        this.settings = settings;
    }

    @Override
    public final void attachFragment(@NonNull Fragment fragment) {
        WebViewTask settings = this.settings;
        int resourceId = settings.titleRes;
        // A non-zero title id wins; otherwise the title is looked up by resource name on
        // R.string.
        new CustomTabsHelper("BaseSetting", new AnalyticsTracker(settings.source, resourceId != 0 ? resourceId : AppUtils.getResourceIdByName(R.string.class, settings.getResTitle()))).openUrl(fragment.requireContext(), RemoteConfig.instance.buildUrl(this.settings.url, this.settings.referrer));
    }
}
