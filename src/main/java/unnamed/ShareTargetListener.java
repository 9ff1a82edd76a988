/*
 * When share targets are chosen, passes the selected peers and the stored arguments to
 * LocationUtils.sendLocationBroadcast. A LocationShareCallback bound to the activity goes with
 * them.
 */
package unnamed;

import android.os.Bundle;

import com.lanretix.android.cmail.BaseActivity;

import java.util.HashSet;

public final class ShareTargetListener extends SelectionHelper.OnSelectedCallback {

    public final Bundle args;
    public final BaseActivity activity;

    public ShareTargetListener(Bundle args, BaseActivity activity) {
        this.args = args;
        this.activity = activity;
    }

    @Override
    public final void onSelected(HashSet peers) {
        LocationShareCallback action = new LocationShareCallback(activity);
        LocationUtils.sendLocationBroadcast(peers, args, action);
    }
}
