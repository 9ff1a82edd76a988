/*
 * Gathers file helpers in one place. They copy the bundled config asset into internal storage,
 * decrypting it first when a key value is available, and download a URL into the file store
 * through a temporary file that is then moved onto the target. They also copy, move, delete, read
 * and write files and assets. Many helpers report failure by logging and returning false, null or
 * -1; downloadFile instead throws FileSaveException. Copies between streams go through copyStream
 * or saveToFile, and moveFile prepares the destination with areFilePathsValid before trying a
 * rename and then a copy-and-delete. Opening a file first checks existence and size, and a missing
 * or empty file leads to showFileDeletedDialog instead of OpenFileAction.
 */
@file:JvmName("FileUtilsKt")

package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.FileUtils
import android.text.TextUtils
import android.util.Base64

import androidx.annotation.UiThread
import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.WmcApplication
import com.lanretix.android.cmail.storage.StorageManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.sdk.filestore.FileStore
import com.dortatra.wcl.sdk.filestore.FileStorePath
import com.calmetra.kryptonite.Kryptonite

import java.io.BufferedWriter
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset
import java.util.UUID

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Reads the config asset and, when a key value is present, treats its bytes as Base64 text,
 * decrypts them with AES and swaps the stream for the plaintext. Whatever the stream then holds is
 * written to config.xml in the app files directory. When the key value is empty, the asset bytes
 * are copied unchanged.
 */
@Throws(IOException::class)
fun copyDecryptedConfig() {

    val debuggable = WmcApplication.debuggable
    var manager2 = COMLibApp.getContext().assets.open("comlib/config.xml")
    val initialTime = System.currentTimeMillis()

    try {
        // TextUtils.isEmpty also covers null, so a missing key value skips the whole decryption
        // block.
        val keyStr = Kryptonite.getValue(-1)
        if (!TextUtils.isEmpty(keyStr)) {
            val key = Base64.decode(keyStr, Base64.DEFAULT)
            UiLog.debug("CipherUtils", "decryptStream", "Starting to decrypt file...")

            val baos: ByteArrayOutputStream = ByteArrayOutputStream()
            val bufferSize = 4096
            val buffer = ByteArray(bufferSize)

            var validReadBytes = 0
            // Drains the whole asset into memory in 4096-byte chunks; the also block stores each
            // count before the -1 end-of-stream test.
            while (manager2.read(buffer, 0, bufferSize).also {
                    validReadBytes =
                        it
                } != -1) {
                baos.write(buffer, 0, validReadBytes)
            }

            val secretKey = SecretKeySpec(key, "AES")
            val dcrypt = Cipher.getInstance("AES/ECB/PKCS5Padding")
            dcrypt.init(Cipher.DECRYPT_MODE, secretKey)

            // The asset content is Base64 text, so it is decoded before doFinal, which also strips
            // the PKCS5 padding; a wrong key or bad padding throws and lands in the catch below.
            val array = dcrypt.doFinal(Base64.decode(baos.toByteArray(), Base64.DEFAULT))
            UiLog.debug(
                "CipherUtils",
                "decryptStream",
                "Decrypt finished. Took: " + (System.currentTimeMillis() - initialTime) + "ms"
            )

            // Swapping manager2 lets the write loop below handle plaintext and unencrypted assets
            // with the same code.
            manager2 = ByteArrayInputStream(array)
        }
    } catch (exception: Exception) {
        // Failures in key decoding, reading or decryption are only logged, and execution continues
        // to the write step with manager2 as it was.
        exception.printStackTrace()
        UiLog.debug("CipherUtils", "decryptStream", "Decrypt finished")
    }

    //Save the decrypted config to our internal storage
    val filePath = COMLibApp.getContext().filesDir.absolutePath

    val file = File(filePath, "config.xml")
    // Opening without append truncates any earlier config.xml, so each call replaces it.
    val out = FileOutputStream(file)
    val read = ByteArray(256 * 1024)

    var length = 0
    // Copies in 256 KiB chunks until read returns 0 or -1.
    while (manager2.read(read).also { length = it } > 0) {
        out.write(read, 0, length)
    }

    out.close()
    manager2.close()
}


