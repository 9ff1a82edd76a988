/*
 * Wraps the application's ContentResolver for queries and file opens, and also holds a few
 * rectangle helpers for views and point sets. A query enters through query or queryWithSort, which
 * both delegate to queryWithDefaults. On Android R and newer, queryWithDefaults sends sort
 * columns, direction, limit, offset and selection as a Bundle through queryWithArgs. On older
 * releases it folds them into one sort-order string built by buildSortClause. Query failures of
 * type SQLiteException are logged and surface as a null cursor. The geometry helpers share no
 * state with the query code.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.view.View
import androidx.annotation.RequiresApi
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import com.dortatra.wcl.COMLibApp
import kotlin.math.max
import kotlin.math.min

/**
 * Every query goes through the companion object.
 */
class ContentResolverWrapper {
    companion object {
        @JvmStatic
        val contentResolver: ContentResolver
            get() {
                // The resolver is fetched from the application context on every read, so nothing
                // is cached here.
                return COMLibApp.getContext().contentResolver
            }

        @JvmStatic
        fun query(
            uri: Uri, projection: Array<out String?>?, selection: String?,
            selectionArgs: Array<out String?>?
        ): Cursor? {
            // Uses every default of queryWithDefaults: no sort columns, so neither path adds
            // ordering, limit or offset.
            return queryWithDefaults(uri, projection, selection, selectionArgs)
        }

        @JvmStatic
        fun queryWithSort(
            uri: Uri, projection: Array<out String?>?, selection: String?,
            selectionArgs: Array<out String?>?, orderByColumns: Array<out String?>
        ): Cursor? {
            // Direction 0 equals ContentResolver.QUERY_SORT_DIRECTION_ASCENDING, and -1 marks
            // limit and offset as unset for both query paths.
            return queryWithDefaults(
                uri,
                projection,
                selection,
                selectionArgs,
                orderByColumns,
                0,
                -1,
                -1
            )
        }

        @JvmStatic
        fun queryWithDefaults(
            uri: Uri,
            projection: Array<out String?>?,
            selection: String?,
            selectionArgs: Array<out String?>?,
            orderByColumns: Array<out String?> = arrayOf(),
            sortDirection: Int = 0,
            limit: Int = -1,
            offset: Int = -1
        ): Cursor? {
            // Stays null when the provider returns no cursor and also when a SQLiteException is
            // thrown, so callers cannot tell the two apart; other exception types propagate.
            var cursor: Cursor? = null
            try {
                // No CancellationSignal is passed, so a query started here cannot be cancelled.
                if (FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.R)) {
                    cursor = queryWithArgs(
                        limit, offset, orderByColumns, sortDirection, selection,
                        selectionArgs, uri, projection, null
                    )
                } else {
                    // Example: columns ["date","name"], descending, limit 10, offset 20 gives
                    // "date DESC, name DESC LIMIT 10 OFFSET 20", handed over as the sortOrder
                    // argument.
                    val sortOrder =
                        buildSortClause(orderByColumns, sortDirection, limit, offset)
                    cursor = contentResolver.query(
                        uri,
                        projection,
                        selection,
                        selectionArgs,
                        sortOrder,
                        null
                    )
                }
            } catch (e: SQLiteException) {
                UiLog.warn(
                    "ContentResolverUtils",
                    "queryContentResolver",
                    "Exception while trying to query content resolver uri= " + uri + ", message= " + e.message
                )
            }
            return cursor
        }

        /**
         * Build the SortArgs SQL into the query
         *
         * @param sortColumns     Sort query
         * @param sortDirection   Sort Direction
         * @param limit           Max query result
         * @param offset          Skip how many items
         * @return sort command
         */
        @JvmStatic
        @VisibleForTesting
        fun buildSortClause(
            sortColumns: Array<out String?>,
            sortDirection: Int,
            limit: Int,
            offset: Int
        ): String? {
            // Limit and offset are appended only inside this branch, so with no sort columns the
            // result is null and any limit or offset is dropped on the pre-R path.
            var sortOrder: String? = null
            if (sortColumns.size != 0) {
                val sb = StringBuilder()
                // One direction applies to every column; any value other than the descending
                // constant produces ASC.
                val SortCmd =
                    if (sortDirection == ContentResolver.QUERY_SORT_DIRECTION_DESCENDING) " DESC" else " ASC"
                val last = sortColumns.size - 1
                for (i in sortColumns.indices) {
                    sb.append(sortColumns[i]).append(SortCmd)
                    // The separator goes only between columns, never after the last one.
                    if (i != last) {
                        sb.append(", ")
                    }
                }
                // Only -1 means unset; 0 or other negative values are appended as they are.
                if (limit != -1) {
                    sb.append(" LIMIT $limit")
                }
                if (offset != -1) {
                    sb.append(" OFFSET $offset")
                }
                sortOrder = sb.toString()
            }
            return sortOrder
        }

