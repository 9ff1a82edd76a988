/*
 * When the recipient set arrives, sends a location broadcast for the group chat's uri to those
 * recipients, along with the stored Bundle.
 */
package unnamed;

import android.os.Bundle;

import java.util.HashSet;

public final class SetRestoreCallback extends BroadcastSender.Callback {

    public final GroupChatData bundle;
    public final Bundle state;

    public SetRestoreCallback(GroupChatData bundle, Bundle state) {
        this.bundle = bundle;
        this.state = state;
    }

    @Override
    public final void onRecipients(HashSet recipients) {
        LocationUtils.sendLocationBroadcast(this.bundle.uri, recipients, this.state);
    }
}