fun writeFileIfMissing(fullPath: String, bytes: ByteArray): File {
    val file = File(fullPath)
    // An existing file is returned untouched even if its contents differ from bytes; write
    // failures are printed and any partial file is removed, and the file is still returned.
    if (!file.exists()) {
        try {
            // fullPath must contain a directory part: for a bare name such as "a.bin", parentFile
            // is null and the !! throws NullPointerException, which the IOException catch does not
            // handle.
            file.parentFile!!.mkdirs()
            val os = FileOutputStream(file)
            // use closes the stream even when write throws, so the delete in the catch can remove
            // the partial file.
            os.use { it.write(bytes) }
        } catch (e: IOException) {
            e.printStackTrace()
            file.delete()
        }
    }

    return file
}

/**
 * Streams an HTTP GET of originLink into a temporary sibling of the target and moves it onto the
 * target when done. Each failure path removes the temporary file and throws FileSaveException, and
 * a zero-byte result is deleted and reported the same way. An empty or null link returns without
 * doing anything.
 */
@Throws(FileSaveException::class)
fun downloadFile(originLink: String, filename: String) {
    if (TextUtils.isEmpty(originLink)) return

    val fileStorePath = FileStorePath(filename, FileStorePath.View.ORIGINAL)
    // The temporary path is the target's full store path plus ".tmp", e.g. ".../photo.jpg" becomes
    // ".../photo.jpg.tmp".
    val tmpFileStorePath = FileStorePath(
        NameBuilder.concat(
            FileStore.fullpath(
                fileStorePath
            ), ".tmp"
        ), FileStorePath.View.ORIGINAL
    )

    val tmpFile = File(tmpFileStorePath.path)
    // If that temp file already exists, a numbered name is tried instead. removeFileExtension
    // strips ".tmp" and getFileExtension returns "tmp" without its dot, so ".../photo.jpg.tmp"
    // yields ".../photo.jpg_1tmp", then "_2tmp" and so on until a free name is found.
    if (tmpFile.exists()) {
        val nameWithoutExt = removeFileExtension(tmpFile.path)
        val ext = getFileExtension(tmpFile.name)

        var suffix = 0
        var newTmpFile: File
        do {
            newTmpFile = File(nameWithoutExt + "_" + ++suffix + ext)
        } while (newTmpFile.exists())

        tmpFileStorePath.path = newTmpFile.absolutePath
    }

    var urlConnection: HttpURLConnection? = null
    var `is`: InputStream? = null
    try {
        val url = URL(originLink)
        // The cast expects an http or https URL; for other schemes the ClassCastException is
        // caught below and rethrown as FileSaveException.
        urlConnection = url.openConnection() as HttpURLConnection
        urlConnection!!.requestMethod = "GET"
        urlConnection.connect()

        // Only status 200 proceeds. The FileSaveException thrown for any other code is itself
        // caught by the catch below, which wraps its message a second time and also disconnects.
        if (urlConnection.responseCode == HttpURLConnection.HTTP_OK) {
            `is` = urlConnection.inputStream
        } else {
            if (FileStoreUtils.exists(tmpFileStorePath)) {
                FileStoreUtils.deleteFile(tmpFileStorePath)
            }
            throw FileSaveException("Unable to save file | Reason: " + urlConnection.responseMessage)
        }
    } catch (e: Exception) {
        // Bad URLs, connection errors and non-200 responses all end here: the temp file is
        // removed, the connection closed, and a new FileSaveException thrown.
        if (FileStoreUtils.exists(tmpFileStorePath)) {
            FileStoreUtils.deleteFile(tmpFileStorePath)
        }
        urlConnection?.disconnect()
        throw FileSaveException(TextHelper.concat("Unable to save file | Reason: ", e.message))
    }

    if (`is` != null) {
        var out: FileOutputStream? = null
        try {
            val buf = ByteArray(1024)
            var len: Int
            out =
                FileStoreUtils.openOutputStream(
                    tmpFileStorePath
                )
            // Copies in 1 KiB chunks; the >= 0 test ends only at -1, so a zero-length read simply
            // loops again.
            while ((`is`.read(buf, 0, 1024).also { len = it }) >= 0) {
                out.write(buf, 0, len)
            }
        } catch (e: FileNotFoundException) {
            if (FileStoreUtils.exists(tmpFileStorePath)) {
                FileStoreUtils.deleteFile(tmpFileStorePath)
            }
            UiLog.error(
                "FileUtils",
                "storeFileFromURL",
                "Unable to save file | Reason: " + e.message
            )
            throw FileSaveException("Unable to save file | Reason: " + e.message)
        } catch (e: Exception) {
            if (FileStoreUtils.exists(tmpFileStorePath)) {
                FileStoreUtils.deleteFile(tmpFileStorePath)
            }
            UiLog.error(
                "FileUtils",
                "storeFileFromURL",
                "Unable to save file | Reason: " + e.message
            )
            throw FileSaveException("Unable to save file | Reason: " + e.message)
        } finally {
            // The finally block runs after success and after either catch. On the error paths the
            // temp file was already deleted, so the move below happens only after a completed
            // copy.
            AppUtils.closeQuietly(`is`)
            AppUtils.closeQuietly(out)
            urlConnection?.disconnect()

            if (FileStoreUtils.exists(tmpFileStorePath)) {
                FileStoreUtils.moveFile(tmpFileStorePath, fileStorePath)
            }

            // A zero-byte target is deleted and reported as a failure, e.g. after a 200 response
            // with an empty body.
            if (FileStoreUtils.exists(fileStorePath) && FileStoreUtils.getSize(
                    fileStorePath
                ) == 0L
            ) {
                FileStoreUtils.deleteFile(fileStorePath)
                UiLog.error(
                    "FileUtils",
                    "storeFileFromURL",
                    "Unable to save file | Reason: file size = 0"
                )
                // Throwing from finally replaces any FileSaveException already thrown by the catch
                // blocks.
                throw FileSaveException("Unable to save file | Reason: file size = 0")
            }
        }
    }
}


