/*
 * Callback for an MSISDN check: on success it applies the stored selection for the request code
 * through ParticipantUtils, and on failure it only tells the target it was dismissed.
 */
package unnamed;

import java.util.Set;

public final class MsisdnCheckSelectionCallback implements SimCardUtils.MsisdnCallback {
    /**
     * Raw Set, passed unchanged to applySelection.
     */
    public final Set selectedItems;
    public final int requestCode;
    public final SelectionListener callbackTarget;

    public MsisdnCheckSelectionCallback(int requestCode, SelectionListener callbackTarget, Set selectedItems) {
        this.selectedItems = selectedItems;
        this.requestCode = requestCode;
        this.callbackTarget = callbackTarget;
    }

    @Override
    public final void onResult(boolean success) {
        if (success) {
            ParticipantUtils.applySelection(this.requestCode, this.callbackTarget, this.selectedItems);
        } else {
            this.callbackTarget.onDismissed();
        }
    }
}
