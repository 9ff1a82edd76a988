/*
 * Locates native libraries inside the app's installed APKs, meaning the base APK plus any split
 * APKs from getApkPaths. findAllPossibleAbis scans every entry of each APK for lib/<abi>/<name>
 * and collects the ABI folder names. findLibraryEntry probes the given ABIs in order and returns
 * the matching entry with its ZipFile still open. closeQuietly releases archives whose close
 * errors are not reported.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ApkLibraryFinder implements LibraryFinder {
    /**
     * Ignores null and swallows IOException from close, so it can be called on an archive that was
     * never opened.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try { closeable.close(); } catch (IOException ignored) {}
    }

    public static String[] findAllPossibleAbis(Context context, String libraryName) {
        // Regex lib/([^sep]*)/<libraryName> built with File.separatorChar; group 1 captures one
        // path segment, so for libfoo.so the entry lib/arm64-v8a/libfoo.so yields arm64-v8a.
        String pattern = "lib" + File.separatorChar + "([^\\" + File.separatorChar + "]*)"
                + File.separatorChar + libraryName;
        Pattern regex = Pattern.compile(pattern);
        // A set, so an ABI found in several APKs is reported once; the order of the returned array
        // is not defined.
        HashSet<String> abis = new HashSet<>();
        for (String apk : ApkLibraryFinder.getApkPaths(context)) {
            ZipFile zipFile;
            try {
                zipFile = new ZipFile(new File(apk), ZipFile.OPEN_READ);
            } catch (IOException e) {
                // An APK that cannot be opened is skipped instead of failing the whole scan.
                continue;
            }
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                Matcher matcher = regex.matcher(entry.getName());
                if (!matcher.matches()) continue;
                abis.add(matcher.group(1));
            }
            closeQuietly(zipFile);
        }
        return abis.toArray(new String[abis.size()]);
    }

    /**
     * The base APK path always comes first, followed by the split paths in ApplicationInfo order;
     * with no splits the array holds only sourceDir.
     */
    public static String[] getApkPaths(Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        String[] splits = appInfo.splitSourceDirs;
        if (splits != null && splits.length != 0) {
            String[] result = new String[splits.length + 1];
            result[0] = appInfo.sourceDir;
            System.arraycopy(splits, 0, result, 1, splits.length);
            return result;
        }
        return new String[]{appInfo.sourceDir};
    }

    /**
     * Returns the first hit, trying APKs in getApkPaths order and, inside each APK, ABIs in the
     * caller's order. For example, abis {arm64-v8a, armeabi-v7a} with libfoo.so looks up
     * lib/arm64-v8a/libfoo.so first. The caller owns the open ZipFile in the result and must close
     * it; null means no APK held the library.
     */
    public static LibraryEntry findLibraryEntry(Context context, String[] abis, String libraryFileName, LogWriter logWriter) {
        for (String apk : getApkPaths(context)) {
            ZipFile zipFile = null;
            // Try to open the APK up to five times.
            for (int i = 0; i < 5; i++) {
                try {
                    zipFile = new ZipFile(new File(apk), ZipFile.OPEN_READ);
                    break;
                } catch (IOException ignored) {
                }
            }
            // If all five open attempts failed, this APK is skipped.
            if (zipFile == null) continue;
            // Search all ABIs, repeating the scan up to five times.
            for (int i = 0; i < 5; i++) {
                for (String abi : abis) {
                    String libraryPath = "lib" + File.separatorChar + abi + File.separatorChar + libraryFileName;
                    Object[] format = new Object[]{libraryPath, apk};
                    logWriter.d("Looking for %s in APK %s...", format);
                    ZipEntry entry = zipFile.getEntry(libraryPath);
                    if (entry != null) {
                        LibraryEntry libraryEntry = new LibraryEntry();
                        libraryEntry.zipFile = zipFile;
                        libraryEntry.entry = entry;
                        return libraryEntry;
                    }
                }
            }
            // Reached only when nothing matched, so the archive is closed here; on success it
            // stays open inside the LibraryEntry.
            closeQuietly(zipFile);
        }
        return null;
    }


    /**
     * Pairs a found entry with the open archive it must be read from.
     */
    public static final class LibraryEntry {
        public ZipFile zipFile;
        public ZipEntry entry;
    }
}
