/*
 * Instances are flattened by writeToParcel and rebuilt by CREATOR, which must read the four
 * strings in the order they were written: resource, name, temporary name, type. The fields are
 * public and mutable, and three of them have getters.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Parcelable holder of a resource, its name, a temporary name and a type.
 */
public final class SimpleResourceObject implements Parcelable {

    public String mResource;
    public String mResourceName;
    public String mType;
    public String mTempResourceName;


    public SimpleResourceObject(@NonNull String resourceName, @NonNull String type) {
        // The single string becomes mResource, not mResourceName; for new
        // SimpleResourceObject("a", "b") the result has resource "a", name "", temporary name null
        // and type "b".
        this(resourceName, "", null, type);
    }

    public SimpleResourceObject(@NonNull String resource, @NonNull String resourceName, @Nullable String tempName, @NonNull String type) {
        mResource = resource;
        mResourceName = resourceName;
        mType = type;
        mTempResourceName = tempName;
    }

    /**
     * Leaves all four fields null; CREATOR uses it and then fills the fields from the parcel.
     */
    public SimpleResourceObject() {
    }

    public String getResource() {
        return mResource;
    }

    public String getResourceName() {
        return mResourceName;
    }

    public String getType() {
        return mType;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @NonNull
    @Override
    public String toString() {
        return "SimpleResourceObject{" +
                       "mResource='" + mResource + '\'' +
                       ", mResourceName='" + mResourceName + '\'' +
                       ", mTempResourceName='" + mTempResourceName + '\'' +
                       ", mType='" + mType + '\'' +
                       '}';
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are allowed here; Parcel writes a null marker, and readString returns null
        // for it.
        dest.writeString(mResource);
        dest.writeString(mResourceName);
        dest.writeString(mTempResourceName);
        dest.writeString(mType);
    }

    public static final Parcelable.Creator<SimpleResourceObject> CREATOR = new Parcelable.Creator<SimpleResourceObject>() {

        public SimpleResourceObject createFromParcel(Parcel in) {
            SimpleResourceObject resourceObjects = new SimpleResourceObject();
            // Reads must follow the write order exactly; swapping two of them would silently put
            // one string into the other's field.
            resourceObjects.mResource = in.readString();
            resourceObjects.mResourceName = in.readString();
            resourceObjects.mTempResourceName = in.readString();
            resourceObjects.mType = in.readString();
            return resourceObjects;
        }

        @Override
        public SimpleResourceObject[] newArray(int i) {
            return new SimpleResourceObject[i];
        }
    };
}
