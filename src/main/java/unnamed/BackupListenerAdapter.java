/*
 * Refreshes a settings screen when a restore starts or finishes by asking the settings callbacks
 * to update the state shown by the held fragment. The backup, action, restore info and state
 * arguments are not read, so both events lead to the same refresh.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.backup.entities.Backup;
import com.dortatra.wcl.api.backup.RestoreInfo;

import kotlin.Pair;

public final class BackupListenerAdapter extends RestoreCallbackAdapter {
    public final BackupOwner owner;

    public final ResultForwardingFragment fragment;

    public BackupListenerAdapter(BackupOwner owner, ResultForwardingFragment fragment) {
        this.owner = owner;
        this.fragment = fragment;
    }

    @Override
    public final void onRestoreFinished(@Nullable Backup backup, @NonNull String action, @NonNull Pair<Integer, String> state) {
        // Calling getClass on the owner throws NullPointerException when it is null, so a null
        // owner stops the refresh before it happens.
        this.owner.getClass();
        BaseSetting.SettingCallbacks.notifyStateChanged(this.fragment);
    }

    @Override
    public final void onRestoreStarted(@NonNull Backup backup, @NonNull RestoreInfo restoreInfo) {
        this.owner.getClass();
        BaseSetting.SettingCallbacks.notifyStateChanged(this.fragment);
    }
}
