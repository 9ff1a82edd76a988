package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Builds the identifier of a mute choice from the fields that describe it, so equal choices read
 * from the config file (or the built-in "off" choice) get the same identifier on every run.
 */
public final class MuteValueIds {

    private MuteValueIds() {
    }

    /**
     * The type, then each given field, joined with '_'; e.g. ("for", "mute_1h", "1", "hours", null,
     * false) gives "for_mute_1h_1_hours" and ("off", null, null, null, null, false) gives "off".
     */
    @NonNull
    public static String create(@NonNull String type, @Nullable String textStringKey, @Nullable String value,
                                @Nullable String granularity, @Nullable String formatter, boolean formatted) {
        final StringBuilder id = new StringBuilder(type);
        for (String part : new String[]{textStringKey, value, granularity, formatter}) {
            if (part != null) {
                id.append('_').append(part);
            }
        }
        if (formatted) {
            id.append("_formatted");
        }
        return id.toString();
    }
}
