package unnamed

import java.io.File

/**
 * File helpers on plain paths.
 */
object FileUtils {

    @JvmStatic
    fun exists(path: String): Boolean = File(path).exists()
}
