package unnamed;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Nullable;

/**
 * The schema version of a chatbot details JSON, read first to pick the parser for the rest. It is
 * the "version" of the "botinfo" object (as in BotInfoResponse and BusinessProfile); the older UP20
 * profile has no botinfo, so its version is null.
 */
final class VersionSchema {

    @SerializedName("botinfo")
    private BotInfoVersion botInfo;

    public VersionSchema() {}

    @Nullable
    public String getVersion() {
        return botInfo == null ? null : botInfo.version;
    }

    static final class BotInfoVersion {

        @SerializedName("version")
        private String version;

        public BotInfoVersion() {}
    }
}
