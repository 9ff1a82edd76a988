/*
 * Click handler that opens the stored URL as a video from the holder's chatContext fragment's
 * activity. If that fragment is null at click time, nothing happens.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class OverlayUrlClickListener implements View.OnClickListener {
    public final FragmentHolder host;
    public final String url;

    public OverlayUrlClickListener(FragmentHolder host, String url) {
        this.host = host;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        Fragment f = this.host.chatContext;
        if (f != null) {
            IntentLauncher.openVideo(f.getActivity(), this.url);
        }
    }
}
