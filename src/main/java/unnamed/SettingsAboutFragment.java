/*
 * About screen showing a toolbar, the app name, the version and a list of legal-document rows.
 * onActivityCreated builds the rows once the view exists: terms of service from MsisdnPolicy, the
 * others from RemoteConfig paths. A row is added only when its URL is non-empty, and the container
 * is hidden if it ends up with no rows. createLegalDataRow returns null for an empty URL or the
 * NONE mode, and for CUSTOM_TABS it lazily creates a session and helper that later rows reuse.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class SettingsAboutFragment extends ResultForwardingFragment {

    /**
     * Mode strings passed as type to createLegalDataRow and on to LegalDataClickListener.
     */
    private static final String WEB_LEGAL_DATA_VIEW_CUSTOM_TABS = "CUSTOM_TABS";
    private static final String WEB_LEGAL_DATA_VIEW_EXTERNAL = "EXTERNAL";
    private static final String WEB_LEGAL_DATA_VIEW_NONE = "NONE";
    private static final String WEB_LEGAL_DATA_VIEW_WEB_VIEW = "WEB_VIEW";
    /**
     * Both are created only when a CUSTOM_TABS row is built, and then reused across rows.
     */
    public AnalyticsTracker customTabsSession;
    public CustomTabsHelper customTabsHelper;

    public SettingsAboutFragment() {
        logTag = "SettingsAboutFragment";
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no view, nothing is set up.
        if (getView() != null) {
            CustomToolbar toolbar = getView().findViewById(R.id.toolbar);
            toolbar.setTitle(R.string.more_about);
            toolbar.setBackAction(0, new BackNavigationListener(this, 1));
            TextView appNameTextView = (TextView)getView().findViewById(R.id.tv_app_name);
            appNameTextView.setText(getString(R.string.app_name));
            TextView appVersionTextView = (TextView)getView().findViewById(R.id.tv_about_version);
            appVersionTextView.setText(AppUtils.getCurrentVersionName());

            ViewGroup legalDataContainer = (ViewGroup)getView().findViewById(R.id.ll_legal_container);
            RemoteConfig remoteConfig = RemoteConfig.instance;
            // The terms row is built inline with ClickHandler2 rather than through
            // createLegalDataRow, so it does not use the mode handling.
            if (!TextUtils.isEmpty(MsisdnPolicy.getTermsOfServiceUrl())) {
                View.OnClickListener itemClickListener = new ClickHandler2(this, 1);
                View legalDataRow = LayoutInflater.from(getContext()).inflate(R.layout.settings_about_legal_data_row_container, legalDataContainer, false);
                TextView textView = legalDataRow.findViewById(R.id.tv_title);
                textView.setText(R.string.setting_terms_of_service_title);
                textView.setOnClickListener(itemClickListener);
                legalDataContainer.addView(legalDataRow);
            }
            // A missing RemoteConfig value defaults to "", which makes createLegalDataRow return
            // null and skips the row.
            View privacyPolicyRow = createLegalDataRow(WEB_LEGAL_DATA_VIEW_EXTERNAL, R.string.setting_privacy_policy_title, remoteConfig.getString("/application/serviceproviderext/privacypolicy", ""), legalDataContainer);
            if (privacyPolicyRow != null) {
                legalDataContainer.addView(privacyPolicyRow);
            }
            View legalDataRow = createLegalDataRow(WEB_LEGAL_DATA_VIEW_WEB_VIEW, R.string.setting_copyright_info_title, remoteConfig.getString("/application/serviceproviderext/copyrightinfo", ""), legalDataContainer);
            if (legalDataRow != null) {
                legalDataContainer.addView(legalDataRow);
            }
            legalDataRow = createLegalDataRow(WEB_LEGAL_DATA_VIEW_NONE, R.string.setting_carrier_terms_of_service_title, remoteConfig.getString("/application/serviceproviderext/carrieremailts", ""), legalDataContainer);
            if (legalDataRow != null) {
                legalDataContainer.addView(legalDataRow);
            }
            // With no rows added, the whole container is hidden.
            if (legalDataContainer.getChildCount() == 0) {
                legalDataContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view.
        return inflater.inflate(R.layout.settings_about,container, false);
    }

    @Nullable
    public final View createLegalDataRow(@LegalDataMarker String type, @StringRes int titleResId, @Nullable String url, @NonNull ViewGroup parent) {
        // An empty URL or the NONE mode always gives null, so the caller adds no row.
        if (TextUtils.isEmpty(url) || WEB_LEGAL_DATA_VIEW_NONE.equals(type)) {
            return null;
        }
        FragmentActivity activity = getActivity();
        // Without an attached activity the click listener cannot be built, so the error is logged
        // and no row is made.
        if (activity == null) {
            UiLog.error(logTag, "getWebLegalDataView", "Invalid activity");
            return null;
        }
        if (WEB_LEGAL_DATA_VIEW_CUSTOM_TABS.equals(type)) {
            if (this.customTabsSession == null) {
                this.customTabsSession = new AnalyticsTracker();
            }
            if (this.customTabsHelper == null) {
                this.customTabsHelper = new CustomTabsHelper(this.logTag, this.customTabsSession);
            }
        }
        LegalDataClickListener itemClickListener = new LegalDataClickListener(this, type, activity, url, titleResId);

        // parent supplies layout params only; the row is not attached here, and the caller adds
        // it.
        View legalDataRow = LayoutInflater.from(getContext()).inflate(R.layout.settings_about_legal_data_row_container, parent, false);
        TextView textView = legalDataRow.findViewById(R.id.tv_title);
        textView.setText(titleResId);
        textView.setOnClickListener(itemClickListener);
        return legalDataRow;
    }

    /**
     * Source-retained marker with no members; it labels the type parameter and does not limit its
     * values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LegalDataMarker {
    }
}
