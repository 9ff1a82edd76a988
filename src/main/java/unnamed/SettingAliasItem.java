/*
 * Binds the alias text setting. getText shows the stored alias in a prefixed string resource, or
 * null when none is stored. getSettingValue returns the raw stored alias. applyText logs the new
 * alias, writes it into the user's own presence data and saves that through PresenceManager, with
 * a callback holder tied to the fragment.
 */
package unnamed;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.presence.PresenceManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.PresenceData;

public final class SettingAliasItem extends TextSettingAction.TextSettingBinder {
    public final SettingsInitializer owner;

    public SettingAliasItem(SettingsInitializer owner) {
        this.owner = owner;
    }

    @Override
    public final String getText() {
        String string = PreferencesManager.getInstance(false).getString("stored_alias", "");
        String text;
        // An empty stored alias yields null, so no text is shown instead of a bare prefix.
        if (!TextUtils.isEmpty(string)) {
            boolean debuggable = WmcApplication.debuggable;
            text = COMLibApp.getContext().getResources().getString(R.string.settings_alias_prefix, string);
        } else {
            text = null;
        }
        return text;
    }

    @Override
    public final String getSettingValue() {
        // Reads the same "stored_alias" preference as getText, but without the prefix, for
        // editing.
        return PreferencesManager.getInstance(false).getString("stored_alias", "");
    }

    @Override
    public final void applyText(ResultForwardingFragment fragment, RecyclerView.Adapter adapter, String string) {
        UiLog.debug(owner.tag, "setSettingAlias.onTextChanged", "Setting alias as: ".concat(string));
        PresenceData data = ((PresenceManagerImpl) PresenceManager.getInstance()).getMyPresenceData();
        data.setName(string);
        // Passes the updated presence data back to the manager; the FragmentCallbackHolder links
        // the save result to this binder and fragment.
        PresenceManager.getInstance().saveOwnPresenceData(data, null, new FragmentCallbackHolder(this, fragment));
    }
}
