package unnamed;

/**
 * A supplier whose get always returns null.
 */
public final class NullSupplier implements Supplier {

  @Override
  public final Object get() {
    return null;
  }
}
