/*
 * Carries a deferred task whose branch and argument types are fixed by the int type passed at
 * construction. Type 0 loads an image file for a CallsContentShareFragment, fits it to the screen
 * and hands the result to the UI thread. Every other type checks a message URI against an
 * SmsLatchingControllerImpl and forwards it only when latching applies. The three Object fields
 * are cast per branch, so their runtime types must match the type given.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.GroupChatUtils;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.sdk.filestore.FileStore;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

// Runs one of two deferred tasks, selected by type.
public final class DispatchRunnable10 implements Runnable {
    public final int type;
    public final Object target;
    public final Object arg1;
    public final Object arg2;

    /**
     * Argument order is target, arg1, type, arg2. Type 0 expects a fragment, a
     * FileTransferContentShare and a FileStorePath; any other type expects an
     * SmsLatchingControllerImpl, a URI and a LatchEntryInfo.
     */
    public DispatchRunnable10(Object obj, Object obj2, int i, Object obj3) {
        this.type = i;
        this.target = obj;
        this.arg1 = obj2;
        this.arg2 = obj3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                CallsContentShareFragment callsContentShareFragment = (CallsContentShareFragment) this.target;
                String logTag = callsContentShareFragment.logTag;
                FileTransferContentShare fileTransferContentShare = (FileTransferContentShare) this.arg1;
                UiLog.debug(logTag, "setSmallHolder.runnable", "Applying changes. imageShare=" + fileTransferContentShare);
                // The display width and height are passed to the decoder as the target size.
                Point deviceDisplaySize = DisplayUtils.getDeviceDisplaySize(callsContentShareFragment.getActivity());
                FileStorePath fileStorePath = (FileStorePath) this.arg2;
                String fullPath = FileStore.fullpath(fileStorePath);
                Bitmap decodedBitmap = BitmapUtils.decodeBitmapFromPath(deviceDisplaySize.x, deviceDisplaySize.y, fullPath);
                Bitmap rotatedBitmap = BitmapUtils.applyExifRotation(-1, decodedBitmap, FileStore.fullpath(fileStorePath));
                // Only the rotated bitmap is checked for null; a null logs the path, shows a toast
                // and ends the task.
                if (rotatedBitmap == null) {
                    UiLog.error(callsContentShareFragment.logTag, "setSmallHolder.runnable", "Invalid file path: " + fileStorePath);
                    ContactUtils.showToast(R.string.imageshare_unable_to_decode);
                    return;
                } else {
                    // Decoding and rotation run on whatever thread calls run(); only applying the
                    // resized bitmap is posted to the UI thread.
                    callsContentShareFragment.runOnUiThread(new SmallHolderApplyRunnable(callsContentShareFragment, ShareImageUtils.resizeToFit(rotatedBitmap, callsContentShareFragment.getActivity()), fileTransferContentShare));
                    return;
                }
            // Any type other than 0 lands here, not just 1.
            default:
                SmsLatchingControllerImpl controller = (SmsLatchingControllerImpl) this.target;
                // getClass() throws NullPointerException when target is null, before any URI check
                // runs.
                controller.getClass();
                URI uri = (URI) this.arg1;
                // Checks run in order (group chat, capability, already handled), and the first
                // match logs and returns.
                if (GroupChatUtils.isGroupChatURI(uri)) {
                    UiLog.debug("LatchingControllerImpl", "onXmsContentReceived.runnable", "Group uris are not considered for latch");
                    return;
                } else if (!ContactUtils2.isUriCapable(uri)) {
                    UiLog.debug("LatchingControllerImpl", "onXmsContentReceived.runnable", "The selected peer=" + uri + " is not RCS, latch is not needed");
                    return;
                } else if (controller.isSmsLatchEntryHandled(uri, (LatchEntryInfo) this.arg2)) {
                    UiLog.debug("LatchingControllerImpl", "onXmsContentReceived.runnable", "The selected peer=" + uri + " has entry already handled");
                    return;
                } else {
                    // Reached only when all three checks pass; the second argument is always null
                    // here.
                    controller.onXmsContentReceivedInternal(uri, null);
                    return;
                }
        }
    }
}
