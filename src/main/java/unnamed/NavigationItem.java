/*
 * Parcelable node of a navigation tree: each item has a type, an optional icon, action and label,
 * and an optional list of child items of the same class. Setters are restricted to the library
 * group, and every getter except getType may return null. writeToParcel and the Parcel constructor
 * must keep the same field order, type, icon, action, label, children, because the parcel is read
 * by position. Children are written with writeList and read back into a new list, so nested items
 * are rebuilt through the same constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public final class NavigationItem implements Parcelable {

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public NavigationItem() {
    }

    @NonNull
    public static final Creator<NavigationItem> CREATOR = new Creator<NavigationItem>() {

        @NonNull
        @Override
        public NavigationItem createFromParcel(@NonNull Parcel in) {
            return new NavigationItem( in );
        }

        @NonNull
        @Override
        public NavigationItem[] newArray(int size) {
            return new NavigationItem[size];
        }
    };

    /**
     * Source retention means the constants are checked only by lint at compile time; setType
     * stores any int at runtime.
     */
    @Retention(value = RetentionPolicy.SOURCE)
    public @interface ItemType {
        int TYPE_FIRST = 0;
        int TYPE_SECOND = 1;
        int TYPE_THIRD = 2;
    }

    @Nullable
    private PairParcelable icon;
    @Nullable
    private ChatbotAction action;
    @Nullable
    private String label;
    @Nullable
    private List<NavigationItem> children;
    /**
     * Defaults to 0, TYPE_FIRST, when it is never set.
     */
    private int type;

    @Nullable
    public ChatbotAction getAction() {
        return action;
    }

    @Nullable
    public List<NavigationItem> getChildren() {
        return children;
    }

    public int getType() {
        return type;
    }

    @Nullable
    public PairParcelable getIcon() {
        return icon;
    }

    @Nullable
    public String getLabel() {
        return label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setAction(@NonNull ChatbotAction action) {
        this.action = action;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setChildren(@NonNull List<NavigationItem> children) {
        this.children = children;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setIcon(@NonNull PairParcelable icon) {
        this.icon = icon;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setLabel(@NonNull String label) {
        this.label = label;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setType(@ItemType int type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt( type );
        dest.writeParcelable( icon, flags );
        dest.writeParcelable( action, flags );
        dest.writeString( label );
        // A null list is written as a null marker, which readList then adds nothing for, so it
        // comes back as an empty list.
        dest.writeList( children );
    }

    public NavigationItem(@NonNull Parcel in) {
        type = in.readInt();
        // Each read passes the class loader of the expected type so the Parcelable can be
        // instantiated while unparcelling.
        icon = in.readParcelable( PairParcelable.class.getClassLoader() );
        action = in.readParcelable( ChatbotAction.class.getClassLoader() );
        label = in.readString();
        // After unparcelling, children is never null, even when null was written.
        children = new ArrayList<>();
        //noinspection unchecked
        in.readList( children, NavigationItem.class.getClassLoader() );
    }
}
