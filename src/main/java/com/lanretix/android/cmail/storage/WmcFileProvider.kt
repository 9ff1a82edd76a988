/*
 * Serves app files to other apps through content URIs whose first path segment is a UUID id, which
 * FileLocatorHolder resolves to a File on each call. query, getType and openFile read that file,
 * and delete only unregisters the id. insert and update are reported as unsupported. getType
 * returns an optional second path segment as the mime type.
 */
package com.lanretix.android.cmail.storage

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.webkit.MimeTypeMap
import java.io.File
import java.util.regex.Pattern
import unnamed.FileLocatorHolder
import unnamed.getFileExtension
import unnamed.UiLog

class WmcFileProvider : ContentProvider() {
    enum class Column(val columnName: String) {
        ID("_id"),
        DISPLAY_NAME("_display_name"),
        SIZE("_size");

        companion object {
            val allColumnNames = ArrayList(values().map { it.columnName })
        }
    }

    fun getId(uri: Uri): String? {
        // The conditions short-circuit in order, so the segment count is checked before
        // pathSegments[0] is read, and a URI with no path returns null instead of throwing. For
        // example, .../0f1e2d3c-4b5a-6978-8796-a5b4c3d2e1f0 with the right scheme and authority
        // yields that UUID.
        val isCorrectUri: Boolean = uri.scheme == ContentResolver.SCHEME_CONTENT &&
                uri.authority == "com.lanretix.android.cmail.WmcFileProvider" &&
                (uri.pathSegments.size == 1 || uri.pathSegments.size == 2) &&
                UuidPattern.matcher(uri.pathSegments[0]).matches()

        if (!isCorrectUri) {
            UiLog.debug("FileProvider", "getId", "Invalid Uri given. uri=$uri")
            return null
        }

        return uri.pathSegments[0]
    }

    /**
     * Nothing to set up; each call looks files up again.
     */
    override fun onCreate(): Boolean {
        return true
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        // The unsupported call is reported rather than thrown, and 0 rows are returned.
        UiLog.reportAssertException(UnsupportedOperationException("Unsupported operation"))
        return 0
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        val id = getId(uri) ?: return null

        // NOTE: This is an intersection function
        val columns = projection?.intersect(Column.allColumnNames) ?: Column.allColumnNames

        val file: File = FileLocatorHolder.getInstance().getFile(id) ?: run {
            UiLog.error("FileProvider", "query", "No file found for id=$id")
            return null
        }

        // The display name is the stored file's name, not the id
        val name = file.name
        val size = file.length()

        // The row builder ignores column names that are not in the cursor, so only requested
        // columns get values. For example, projection ["_size", "title"] yields a one-row,
        // one-column cursor holding the file length, and a null projection yields all three
        // columns.
        return with(MatrixCursor(columns.toTypedArray())) {
            newRow().apply {
                add(Column.ID.columnName, id)
                add(Column.DISPLAY_NAME.columnName, name)
                add(Column.SIZE.columnName, size)
            }
            this
        }

    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        UiLog.reportAssertException(UnsupportedOperationException("Unsupported operation"))
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        val id = getId(uri) ?: return 0

        val result = FileLocatorHolder.getInstance().unregisterFile(id)

        // Reports one deleted row when unregisterFile returns true, and zero otherwise.
        return if (result) 1 else 0
    }

    override fun getType(uri: Uri): String? {
        // a second path segment carries the mime type, so the file need not be located
        uri.pathSegments.let { if (it.size == 2) return it[1] }

        val id = getId(uri) ?: return null

        val file = FileLocatorHolder.getInstance().getFile(id) ?: run {
            UiLog.error("FileProvider", "getType", "No file found for id=$id")
            return null
        }

        // MimeTypeMap returns null for an extension it does not know, and this method then returns
        // null too.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileExtension(file.name))
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        val id = getId(uri) ?: return null

        val file = FileLocatorHolder.getInstance().getFile(id) ?: run {
            UiLog.error("FileProvider", "openFile", "No file found for id=$id")
            return null
        }

        // parseMode turns strings such as "r" or "rw" into open flags and throws on an unknown
        // mode.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
    }

    // matches the 8-4-4-4-12 hexadecimal UUID format
    private val UuidPattern = Pattern.compile("^[a-fA-F0-9]{8}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{12}\$")
}
