package unnamed;

import androidx.annotation.NonNull;

/**
 * What FileManagerImpl.obtainFile needs to create and register a new file: its name and mime
 * type, the storage purpose (the folder it goes to, see StorageManager.getPurposePath) and the
 * storage flags.
 */
public final class FileInfo {
    public String fileName;
    public String mimeType;
    public int purpose;
    public long flags;
    /** Return an already registered file of the same name instead of creating a new one. */
    public boolean reuseExisting;
    /** Always create a new file (moving a file to a new location). */
    public boolean forceNew;
    /** Register the new file as one the UI shows. */
    public boolean uiRegistry;

    @NonNull
    @Override
    public String toString() {
        return "FileInfo{fileName=" + fileName + ", mimeType=" + mimeType + ", purpose=" + purpose + ", flags=" + flags
                + ", reuseExisting=" + reuseExisting + ", forceNew=" + forceNew + ", uiRegistry=" + uiRegistry + "}";
    }
}
