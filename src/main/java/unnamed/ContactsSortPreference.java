package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dortatra.wcl.COMLibApp;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.settings.SettingsManager;

import java.util.List;

/**
 * List setting for the contacts sort order ("setting_sort_contacts"). The choice is stored as the
 * enum ordinal in the contacts_list_sort_mode preference; until one is stored the setting's
 * declared default applies.
 */
public final class ContactsSortPreference extends ListProperty.ListItemBinder {
    public final List<SortMode> options;

    public ContactsSortPreference(List<SortMode> options) {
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
        int stored = PreferencesManager.getInstance(false).getInt("contacts_list_sort_mode", -1);
        // -1 marks "never stored"; an ordinal out of range also falls back to the declared default.
        return stored >= 0 && stored < SortMode.values().length
                ? SortMode.values()[stored]
                : SettingsManager.getInstance().getSettingValue(AppSettingKey.sortContacts);
    }

    @NonNull
    @Override
    public CharSequence formatLabel(@NonNull Object item) {
        switch ((SortMode) item) {
            case FIRST_NAME:
                return COMLibApp.getContext().getString(R.string.setting_contact_list_sort_first_name);
            case SURNAME:
                return COMLibApp.getContext().getString(R.string.setting_contact_list_sort_surname);
            default:
                UiLog.reportAssertException(new IllegalStateException("SortMode state not found=" + item));
                return "";
        }
    }

    @Override
    public void bindToFragment(Fragment fragment, @NonNull Object item) {
        PreferencesManager.getInstance(false).putInt("contacts_list_sort_mode", ((SortMode) item).ordinal());
        // Notifies only after the new value is stored so listeners read it.
        BaseSetting.SettingCallbacks.notifyStateChanged(fragment);
    }
}