/**
 * Copies an asset into dstFile through saveToFile, overwriting it rather than appending, and
 * returns false when the asset can't be opened or the write fails.
 */
fun copyAsset(dstFile: File, assetPath: String): Boolean {
    val debuggable = WmcApplication.debuggable
    val am = COMLibApp.getContext().assets
    // Open a stream that fetches the asset from the assets package.
    // use closes the asset for us.
    try {
        am.open(assetPath).use { assetStream ->
            // Write the asset to a local file.
            if (!saveToFile(dstFile, assetStream, false)) return false
        }
    } catch (e: IOException) {
        // An asset that can't be opened, e.g. because of a wrong assetPath, is logged with both
        // paths and yields false.
        UiLog.error(
            "FileUtils", "copyAsset",
            "Failed copy asset. assetPath=" + assetPath + ", dstPath=" + dstFile.path + ". message=" + e.message
        )
        return false
    }
    return true
}

/**
 * @param sourcePath the path of the file to be copied
 * @param destinationPath to where the file should be copied
 * @return `true` if the file was successfully copied
 */
fun copyFile(sourcePath: String, destinationPath: String): Boolean {
    UiLog.trace("FileUtils", "copyFile", "source=$sourcePath; destination=$destinationPath")

    val srcFile = File(sourcePath)
    if (!srcFile.exists()) {
        UiLog.error("FileUtils", "copyFile", "source file doest not exist")
        return false
    }

    val dstFile = File(destinationPath)
    // The destination is prepared through DisplayUtils.createFileIfNeeded, and a false result ends
    // the copy before any stream is opened.
    if (!DisplayUtils.createFileIfNeeded(dstFile)) {
        LogHelper.error(destinationPath, "Couldn't create file in ", "FileUtils", "copyFile")
        return false
    }

    try {
        val fileInputStream = FileInputStream(srcFile)
        val fileOutputStream = FileOutputStream(dstFile)
        // copyStream returns -1 on an IO error. That value never equals a file length, so such
        // errors come back as false.
        val copiedBytes = copyStream(fileInputStream, fileOutputStream)

        AppUtils.closeQuietly(fileInputStream)
        AppUtils.closeQuietly(fileOutputStream)
        // Success means the copied count equals the destination's size on disk. Because the output
        // stream truncates, a 0-byte source copied into a 0-byte file also counts as success.
        return copiedBytes == dstFile.length()
    } catch (e: FileNotFoundException) {
        UiLog.error(
            "FileUtils", "copyFile", "Failed to copy from " + srcFile +
                    " to " + dstFile + " | error=" + e.message
        )
    }
    return false
}

