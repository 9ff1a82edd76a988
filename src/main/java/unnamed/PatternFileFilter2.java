/*
 * Accepts a file name only when the whole name matches the runner's getSimIndexedPattern pattern,
 * which is fetched again on every call. The directory argument is ignored.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class PatternFileFilter2 implements FilenameFilter {
    public final AppMigrationRunner object;

    public PatternFileFilter2(AppMigrationRunner appMigrationRunner) {
        this.object = appMigrationRunner;
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String name) {
        return this.object.getSimIndexedPattern().matcher(name).matches();
    }
}
