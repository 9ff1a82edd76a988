/*
 * Immutable holder of a file's name, size, type string and source Uri, exposed as a FileResult.
 * Only name and type come through the interface getters; size and source Uri are read from the
 * public fields.
 */
package unnamed;

import android.net.Uri;

/**
 * Represents the data belonging to a {@link Uri}: its associated file's name, size and type.
 */
public final class UriData implements FileResult {

    public final String mFileName;
    public final long mFileSize;
    public final String mType;
    public final Uri mSourceUri;

    public UriData(String fileName, long fileSize, String type, Uri sourceUri) {
        mFileName = fileName;
        mFileSize = fileSize;
        mType = type;
        mSourceUri = sourceUri;
    }

    @Override
    public String getFileName() {
        return mFileName;
    }

    @Override
    public String getType() {
        return mType;
    }

    @Override
    public String toString() {
        return "UriData{mSourceUri=" + mSourceUri + ", mFileName='" + mFileName + "', mFileSize="
                + mFileSize + ", mType='" + mType + ", mSourceUri='" + mSourceUri + "}";
    }
}
