package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.api.HistoryAPI;

public final class HistoryFragmentHelper implements FeatureToggle, FragmentFactory {
	public final int type;

	public HistoryFragmentHelper(int type) {
		this.type = type;
	}

	public static HistoryAPI getHistoryApi() {
		return COMLibApp.comLibCoreInstance().apis().history();
	}

	public static void appendAndLog(StringBuilder builder, String text1, String text2, String tag, String method) {
		builder.append(text1);
		builder.append(text2);
		UiLog.debug(tag, method, builder.toString());
	}

	@Override
	public final boolean isFeatureEnabled() {
		// Type 0 checks the app flag, and every other value checks SMS over IP.
		switch(this.type) {
		case 0:
			return ServiceFeatures.isAppFlagEnabled();
		default:
			return ServiceFeatures.isSmsOverIpEnabled();
		}
	}

	@Override
	public final Fragment getFragment() {
		// A new fragment is created on every call, whatever the type: the settings list of the
		// VoWiFi header group, the VoWiFi main settings screen of the tablet settings pane.
		Fragment fragment = new SettingsListFragment();
		Bundle bundle = new Bundle(1);
		bundle.putString("com.lanretix.android.cmail.intent.extra.EXTRA_SETTINGS_PARENT_ID", "settings_vowifi_header");
		fragment.setArguments(bundle);
		return fragment;
	}
}
