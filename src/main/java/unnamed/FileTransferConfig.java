package unnamed;

/**
 * Access point of the file transfer configuration, created on first use like the other managers'
 * getInstance.
 */
public class FileTransferConfig {

    private static volatile FileTransferConfigImpl instance;

    public static FileTransferConfigImpl getInstance() {
        if (instance == null) {
            synchronized (FileTransferConfig.class) {
                if (instance == null) {
                    instance = new FileTransferConfigImpl();
                }
            }
        }
        return instance;
    }
}
