/*
 * Callback given the restore information and source Uri when a restore dry run finishes.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.net.Uri;

import com.dortatra.wcl.api.backup.RestoreInfo;

public interface RestoreListener {
    void onRestoreDryRunFinished(@NonNull RestoreInfo restoreInfo, @NonNull Uri uri, int i);
}
