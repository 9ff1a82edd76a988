/*
 * Callback for a store-package lookup started from the external intent activity. On success it
 * opens the package details screen in a new task and finishes the activity. On failure it logs the
 * package id and hands the activity to AssetPathChecker.handleFailure.
 */
package unnamed;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.external.ExternalIntentReceiverActivity;

public final class ProcessStoreLinkCallback implements PackAvailabilityListener {
    public final ExternalIntentReceiverActivity activity;
    public final String packageId;

    public ProcessStoreLinkCallback(ExternalIntentReceiverActivity activity, String packageId) {
        this.activity = activity;
        this.packageId = packageId;
    }

    @Override
    public final void onPackageAvailable(@NonNull String storePackageId) {
        ExternalIntentReceiverActivity externalActivity = this.activity;
        Intent detailsIntent = IntentCreator.INSTANCE.createStorePackageDetailsIntent(externalActivity.getApplicationContext(), storePackageId, null);
        // The details intent is built from the application context, and the new-task flag is added
        // before it is started.
        IntentUtils.addNewTaskFlag(detailsIntent);
        externalActivity.internalStartActivity(detailsIntent);
        externalActivity.finish();
    }

    @Override
    public final void onPackageNotAvailable() {
        ExternalIntentReceiverActivity externalActivity = this.activity;
        UiLog.warn(externalActivity.logTag, "processStoreLink.onPackageNotAvailable", "Failed to retrieve package. packageId=" + this.packageId);
        AssetPathChecker.handleFailure(externalActivity);
    }
}
