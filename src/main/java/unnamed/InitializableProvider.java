/*
 * Supplies a Session together with whether the provider is initialized.
 */
package unnamed;

public interface InitializableProvider {
    Session getSession();

    boolean isInitialized();
}
