package unnamed

import android.net.Uri
import com.lanretix.android.cmail.WmcApplication
import com.lanretix.android.cmail.backup.entities.LocalBackup
import com.dortatra.wcl.COMLibApp
import java.io.File
import java.io.FilenameFilter

public class BackupFileFilter(val owner : LocalBackupManager, val backups : ArrayList<LocalBackup>) : FilenameFilter
{
    /**
     * Searches the directory for backup files, descending recursively into subdirectories.
     *
     * @param dir directory to be filtered
     * @param filename file to be filtered
     * @return true if relevant
     */
    override fun accept(dir : File, filename : String) : Boolean
    {
        val manager = owner
        val backups = backups

        var matchesBackup = false
        // The child path is built from the parent's absolute path so nested scans keep full paths.
        val fileOrDir = File(dir.absolutePath, filename)
        try {
            // checks hidden files
            if (fileOrDir.isHidden.not()) {
                // not hidden: directories are searched recursively
                if (fileOrDir.isDirectory) {
                    // A new filter over the same list makes the subdirectory scan add its backups
                    // to this list; the directory itself is rejected.
                    val filter = BackupFileFilter(manager, backups)
                    // The returned array is ignored; only the side effect of filling backups
                    // matters.
                    File(fileOrDir.absolutePath).listFiles(filter)
                } else {
                    // not a directory, check if the format is right
                    if (BackupConstants.canHandleExtension(fileOrDir.extension)) {
                        // format is right, look if it can handle the file
                            val uri = Uri.fromFile(fileOrDir)
                            val isTestBuild = WmcApplication.debuggable
                        val isOnInternalStorage = BackupConstants.isOnInternalStorage(COMLibApp.getContext(), uri)
                        UiLog.debug("LocalManager", "searchDirectory.FilenameFilter", "backup file added=" + filename + " from directory=" + dir + ". Is in shared storage=" + isOnInternalStorage)
                        backups.add(LocalBackup(uri, isOnInternalStorage))
                        matchesBackup = true
                    }
                }
            }
        } catch (e : StackOverflowError) {
            UiLog.warn("LocalManager", "searchDirectory.FilenameFilter", "Exception caught. File " + fileOrDir.absolutePath + " has too many directories. Skipping.")
        }
        return matchesBackup
    }
}
