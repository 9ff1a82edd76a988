package unnamed;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/**
 * Definition of a notification channel type: the values a channel of that type is created with.
 */
public final class ChannelDefinition {
    /**
     * Channel type, the prefix of the ids of its channels.
     */
    @NonNull
    public final String id;
    @StringRes
    public final int nameRes;
    @StringRes
    public final int descriptionRes;
    public final int importance;
    public final boolean soundEnabled;
    /**
     * Sound of a new channel; null keeps the system default.
     */
    @Nullable
    public final Uri defaultSound;
    /**
     * Whether the channel follows the notification lights setting.
     */
    public final boolean settingGated;

    public ChannelDefinition(@NonNull String id, @StringRes int nameRes, @StringRes int descriptionRes,
                             int importance, boolean soundEnabled, @Nullable Uri defaultSound,
                             boolean settingGated) {
        this.id = id;
        this.nameRes = nameRes;
        this.descriptionRes = descriptionRes;
        this.importance = importance;
        this.soundEnabled = soundEnabled;
        this.defaultSound = defaultSound;
        this.settingGated = settingGated;
    }
}
