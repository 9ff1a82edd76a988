/*
 * Callbacks for the request, start and finish of a database import identified by a string; start
 * carries the files, and finish carries the files plus a list of integer/string pairs.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public interface DbImportListener {
    void onDbImportFinished(@NonNull String str, @NonNull List<File> list, @NonNull List<Pair<Integer, String>> list2);

    void onDbImportRequested(@NonNull String str);

    void onDbImportStarted(@NonNull String str, @NonNull ArrayList<File> arrayList);
}
