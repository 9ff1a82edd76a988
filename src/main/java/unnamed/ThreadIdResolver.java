package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.Set;

/**
 * Finds the conversation thread of a set of recipients in the mms-sms provider, creating it when
 * there is none, through the SqliteWrapper (which may route the call to another authority).
 */
public final class ThreadIdResolver {
    private static final Uri THREAD_ID_URI = Uri.parse("content://mms-sms/threadID");

    private ThreadIdResolver() {
    }

    public static long getOrCreateThreadId(Context context, Set<String> recipients, SqliteWrapper sqliteWrapper) {
        Uri.Builder builder = THREAD_ID_URI.buildUpon();
        for (String recipient : recipients) {
            builder.appendQueryParameter("recipient", recipient);
        }
        try (Cursor cursor = sqliteWrapper.query(context.getContentResolver(), builder.build(), new String[]{"_id"}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        throw new IllegalArgumentException("Unable to find or allocate a thread ID.");
    }
}
