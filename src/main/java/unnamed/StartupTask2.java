/*
 * Settings-reset listener whose mode picks what to reset. Mode 0 removes the mark-as-read alert
 * preference, mode 1 rewrites the favourite sticker set with the loaded ids, and any other mode
 * removes the call log messages preference.
 */
package unnamed;

import java.util.HashSet;

import org.json.JSONException;

public final class StartupTask2 implements ChatbotSettingsListener {
    public final int mode;

    public StartupTask2(int i) {
        this.mode = i;
    }

    @Override
    public final void onSettingsReset() {
        switch (this.mode) {
            case 0:
                PreferencesManager.getInstance(false).remove("alert_me_on_mark_as_read");
                return;
            case 1:
                {
                    // If loading throws JSONException, this empty set is what gets stored, which
                    // clears the favourites.
                    HashSet set = new HashSet<>();
                    try {
                        set = FavouriteStickers.loadFavouriteStickerIds();
                    } catch (JSONException e) {
                        UiLog.debug("FavouriteStickersHandler", "cleanFavouriteStickers",
                                "Unable to get the default favourite stickers identifiers! Reason= " + e.getMessage());
                    }
                    PreferencesManager.getInstance(true).putStringSet("favourite_stickers", set);
                    return;
                }
            default:
                PreferencesManager.getInstance(false).remove("call_log_messages");
        }
    }
}
