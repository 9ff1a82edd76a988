package unnamed;

import com.lanretix.android.cmail.provisioning.ui.ProvisioningActivity;

/**
 * Runs one of several deferred actions on its target, chosen by type.
 */
public final class TargetActionRunnable implements Runnable {
    public final int type;
    public final Object target;

    public TargetActionRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        // Type 0 target is an OperationHolder whose error handler gets the cancel error, type 1 a
        // ProvisioningActivity, and any other type a StoreShareTabFragment; a mismatched target
        // throws ClassCastException.
        switch (type) {
            case 0:
                ((OperationHolder) target).errorHandler.reportFailure(new RuntimeException(
                        "User canceled the operation, because of some files are greater than the warn size"));
                break;
            case 1:
                ((ProvisioningActivity) target).showMsisdnLayout();
                break;
            default:
                ((StoreShareTabFragment) target).refreshTabs();
        }
    }
}
