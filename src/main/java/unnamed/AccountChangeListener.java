package unnamed;

/**
 * Told about the outcome of ContactManager.updateContactAccount. The contact managers here finish
 * that update without a callback, so no method is declared.
 */
public interface AccountChangeListener {
}
