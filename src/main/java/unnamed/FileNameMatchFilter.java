/*
 * Accepts a file when its whole name matches the wrapped regex Matcher. The directory argument is
 * ignored.
 */
package unnamed;

import com.lanretix.android.cmail.control.migration.StorageMigrationService;

import java.io.File;
import java.io.FilenameFilter;
import java.util.List;
import java.util.regex.Matcher;

public final class FileNameMatchFilter implements FilenameFilter {

    public final Matcher matcher;

    public FileNameMatchFilter(final Matcher matcher) {
        this.matcher = matcher;
    }

    @Override
    public final boolean accept(final File file, final String fileName) {
        List<String> migrationFiles = StorageMigrationService.uriSchemes;
        // reset rebinds the one shared Matcher to each name, so a single filter must not be used
        // from several threads at once.
        return matcher.reset(fileName).matches();
    }
}
