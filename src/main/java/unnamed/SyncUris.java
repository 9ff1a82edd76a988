package unnamed;

import android.content.Context;
import android.net.Uri;

public final class SyncUris {

    /**
     * The authority is the package name plus ".wmmssync", so each installed package gets its own.
     */
    public static Uri syncUri(Context context) {
        return Uri.parse("content://" +
                context.getPackageName() +
                ".wmmssync");
    }

}
