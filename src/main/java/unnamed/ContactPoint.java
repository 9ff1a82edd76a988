package unnamed;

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
    @NonNull2
    String getValue();

    /**
     * Returns contact metadata
     */
    @NonNull2
    ChipIcon getMetadata();

    /**
     * Returns contact label
     */
    @NonNull2
    String getLabel();
}
