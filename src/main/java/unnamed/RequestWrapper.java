/*
 * Concrete CompositeRequest that adds no state. Both clone and copyItem build a new RequestWrapper
 * through the copy constructor, so copies keep this type.
 */
package unnamed;

public final class RequestWrapper extends CompositeRequest {
  public RequestWrapper(CompositeRequest compositeRequest) {
    super(compositeRequest);
  }

  public RequestWrapper(SettingType type, String logTag) {
    super(type, logTag);
  }

  public RequestWrapper(SettingItem other) {
    super(other);
  }

  @Override public Object clone() throws CloneNotSupportedException {
    return new RequestWrapper(this);
  }

  @Override public BaseSetting copyItem() {
    return new RequestWrapper(this);
  }
}
