/*
 * Carries size and count estimates for a backup, per thread and in total, across Android process
 * boundaries as a Parcelable. The outer object holds an extra-file count, an expected total size
 * and a list of ThreadInfo records. writeToParcel writes these in that order, and the private
 * Parcel constructor reads them back in the same order; the thread list goes out through
 * writeTypedList and is rebuilt through ThreadInfo.CREATOR. ThreadInfo follows the same rule field
 * by field, so a field added on one side must be added at the same place on the other.
 */
package com.dortatra.wcl.api.backup;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import com.dortatra.wcl.MediaType;
import com.dortatra.wcl.URI;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackupEstimates implements Parcelable {

    /**
     * Per-thread estimate record. The public constructor gives an empty record with zero counters,
     * false flags, empty strings and collections, and a timestamp of the moment it was built.
     */
    public static class ThreadInfo implements Parcelable {
        public long expectedSize() {
            return mExpectedSize;
        }

        public int numFiles() {
            return mNumFiles;
        }

        public int numUnreadEntries() {
            return mNumUnreadEntries;
        }

        public boolean isGC() {
            return mIsGC;
        }

        public boolean isBlocked() {
            return mIsBlocked;
        }

        public boolean isHistoryHidden() {
            return mIsHistoryHidden;
        }

        public boolean isHistoryPinned() {
            return mIsHistoryPinned;
        }

        public Date lastEntryTimestamp() {
            return mLastEntryTimestamp;
        }

        public URI someEntryURI() {
            return mSomeEntryUri;
        }

        public String desc() {
            return mDesc;
        }

        public String name() {
            return mName;
        }

        public List<URI> peers() {
            return mPeers;
        }

        public Map<Integer, Integer> entriesCounters() {
            return mEntriesCounters;
        }

        public List<Pair<MediaType,Integer>> mediaTypesCounters() {
            return mMediaTypesCounters;
        }

        public ThreadInfo() {
            mIsHistoryPinned = false;
            mIsHistoryHidden = false;
            mIsBlocked = false;
            mIsGC = false;
            mNumUnreadEntries = 0;
            mNumFiles = 0;
            mExpectedSize = 0;
            // new Date() takes the current time, so a record that was never filled in reports its
            // creation moment rather than the epoch.
            mLastEntryTimestamp = new Date();
            mSomeEntryUri = new URI();
            mDesc = "";
            mName = "";
            mPeers = new ArrayList<>();
            mEntriesCounters = new HashMap<>();
            mMediaTypesCounters = new ArrayList<>();
        }

        private boolean mIsHistoryPinned;
        private boolean mIsHistoryHidden;
        private boolean mIsBlocked;
        private boolean mIsGC;
        private int mNumUnreadEntries;
        private int mNumFiles;
        private long mExpectedSize;
        private Date mLastEntryTimestamp;
        private URI mSomeEntryUri;
        private String mDesc;
        private String mName;
        private ArrayList<URI> mPeers;
        private Map<Integer,Integer> mEntriesCounters;
        private ArrayList<Pair<MediaType,Integer>> mMediaTypesCounters;

        /**
         * Reads fields in exactly the order writeToParcel writes them: four flag bytes, two ints,
         * two longs, the entry URI, name, desc, peers, then the two counted sections. Any shift in
         * either method misreads every later field.
         */
        private ThreadInfo(Parcel in) {
            mIsGC = false;
            mIsBlocked = false;
            mIsHistoryHidden = false;
            mIsHistoryPinned = false;

            // Each flag travels as one byte, 1 for true and 0 for false. Any nonzero byte reads
            // back as true.
            mIsGC = in.readByte() != 0;
            mIsBlocked = in.readByte() != 0;
            mIsHistoryHidden = in.readByte() != 0;
            mIsHistoryPinned = in.readByte() != 0;
            mNumFiles = in.readInt();
            mNumUnreadEntries = in.readInt();
            mExpectedSize = in.readLong();
            // The timestamp travels as milliseconds since the epoch; for example, a Date of 1000
            // ms comes back as new Date(1000).
            mLastEntryTimestamp = new Date(in.readLong());
            mSomeEntryUri = (URI)in.readSerializable();
            mName = in.readString();
            mDesc = in.readString();
            // The peers list was written as a serializable ArrayList, and the cast gives back the
            // concrete type the field is declared with.
            mPeers = (ArrayList<URI>)in.readSerializable();

            // The map travels as a count followed by that many key/value int pairs. The count also
            // sizes the HashMap up front, and a count of 0 leaves the map empty.
            int count = in.readInt();
            mEntriesCounters = new HashMap<>(count);
            for(int i = 0; i < count; ++i) {
                mEntriesCounters.put(in.readInt(), in.readInt());
            }

            // Each media type pair travels as its text form plus an int. The text is turned back
            // into a MediaType through MediaType.Builder, and the list keeps the order in which
            // the pairs were written.
            count = in.readInt();
            mMediaTypesCounters = new ArrayList<>();
            for(int i = 0; i < count; ++i) {
                mMediaTypesCounters.add(new Pair<>(
                            new MediaType.Builder(in.readString()).build(),
                            in.readInt()));
            }
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (mIsGC ? 1 : 0));
            dest.writeByte((byte) (mIsBlocked ? 1 : 0));
            dest.writeByte((byte) (mIsHistoryHidden ? 1 : 0));
            dest.writeByte((byte) (mIsHistoryPinned ? 1 : 0));
            dest.writeInt(mNumFiles);
            dest.writeInt(mNumUnreadEntries);
            dest.writeLong(mExpectedSize);
            dest.writeLong(mLastEntryTimestamp.getTime());
            dest.writeSerializable(mSomeEntryUri);
            dest.writeString(mName);
            dest.writeString(mDesc);
            dest.writeSerializable(mPeers);

            // HashMap iteration order is unspecified, so the pairs may be written in any order;
            // the reader puts them back into a map, where order does not matter.
            dest.writeInt(mEntriesCounters.size());
            for (Map.Entry<Integer, Integer> entry : mEntriesCounters.entrySet()) {
                dest.writeInt(entry.getKey());
                dest.writeInt(entry.getValue());
            }

            dest.writeInt(mMediaTypesCounters.size());
            for (Pair<MediaType, Integer> entry : mMediaTypesCounters) {
                dest.writeString(entry.first.toString(2));
                dest.writeInt(entry.second);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ThreadInfo> CREATOR = new Creator<ThreadInfo>() {
            @Override
            public ThreadInfo createFromParcel(Parcel in) {
                return new ThreadInfo(in);
            }

            @Override
            public ThreadInfo[] newArray(int size) {
                return new ThreadInfo[size];
            }
        };

    }

    private int mNumExtraFiles;
    private long mExpectedBackupSize;
    private List<ThreadInfo> mThreads;

    public long expectedBackupSize() {
        return mExpectedBackupSize;
    }

    public int numExtraFiles() {
        return mNumExtraFiles;
    }

    /**
     * Counts the records in the thread list rather than keeping a separate number, so the result
     * always matches threads().
     */
    public int numThreads() {
        return mThreads.size();
    }

    public List<ThreadInfo> threads() {
        return mThreads;
    }

    public BackupEstimates() {
        mNumExtraFiles = 0;
        mExpectedBackupSize = 0;
        mThreads = new ArrayList<>();
    }

    private BackupEstimates(Parcel in) {
        mNumExtraFiles = in.readInt();
        mExpectedBackupSize = in.readLong();
        mThreads = new ArrayList<>();
        // readTypedList fills the fresh list with ThreadInfo objects built by CREATOR, pairing
        // with the writeTypedList call in writeToParcel.
        in.readTypedList(mThreads, ThreadInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mNumExtraFiles);
        dest.writeLong(mExpectedBackupSize);
        dest.writeTypedList(mThreads);
    }

    public static final Creator<BackupEstimates> CREATOR = new Creator<BackupEstimates>() {
        @Override
        public BackupEstimates createFromParcel(Parcel in) {
            return new BackupEstimates(in);
        }

        @Override
        public BackupEstimates[] newArray(int size) {
            return new BackupEstimates[size];
        }
    };
}
