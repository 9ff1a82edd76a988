package unnamed;

import androidx.annotation.NonNull;

public final class FileLocatorHolder {
    public static volatile FileManagerImpl instance;

    /**
     * @return An instance of {@link FileIdResolver}. Note that this method never returns null.
     */
    @NonNull
    public static FileManagerImpl getInstance() {
        // Double-checked locking creates one instance lazily. The volatile field makes it visible
        // to other threads fully built.
        if (instance == null){
            synchronized (FileLocatorHolder.class) {
                if (instance == null){
                    instance = new FileManagerImpl();
                }
            }
        }

        return instance;
    }
}
