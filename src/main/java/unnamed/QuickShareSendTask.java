/*
 * Deferred quick-share handler. If the fragment can show the share fragment, it tries to turn the
 * intent into an attachment using a share listener. When that fails, or when the share fragment
 * can't be shown, it falls back to the fragment's activity-result handling with result code -1.
 */
package unnamed;

import android.content.Intent;

public final class QuickShareSendTask implements Runnable {
    public final SingleChatComposerFragment fragment;
    public final int requestCode;
    public final Intent data;

    public QuickShareSendTask(SingleChatComposerFragment fragment, int requestCode, Intent data) {
        this.fragment = fragment;
        this.requestCode = requestCode;
        this.data = data;
    }

    @Override
    public final void run() {
        SingleChatComposerFragment fragment = this.fragment;
        if (fragment.canShowShareFragment()) {
            ShareEventListener callback = new ShareEventListener(fragment);
            String tag;
            if (ChatUtils.createAttachmentFromIntent(this.requestCode, this.data, callback)) {
                tag = fragment.logTag;
                UiLog.debug(tag, "onQuickShareSend.post", "Sending quickshare as mms attachment");
            } else {
                // -1 equals Activity.RESULT_OK, so the fallback treats the share as a successful
                // result.
                fragment.handleActivityResult(this.requestCode, -1, this.data);
            }
        } else {
            fragment.handleActivityResult(this.requestCode, -1, this.data);
        }

    }
}