        /**
         * @param limit           Max query result
         * @param offset          Skip how many items
         * @param sortColumns     Sort query
         * @param sortDirection   Sort Direction
         * @param selection       Query selection
         * @param selectionArgs   Query selection args
         * @param uri             Uri to query
         * @param projection      selected items
         * @param cancelSignal    Cancellation signal
         * @return a cursor
         */
        @JvmStatic
        @SuppressLint("Recycle", "WMC.ContentResolverQuery")
        @RequiresApi(Build.VERSION_CODES.R)
        fun queryWithArgs(
            limit: Int, offset: Int, sortColumns: Array<out String?>,
            sortDirection: Int, selection: String?, selectionArgs: Array<out String?>?, uri: Uri,
            projection: Array<out String?>?, cancelSignal: CancellationSignal?
        ): Cursor? {
            // Each key is put only when its value is set, so the provider sees no entry at all for
            // an unset limit, offset, sort or selection.
            val queryArgs = Bundle()
            if (limit != -1) {
                queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, limit)
            }

            if (offset != -1) {
                queryArgs.putInt(ContentResolver.QUERY_ARG_OFFSET, offset)
            }

            if (sortColumns.size != 0) {
                queryArgs.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, sortColumns)
                // The direction is stored only together with columns; without columns it is
                // ignored.
                queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, sortDirection)
            }

            // Selection args travel only with a non-empty selection; args given with a null or
            // empty selection are not sent.
            if (selection != null && selection.isNotEmpty()) {
                queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
                queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs)
            }
            return contentResolver.query(
                uri, projection,
                queryArgs, cancelSignal
            )
        }

        /**
         * Opens a file descriptor for the given uri, returning null if it cannot be opened.
         *
         * @param uri Uri to access
         * @param openMode Access mode for the file
         * @return ParcelFileDescriptor
         */
        @JvmStatic
        @WorkerThread
        fun openFileDescriptorSafely(uri: Uri, openMode: String): ParcelFileDescriptor? {
            // Every exception, not only missing files, is caught and logged, and null is returned;
            // a returned descriptor is the caller's to close.
            var descriptor: ParcelFileDescriptor? = null
            try {
                descriptor = contentResolver.openFileDescriptor(uri, openMode)
            } catch (e: Exception) {
                UiLog.warn(
                    "ContentResolverUtils",
                    "safeOpenFileDescriptor",
                    "Failed to open file descriptor. uri=$uri | message=${e.message}"
                )
            }
            return descriptor
        }

        @JvmStatic
        fun getViewPaddingRect(view: View, outRect: RectF) {
            // Fills outRect with the area inside the padding, in view-local coordinates: a 100x50
            // view with padding 10 on each side gives (10, 10, 90, 40). Before layout the width
            // and height are 0, so right and bottom come out negative.
            val paddingLeft = view.paddingLeft
            val paddingTop = view.paddingTop

            outRect.set(
                paddingLeft.toFloat(),
                paddingTop.toFloat(),
                (view.width - view.paddingRight).toFloat(),
                (view.height - view.paddingBottom).toFloat()
            )
        }

        @JvmStatic
        fun getBoundingRect(points: FloatArray?): RectF {
            // Starts inverted so that the first point sets all four edges. If no pair is read,
            // sort() swaps the edges and the result spans from negative to positive infinity.
            val rect =
                RectF(
                    Float.POSITIVE_INFINITY,
                    Float.POSITIVE_INFINITY,
                    Float.NEGATIVE_INFINITY,
                    Float.NEGATIVE_INFINITY
                )

            var x: Float
            var y: Float
            // Points are read as interleaved x,y pairs, with i indexing the y value; a trailing
            // odd value is skipped.
            var i = 1
            while (i < points!!.size) {
                x = points[i - 1]
                y = points[i]
                // Rounds to one decimal before comparing: 12.345 becomes round(123.45) = 123, then
                // 12.3.
                x = Math.round(x * 10) / 10f
                y = Math.round(y * 10) / 10f
                rect.left = if (x < rect.left) x else rect.left
                rect.top = if (y < rect.top) y else rect.top
                rect.right = if (x > rect.right) x else rect.right
                rect.bottom = if (y > rect.bottom) y else rect.bottom
                i += 2
            }
            rect.sort()
            return rect
        }

        @JvmStatic
        fun toClippedRect(rf: RectF, width: Int, height: Int): Rect {
            // Clamps to [0,width] x [0,height] and rounds. For example (-3.2, 4.6, 120.4, 50) with
            // width 100 and height 40 gives (0, 5, 100, 40). A source rect lying wholly outside
            // the bounds can give left greater than right.
            val left = Math.round(max(0f, rf.left))
            val top = Math.round(max(0f, rf.top))
            val right = Math.round(min(width.toFloat(), rf.right))
            val bottom = Math.round(min(height.toFloat(), rf.bottom))
            return Rect(left, top, right, bottom)
        }
    }
}
