package unnamed;

import android.content.Context;
import android.net.Uri;

/**
 * Contract of WclMmsSyncProvider: its authority is the app's package name plus ".wmmssync", and the
 * bare authority URI addresses the whole pdu_sync table.
 */
public final class SyncContract {

    private SyncContract() {
    }

    public static Uri getUri(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".wmmssync");
    }
}
