package unnamed;

/**
 * The file transfer configuration in use. Its values (thumbnail size limit and the like) are read
 * by the callers straight from RemoteConfig under /wcl/filetransfer/, so the instance itself holds
 * no state.
 */
public final class FileTransferConfigImpl extends FileTransferConfig {
}
