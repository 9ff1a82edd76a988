/*
 * Handles a click by finishing the host fragment's activity. Action 0 casts the host to
 * RevokeInfoFragment and only finishes. Any other action casts it to SelfieStickerFragment, sets
 * result code 0 with an intent carrying the send-file action, finishes, and then deletes the
 * fragment's files.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public final class ActivityClickListener implements View.OnClickListener {
    public final int action;
    public final ResultForwardingFragment host;

    public ActivityClickListener(ResultForwardingFragment host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch(action) {
            case 0: {
                // If the host is not the type this action expects, the cast throws
                // ClassCastException.
                RevokeInfoFragment fragment = (RevokeInfoFragment)host;
                fragment.getActivity().finish();
                break;
            }
            default: {
                SelfieStickerFragment fragment = (SelfieStickerFragment)host;
                fragment.getClass();
                Intent intent = new Intent();
                intent.setAction("com.lanretix.android.cmail.intent.action.ACTION_SEND_FILE_FROM_SELFIE_STICKER");
                Activity activity = fragment.requireActivity();
                activity.setResult(0, intent);
                activity.finish();
                fragment.deleteFiles();
                break;
            }
        }
    }
}