/**
 * Copies everything from inputStream to outputStream and returns the byte count, or -1 after an
 * IOException. Neither stream is closed here; copyFile closes both afterwards.
 */
fun copyStream(inputStream: FileInputStream, outputStream: OutputStream): Long {
    // use new method provided in Android 10 to copy input stream to output stream
    if (FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.Q)) {
        // From Android 10 on, the platform copy is used; an IOException from it also returns -1.
        return try {
            FileUtils.copy(inputStream, outputStream)
        } catch (e: IOException) {
            IoErrorLogger.logError("IOException e=", e.message, "FileUtils", "copyStream")
            -1
        }
    }

    var totalBytes: Long = 0
    try {
        val bufferSize = 1024
        val bytesIn = ByteArray(bufferSize)
        var read: Int

        // The loop stops when read returns -1 at end of file, or 0.
        while (inputStream.read(bytesIn).also { read = it } > 0) {
            outputStream.write(bytesIn, 0, read)
            // totalBytes is a Long, so counts beyond 2 GiB are still counted correctly.
            totalBytes += read
        }
    } catch (e: IOException) {
        IoErrorLogger.logError("IOException e=", e.message, "FileUtils", "copyStream")
        return -1
    }
    return totalBytes
}

fun createDirectories(location: String) {
    // A null or empty location does nothing; otherwise missing parents are created along with the
    // directory.
    if (TextUtils.isEmpty(location)) return

    val file = File(location)
    if (!file.exists()) {
        file.mkdirs()
    }
}

/**
 * Returns true only when this call created the directory. An existing directory gives false, just
 * like a failed mkdirs, so false on its own doesn't mean an error; a path that is an existing
 * regular file ends in the logged failure.
 */
fun createDirectoryIfMissing(path: String): Boolean {
    if (isExistingDirectory(path)) return false

    val file = File(path)

    if ((file.mkdirs())) {
        LogHelper.debug(path, "Created directory ", "FileUtils", "createIfMissing")
        return true
    }

    LogHelper.error(path, "Failed creating the directory ", "FileUtils", "createIfMissing")
    return false
}

/**
 * It saves a bitmap to a temporary file. A new temporary file is created if 'tempFilePath' is null or empty.
 * @param image The bitmap
 * @param tempFilePath The path for the file
 * @return the path of the saved file
 */
fun createTemporaryFileFromBitmap(image: Bitmap, tempFilePath: String?): FileStorePath {
    var finalTempFilePath = tempFilePath
    var storePath: FileStorePath
    var out: FileOutputStream? = null

    // For a null or empty tempFilePath, a unique PNG is created in the misc cache directory. Its
    // name is the random UUID prefix, generated digits and ".png". If creation fails, a warning is
    // logged and the write below still runs.
    if (TextUtils.isEmpty(tempFilePath)) {
        val prefix = UUID.randomUUID().toString()
        finalTempFilePath = try {
            val file =
                File.createTempFile(
                    prefix,
                    ".png",
                    File((StorageManager.getInstance() as StoragePaths).getMiscCachePath())
                )
            file.absolutePath
        } catch (e: IOException) {
            UiLog.warn(
                "FileUtils", "createTemporaryFile",
                TextHelper.concat(
                    "Unable to create temporary file with prefix=",
                    prefix,
                    " and extensions=.png | Reason:",
                    e.message
                )
            )
            ""
        }
    }
    storePath = FileStorePath(finalTempFilePath, FileStorePath.View.ORIGINAL)

    try {
        out = FileStoreUtils.openOutputStream(storePath)
        // PNG is lossless, so the quality value 100 has no effect on the output.
        image.compress(Bitmap.CompressFormat.PNG, 100, out)
        UiLog.debug(
            "FileUtils", "createTemporaryFileFromBitmap",
            "savePhoto. Profile photo saved to " + DebugStrings.fileStorePathToString(storePath)
        )
    } catch (e: IOException) {
        UiLog.error(
            "FileUtils", "createTemporaryFileFromBitmap",
            "savePhoto. Unable to save the profile photo: " + e.message
        )
    } finally {
        AppUtils.closeQuietly(out)
    }
    // The store path is returned whether or not the bitmap was written, so callers must check the
    // file itself.
    return storePath
}

