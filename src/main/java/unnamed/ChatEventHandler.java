/*
 * Relays blacklist changes for a URI to the dialer fragment, posting the update onto its UI
 * thread.
 */
package unnamed;

import com.dortatra.wcl.URI;

public final class ChatEventHandler implements BlackListListener {
    public final DialerFragment presenter;

    public ChatEventHandler(DialerFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onBlackListChanged(URI uri, boolean inBlackList) {
        DialerFragment dialerFragment = this.presenter;
        // Throws NullPointerException here if presenter is null, before anything is posted.
        dialerFragment.getClass();
        dialerFragment.runOnUiThread(new BlackListChangeRunnable(dialerFragment, inBlackList, uri));
    }

}
