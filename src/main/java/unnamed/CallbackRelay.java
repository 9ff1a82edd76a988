/*
 * Adapts one target object to three callback interfaces, casting it on each call to the fragment
 * that callback serves: a chat-details background sheet request, a camera filter selection, and a
 * call-details history load. Each cast happens per call, so a target of another type makes that
 * callback throw ClassCastException. The history path filters the loaded entries, converts them
 * and hands the finished list to the UI thread in a single task.
 */
package unnamed;

import com.lanretix.android.cmail.notifications.AppNotificationManager;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.api.HistoryAPI;
import com.calmetra.wmc.imagelibrary.transformations.ui.WMCImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * This class forwards the callback calls it gets to the wrapped target.
 */
public final class CallbackRelay implements ChatBackgroundHost, HistoryAPI.ChatLoadedCallback, OnIndexSelectedListener {
    public final Object target;

    public CallbackRelay(Object target) {
        this.target = target;
    }

    @Override
    public void onAction() {
        ((ChatDetailsFragment) target).showBackgroundSheet();
    }

    @Override
    public void onIndexSelected(int position) {
        // The position is stored first; the filter resource is then read back through
        // getFilterPosition(), so both lookups use the same index.
        CameraPreviewFragment fragment = ((CameraPreviewFragment) target);
        fragment.setFilterPosition(position);
        // change selection
        fragment.getAdapter().setSelectedPosition(position);
        ResourceIconPair resourceIconPair = fragment.getAdapter().filters.get(fragment.getFilterPosition());
        AsyncDataLoader filter = ImageFilterFactory.create(fragment.getContext(), resourceIconPair.textRes);
        // A null filter clears the preview's transformations and reloads its stored image path;
        // any other filter is applied to the preview.
        if (filter == null) {
            WMCImageView backgroundView = fragment.getPreviewImage();
            backgroundView.clearTransformations(2);
            backgroundView.setImage(backgroundView.imagePath);
        } else {
            fragment.getPreviewImage().setImageFilter(filter);
        }
    }

    @Override
    public void onChatLoaded(List entries) {
        CallDetailsFragment dis = (CallDetailsFragment) target;
        // Results that arrive after the fragment is gone are dropped before the notification is
        // dismissed or any UI work is done.
        if (!FragmentUtils.isFragmentAlive(dis)) {
            return;
        }
        // Dismiss the notification for this peer
        AppNotificationManager.getController().dismissNotification(14, NotificationUtils.getUriHash(dis.peerUri));
        List<CallLogEntry2> items = new ArrayList<>();
        for (HistoryEntry entry : (List<HistoryEntry>) entries) {
            CallLogEntry2 item = null;
            // Only entry types 8, 16 and 32 are converted; other types, and a null from the
            // factory, add nothing.
            switch (entry.getHistoryId().getEntryType()) {
                case 8:
                case 16:
                case 32:
                    item = CallDetailEnrichedEntryFactory.create((HistoryEntryData) entry, dis);
            }
            if (item != null) {
                items.add(item);
            }
        }
        // The list is built on the calling thread and posted to the UI thread in one task.
        dis.runOnUiThread(new TaskRunnable28(1, dis, items));
    }
}
