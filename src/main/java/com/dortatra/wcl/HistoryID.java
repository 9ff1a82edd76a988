/*
 * Identifies a history entry by a pair of ints, an entry type and an entry id, and lets that pair
 * travel between Android components through Parcel. Instances are immutable, and equality and
 * hashing both use exactly those two fields.
 */
package com.dortatra.wcl;

import android.os.Parcel;
import android.os.Parcelable;

public class HistoryID implements Parcelable {
    /**
     * The creator is the Parcelable entry point; it rebuilds an entry through the private Parcel
     * constructor.
     */
    public static final Creator<HistoryID> CREATOR = new Creator<HistoryID>() {
        @Override
        public HistoryID createFromParcel(Parcel source) {
            return new HistoryID(source);
        }

        @Override
        public HistoryID[] newArray(int size) {
            return new HistoryID[size];
        }
    };

    private final int entryType;
    private final int entryId;

    public HistoryID(int entryType, int entryId) {
        this.entryType = entryType;
        this.entryId = entryId;
    }

    /**
     * Copy constructor; it throws NullPointerException if newId is null.
     */
    public HistoryID(HistoryID newId) {
        this.entryType = newId.entryType;
        this.entryId = newId.entryId;
    }

    /**
     * Reads the type first and then the id, the same order in which writeToParcel writes them;
     * swapping either side would silently exchange the two values.
     */
    private HistoryID(Parcel in) {
        this.entryType = in.readInt();
        this.entryId = in.readInt();
    }

    /**
     * This overload is chosen at compile time when the argument's static type is HistoryID, and it
     * gives the same result as equals(Object).
     */
    public boolean equals(HistoryID obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;

        return (entryType == obj.entryType && entryId == obj.entryId);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;

        // The instanceof test accepts subclasses as equal when both fields match.
        if (!(obj instanceof HistoryID))
            return false;

        HistoryID other = (HistoryID) obj;

        return (entryType == other.entryType && entryId == other.entryId);
    }

    public int getEntryId() {
        return entryId;
    }

    public int getEntryType() {
        return entryType;
    }

    @Override
    public int hashCode() {
        // For entryType 2 and entryId 5: 31 * 17 + 2 = 529, then 31 * 529 + 5 = 16404.
        final int prime = 31;
        int result = 17;
        result = prime * result + entryType;

        final int prime1 = 31;
        return prime1 * result + entryId;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.entryType);
        dest.writeInt(this.entryId);
    }
}
