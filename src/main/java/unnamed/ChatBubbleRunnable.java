/*
 * Runnable that updates a vCard item's transfer progress wheel from a start time, an end time and
 * a range. When run, it computes the progress with UriChecks.calculateProgress, caches it on the
 * item and shows it on the wheel.
 */
package unnamed;

import android.util.Pair;
import com.calmetra.wmc.uicomponents.ProgressWheel;

import com.lanretix.android.cmail.chats.ui.messages.VCardItem;

public final class ChatBubbleRunnable implements Runnable {
    public final VCardItem fragment;
    public final long startTime;
    public final long endTime;
    public final Pair range;

    public ChatBubbleRunnable( VCardItem item, long startTime, long endTime, Pair range ) {
        fragment = item;
        this.startTime = startTime;
        this.endTime = endTime;
        this.range = range;
    }

    @Override
    public final void run() {
        VCardItem fragment = this.fragment;
        ChatMessageVcardBaseBinding cachedBinding = fragment.binding;
        // A null binding means there are no views to update, so the run does nothing.
        if( cachedBinding != null ) {
            ProgressWheel pbProgression = cachedBinding.progressWheel;

            long startTime = this.startTime;
            long endTime = this.endTime;
            Pair range = this.range;

            fragment.cachedTransferValue = UriChecks.calculateProgress( startTime, endTime, range );
            fragment.showTransferProgress( pbProgression, fragment.cachedTransferValue );
        }
    }
}
