package unnamed;

/**
 * Reset of the general "notify if mentioned" setting: drops the stored preference, so the
 * setting's default applies again. kind is the one its declaration passes (2).
 */
public final class NotifyIfMentionedExtra implements ChatbotSettingsListener {
    public final int kind;

    public NotifyIfMentionedExtra(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onSettingsReset() {
        PreferencesManager.getInstance(false).remove("PREFERENCE_NOTIFY_IF_MENTIONED_GENERAL");
    }
}