/**
 * Writes text to file, replacing its contents, and returns the file only if it then exists and is
 * non-empty. Null or empty text returns null without touching the file.
 */
fun createTextFile(file: File, text: String): File? {
    var bufWriter: BufferedWriter? = null

    if (TextUtils.isEmpty(text)) {
        UiLog.error("FileUtils", "createTextFile", "invalid text!")
        return null
    }

    try {
        // FileWriter uses the platform default charset, which is UTF-8 on Android.
        bufWriter = BufferedWriter(FileWriter(file))
        bufWriter.write(text)
    } catch (e: IOException) {
        UiLog.error("FileUtils", "createTextFile", "Caught exception! Exception= ${e.message}")
    } finally {
        AppUtils.closeQuietly(bufWriter)
    }

    // An existing but empty file is reported as invalid.
    if (file.exists() && (file.length() != 0L)) {
        return file
    } else {
        UiLog.error("FileUtils", "createTextFile", "invalid file!")
    }
    return null
}

/**
 * Shortens builder one character per call, recursing until its UTF-8 form is under 255 bytes. With
 * a non-empty extension, the character just before the last dot is removed so the extension
 * survives; otherwise the last character is removed. For example, a 256-byte "…a.txt" loses two
 * characters before ".txt" and stops at 254 bytes.
 */
fun trimFileNameBuilder(builder: StringBuilder, extension: String?) {
    val completeName = builder.toString()

    val fileNameBytes = completeName.toByteArray()
    if (fileNameBytes.size < 255) {
        return
    }

    if (!TextUtils.isEmpty(extension)) {
        val lastIndexOfPoint = completeName.lastIndexOf(".")
        // With an extension, the text must have a '.' after its first character; otherwise the
        // start index is negative and replace throws StringIndexOutOfBoundsException.
        builder.replace(lastIndexOfPoint - 1, lastIndexOfPoint, "")
    } else {
        builder.replace(completeName.length - 1, completeName.length, "")
    }
    trimFileNameBuilder(builder, extension)
}


/**
 * Deletes children depth-first and then file itself, returning false for a missing path. Only the
 * final delete decides the result, so a child that can't be removed shows up as false because its
 * directory is not empty.
 */
fun deleteRecursively(file: File): Boolean {
    if (!file.exists()) {
        return false
    }

    // listFiles returns null for a regular file or an unreadable directory, and then only file
    // itself is deleted.
    file.listFiles()?.let { files ->
        for (child in files) {
            if (child.isDirectory) {
                deleteRecursively(child)
            } else {
                child.delete()
            }
        }
    }
    return file.delete()
}

fun getFileExtension(fileName: String): String {
    // Returns the extension without its dot, e.g. "a.tar.gz" gives "gz" and "README" gives an
    // empty result.
    return fileName.substringAfterLast('.', "")
}

fun removeFileExtension(fileName: String): String {
    // Drops the last dot and what follows, returning the input whole when there is no dot, e.g.
    // "a.tar.gz" gives "a.tar".
    return fileName.substringBeforeLast('.')
}

fun rebasePath(oldFilePath: String, oldRootPath: String, newRootPath: String): String {
    // Kotlin's String.replaceFirst removes the first literal occurrence of oldRootPath wherever it
    // appears. For example, "/a/b/c.txt" with roots "/a" and "/x" becomes "/x/b/c.txt", and if
    // oldRootPath doesn't occur at all, the whole old path is placed under newRootPath.
    val relativeOldPath = oldFilePath.replaceFirst(oldRootPath, "")
    val newFile = File(newRootPath, relativeOldPath)
    return newFile.absolutePath
}

fun getFileNameFromPath(filePath: String): String {
    val index = filePath.lastIndexOf('/')

    // Returns the part after the last '/', or the whole input when there is no slash or it ends
    // with one, e.g. "/a/b.txt" gives "b.txt" and "/a/" gives "/a/".
    return if (index != -1 && index + 1 < filePath.length) {
        filePath.substring(index + 1)
    } else {
        filePath
    }
}

fun getFileUri(path: String): Uri? {
    val file = File(path)
    // Builds a file-scheme Uri only for a path that exists, and returns null otherwise.
    return if (file.exists()) Uri.fromFile(file) else null
}

