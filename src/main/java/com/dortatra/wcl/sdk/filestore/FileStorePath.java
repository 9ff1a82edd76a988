/*
 * Represents a stored resource as a view variant, a path, an optional temporary filename and typed
 * metadata strings, and converts it to and from a delimited string (str and parse), an Android
 * Parcel (writeToParcel and the private Parcel constructor) and copies. The view and metadata keys
 * are stored by number, so the numbers in both fromInt switches must match the constants'
 * declaration order that ordinal() reports. Identity in equals and hashCode covers view, path and
 * temp filename only.
 */
package com.dortatra.wcl.sdk.filestore;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dortatra.wcl.util.JavaUtils;
import com.dortatra.wcl.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileStorePath implements Parcelable
{

    /**
     * Written to strings by ordinal() and read back by fromInt, so reordering or inserting
     * constants changes the meaning of strings already stored.
     */
    public enum MetadataType
    {
        METADATA_TYPE_VALIDITY,

        METADATA_TYPE_NOT_MANAGED,
        
        METADATA_TYPE_FILEID;

        /**
         * Returns null for an unknown number; parse then skips that metadata entry.
         */
        private static MetadataType fromInt(int _Value)
        {
            switch (_Value) {
                case 0:
                    return METADATA_TYPE_VALIDITY;
                case 1:
                    return METADATA_TYPE_NOT_MANAGED;
                case 2:
                    return METADATA_TYPE_FILEID;
            }
            return null;
        }
    }

    /**
     * Uses the same ordinal and fromInt pairing as MetadataType, both in strings and in Parcel
     * transport.
     */
    public enum View
    {
        ORIGINAL,

        THUMBNAIL,

        RESIZED_SMALL,

        RESIZED_MEDIUM,

        RESIZED_LARGE,

        RESIZED_EXTRA_SMALL,

        CONVERTED;

        private static View fromInt(int _Value)
        {
            switch (_Value) {
                case 0:
                    return ORIGINAL;
                case 1:
                    return THUMBNAIL;
                case 2:
                    return RESIZED_SMALL;
                case 3:
                    return RESIZED_MEDIUM;
                case 4:
                    return RESIZED_LARGE;
                case 5:
                    return RESIZED_EXTRA_SMALL;
                case 6:
                    return CONVERTED;
            }
            return null;
        }
    }
    private static final char METADATA_SEPARATOR = 31; // '\u001f'
    private static final char SEPARATOR = ',';
    /**
     * Android uses this to rebuild instances from a Parcel; it delegates to the private
     * constructor, which reads fields in the order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<FileStorePath> CREATOR = new Parcelable.Creator<FileStorePath>()
    {
        @Override
        public FileStorePath createFromParcel(Parcel _in)
        {
            return new FileStorePath(_in);
        }

        @Override
        public FileStorePath[] newArray(int _Size)
        {
            return new FileStorePath[_Size];
        }
    };
    private View mView;
    private String mPath;
    private String mTempFilename;
    /**
     * Can become null through parsing an empty string or through the three-argument constructor;
     * str checks for null before reading it.
     */
    private HashMap<MetadataType, String> mMetadata = new HashMap<MetadataType, String>();

    public FileStorePath()
    {
        this(null, View.ORIGINAL);
    }

    public FileStorePath(String _Path)
    {
        this(_Path, View.ORIGINAL);
    }

    public FileStorePath(FileStorePath _Path)
    {
        // fromInt of the ordinal returns the same constant; metadata goes into a new map so later
        // puts on either object do not affect the other, while a null map stays null.
        mView = (_Path.getView() != null) ? View.fromInt(_Path.getView().ordinal()) : null;
        mPath = _Path.getPath();
        mTempFilename = _Path.getTempFilename();
        mMetadata = (_Path.getMetadata() != null) ? new HashMap<MetadataType, String>(_Path.getMetadata()) : null;
    }

    public FileStorePath(String _Path, View _View, HashMap<MetadataType, String> _Metadata)
    {
        mView = _View;
        mPath = _Path;
        mMetadata = _Metadata;
    }

    public FileStorePath(String _Path, View _View)
    {
        mView = _View;
        mPath = _Path;
    }

    private FileStorePath(Parcel _in)
    {
        mView = View.fromInt(_in.readInt());
        mPath = _in.readString();
        mTempFilename = _in.readString();
        // The reads must follow writeToParcel's order: view ordinal, path, temp filename, then a
        // Bundle holding the metadata under the key mMetadata.
        Bundle bundle = _in.readBundle();
        mMetadata = (HashMap<MetadataType, String>) bundle.getSerializable("mMetadata");
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FileStorePath)) {
            return false;
        }
        FileStorePath _FileStorePath = (FileStorePath) obj;
        // Metadata is not compared, so two paths that differ only in metadata are equal; hashCode
        // uses the same three fields so equal objects hash alike.
        if (mView != _FileStorePath.mView) {
            return false;
        }
        if (!StringUtils.equals(mPath, _FileStorePath.mPath, true)) {
            return false;
        }
        if (!StringUtils.equals(mTempFilename, _FileStorePath.mTempFilename, true)) {
            return false;
        }
        return true;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Returns the live map, not a copy, so changes made through it alter this object and what str
     * writes.
     */
    public HashMap<MetadataType, String> getMetadata()
    {
        return mMetadata;
    }

    public String getPath()
    {
        return mPath;
    }

    public String getTempFilename()
    {
        return mTempFilename;
    }

    public View getView()
    {
        return mView;
    }

    @Override
    public int hashCode()
    {
        return JavaUtils.hashCode(mView, mPath, mTempFilename);
    }

    /**
     * Parse a resource name string.
     *
     * @param p_filestorestr string to be parsed
     * @returns <code>true</code> if it can be parsed properly
     * @returns <code>false</code> if it can not be parsed properly
     */
    public boolean parse(String p_filestorestr)
    {
        // A null or empty input counts as a valid empty path: the view resets to ORIGINAL and the
        // metadata to null.
        if (TextUtils.isEmpty(p_filestorestr)) {
            mView = View.ORIGINAL;
            mPath = null;
            mTempFilename = null;
            mMetadata = null;

            return true;
        }
        // The input is a head followed by alternating key and value items; for example "1,a.jpg",
        // separator, "0", separator, "x" yields view THUMBNAIL, path a.jpg, no temp filename and
        // VALIDITY mapped to x.
        List<String> values = StringUtils.split(p_filestorestr, METADATA_SEPARATOR);
        if (values == null || values.size() < 1) {
            return false;
        }
        // The head must hold at least a view number and a path; a third field becomes the temp
        // filename.
        List<String> fields = StringUtils.split(values.get(0), SEPARATOR, 3);
        if (fields == null || fields.size() < 2) {
            return false;
        }
        // A non-numeric or out-of-range view makes the parse fail.
        View view;
        try {
            view = View.fromInt(Integer.parseInt(fields.get(0)));
        } catch (NumberFormatException e) {
            return false;
        }
        if (view == null) {
            return false;
        }
        // These fields are assigned before the metadata is checked, so a false return from the
        // loop below still leaves view, path, temp filename and a partly filled map changed.
        mView = view;
        mPath = fields.get(1);
        if (fields.size() == 3) {
            mTempFilename = fields.get(2);
        } else {
            mTempFilename = null;
        }

        mMetadata = new HashMap<MetadataType, String>();
        for (int i = 1; i < values.size(); i = i + 2) {
            String keystr = values.get(i);
            // A key with no following value fails the parse, as does a non-numeric key, while an
            // unknown numeric key is dropped.
            if (i + 1 >= values.size()) {
                return false;
            }
            String valuestr = values.get(i + 1);
            MetadataType key;
            try {
                key = MetadataType.fromInt(Integer.parseInt(keystr));
            } catch (NumberFormatException e) {
                return false;
            }
            if (key != null) {
                mMetadata.put(key, valuestr);
            }
        }
        return true;
    }

    /**
     * A null argument installs an empty map instead, so getMetadata returns non-null right after
     * this call.
     */
    public void setMetadata(HashMap<MetadataType, String> _Metadata)
    {
        if (_Metadata != null) {
            mMetadata = _Metadata;
        } else {
            mMetadata = new HashMap<MetadataType, String>();
        }
    }

    public void setPath(String _Path)
    {
        mPath = _Path;
    }

    public void setTempFilename(String _TempFilename)
    {
        mTempFilename = _TempFilename;
    }

    public void setView(View _View)
    {
        // Moving from any non-ORIGINAL view, including null, to ORIGINAL sets the temp filename to
        // empty, which str then leaves out; setting ORIGINAL when the view is already ORIGINAL
        // keeps it.
        if ((mView != View.ORIGINAL) && (_View == View.ORIGINAL)) {
            // Destination has become the original, do not associate a temp file anymore
            mTempFilename = "";
        }
        mView = _View;
    }

    /**
     * Print the whole path including its schema
     *
     * @return a printable whole path including its schema
     */
    public String str()
    {
        // Includes metadata; str(false) gives only the escaped head with view, path and temp
        // filename.
        return str(true);
    }

    @Override
    public void writeToParcel(Parcel _out, int _Flags)
    {
        // Throws if the view is null.
        _out.writeInt(mView.ordinal());
        _out.writeString(mPath);
        _out.writeString(mTempFilename);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mMetadata", mMetadata);
        _out.writeBundle(bundle);
    }

    /**
     * Print the whole path including its schema
     *
     * @return a printable whole path including its schema
     */
    public String str(boolean _WithMetadata)
    {
        // A null or empty path yields an empty string even when the view or metadata are set.
        if (TextUtils.isEmpty(mPath)) {
            // null or empty
            String emptypath = new String();
            return emptypath;
        }

        StringBuilder out = new StringBuilder();
        // With view RESIZED_SMALL, path a.jpg and temp t, the head is 2,a.jpg,t; commas inside
        // path and temp are escaped first, then the whole head is escaped for the metadata
        // separator.
        out.append(Integer.toString(mView.ordinal()));
        out.append(SEPARATOR);
        out.append(StringUtils.escape(mPath, SEPARATOR));
        if (!TextUtils.isEmpty(mTempFilename)) {
            out.append(SEPARATOR);
            out.append(StringUtils.escape(mTempFilename, SEPARATOR));
        }

        StringBuilder str = new StringBuilder(StringUtils.escape(out.toString(), METADATA_SEPARATOR));
        // Each entry appends separator, key ordinal, separator and escaped value, in the map's
        // iteration order, which HashMap does not specify.
        if ((mMetadata != null) && (mMetadata.size() > 0) && (_WithMetadata == true)) {
            for (Map.Entry<MetadataType, String> entry : mMetadata.entrySet()) {
                MetadataType key = entry.getKey();
                String value = entry.getValue();
                str.append(METADATA_SEPARATOR);
                str.append(key.ordinal());
                str.append(METADATA_SEPARATOR);
                str.append(StringUtils.escape(value, METADATA_SEPARATOR));
            }
        }

        return str.toString();
    }
}
