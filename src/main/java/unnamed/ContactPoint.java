package unnamed;

import androidx.annotation.NonNull;
import android.os.Parcelable;

/**
 * A parcelable contact entry. Value, metadata and label are marked non-null; type is a plain int.
 */
public interface ContactPoint extends Parcelable
{
    /**
     * Returns contact type
     */
    int getType();

    /**
     * Returns contact value
     */
    @NonNull
    String getValue();

    /**
     * Returns contact metadata
     */
    @NonNull
    ChipIcon getMetadata();

    /**
     * Returns contact label
     */
    @NonNull
    String getLabel();

    /**
     * The contact point as log lines show it, in DebugStrings' style: its class, type, value and
     * label.
     */
    @NonNull
    default String toLogString() {
        return getClass().getSimpleName() + " [getType=" + getType() + ", getValue=" + getValue()
                + ", getLabel=" + getLabel() + "]";
    }
}
