/*
 * Holds a setting whose callbacks object is treated as a MenuAction. Merging and copying keep
 * instances of this class.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * A custom request setting of type {@code CUSTOM}.
 */
public final class CustomRequest extends BaseSetting {
  @Override
  public MenuAction getCallbacks() {
    return (MenuAction) callbacks;
  }

  public CustomRequest(@NonNull String logTag) {
    super(SettingType.CUSTOM, logTag);
  }

  public CustomRequest(SettingItem settingItem) {
    super(settingItem);
  }

  public CustomRequest(@NonNull BaseSetting settingObject) {
    super(settingObject);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void mergeFrom(@NonNull BaseSetting other) {
    super.mergeFrom(other);

    // other must itself be a CustomRequest, or this cast throws after the base merge has already
    // run.
    CustomRequest otherCustomReq = (CustomRequest) other;

    MenuAction callbacks = (MenuAction) this.callbacks;
    // Callbacks already set here win, so merging never replaces an existing action.
    if (callbacks == null) {
      this.callbacks = otherCustomReq.callbacks;
    }
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    // Builds the copy through the copy constructor rather than Object.clone, so the exception is
    // never thrown.
    return new CustomRequest(this);
  }

  @Override
  public BaseSetting copyItem() {
    return new CustomRequest(this);
  }

  /**
   * Callbacks of a custom request with an action that receives the hosting fragment.
   */
  public static abstract class MenuAction extends BaseSetting.SettingCallbacks {
    public abstract void handle(ResultForwardingFragment parentFragment);
  }
}
