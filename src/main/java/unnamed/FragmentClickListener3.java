/*
 * Handles clicks for three fragment screens, picked by action. Action 0 closes or trims an app
 * guide overlay, 1 answers an incoming call, and any other value returns a shared contact card as
 * an activity result and closes its sheet.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ListIterator;

/**
 * action picks the behavior and fixes the fragment type: 0 AppGuideOverlayDialog, 1
 * IngoingCallControlFragment, any other ShareMenuController. A
 * mismatch throws ClassCastException.
 */
public final class FragmentClickListener3 implements View.OnClickListener {

    public final int action;
    public final Fragment fragment;

    public FragmentClickListener3(Fragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                AppGuideOverlayDialog dialog = ((AppGuideOverlayDialog) fragment);
                // A missing dialog or an empty hiddenGuideTypes set closes the dialog outright.
                // Otherwise the current items are submitted again before being filtered in place.
                if (dialog.getDialog() == null || dialog.hiddenGuideTypes.isEmpty()) {
                    dialog.dismiss();
                } else {
                    dialog.submitFilteredGuides(dialog.getWmcOverlay().getItems(), true);
                    // keep only the guides whose type is in the hidden set
                    ListIterator<AppGuide> iterator = dialog.getWmcOverlay().getItems().listIterator();
                    while (iterator.hasNext()) {
                        AppGuide guide = iterator.next();
                        if (!dialog.hiddenGuideTypes.contains(guide.styleType)) {
                            iterator.remove();
                        }
                    }
                    // If the filter removes every guide, the dialog closes; otherwise onViewReady
                    // runs with what remains. Example: items of types A, B and C with hidden {B}
                    // keep only B, and the dialog stays open.
                    if (dialog.getWmcOverlay().getItems().isEmpty()) {
                        dialog.dismiss();
                    } else {
                        dialog.onViewReady();
                    }
                }
                break ;
            case 1:
                IngoingCallControlFragment fragmentComp = (IngoingCallControlFragment) fragment;
                Call2 currentCall = CallActionHelper.getCurrentCall();
                // With no current call, the click only logs a warning and nothing is answered.
                if (currentCall == null) {
                    UiLog.warn(fragmentComp.logTag,
                            "setUIComponents.setOnClickListener",
                            "invalid video call to answer");
                } else if (currentCall.isConnectedOrHeld()
                        || CallActionHelper.checkVoiceCallPermissions(fragmentComp,
                                new UiActionRunnable(fragmentComp, 9))) {
                    // Answers at once only when the call is connected or held, or the microphone
                    // is already granted; otherwise the runnable answers once it is.
                    fragmentComp.answerIncomingCallDefault();
                }
                break ;
            default:
                ShareMenuController fragmentComp2 = (ShareMenuController) fragment;
                // The vCard data argument is copied into a new result intent, delivered with
                // result code -1 (Activity.RESULT_OK), and then the vCard info sheet overlay is
                // dismissed.
                Intent intent = new Intent();
                intent.putExtra(
                        "com.lanretix.android.cmail.intent.extra.EXTRA_VCARD_SHARE_KDATA",
                        (TypedBundle) fragmentComp2.getArguments().get("com.lanretix.android.cmail.intent.extra.EXTRA_VCARD_SHARE_KDATA")
                );
                fragmentComp2.deliverActivityResult(-1, intent);
                WmcOverlayHelper.dismissOverlays(fragmentComp2, "com.lanretix.android.cmail.OVERLAY_ID_SHEET_VCARD_INFO");
        }
    }
}
