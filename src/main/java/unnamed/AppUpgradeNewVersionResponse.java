package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the upgrade server's version check: the latest version of this client, whether it is
 * mandatory, where to get it and what it brings.
 */
public final class AppUpgradeNewVersionResponse {

    @Nullable
    public String latestVersion;

    public boolean mandatory;

    @Nullable
    public String url;

    @Nullable
    public List<String> releaseNotes;

    public boolean isMandatory() {
        return mandatory;
    }

    @Nullable
    public String getLatestVersion() {
        return latestVersion;
    }

    @Nullable
    public String getUrl() {
        return url;
    }

    /**
     * One entry per note; an answer without notes gives an empty list.
     */
    @NonNull
    public List<String> getReleaseNotes() {
        return releaseNotes == null ? new ArrayList<>() : releaseNotes;
    }
}
