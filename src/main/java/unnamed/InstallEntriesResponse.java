package unnamed;

import java.util.List;

/**
 * The user's catalog of store packages as Gson reads it (MyCatalogOperation.loadPackages): one
 * entry per acquired package with its install type and dates. The fields carry the names of
 * their getters, as in AppUpdateInfo.
 */
public final class InstallEntriesResponse {

    private List<Entry> entries;

    public final List<Entry> getEntries() {
        return entries;
    }

    public static final class Entry {

        private String downloadedDate;

        private String expiration;

        private String icon;

        private String id;

        /** One of "metadata", "no", "full". */
        private String installType;

        private String thumbnail;

        private String title;

        private String type;

        private String url;

        private String version;

        private boolean isNew;

        public final String getDownloadedDate() {
            return downloadedDate;
        }

        public final String getExpiration() {
            return expiration;
        }

        public final String getIcon() {
            return icon;
        }

        public final String getId() {
            return id;
        }

        public final String getInstallType() {
            return installType;
        }

        public final String getThumbnail() {
            return thumbnail;
        }

        public final String getTitle() {
            return title;
        }

        public final String getType() {
            return type;
        }

        public final String getUrl() {
            return url;
        }

        public final String getVersion() {
            return version;
        }

        public final boolean isNew() {
            return isNew;
        }
    }
}
