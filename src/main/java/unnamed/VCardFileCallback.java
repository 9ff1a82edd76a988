/*
 * Handles the vCard file path produced for a chat fragment. A null path is logged as an error
 * under the fragment's log tag. Otherwise the fragment runs a MultiTaskRunnable2 on its UI thread,
 * carrying the path and the stored request value.
 */
package unnamed;

public final class VCardFileCallback implements VCardCallback {

    public final BaseChatFragment fragment;

    /**
     * Passed unchanged to the UI-thread task.
     */
    public final int requestValue;

    public VCardFileCallback(BaseChatFragment fragment, int requestValue) {
        this.fragment = fragment;
        this.requestValue = requestValue;
    }

    @Override // unnamed.VCardCallback
    public final void onResult(String path) {
        BaseChatFragment fragment = this.fragment;
        if (path == null) {
            UiLog.error(fragment.logTag, "processOnActivityResult.getVCardFile", "Invalid vCard file.");
        } else {
            fragment.getClass();
            fragment.runOnUiThread(new MultiTaskRunnable2(fragment, path, this.requestValue));
        }
    }
}