fun toFileUris(filePaths: ArrayList<String>): ArrayList<Uri> {
    val uriList: ArrayList<Uri> = arrayListOf()
    // Paths that don't exist are dropped, so the result keeps input order but may be shorter.
    filePaths.forEach {
        val uri = getFileUri(it)
        if (uri != null) {
            uriList.add(uri)
        }
    }
    return uriList
}

/**
 * Keeps every Uri except file-scheme ones whose parent lies under the app's data directory.
 * Content and other schemes are always kept, and so is everything when the data directory is null.
 */
fun filterExternalUris(uriList: ArrayList<Uri>): ArrayList<Uri> {
    val filteredList: ArrayList<Uri> = arrayListOf()
    uriList.forEach {
        val debuggable = WmcApplication.debuggable
        val internalDir = ContextCompat.getDataDir(COMLibApp.getContext())
        if (internalDir != null && it.path != null && "file" == it.scheme
            && File(it.path!!).isFileInDirectory(internalDir)
        ) {
            //ignore internal files, do nothing
        } else {
            //add external
            filteredList.add(it)
        }
    }
    return filteredList
}

fun isDirectoryEmpty(path: String): Boolean {
    val file = File(path)
    // A missing path or a regular file counts as empty. An unreadable directory, whose listFiles
    // is null, counts as not empty.
    if (file.exists() && file.isDirectory) {
        val files = file.listFiles()
        return files != null && files.isEmpty()
    }

    //Basically in this case the folder does not exist so its empty
    return true
}

fun isExistingDirectory(filePath: String?): Boolean {
    // A null or empty path is false, and so is a path to a regular file.
    if (filePath == null || filePath.isEmpty()) return false

    val file = File(filePath)
    return file.exists() && file.isDirectory
}

/**
 * Compares the canonical path of this file's parent with the directory's canonical path, so '..'
 * and symlinks are resolved first. A file with no parent gives false, and any exception, such as
 * an IOException from canonicalPath, is reported and gives false.
 */
fun File.isFileInDirectory(directory: File): Boolean {
    try {
        parentFile?.canonicalPath?.let { canonicalPath ->
            directory.canonicalPath?.let { dirCanonicalPath ->
                return canonicalPath.startsWith(dirCanonicalPath)
            }
        }
    } catch (exception: Exception) {
        UiLog.reportAssertException(
            RuntimeException(
                TextHelper.concat(
                    "Unable to compare directory! Message=",
                    exception.message
                )
            )
        )
    }
    return false
}

/**
 * Moves by rename when possible; otherwise it copies with overwrite and deletes the source,
 * returning true only if the source is gone afterwards. Both routes give the destination the
 * source's modification time.
 */
fun moveFile(sourcePath: String, destinationPath: String): Boolean {
    // areFilePathsValid checks the source exists and also creates the destination file or
    // directory before any move is tried.
    if (!areFilePathsValid(sourcePath, destinationPath)) {
        return false
    }

    val source = File(sourcePath)
    // This is read before the move because a renamed source no longer exists, and lastModified
    // would then return 0.
    val sourceModifiedDate = source.lastModified()
    val destination = File(destinationPath)

    //try to rename
    if (source.renameTo(destination)) {
        //set file modified date to be the same of the source
        destination.setLastModified(sourceModifiedDate)
        return true
    }

    //rename failed, try copying with Kotlin's copyTo
    //but add try catch in case the method fails
    try {
        // try to copy, and check the status
        source.copyTo(destination, overwrite = true)
        destination.setLastModified(sourceModifiedDate)
        if (destination.exists()) {
            // it moved successfully
            val hasFileBeenDeleted = source.delete() || !source.exists()
            if (!hasFileBeenDeleted) {
                UiLog.warn("FileUtils", "moveFile", "Couldn't delete source file $sourcePath")
            }
            return hasFileBeenDeleted
        } else {
            UiLog.warn(
                "FileUtils",
                "moveFile",
                "Destination doesn't exist. destinationPath=$destinationPath"
            )
            return false
        }
    } catch (e: NoSuchFileException) {
        UiLog.error(
            "FileUtils", "moveFile",
            "No such file exception. source=$source; destination=$destination - exception=${e.message}"
        )
    } catch (e: IOException) {
        UiLog.error(
            "FileUtils", "moveFile",
            "Failed moving file. source=$source; destination=$destination - exception=${e.message}"
        )
    }
    return false
}

