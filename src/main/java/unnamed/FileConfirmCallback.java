/*
 * Extends OperationCallback with separate decline and confirm outcomes.
 */
package unnamed;

public interface FileConfirmCallback extends OperationCallback {
    void onDecline();

    void onConfirm();
}
