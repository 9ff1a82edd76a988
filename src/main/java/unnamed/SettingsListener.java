package unnamed;

import androidx.annotation.NonNull;

/**
 * A screen that shows settings rows: it refreshes the row of a setting once it has been changed,
 * or the whole list.
 */
public interface SettingsListener {
    void onSettingsUpdated(@NonNull String settingKey);

    void refreshData();
}
