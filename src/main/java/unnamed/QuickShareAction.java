/*
 * Parcelable quick share action that can hold nested sub-actions. Parcel writing and the Parcel
 * constructor use the same field order, and sub-actions are rebuilt recursively through CREATOR.
 * Equality and hashing depend only on type, so two actions with the same type count as the same in
 * sets and maps. ItemBuilder fills the main constructor: its index becomes the mode, and each
 * build gets a new empty sub-action list.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Model that represents the data needed to build a quick share action.
 */
public final class QuickShareAction implements Parcelable {
    @NonNull
    public static final Parcelable.Creator<QuickShareAction> CREATOR = new Parcelable.Creator<QuickShareAction>() {
        @NonNull
        @Override
        public QuickShareAction createFromParcel(@NonNull Parcel source) {
            return new QuickShareAction(source);
        }

        @NonNull
        @Override
        public QuickShareAction[] newArray(int size) {
            return new QuickShareAction[size];
        }
    };

    /**
     * The quick share states.
     */
    public @interface QuickShareState {

    }

    /**
     * Set from ItemBuilder's index, -1 when left unset.
     */
    public final int mQuickShareMode;
    @DrawableRes
    public final int icon;
    @NonNull
    public final String type;
    @QuickShareState
    public int quickShareState;
    /**
     * Not a constructor argument, so it starts false; it is parceled.
     */
    public boolean selected;
    public final boolean selectable;
    @Nullable
    public final String name;
    @NonNull
    public final List<QuickShareAction> subActions;

    public QuickShareAction(@DrawableRes int icon, @QuickShareState int state, int mode,
                            @NonNull String type, boolean selectable,
                            @Nullable String name, @NonNull List<QuickShareAction> actions) {
        this.icon = icon;
        this.quickShareState = state;
        this.type = type;
        this.mQuickShareMode = mode;
        this.selectable = selectable;
        this.name = name;
        this.subActions = actions;
    }

    /**
     * Equality uses type alone, and so does hashCode.
     */
    @Override
    public boolean equals(Object o) {
        // Example: two actions with type "mail" but different icons are equal.
        return o instanceof QuickShareAction && type.equals(((QuickShareAction) o).type);
    }

    /** The quick share mode (-1 a plain tap action). */
    public int getMode() {
        return mQuickShareMode;
    }

    @Override
    public int describeContents() {
        // 0: the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        // Sub-actions print through their own toString, so nested actions appear recursively.
        return "QuickShareAction{" +
                "mQuickShareMode=" + mQuickShareMode +
                ", mIcon=" + icon +
                ", mType='" + type + '\'' +
                ", mQuickShareState=" + quickShareState +
                ", mSelected=" + selected +
                ", mIsSelectable=" + selectable +
                ", mName='" + name + '\'' +
                ", mSubActions=" + subActions +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is mode, icon, selected, selectable, name, sub-actions, type, state; the
        // Parcel constructor must read in exactly this order.
        dest.writeInt(mQuickShareMode);
        dest.writeInt(icon);
        // The booleans go through FragmentUtils helpers and are read back with readBooleanCompat.
        FragmentUtils.writeBooleanCompat(dest, selected);
        FragmentUtils.writeBooleanCompat(dest, selectable);
        dest.writeString(name);
        dest.writeTypedList(subActions);
        dest.writeString(type);
        dest.writeInt(quickShareState);
    }

    public QuickShareAction(Parcel in) {
        mQuickShareMode = in.readInt();
        icon = in.readInt();
        selected = FragmentUtils.readBooleanCompat(in);
        selectable = FragmentUtils.readBooleanCompat(in);
        name = in.readString();
        // Each sub-action is rebuilt with CREATOR, which calls this constructor again for nested
        // actions.
        subActions = in.createTypedArrayList(CREATOR);
        type = in.readString();
        quickShareState = in.readInt();
    }
    /**
     * Builds an action step by step. Unset values: state 0, index (mode) -1, not selectable, no
     * name and no sub-actions; the type must be set before build.
     */
    public static final class ItemBuilder {
        private int icon;
        private int state;
        /**
         * Starts at -1, which build passes on as the mode.
         */
        private int index = -1;
        private String type;
        private boolean selectable;
        private String name;

        /**
         * Despite its name, this sets the icon resource.
         */
        public ItemBuilder setId(@DrawableRes int icon) {
            this.icon = icon;
            return this;
        }

        public ItemBuilder setState(@QuickShareState int state) {
            this.state = state;
            return this;
        }

        public ItemBuilder setIndex(int index) {
            this.index = index;
            return this;
        }

        /**
         * Required: build passes type straight through, and a null type breaks equals and
         * hashCode.
         */
        public ItemBuilder setType(@NonNull String type) {
            this.type = type;
            return this;
        }

        public ItemBuilder setIsSelectable(boolean selectable) {
            this.selectable = selectable;
            return this;
        }

        public ItemBuilder setName(@Nullable String name) {
            this.name = name;
            return this;
        }

        /**
         * Each call makes a new action, so one builder can give separate objects.
         */
        public QuickShareAction build() {
            // The index is passed as the mode; selected starts false in the new action.
            return new QuickShareAction(icon, state, index, type, selectable, name, new ArrayList<>());
        }
    }
}
