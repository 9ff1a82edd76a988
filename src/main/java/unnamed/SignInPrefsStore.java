/*
 * Process-wide holder of a single SharedPreferences file. getInstance creates the one store lazily
 * while holding a static lock. readPref reads a string key under a per-instance lock and returns
 * null when the key is absent.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.locks.ReentrantLock;

@TypeFieldMethodMarker
public final class SignInPrefsStore {

    @Nullable
    @MemberMarker
    public static SignInPrefsStore instance;
    public static final ReentrantLock instanceLock = new ReentrantLock();
    public final ReentrantLock lock = new ReentrantLock();
    @MemberMarker
    public final SharedPreferences prefs;

    @RestrictedConstructor
    public SignInPrefsStore(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = context.getSharedPreferences("com.google.android.gms.signin", 0);
    }

    @NonNull
    @TypeFieldMethodMarker
    public static SignInPrefsStore getInstance(@NonNull Context context) {
        ArgumentChecks.checkNotNull(context);
        instanceLock.lock();
        try {
            if (instance == null) {
                // Built from the application context, so the singleton does not keep whatever
                // shorter-lived context the caller passed in.
                instance = new SignInPrefsStore(context.getApplicationContext());
            }
            return instance;
        } finally {
            instanceLock.unlock();
        }
    }

    @Nullable
    public final String readPref(@NonNull String key) {
        this.lock.lock();
        try {
            String string = this.prefs.getString(key, null);
            return string;
        } finally {
            this.lock.unlock();
        }
    }
}
