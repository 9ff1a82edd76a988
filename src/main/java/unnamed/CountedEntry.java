/*
 * Holds a setting item of type Void with two integer counts. Copies keep both counts. Equality
 * needs matching counts and the superclass check. Merging fills in callbacks and counts only where
 * this item has none.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class CountedEntry extends SettingItem<Void> {
  public int secondaryCount;
  public int primaryCount;

  public CountedEntry(PreferenceEntry preferenceEntry) {
    super(preferenceEntry);
  }

  public CountedEntry(SettingItem item) {
    super(item);
  }

  @Override
  public final Object clone() throws CloneNotSupportedException {
    // The counts are zeroed and then overwritten, so the clone ends with this item's counts; the
    // clone is built through the copy constructor rather than super.clone.
    CountedEntry clone = new CountedEntry(this);
    clone.primaryCount = 0;
    clone.secondaryCount = 0;
    clone.primaryCount = primaryCount;
    clone.secondaryCount = secondaryCount;
    return clone;
  }

  @Override
  public final boolean equals(Object obj) {
    if (!(obj instanceof CountedEntry)) {
      return false;
    }
    CountedEntry other = (CountedEntry) obj;
    // Counts are compared first, so items with different counts are unequal whatever the
    // superclass would decide.
    if (primaryCount != other.primaryCount || secondaryCount != other.secondaryCount) {
      return false;
    }
    return super.equals(obj);
  }

  @Override
  public final SettingItem copyItem() {
    CountedEntry item = new CountedEntry(this);
    item.primaryCount = 0;
    item.secondaryCount = 0;
    item.primaryCount = primaryCount;
    item.secondaryCount = secondaryCount;
    return item;
  }

  @Override
  public final BaseSetting.SettingCallbacks getCallbacks() {
    // The inherited callbacks field is cast to Callback, so a callbacks object of any other
    // SettingCallbacks type throws ClassCastException here.
    return (Callback) callbacks;
  }

  @Override
  public final void mergeFrom(@NonNull SettingItem<?> entry) {
    // select non-null values
    super.mergeFrom(entry);
    // The merge source must be a CountedEntry, or this cast throws.
    CountedEntry countedEntry = (CountedEntry) entry;
    if (getCallbacks() == null) {
      callbacks = countedEntry.callbacks;
    }
    // Counts are copied only when both local counts are zero: merging (0,0) with (3,5) gives
    // (3,5), but (0,2) stays (0,2).
    if (primaryCount == 0 && secondaryCount == 0) {
      primaryCount = countedEntry.primaryCount;
      secondaryCount = countedEntry.secondaryCount;
    }
  }

  public static abstract class Callback extends BaseSetting.SettingCallbacks {
    public abstract int getCount();

    public abstract void onReset2();
  }
}
