package unnamed;

/**
 * How a web link setting opens its page: in the app's web view, in an external browser or in a
 * custom tab.
 */
public enum SettingLinkType {
    WEBVIEW,
    EXTERNAL,
    CUSTOM_TABS
}
