package unnamed

import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.IOException
import java.nio.ByteBuffer

/**
 * File helpers on plain paths.
 */
object FileUtils {

    @JvmStatic
    fun exists(path: String): Boolean = File(path).exists()

    /**
     * Creates the file empty (with its missing parent directories) when it does not exist yet.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun createFileIfNeeded(file: File) {
        if (!file.exists()) {
            file.parentFile?.mkdirs()
            file.createNewFile()
        }
    }

    /**
     * The whole text of the file, read as UTF-8.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun readString(file: File): String = file.readText(Charsets.UTF_8)

    /**
     * Reads up to length bytes of the open file from offset into the start of buffer, leaving the
     * descriptor's own position and the descriptor itself as they are. Returns the number of bytes
     * read, or -1 at the end of the file.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun readFile(fd: FileDescriptor, offset: Long, buffer: ByteArray, length: Int): Int =
        FileInputStream(fd).channel.read(ByteBuffer.wrap(buffer, 0, length), offset)
}
