/*
 * Handles one of two button actions, chosen by type. For 0 it returns the gallery preview's
 * current file as the result; for any other value it closes the chat composer and finishes its
 * activity.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

public final class ActionClickListener16 implements View.OnClickListener {

    public final int type;

    public final ResultForwardingFragment fragment;

    @Override
    public final void onClick(View view) {
        // The fragment must match the type: 0 needs a GalleryFilePreviewFragment and every other
        // value a SingleChatComposerFragment, or the cast throws ClassCastException.
        switch (this.type) {
            case 0:
                GalleryFilePreviewFragment helperReference = (GalleryFilePreviewFragment) this.fragment;
                String currentFilePath = helperReference.getCurrentFilePath();
                if (TextUtils.isEmpty(currentFilePath)) {
                    UiLog.warn(helperReference.logTag, "doSendAction", "Invalid file path!");
                    return;
                } else {
                    helperReference.returnFileResult(currentFilePath);
                    return;
                }
            default:
                SingleChatComposerFragment singleChatComposerFragment = (SingleChatComposerFragment) this.fragment;
                singleChatComposerFragment.prepareToClose();
                singleChatComposerFragment.getActivity().finish();
                return;
        }
    }

    public ActionClickListener16(ResultForwardingFragment fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }
}
