package unnamed

import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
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
     * Reads up to length bytes of the open file from offset into the start of buffer, leaving the
     * descriptor's own position and the descriptor itself as they are. Returns the number of bytes
     * read, or -1 at the end of the file.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun readFile(fd: FileDescriptor, offset: Long, buffer: ByteArray, length: Int): Int =
        FileInputStream(fd).channel.read(ByteBuffer.wrap(buffer, 0, length), offset)
}

/**
 * Copies the rest of the stream into the file (its missing parent directories are made), after
 * what the file holds when append is set, else in its place. Returns false when the file can't be
 * written; the stream is left open for its owner.
 */
fun saveToFile(file: File, input: InputStream, append: Boolean): Boolean = try {
    file.parentFile?.mkdirs()
    FileOutputStream(file, append).use { output -> input.copyTo(output) }
    true
} catch (e: IOException) {
    false
}
