package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One premium service offered by the provider: the list response gives its product code and name,
 * the detail response the rest, and the status response its subscription state.
 */
public final class PremiumService implements Parcelable, Serializable {

    /** Server status codes map onto these by ordinal. */
    public enum SubscriptionState {
        NOT_SUBSCRIBED,
        PENDING_SUBSCRIPTION,
        SUBSCRIBED
    }

    public String productCode;
    public String name;
    public String description;
    public String price;
    public String imageUrl;
    /** Terms the user must accept before subscribing; empty when a plain confirmation is enough. */
    public String terms;
    public SubscriptionState subscriptionState;

    public PremiumService() {
    }

    public PremiumService(Parcel in) {
        this.productCode = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.price = in.readString();
        this.imageUrl = in.readString();
        this.terms = in.readString();
        int state = in.readInt();
        this.subscriptionState = state < 0 ? null : SubscriptionState.values()[state];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productCode);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(price);
        dest.writeString(imageUrl);
        dest.writeString(terms);
        dest.writeInt(subscriptionState == null ? -1 : subscriptionState.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PremiumService> CREATOR = new Creator<PremiumService>() {
        @Override
        public PremiumService createFromParcel(Parcel in) {
            return new PremiumService(in);
        }

        @Override
        public PremiumService[] newArray(int size) {
            return new PremiumService[size];
        }
    };
}
