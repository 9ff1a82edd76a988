package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public interface DbImportListener {
    /**
     * Callbacks for import changes; every argument is declared non-null.
     */
    void onDbImportFinished(@NonNullArg String str, @NonNullArg List<File> list, @NonNullArg List<Pair<Integer, String>> list2);

    void onDbImportRequested(@NonNullArg String str);

    void onDbImportStarted(@NonNullArg String str, @NonNullArg ArrayList<File> arrayList);
}
