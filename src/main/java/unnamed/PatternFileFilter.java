/*
 * Filename filter that accepts names fully matching the owner's SIM pattern; the directory
 * argument is ignored.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class PatternFileFilter implements FilenameFilter {
    public final AppMigrationRunner owner;

    public PatternFileFilter(AppMigrationRunner runner) {
        this.owner = runner;
    }

    @Override
    public final boolean accept(File file, String string) {
        return this.owner.getSimPattern().matcher(string).matches();
    }
}
