/*
 * Computes the logs directory, the databases directory and the database parent directory once,
 * when the class first loads. The COMLibApp context must therefore be available before first
 * access.
 */
package unnamed;

import com.lanretix.android.cmail.WmcApplication;
import com.dortatra.wcl.COMLibApp;

import java.io.File;

public abstract class StoragePaths2 {
    public static final String DATABASES_DIR;
    public static final String LOGS_DIR;
    public static final String databasePath;

    static {
        StringBuilder sb = new StringBuilder();
        if (WmcApplication.debuggable) {
        }
        sb.append(COMLibApp.getContext().getFilesDir().getAbsolutePath());
        String str = File.separator;
        // For a files dir of "/f", LOGS_DIR is "/f/logs/" and DATABASES_DIR is "/f/databases/",
        // both with a trailing slash.
        LOGS_DIR = sb.append(str).append("logs/").toString();
        DATABASES_DIR = COMLibApp.getContext().getFilesDir().getAbsolutePath() + str + "databases/";
        // The parent of a database file path is the app's database directory.
        databasePath = COMLibApp.getContext().getDatabasePath("x").getParent();
    }
}
