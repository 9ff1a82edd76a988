/*
 * Holds one immutable boolean flag, returned by isEnabled and carried through a Parcel with the
 * FragmentUtils boolean helpers.
 */
package unnamed;

import android.os.Parcel;

public abstract class BooleanParcelable implements SharedMapAction {

  public final boolean enabled;

  public BooleanParcelable(boolean isEnabled) {
    this.enabled = isEnabled;
  }

  @Override
  public final boolean isEnabled() {
    return enabled;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    FragmentUtils.writeBooleanCompat(parcel, enabled);
  }

  /**
   * Reads the flag in the same form writeToParcel writes it, so the two must stay paired.
   */
  public BooleanParcelable(Parcel parcel) {
    this.enabled = FragmentUtils.readBooleanCompat(parcel);
  }

}
