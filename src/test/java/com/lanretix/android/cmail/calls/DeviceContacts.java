package com.lanretix.android.cmail.calls;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Test host: the phone's contacts provider, holding the contacts the user has on the device (data rows). */
public class DeviceContacts extends ContentProvider {
    private static final List<Object[]> ROWS = new ArrayList<>();
    private static final String[] COLUMNS = {ContactsContract.Data.CONTACT_ID, ContactsContract.Data.MIMETYPE,
        ContactsContract.Data.DATA1, ContactsContract.Data.DATA2, ContactsContract.Data.DATA3, ContactsContract.Data.DISPLAY_NAME};

    /** The device holds these contacts: each a given name, a family name and a mobile number. */
    public static void install(String... givenFamilyNumber) {
        ROWS.clear();
        for (int i = 0; i + 2 < givenFamilyNumber.length; i += 3) {
            long id = i / 3 + 1;
            String name = givenFamilyNumber[i] + " " + givenFamilyNumber[i + 1];
            ROWS.add(new Object[] {id, StructuredName.CONTENT_ITEM_TYPE, name, givenFamilyNumber[i], givenFamilyNumber[i + 1], name});
            ROWS.add(new Object[] {id, Phone.CONTENT_ITEM_TYPE, givenFamilyNumber[i + 2], Phone.TYPE_MOBILE, "", name});
        }
        Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns);
        if (uri.getPath() != null && uri.getPath().startsWith("/data")) {
            for (Object[] row : ROWS) {
                Object[] values = new Object[columns.length];
                for (int c = 0; c < columns.length; c++) {
                    int at = java.util.Arrays.asList(COLUMNS).indexOf(columns[c]);
                    values[c] = at < 0 ? null : row[at];
                }
                cursor.addRow(values);
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
