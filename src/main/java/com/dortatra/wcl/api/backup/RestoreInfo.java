/*
 * Describes what a restore source contains, as a Parcelable that can cross Android process
 * boundaries: a content flag, an extra-file count and total size, a date, per-thread ThreadInfo
 * records and a string-to-string map. Both levels serialize by writing fields in a fixed order in
 * writeToParcel and reading them in that same order in a private Parcel constructor reached
 * through CREATOR. Its ThreadInfo resembles the backup estimate record, but it carries separate
 * file and total size estimates and no entry URI, so the two records are not interchangeable on
 * the wire.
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

public class RestoreInfo implements Parcelable {

    /**
     * Per-thread restore record. The public constructor gives zero counts and sizes, false flags,
     * empty strings and collections, and the current time as the last entry timestamp.
     */
    public static class ThreadInfo implements Parcelable {

        public long expectedFileSize() {
            return mExpectedFileSize;
        }

        public long expectedTotalSize() {
            return mExpectedTotalSize;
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
            mIsHistoryHidden = false;
            mIsHistoryPinned = false;
            mIsBlocked = false;
            mIsGC = false;
            mNumUnreadEntries = 0;
            mNumFiles = 0;
            mExpectedTotalSize = 0;
            mExpectedFileSize = 0;
            mLastEntryTimestamp = new Date();
            mDesc = "";
            mName = "";
            mPeers = new ArrayList<>();
            mEntriesCounters = new HashMap<>();
            mMediaTypesCounters = new ArrayList<>();
        }

        private boolean mIsHistoryHidden;
        private boolean mIsHistoryPinned;
        private boolean mIsBlocked;
        private boolean mIsGC;
        private int mNumUnreadEntries;
        private int mNumFiles;
        private long mExpectedFileSize;
        private long mExpectedTotalSize;
        private Date mLastEntryTimestamp;
        private String mDesc;
        private String mName;
        private ArrayList<URI> mPeers;
        private Map<Integer,Integer> mEntriesCounters;
        private ArrayList<Pair<MediaType,Integer>> mMediaTypesCounters;

        /**
         * Reads in writeToParcel's order: four flag bytes, numFiles, numUnreadEntries, file size,
         * total size, timestamp millis, name, desc, peers, then the counted map and list. Swapping
         * the two size longs on one side would silently exchange their values.
         */
        private ThreadInfo(Parcel in) {
            mIsGC = false;
            mIsBlocked = false;
            mIsHistoryHidden = false;
            mIsHistoryPinned = false;

            mIsGC = in.readByte() != 0;
            mIsBlocked = in.readByte() != 0;
            mIsHistoryHidden = in.readByte() != 0;
            mIsHistoryPinned = in.readByte() != 0;
            mNumFiles = in.readInt();
            mNumUnreadEntries = in.readInt();
            mExpectedFileSize = in.readLong();
            mExpectedTotalSize = in.readLong();
            // The Date is rebuilt from milliseconds since the epoch; a value of 0 gives the epoch
            // itself.
            mLastEntryTimestamp = new Date(in.readLong());
            mName = in.readString();
            mDesc = in.readString();
            mPeers = (ArrayList<URI>)in.readSerializable();

            // The counters arrive as count-prefixed int pairs; with a count of 2 the reader takes
            // four ints, key then value, twice.
            int count = in.readInt();
            mEntriesCounters = new HashMap<>(count);
            for(int i = 0; i < count; ++i) {
                mEntriesCounters.put(in.readInt(), in.readInt());
            }

            // Each pair is the media type text followed by its int counter, rebuilt through
            // MediaType.Builder in the order written.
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
            dest.writeLong(mExpectedFileSize);
            dest.writeLong(mExpectedTotalSize);
            dest.writeLong(mLastEntryTimestamp.getTime());
            dest.writeString(mName);
            dest.writeString(mDesc);
            dest.writeSerializable(mPeers);

            // Pairs come out in HashMap iteration order, which is unspecified, but the reader
            // stores them in a map, so the order has no effect.
            dest.writeInt(mEntriesCounters.size());
            for (Map.Entry<Integer, Integer> entry : mEntriesCounters.entrySet()) {
                dest.writeInt(entry.getKey());
                dest.writeInt(entry.getValue());
            }

            // writeString comes before writeInt for each pair, matching the reader, which takes
            // the string first to build the MediaType.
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

    private boolean mHasContent;
    private int mNumExtraFiles;
    private long mTotalExtraFileSize;
    private Date mDate;
    private List<ThreadInfo> mThreads;
    private Map<String,String> mExternalDict;

    public boolean hasContent() {
        return mHasContent;
    }

    public Date date() {
        return mDate;
    }

    public int numExtraFiles() {
        return mNumExtraFiles;
    }

    public long totalExtraFileSize() {
        return mTotalExtraFileSize;
    }

    public List<ThreadInfo> threads() {
        return mThreads;
    }

    public Map<String, String> externalDict() {
        return mExternalDict;
    }

    /**
     * Defaults to no content, zero extra files, the current time as the date, and an empty thread
     * list and map, so the getters return non-null values on a fresh object.
     */
    public RestoreInfo() {
        mHasContent = false;
        mNumExtraFiles = 0;
        mTotalExtraFileSize = 0;
        mDate = new Date();
        mThreads = new ArrayList<>();
        mExternalDict = new HashMap<>();
    }

    private RestoreInfo(Parcel in) {
        // Only a byte of exactly 1 reads as true. writeToParcel writes 1 or 0, so the value
        // survives the round trip.
        mHasContent = in.readByte() == 1;
        mNumExtraFiles = in.readInt();
        mTotalExtraFileSize = in.readLong();
        mDate = new Date(in.readLong());
        mThreads = new ArrayList<>();
        // readTypedList fills the new list from the writeTypedList output, using
        // ThreadInfo.CREATOR.
        in.readTypedList(mThreads, ThreadInfo.CREATOR);
        mExternalDict = new HashMap<>();
        // The map follows the thread list as a count and then key/value string pairs. A count of 0
        // or less skips the loop and leaves the map empty, and a repeated key keeps its last
        // value.
        int count = in.readInt();
        while (count > 0) {
            mExternalDict.put(in.readString(), in.readString());
            --count;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (mHasContent ? 1 : 0));
        dest.writeInt(mNumExtraFiles);
        dest.writeLong(mTotalExtraFileSize);
        dest.writeLong(mDate.getTime());
        dest.writeTypedList(mThreads);
        dest.writeInt(mExternalDict.size());
        for (Map.Entry<String, String> entry : mExternalDict.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    public static final Creator<RestoreInfo> CREATOR = new Creator<RestoreInfo>() {
        @Override
        public RestoreInfo createFromParcel(Parcel in) {
            return new RestoreInfo(in);
        }

        @Override
        public RestoreInfo[] newArray(int size) {
            return new RestoreInfo[size];
        }
    };
}