/**
 * For a regular-file source, the destination file is created through
 * DisplayUtils.createFileIfNeeded; for any other source, the destination directory and its parents
 * are made unless it already exists. Either failure is logged and returns false.
 */
private fun areFilePathsValid(source: String, destination: String): Boolean {
    val sourceFile = File(source)
    if (!sourceFile.exists()) {
        LogHelper.error(
            source,
            "Source file doesn't exist. sourcePath=",
            "FileUtils",
            "areFilePathsValid"
        )
        return false
    }

    val destinationFile = File(destination)
    var ok = if (sourceFile.isFile) {
        // File
        DisplayUtils.createFileIfNeeded(destinationFile)
    } else {
        // Directory
        if (destinationFile.exists()) true else destinationFile.mkdirs()
    }

    if (!ok) {
        LogHelper.error(
            destination,
            if (sourceFile.isFile) "Couldn't create file in " else "Couldn't create directory for ", "FileUtils", "areFilePathsValid"
        )
    }
    return ok
}

/**
 * A null source shows a short Snackbar. A missing or zero-byte file is removed from the store and
 * the deleted-file dialog is shown. Otherwise OpenFileAction runs through TaskRunner, with a null
 * mimeType passed as an empty string.
 */
fun openFile(fragment: ResultForwardingFragment, activity: Activity, sourceFile: FileStorePath?, mimeType: String?) {
    if (sourceFile == null) {
        Snackbar.make(
            activity.findViewById(android.R.id.content), R.string.chat_open_file_error, Snackbar.LENGTH_SHORT
        ).show()
        return
    }

    UiLog.debug("FileUtils", "openFile", "${DebugStrings.fileStorePathToString(sourceFile)} | view = ${sourceFile.view}")

    if (!FileStoreUtils.exists(sourceFile) || FileStoreUtils.getSize(sourceFile) == 0L) {
        UiLog.debug("FileUtils", "openFile", "File has been deleted")
        FileStoreUtils.deleteFile(sourceFile)
        showFileDeletedDialog(fragment)
    } else {
        TaskRunner.execute(
            "FileUtils.openFile",
            6,
            OpenFileAction(fragment, activity, sourceFile, mimeType ?: "")
        )
    }
}

/**
 * Reads a whole asset as text; Kotlin's bufferedReader defaults to UTF-8. An empty path throws
 * RuntimeException, and a missing asset throws the IOException from open.
 */
fun readAssetText(context: Context, path: String): String = if (TextUtils.isEmpty(path)) {
    throw RuntimeException("Invalid path file")
} else {
    context.assets.open(path).bufferedReader().use { it.readText() }
}

/**
 * Reads the whole file and decodes it with charset, using UTF-8 when charset is null or empty. For
 * "quoted-printable" or "base64" it then decodes that encoding and turns the bytes back into text
 * with the charset; other encodings leave the text as read. Null is returned only for a missing
 * file.
 */
