package unnamed;

/**
 * Feature toggle of the link previews setting: previews are built for chat messages (see
 * FileTransferHelper's preview checks), so the row needs the messaging service configured.
 */
public final class WebPreviewsFeatureChecks implements FeatureToggle {
    public final int kind;

    public WebPreviewsFeatureChecks(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean isFeatureEnabled() {
        return RemoteConfig.instance.isAvailable();
    }
}
