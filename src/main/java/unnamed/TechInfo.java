/*
 * Parcelable value that pairs a tech type with a reasons int. It is written and read as two ints,
 * type then reasons, while equality and hashing depend only on type.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Klasa przechowująca typ technologii ({@link TechInfo#type})
 * oraz powody ({@link TechInfo#reasons}).
 */
public final class TechInfo implements Cloneable, Parcelable {
    /**
     * Reads the ints in the same order writeToParcel writes them, so the two methods must change
     * together.
     */
    public static final Parcelable.Creator<TechInfo> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            TechInfo info = new TechInfo();
            info.type = parcel.readInt();
            info.reasons = parcel.readInt();
            return info;
        }

        @Override
        public final Object[] newArray(int i) {
            return new TechInfo[i];
        }
    };
    public @TechType
    int type;
    /**
     * Powody.
     */
    public int reasons;

    /**
     * Empty annotation that marks int values as tech types, as on the type field and the
     * two-argument constructor.
     */
    public @interface TechType {
    }

    public @interface TechTypeDef {
    }

    public TechInfo(@TechType int type, int reasons) {
        this.type = type;
        this.reasons = reasons;
    }

    public TechInfo() {
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Builds a new instance from the two fields instead of calling super.clone, so it never
        // throws CloneNotSupportedException.
        return new TechInfo(this.type, this.reasons);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        // Only type is compared and reasons are ignored; an Integer with the same value as type
        // also counts as equal. Example: TechInfo(1, 4) equals TechInfo(1, 0) and also Integer 1.
        if (o instanceof TechInfo) {
            if (this.type != ((TechInfo) o).type) {
                return false;
            }
            return true;
        } else if (!(o instanceof Integer)) {
            return false;
        } else {
            if (this.type != ((Integer) o).intValue()) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Returning type keeps hashCode consistent with equals, because TechInfo objects that are
        // equal share the same type.
        return this.type;
    }

    @Override
    public final String toString() {
        return StringBuilderUtils.appendAndBuild(
                new StringBuilder("Tech{mType=")
                .append(this.type)
                .append(", mReasons="),
                this.reasons,
                '}'
        );
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.type);
        parcel.writeInt(this.reasons);
    }

    /** The xMS tech (type 1), as TechUtils.isFileTransferTech tells it. */
    public boolean isFileTransferTech() {
        return type == 1;
    }
}
