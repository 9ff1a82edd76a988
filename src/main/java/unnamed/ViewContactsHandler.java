package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dortatra.wcl.COMLibApp;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.settings.SettingsManager;

import java.util.List;

/**
 * List setting for how contact names are shown ("setting_view_contacts_as"). The choice is stored
 * as the enum ordinal in the contacts_list_view_mode preference; until one is stored the setting's
 * declared default applies.
 */
public final class ViewContactsHandler extends ListProperty.ListItemBinder {
    public final List<ViewContactsAs> options;

    public ViewContactsHandler(List<ViewContactsAs> options) {
        this.options = options;
    }

    @NonNull
    @Override
    public CharSequence getDescriptionText(@NonNull BaseSetting setting) {
        return formatLabel(defaultItem());
    }

    @NonNull
    @Override
    public Object defaultItem() {
        int stored = PreferencesManager.getInstance(false).getInt("contacts_list_view_mode", -1);
        // -1 marks "never stored"; an ordinal out of range also falls back to the declared default.
        return stored >= 0 && stored < ViewContactsAs.values().length
                ? ViewContactsAs.values()[stored]
                : SettingsManager.getInstance().getSettingValue(AppSettingKey.viewContactsAs);
    }

    @NonNull
    @Override
    public CharSequence formatLabel(@NonNull Object item) {
        switch ((ViewContactsAs) item) {
            case FIRST_NAME_FIRST:
                return COMLibApp.getContext().getString(R.string.setting_contact_list_view_first_name_first);
            case LAST_NAME_FIRST:
                return COMLibApp.getContext().getString(R.string.setting_contact_list_view_last_name_first);
            default:
                UiLog.reportAssertException(new IllegalStateException("ViewContactsAs state not found=" + item));
                return "";
        }
    }

    @Override
    public void bindToFragment(Fragment fragment, @NonNull Object item) {
        PreferencesManager.getInstance(false).putInt("contacts_list_view_mode", ((ViewContactsAs) item).ordinal());
        // Notifies only after the new value is stored so listeners read it.
        BaseSetting.SettingCallbacks.notifyStateChanged(fragment);
    }
}
