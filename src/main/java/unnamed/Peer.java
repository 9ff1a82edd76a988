package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * The other side of a call: the address as given, plus what the call screens need to build
 * its URI (see PeerUtils.toUri). Passed between screens and notifications as a Parcelable.
 */
public final class Peer implements Parcelable {

    /** The address as it was given (number, conversation id ...). */
    public final String original;
    /** The number to dial; the original address when none was set. */
    public final String number;
    /** The user part to show and compare; the number when no custom user name was set. */
    public final String username;
    /** The full address that the URI is built from; the original address when none was set. */
    public final String completeString;
    public final String alias;
    public final String serviceCode;
    /** -1: no SIM slot. */
    public final int slotId;
    public final boolean group;

    Peer(Builder builder) {
        original = builder.original;
        number = builder.number != null ? builder.number : builder.original;
        username = builder.customUsername != null ? builder.customUsername : number;
        completeString = builder.completeString != null ? builder.completeString : builder.original;
        alias = builder.alias;
        serviceCode = builder.serviceCode;
        slotId = builder.slotId;
        group = builder.group;
    }

    Peer(Parcel in) {
        original = in.readString();
        number = in.readString();
        username = in.readString();
        completeString = in.readString();
        alias = in.readString();
        serviceCode = in.readString();
        slotId = in.readInt();
        group = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(original);
        dest.writeString(number);
        dest.writeString(username);
        dest.writeString(completeString);
        dest.writeString(alias);
        dest.writeString(serviceCode);
        dest.writeInt(slotId);
        dest.writeInt(group ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Peer> CREATOR = new Creator<Peer>() {
        @Override
        public Peer createFromParcel(Parcel in) {
            return new Peer(in);
        }

        @Override
        public Peer[] newArray(int size) {
            return new Peer[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Peer)) {
            return false;
        }
        Peer peer = (Peer) o;
        return slotId == peer.slotId && group == peer.group && Objects.equals(original, peer.original)
                && Objects.equals(number, peer.number) && Objects.equals(username, peer.username)
                && Objects.equals(completeString, peer.completeString) && Objects.equals(alias, peer.alias)
                && Objects.equals(serviceCode, peer.serviceCode);
    }

    @Override
    public int hashCode() {
        return Objects.hash(original, number, username, completeString, alias, serviceCode, slotId, group);
    }

    @NonNull
    @Override
    public String toString() {
        return "Peer{original=" + original + ", number=" + number + ", username=" + username + ", completeString="
                + completeString + ", alias=" + alias + ", serviceCode=" + serviceCode + ", slotId=" + slotId
                + ", group=" + group + "}";
    }

    public static final class Builder {
        final String original;
        public String number;
        public String customUsername;
        public String completeString;
        public String alias;
        public String serviceCode;
        public int slotId = -1;
        public boolean group;

        public Builder(String original) {
            this.original = original;
        }

        public Builder setSlotId(int slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder setServiceCode(String serviceCode) {
            this.serviceCode = serviceCode;
            return this;
        }

        public Peer build() {
            return new Peer(this);
        }
    }
}
