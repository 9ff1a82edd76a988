package com.dortatra.wcl.sdk.utils.db;

import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ReportManagerAPI;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Holds methods to perform actions in the device's database.
 *
 */
public class NativeDBUtils {

    /** Identifies the log messages. */
    private static final String TAG = "COMLib.NativeDBUtils";

    /**
     * Verifies if a column related to a given provider exists.
     *
     * @param provider     Provider's URI.
     * @param columnName Column's name.
     * @return True if column exist, otherwise false.
     * @see Uri
     */
    public static boolean columnExists(Uri provider, String columnName) {
        if (TextUtils.isEmpty(columnName)) return false;

        boolean exists = false;
        Cursor cursor = null;
        try {
            // The always-false selection returns no rows but still exposes the provider's column
            // set, keeping the query cheap.
            cursor = COMLibApp.getContext().getContentResolver().query(provider, null, "0 <> 0", null, null);
            if (cursor != null) {
                String []columnNames = cursor.getColumnNames();

                ArrayList<String> existingColumnNames = new ArrayList<String>(columnNames.length);
                Collections.addAll(existingColumnNames, columnNames);

                // The comparison is exact and case-sensitive, and an empty or null name returns
                // false without querying.
                exists = existingColumnNames.contains(columnName);
            }
        } catch (Exception e) {
            // Any provider failure, such as an unknown URI or a missing permission, is logged and
            // reported as false.
            ReportManagerAPI.error(TAG, "columnExists", e);
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (cursor != null) cursor.close();
        }

        return exists;
    }

    /**
     * Prints the existing columns of the given provider.
     *
     * @param provider Provider's URI.
     * @see Uri
     */
    public static void printContentProviderColumns(Uri provider) {
        Cursor cursor = null;
        try {
            ReportManagerAPI.debug(TAG, "Verifying provider: contentProvider = " + provider);
            // Same zero-row query as columnExists; only the column metadata is read.
            cursor = COMLibApp.getContext().getContentResolver().query(provider, null, "0 <> 0", null, null);
            if (cursor != null) {
                String []columnNames = cursor.getColumnNames();
                for (int i = 0; i < columnNames.length; i++) {
                    ReportManagerAPI.debug(TAG, "Existent column: name = " + cursor.getColumnName(i));
                }
            }
        } catch (Exception e) {
            ReportManagerAPI.error(TAG, "printProviderColumns", e);
        } finally {
            if (cursor != null) cursor.close();
        }
    }
}
