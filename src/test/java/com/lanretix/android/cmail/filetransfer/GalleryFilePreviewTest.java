package com.lanretix.android.cmail.filetransfer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import androidx.appcompat.widget.Toolbar;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.gallery.preview.ui.GalleryFilePreviewActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.GalleryFolders;

/**
 * The full screen preview of the gallery's files (opened with the file and folder to page
 * through): its send button hands the shown file back to the chat that opened it.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryFilePreviewTest {
    /** Test-only: the device's media store holding one photo. */
    public static class MediaStoreWithOnePhoto extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, android.os.Bundle args, android.os.CancellationSignal signal) {
            MatrixCursor cursor = new MatrixCursor(GalleryFolders.PROJECTION);
            cursor.addRow(new Object[]{1L, "/sdcard/DCIM/cat.jpg", "image/jpeg", 1000L, 1L, 0L});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return query(u, p, (android.os.Bundle) null, null); }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Test-only: the device's media store as a table that answers the selection it is asked. */
    public static class MediaStoreTable extends MediaStoreWithOnePhoto {
        static final SQLiteDatabase FILES = SQLiteDatabase.create(null);

        @Override
        public Cursor query(Uri uri, String[] projection, android.os.Bundle args, android.os.CancellationSignal signal) {
            return FILES.query("files", projection, args == null ? null : args.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
                    null, null, null, MediaStore.Files.FileColumns.DATE_MODIFIED);
        }

        static void add(long id, String path) {
            FILES.execSQL("INSERT INTO files VALUES (?, ?, 'image/jpeg', 1000, ?, 0, 1)", new Object[]{id, path, id});
        }
    }

    @Test
    public void folderPreviewPagesOnlyThroughThatFoldersFiles() throws Exception {
        FtTestEngine.start();
        MediaStoreTable.FILES.execSQL("CREATE TABLE files (_id INTEGER, _data TEXT, mime_type TEXT, _size INTEGER,"
                + " date_modified INTEGER, duration INTEGER, media_type INTEGER)");
        // two photos in the folder opened (the newest shown first), one in a folder whose name differs in one letter
        MediaStoreTable.add(1, "/sdcard/Pictures/My_Trip/hill.jpg");
        MediaStoreTable.add(2, "/sdcard/Pictures/My_Trip/beach.jpg");
        MediaStoreTable.add(3, "/sdcard/Pictures/MyXTrip/other.jpg");
        Robolectric.setupContentProvider(MediaStoreTable.class, "media");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryFilePreviewActivity.class)
                .putExtra("ARG_FILE_PATH", "/sdcard/Pictures/My_Trip/beach.jpg")
                .putExtra("ARG_FOLDER_NAME", "/sdcard/Pictures/My_Trip");
        GalleryFilePreviewActivity activity = Robolectric.buildActivity(GalleryFilePreviewActivity.class, intent).setup().get();
        FtTestEngine.await(() -> activity.findViewById(R.id.fab_send_button).isEnabled() || activity.isFinishing());
        ShadowLooper.idleMainLooper();

        assertEquals("1 of 2", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void sendHandsTheShownFileBack() throws Exception {
        FtTestEngine.start();
        Robolectric.setupContentProvider(MediaStoreWithOnePhoto.class, "media");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryFilePreviewActivity.class)
                .putExtra("ARG_FILE_PATH", "/sdcard/DCIM/cat.jpg").putExtra("ARG_FOLDER_NAME", "/sdcard/DCIM");
        GalleryFilePreviewActivity activity = Robolectric.buildActivity(GalleryFilePreviewActivity.class, intent).setup().get();
        FtTestEngine.await(() -> activity.findViewById(R.id.fab_send_button).isEnabled() || activity.isFinishing());

        activity.findViewById(R.id.fab_send_button).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("/sdcard/DCIM/cat.jpg", shadowOf(activity).getResultIntent()
                .getStringExtra("com.lanretix.android.cmail.intent.extra.FILE_PATH"));
    }
}
