package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.annotation.StringRes;

/**
 * Opens a legal data page of the about screen the way its remote config asks: in a custom tab
 * ("CUSTOM_TABS"), in the external browser ("EXTERNAL") or in the app's web view ("WEB_VIEW",
 * titled with the row's title).
 */
public final class LegalDataClickListener implements View.OnClickListener {

    public final SettingsAboutFragment fragment;
    public final String type;
    public final Activity activity;
    public final String url;
    @StringRes
    public final int titleResId;

    public LegalDataClickListener(SettingsAboutFragment fragment, String type, Activity activity, String url, @StringRes int titleResId) {
        this.fragment = fragment;
        this.type = type;
        this.activity = activity;
        this.url = url;
        this.titleResId = titleResId;
    }

    @Override
    public void onClick(View view) {
        UiLog.debug(fragment.logTag, "onLegalDataClick", "type=" + type + " url=" + url);
        switch (type) {
            case "CUSTOM_TABS":
                NavigationUtils.openInTabs(activity, url, fragment.customTabsHelper, false, false);
                break;
            case "EXTERNAL":
                NavigationUtils.openBrowserUrl(activity, url, false);
                break;
            case "WEB_VIEW":
                NavigationUtils.openWebView(activity, url, titleResId, false);
                break;
            default:
                UiLog.warn(fragment.logTag, "onLegalDataClick", "Unsupported legal data view type=" + type);
                break;
        }
    }
}
