package unnamed;

/**
 * The kind of a setting. The settings list uses the ordinal as row view type, and
 * AppSettingsManager and SettingsListFragment branch on it, so the order must stay as it is.
 */
public enum SettingType {
    COLLECTION,
    HEADER,
    TOGGLE,
    LIST,
    TEXT,
    DIAL,
    SEEK_BAR,
    CUSTOM,
    PROGRESS,
    WEBLINK,
    CUSTOM_LAYOUT,
    CUSTOM_PARTICIPANT;

    /**
     * Collections and headers are groups: they hold child settings and have no value.
     */
    public boolean isGroup() {
        return this == COLLECTION || this == HEADER;
    }
}
