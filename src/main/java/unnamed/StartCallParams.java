/*
 * A mutable parcelable set of settings for starting a call: peers, call type, tech value, subject,
 * remote number, phone account id, line identity and three boolean flags. writeToParcel and
 * CREATOR must use the same field order: peers array, call type ordinal, tech, subject, enrich
 * flag, warning flag, remote number, action-call flag, account id, then line identity. The
 * no-argument constructor sets the account id to an empty string and turns action calls off. The
 * int constructor sets nothing, and CREATOR starts from it before filling every field.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortatra.wcl.CallDefinitions;

import java.util.HashSet;
import java.util.Set;

public final class StartCallParams implements Parcelable{
    public static final Parcelable.Creator<StartCallParams> CREATOR;
    public CallDefinitions.CallType mCallType;
    public String mLineIdentity;
    public String mPhoneAccountId;
    public Set<Peer> mPeers;
    public String mRemoteNumber;
    public boolean mShowWarningDialogs;
    public String mSubject;
    @Call2.Tech
    public int mTech;
    public boolean mUseActionCall;
    public boolean mUseEnrichCall;

    static {
        CREATOR = new Parcelable.Creator() {
            @Override
            public final Object createFromParcel(final Parcel parcel) {
                // These mirror the no-argument constructor's defaults, and each one is overwritten
                // by the reads below.
                final StartCallParams params = new StartCallParams(0);
                params.mPhoneAccountId = "";
                params.mUseActionCall = false;
                params.mLineIdentity = null;
                // Peer's class loader lets the framework create Peer objects from the parcel.
                final Parcelable[] parcelables = parcel.readParcelableArray(Peer.class.getClassLoader());
                // Peers that compare equal collapse in the HashSet, so the set can end up smaller
                // than the array.
                params.mPeers = new HashSet<Peer>();
                for (final Parcelable parcelable : parcelables) {
                    params.mPeers.add((Peer) parcelable);
                }
                // The call type travels as its enum ordinal, so writer and reader must share the
                // same constant order; a value outside the range of values() throws
                // ArrayIndexOutOfBoundsException.
                params.mCallType = CallDefinitions.CallType.values()[parcel.readInt()];
                params.mTech = parcel.readInt();
                params.mSubject = parcel.readString();
                // Booleans go through the same FragmentUtils helpers on both sides, so the
                // encoding only has to agree with itself.
                params.mUseEnrichCall = FragmentUtils.readBooleanCompat(parcel);
                params.mShowWarningDialogs = FragmentUtils.readBooleanCompat(parcel);
                params.mRemoteNumber = parcel.readString();
                params.mUseActionCall = FragmentUtils.readBooleanCompat(parcel);
                params.mPhoneAccountId = parcel.readString();
                params.mLineIdentity = parcel.readString();
                return params;
            }

            @Override
            public final Object[] newArray(final int n) {
                return new StartCallParams[n];
            }
        };
    }

    public StartCallParams() {
        this.mPhoneAccountId = "";
        this.mUseActionCall = false;
        this.mLineIdentity = null;
    }

    /**
     * Leaves every field at its Java default of null, 0 or false, unlike the no-argument
     * constructor.
     */
    public StartCallParams(final int i) {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        // Prints every field except mRemoteNumber, in a fixed order.
        final StringBuilder sb = new StringBuilder("StartCallParams{");
        sb.append("mPeers=");
        sb.append(this.mPeers);
        sb.append(", mTech=");
        sb.append(this.mTech);
        sb.append(", mCallType=");
        sb.append(this.mCallType);
        sb.append(", mSubject='");
        sb.append(this.mSubject);
        sb.append(", mUseEnrichCall=");
        sb.append(this.mUseEnrichCall);
        sb.append(", mShowWarningDialogs=");
        sb.append(this.mShowWarningDialogs);
        sb.append(", mPhoneAccountId=");
        sb.append(this.mPhoneAccountId);
        sb.append(", mUseActionCall=");
        sb.append(this.mUseActionCall);
        sb.append(", mLineIdentity=");
        return sb.append(this.mLineIdentity).append('}').toString();
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        final Set<Peer> mPeers = this.mPeers;
        // The array is sized to the set, so toArray fills it in place. mPeers and mCallType must
        // be non-null before writing, because both are dereferenced here.
        final Parcelable[] array = new Parcelable[mPeers.size()];
        parcel.writeParcelableArray(mPeers.toArray(array), 1);
        parcel.writeInt(this.mCallType.ordinal());
        parcel.writeInt(this.mTech);
        parcel.writeString(this.mSubject);
        FragmentUtils.writeBooleanCompat(parcel, this.mUseEnrichCall);
        FragmentUtils.writeBooleanCompat(parcel, this.mShowWarningDialogs);
        parcel.writeString(this.mRemoteNumber);
        FragmentUtils.writeBooleanCompat(parcel, this.mUseActionCall);
        parcel.writeString(this.mPhoneAccountId);
        parcel.writeString(this.mLineIdentity);
    }

    // Property accessors: Kotlin callers read and write these as params.peers, params.tech, ...
    public Set<Peer> getPeers() { return mPeers; }
    public void setPeers(Set<Peer> peers) { mPeers = peers; }
    @Call2.Tech public int getTech() { return mTech; }
    public void setTech(@Call2.Tech int tech) { mTech = tech; }
    public CallDefinitions.CallType getCallType() { return mCallType; }
    public void setCallType(CallDefinitions.CallType callType) { mCallType = callType; }
    public String getSubject() { return mSubject; }
    public void setSubject(String subject) { mSubject = subject; }
    public boolean getUseEnrichCall() { return mUseEnrichCall; }
    public void setUseEnrichCall(boolean useEnrichCall) { mUseEnrichCall = useEnrichCall; }
    public boolean getShowWarningDialogs() { return mShowWarningDialogs; }
    public void setShowWarningDialogs(boolean showWarningDialogs) { mShowWarningDialogs = showWarningDialogs; }
    public String getRemoteNumber() { return mRemoteNumber; }
    public void setRemoteNumber(String remoteNumber) { mRemoteNumber = remoteNumber; }
    public boolean getUseActionCall() { return mUseActionCall; }
    public void setUseActionCall(boolean useActionCall) { mUseActionCall = useActionCall; }
    public String getPhoneAccountId() { return mPhoneAccountId; }
    public void setPhoneAccountId(String phoneAccountId) { mPhoneAccountId = phoneAccountId; }
    public String getLineIdentity() { return mLineIdentity; }
    public void setLineIdentity(String lineIdentity) { mLineIdentity = lineIdentity; }
}
