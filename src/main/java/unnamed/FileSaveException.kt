package unnamed

import java.io.IOException

/**
 * A file could not be downloaded and saved.
 */
class FileSaveException(message: String?) : IOException(message)
