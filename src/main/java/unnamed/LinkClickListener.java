/*
 * Shares one click handler among four kinds of target: the type code given at construction decides
 * how the untyped target is cast and what the click does. Type 0 opens a link message's original
 * URL through its chat fragment's link handler. Type 1 returns the gallery's selected file paths
 * as an activity result. Type 2 opens a previewed file with its MIME type, and any other type
 * opens the app's system details settings. A target that does not match its type fails the cast
 * only when clicked.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.analytics.AnalyticsManager;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LinkClickListener implements View.OnClickListener {
    /**
     * Untyped receiver whose real class must match the type code, since onClick casts it without
     * checking.
     */
    public final Object target;
    public final int type;

    public LinkClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.type) {
            case 0: {
                final LinkMessageViewHolder linkMessageViewHolder = (LinkMessageViewHolder) this.target;
                linkMessageViewHolder.getClass();
                ServiceFeatures.isChatbotMsgTechEnabled();
                final BaseChatFragment fragment = linkMessageViewHolder.chatContext;
                fragment.getLinkHandler().openUrl(fragment.requireContext(), linkMessageViewHolder.linkData.urlOriginal);
                return;
            }
            case 1: {
                final GalleryFragment fragment2 = (GalleryFragment) this.target;
                final ChatHost toolbarOwner = fragment2.toolbarOwner;
                // n carries the bottom sheet state for logging and the share report; it stays 0
                // when the gallery has no toolbar owner, and a present owner is cast to
                // BottomSheetController.
                int n;
                if (toolbarOwner != null) {
                    n = ((BottomSheetController) toolbarOwner).state;
                } else {
                    n = 0;
                }
                // While selection is allowed, the click only collapses the toolbar if it is in
                // selection and records a share-start report; no files are sent.
                if (fragment2.isSelectionAllowed()) {
                    if (fragment2.isToolbarInSelection()) {
                        fragment2.collapseAndScrollToTop();
                    }
                    AnalyticsManager.getInstance().onReportSubmitted(UxReportFactory.shareImageStart(n, "chat-thread-share-area", null));
                    return;
                }
                // Collect the path of each selected item, keeping the selection order.
                final List<GalleryItem> selectedItems = fragment2.presenter.selectedItems;
                final ArrayList<String> list = new ArrayList<String>();
                final Iterator<GalleryItem> iterator = selectedItems.iterator();
                while (iterator.hasNext()) {
                    list.add(iterator.next().path);
                }
                // With nothing selected the click is logged and dropped, so an empty result is
                // never delivered.
                if (list.isEmpty()) {
                    LogHelper.debug(n, "Discarding click! state=", fragment2.logTag, "onFabViewClick");
                    return;
                }
                final String logTag2 = fragment2.logTag;
                LogHelper.debug(list.size(), StringFormatter.format(n, "state=", ", selectedItems="), logTag2, "onFabViewClick");
                AnalyticsManager.getInstance().onReportSubmitted(UxReportFactory.shareImageStart(n, "chat-thread-share-area", null));
                // The result intent carries the path list and sets the keyboard-share switch to
                // false.
                final Intent putExtra = new Intent("com.lanretix.android.cmail.intent.action.ACTION_SEND_FILE_FROM_GALLERY_FRAGMENT").putStringArrayListExtra("com.lanretix.android.cmail.intent.extra.EXTRA_FILE_BROWSER_FILE_PATHS", list).putExtra("com.lanretix.android.cmail.intent.extra.SWITCH_SHARE_FOR_KEYBOARD", false);
                // After delivery under the target request code, the selection is reset in order:
                // presenter list cleared, adapter notified, then the fab refreshed so it sees the
                // empty selection.
                fragment2.deliverActivityResult(fragment2.getTargetRequestCode(), putExtra);
                fragment2.collapseAndScrollToTop();
                fragment2.presenter.selectedItems.clear();
                fragment2.adapter.onSelectionCleared();
                fragment2.updateFabState();
                final BaseTransientBottomBar snackbar = fragment2.snackbar;
                // Only a snackbar that exists and is shown or queued is dismissed.
                if (snackbar != null && snackbar.isShownOrQueued()) {
                    fragment2.snackbar.dismiss();
                }
                return;
            }
            case 2: {
                final MediaExchangePreviewFilePageFragment mediaExchangePreviewFilePageFragment = (MediaExchangePreviewFilePageFragment) this.target;
                final String path = mediaExchangePreviewFilePageFragment.mediaId;
                String name;
                // The media id is used as the file name when set; otherwise the page entry's full
                // path is used.
                if (path != null) {
                    name = path;
                }
                else {
                    name = mediaExchangePreviewFilePageFragment.pageEntry.fullPath;
                }
                final MimeType mimeType = mediaExchangePreviewFilePageFragment.getMediaItem();
                String mimeString;
                // A null MIME type is passed on as null rather than a default string.
                if (mimeType != null) {
                    mimeString = mimeType.toString(1);
                }
                else {
                    mimeString = null;
                }
                final FileStorePath fileStorePath = new FileStorePath(name);
                FileUtilsKt.openFile(mediaExchangePreviewFilePageFragment, mediaExchangePreviewFilePageFragment.getActivity(), fileStorePath, mimeString);
                return;
            }
            // Every type other than 0, 1 or 2 lands here, negative values included.
            default: {
                TypingNotificationHelper.getSharedInstance().getClass();
                final Activity activity2 = (Activity)this.target;
                // A package URI for this app makes the settings action open this app's details
                // page.
                final Uri fromParts = Uri.fromParts("package", activity2.getPackageName(), null);
                final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", fromParts);
                intent.addFlags(268435456);
                // When no activity handles the intent, the failure is logged and a snackbar says
                // the action can't be started.
                if (!AppUtils.safeStartActivity(activity2, intent)) {
                    LogHelper.warn(intent, "No application to handle intent. ", "PermissionUtils", "showPermissionFailedSnackbar.setAction");
                    AppUtils.showSnackbar(R.string.action_cant_be_started, 0, activity2);
                }
                return;
            }
        }
    }
}
