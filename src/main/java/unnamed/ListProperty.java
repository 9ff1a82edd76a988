/*
 * Defines a list-type setting that holds items of T, an optional icon and a title resource, with
 * ListItemBinder callbacks that apply a chosen item to a fragment. equals compares the icon,
 * title, items and base class fields. clone copies the items into a new list, and mergeFrom fills
 * only unset icon, callbacks and title from another setting. bindItem applies an item, notifies
 * listeners and saves unless the setting is locked.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ListProperty<T> extends BaseSetting {
    public Integer iconRes2;
    @StringRes
    public int titleRes2;
    @NonNull
    public List<T> items;

    public ListProperty() {
        super((BaseSetting) null);
        throw null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class and equal base class fields before the list fields are
        // compared.
        if (obj == null || ListProperty.class != obj.getClass() || !super.equals(obj)) {
            return false;
        }
        ListProperty listProperty = (ListProperty) obj;
        if (!Objects.equals(this.iconRes2, listProperty.iconRes2)) {
            return false;
        }
        if (!Integer.valueOf(this.titleRes2).equals(Integer.valueOf(listProperty.titleRes2))) {
            return false;
        }
        return Objects.equals(this.items, listProperty.items);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.iconRes2, Integer.valueOf(this.titleRes2), this.items);
    }

    @Override
    public final BaseSetting copyItem() {
        return (ListProperty) clone();
    }

    @Override
    public final BaseSetting.SettingCallbacks getCallbacks() {
        return (ListItemBinder) this.callbacks;
    }

    @Override
    public final void mergeFrom(@NonNull BaseSetting baseSetting) {
        super.mergeFrom(baseSetting);
        // The other setting must be a ListProperty, or the cast throws.
        ListProperty listProperty = (ListProperty) baseSetting;
        // Only unset values are filled. A null icon, null callbacks and title 0 count as unset, so
        // values already set here win over the other setting's values.
        if (this.iconRes2 == null) {
            this.iconRes2 = listProperty.iconRes2;
        }
        if (((ListItemBinder) this.callbacks) == null) {
            this.callbacks = listProperty.callbacks;
        }
        if (this.titleRes2 == 0) {
            this.titleRes2 = listProperty.titleRes2;
        }
    }

    @Override
    public final ListProperty<T> clone() {
        // The copy constructor carries the base fields, and the list fields are then reset and
        // copied from this one. Items go into a fresh ArrayList, so changing the clone's list
        // leaves this list alone, but the item objects themselves are shared.
        ListProperty<T> listProperty = new ListProperty<>(this);
        listProperty.iconRes2 = null;
        listProperty.titleRes2 = 0;
        ArrayList arrayList = new ArrayList();
        listProperty.items = arrayList;
        Integer num = this.iconRes2;
        int i = this.titleRes2;
        List<T> list = this.items;
        listProperty.iconRes2 = num;
        listProperty.titleRes2 = i;
        arrayList.addAll(list);
        return listProperty;
    }

    public abstract static class ListItemBinder<T> extends BaseSetting.SettingCallbacks {
        public abstract void bindToFragment(Fragment fragment, @NonNull Object item);

        @NonNull
        public abstract T defaultItem();

        @NonNull
        public abstract CharSequence formatLabel(@NonNull T t);

        /**
         * i indexes items and must be in range. Listeners are notified before saving, and a locked
         * setting is never saved here.
         */
        public final void bindItem(Fragment fragment, RecyclerView.Adapter adapter, ListProperty listProperty, int i) {
            bindToFragment(fragment, listProperty.items.get(i));
            listProperty.notifyListeners(fragment);
            if (listProperty.locked) {
                return;
            }
            BaseSetting.SettingCallbacks.saveSetting(listProperty);
        }
    }

    public ListProperty(SettingItem settingItem) {
        super(settingItem);
    }

    /**
     * Type LIST with the given string passed to the base, no icon, title 0 and an empty item list.
     */
    public ListProperty(@NonNull String str) {
        super(SettingType.LIST, str);
        this.iconRes2 = null;
        this.titleRes2 = 0;
        this.items = new ArrayList();
    }

    public ListProperty(BaseSetting baseSetting) {
        super(baseSetting);
    }
}
