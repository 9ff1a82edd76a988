/*
 * Report payload with reporter, reported, a numeric type and an optional comment, serialized by
 * Gson under the JSON names in @SerializedName.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ReportObject {
    /**
     * Source-retained annotation with no members, so it is gone after compilation.
     */
    @Retention( RetentionPolicy.SOURCE )
    public @interface ReportType {
    }

    @SerializedName(value = "reported")
    private String reported;

    @SerializedName(value = "reporter")
    private String reporter;

    @SerializedName(value = "type")
    private int type;

    @SerializedName(value = "comment")
    private String comment;

    public ReportObject(int type, @NonNull String reporter, @NonNull String reported, @Nullable String comment) {
        this.reporter = reporter;
        this.reported = reported;
        this.type = type;
        this.comment = comment;
    }

    public final String getReported() {
        return this.reported;
    }

    public final String getReporter() {
        return this.reporter;
    }

    @Override
    public final String toString() {
        // The text puts the reported, type and comment labels next to each other without
        // separators and leaves out the reporter.
        StringBuilder b = new StringBuilder( "ReportObject[mReported=" ).append( this.reported ).append( "mType=" ).append( this.type ).append( "mComment=" );
        return SettingsToggleAction.appendAndBuild( b, this.comment, ']' );
    }
}
