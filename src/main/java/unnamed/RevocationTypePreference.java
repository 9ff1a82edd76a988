/*
 * Binds one revocation-type choice into a settings list for a single conversation. The current
 * value is read from peer settings under optionKey, and -1 comes back when nothing is stored.
 * Picking a value writes it, or deletes the entry for -1, then tells the callback and the settings
 * screen and closes the picker. A -1 label is built from the general preference under the same
 * key, wrapped in a default-value string.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.peers.PeerSettingsManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ConversationId;

/**
 * Settings list entry for the per-conversation revocation type of messages or files; -1 means "no per-conversation
 * value, follow the global setting".
 */
public final class RevocationTypePreference extends ListProperty.ListItemBinder {
    public final ConversationId conversationId;
    public final RevocationTypeChangedCallback callback;
    public final boolean enabled;
    /** Preference key of the revocation type: messages, or files (revoke_file_type_option). */
    public final String optionKey;
    /** Id of the settings list item to refresh. */
    public final String settingKey;

    public RevocationTypePreference(ConversationId id, RevocationTypeChangedCallback callback, boolean enabled) {
        // Defaults to the message option key and the revoke list item.
        this(id, callback, enabled, "revocation_type_option", "revoke");
    }

    public RevocationTypePreference(ConversationId id, RevocationTypeChangedCallback callback, boolean enabled, String optionKey, String settingKey) {
        super();
        conversationId = id;
        this.callback = callback;
        this.enabled = enabled;
        this.optionKey = optionKey;
        this.settingKey = settingKey;
    }

    @Override
    public final CharSequence getDescriptionText(@NonNull BaseSetting setting) {
        PeerSettingsStore peerSettings = PeerSettingsManager.getInstance();
        Integer defaultValue = -1;
        // Uses the same lookup as defaultItem, so the description matches the preselected item; a
        // missing entry yields -1 and therefore the default-value label.
        Integer storedValue = ((PeerSettingsManagerImpl) peerSettings).getInteger(conversationId, optionKey, defaultValue);
        int value = storedValue.intValue();
        return formatIntegerValue(Integer.valueOf(value));
    }

    @Override
    public final boolean isAvailable() {
        // Availability and visibility both follow the single enabled flag given at construction.
        return enabled;
    }

    @Override
    public final boolean isShowable() {
        return enabled;
    }

    @Override
    public final Object defaultItem() {
        PeerSettingsStore peerSettings = PeerSettingsManager.getInstance();
        Integer defaultValue = -1;
        Integer storedValue = ((PeerSettingsManagerImpl) peerSettings).getInteger(conversationId, optionKey, defaultValue);
        int value = storedValue.intValue();
        return Integer.valueOf(value);
    }

    @Override
    @NonNull
    public final CharSequence formatLabel(@NonNull Object value) {
        return formatIntegerValue((Integer) value);
    }

    @Override
    public final void bindToFragment(Fragment fragment, Object value) {
        Integer selectedValue = (Integer) value;
        int intValue = selectedValue.intValue();
        ConversationId conversationId = this.conversationId;
        // -1 is not written here: it removes the conversation's key instead, so later reads fall
        // back to -1 again.
        if (intValue != -1) {
            ((PeerSettingsManagerImpl) PeerSettingsManager.getInstance()).putInteger(conversationId, optionKey, selectedValue);
        } else {
            ((PeerSettingsManagerImpl) PeerSettingsManager.getInstance()).removePeerSettingsByUriAndKey(conversationId, optionKey);
        }
        // The callback and the list refresh run only after the write, and the screen is closed
        // last.
        callback.onResult();
        RevokeSettingsHelper.notifySettingChanged(fragment, settingKey);
        RevokeSettingsHelper.closeScreen(fragment);
    }

    @NonNull
    public final CharSequence formatIntegerValue(@NonNull Integer value) {
        boolean debuggable = WmcApplication.debuggable;
        Context context = COMLibApp.getContext();
        if (value.intValue() == -1) {
            Object[] formatArgs = new Object[1];
            // The fallback for the global value depends on the key: the file default for
            // revoke_file_type_option, the message default for any other key. Example: with the
            // file key and no global preference set, the label of the file default is shown inside
            // chatdetails_default_value.
            int defaultValue = "revoke_file_type_option".equals(optionKey) ? RevocationDefaults.getFileRevokeOption() : RevocationDefaults.getMessageRevokeOption();
            formatArgs[0] = RevokeSettingsHelper.getRevocationTypeLabel(context, Integer.valueOf(PreferencesManager.getInstance(false).getInt(optionKey, defaultValue)));
            return context.getString(R.string.chatdetails_default_value, formatArgs);
        }
        return RevokeSettingsHelper.getRevocationTypeLabel(context, value);
    }
}