fun readTextFile(file: File, charset: String?, encoding: String?): String? {
    if (!file.exists()) return null

    var text = ""
    var body: ByteArray?
    var fileInputStream: FileInputStream? = null
    var byteArrayOutputStream: ByteArrayOutputStream? = null

    try {
        fileInputStream = FileInputStream(file)
        byteArrayOutputStream = ByteArrayOutputStream()
        var n: Int
        val count = 1024
        val buffer = ByteArray(count)
        while (true) {
            if (!((fileInputStream.read(buffer, 0, count).also {
                    n = it
                }) >= 0)
            ) break
            byteArrayOutputStream.write(buffer, 0, n)
        }
        body = byteArrayOutputStream.toByteArray()
        text =
            if (charset.isNullOrEmpty()) String(
                body,
                Charsets.UTF_8
            ) else String(body, Charset.forName(charset))
    } catch (e: IllegalArgumentException) {
        // Charset.forName throws IllegalArgumentException subclasses for unknown or malformed
        // names; text then stays empty, as it also does after an IOException.
        UiLog.error("FileUtils", "readTextFile", "Unsupported charset: $charset")
    } catch (e: IOException) {
        UiLog.error("FileUtils", "readTextFile", "Caught exception! Exception=${e.message}")
    } finally {
        AppUtils.closeQuietly(fileInputStream)
        AppUtils.closeQuietly(byteArrayOutputStream)
    }

    if (!encoding.isNullOrEmpty()) {
        when (encoding) {
            "quoted-printable" -> {
                // The decoded text is re-encoded as UTF-8 bytes before transfer decoding;
                // quoted-printable and Base64 text is ASCII, so these bytes match the file's.
                body = text.toByteArray()
                body = CoroutineUtils.decodeQuotedPrintable(body)
                // A null or empty decode result keeps the text as it was before decoding.
                if (body != null && body.isNotEmpty()) {
                    text = String(body, charsetOrUtf8(charset))
                }
            }
            "base64" -> {
                body = Base64Decoder.decode(text.toByteArray())
                // As above, an empty Base64 result leaves the undecoded text in place.
                if (body.isNotEmpty()) {
                    text = String(body, charsetOrUtf8(charset))
                }
            }
        }
    }
    return text
}

/**
 * Falls back to UTF-8 for null, empty, unknown or malformed charset names, because Charset.forName
 * signals the last two with IllegalArgumentException subclasses.
 */
private fun charsetOrUtf8(charset: String?): Charset = try {
    if (charset.isNullOrEmpty()) Charsets.UTF_8 else Charset.forName(charset)
} catch (e: IllegalArgumentException) {
    Charsets.UTF_8
}

/**
 * Returns absolutePath unchanged when its UTF-8 form is under 255 bytes; otherwise
 * trimFileNameBuilder removes characters until it is. The whole path is measured, not just the
 * final name.
 */
fun reduceFileNameSize(absolutePath: String, extension: String): String {
    val fileNameBytes = absolutePath.toByteArray()
    if (fileNameBytes.size < 255) {
        return absolutePath
    }

    val builder = StringBuilder(absolutePath)
    UiLog.debug("FileUtils", "reduceFileNameSizeIfNecessary", "Current file name = $builder")
    trimFileNameBuilder(builder, extension)
    UiLog.debug("FileUtils", "reduceFileNameSizeIfNecessary", "Resulting file name = $builder")
    return builder.toString()
}

/**
 * Copies inputStream into file, appending when append is true, and returns true only when the copy
 * and flush finish without IOException. Both streams are closed here in every case, so callers
 * must not reuse inputStream.
 */
fun saveToFile(file: File, inputStream: InputStream, append: Boolean): Boolean {
    var outputStream: FileOutputStream? = null
    try {
        // file must have a parent directory; a bare relative name makes parentFile null and the !!
        // throws.
        file.parentFile!!.mkdirs()

        outputStream = FileOutputStream(file, append)
        var read: Int
        val buf = ByteArray(1024)

        while (inputStream.read(buf).also { read = it } != -1) {
            outputStream.write(buf, 0, read)
        }
        outputStream.flush()
        return true
    } catch (e: IOException) {
        UiLog.error("FileUtils", "saveToFile", "Unable to save to file: ${e.message}")
    } finally {
        AppUtils.closeQuietly(inputStream)
        AppUtils.closeQuietly(outputStream)
    }
    return false
}

@UiThread
fun showFileDeletedDialog(iwmcDialog: ConversationView) {
    val cancelBundle = TypedBundle(Bundle())
    val dialogDismissBundle = TypedBundle(Bundle())
    val actions: ArrayList<WmcDialogAction> = ArrayList()
    val options: ArrayList<ChatOption> = ArrayList()

    val title = R.string.dialog_file_deleted_title.toString()
    val message = R.string.dialog_file_deleted_message.toString()
    val positiveAction = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
    positiveAction.text = R.string.dialog_dismiss.toString()
    actions.add(positiveAction.build())

    val dialog = WMCDialog(
        "com.lanretix.android.cmail.STORAGE_FILE_DOES_NOT_EXIST", true, true, false, title, message, false,
        actions, options, cancelBundle, dialogDismissBundle, null, null
    )
    WmcDialogHelper.showDialog(iwmcDialog, dialog)
}
