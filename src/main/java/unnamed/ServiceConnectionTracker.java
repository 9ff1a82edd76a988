/*
 * Binds and unbinds Android services through one process-wide tracker. bindService delegates to
 * bindServiceInternal, which refuses packages with the STOPPED flag set and records each ordinary
 * connection in boundConnections. It removes that record again if binding throws or returns false.
 * unbindService unbinds a recorded connection with the stored object and drops the record even if
 * unbinding fails. UntrackedServiceConnection instances bypass the map on both paths.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Utility for binding and unbinding services.
 *
 * <p>It keeps track of the bound connections so that each one is unbound with the connection it
 * was bound with.
 */
@TypeFieldMethodMarker
public final class ServiceConnectionTracker {
    public static final Object lock = new Object();
    /**
     * Volatile, so a thread that sees a non-null instance also sees the map, which is assigned
     * before the instance is published.
     */
    @MaybeNull
    public static volatile ServiceConnectionTracker instance;

    @NonNull
    @InternalField
    public ConcurrentHashMap boundConnections;

    @NonNull
    @TypeFieldMethodMarker
    public static ServiceConnectionTracker getInstance() {
        // Double-checked locking: the lock is taken only while no instance exists, and the second
        // check stops two threads from each creating one.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    ServiceConnectionTracker tracker = new ServiceConnectionTracker();
                    tracker.boundConnections = new ConcurrentHashMap();
                    instance = tracker;
                }
            }
        }

        ServiceConnectionTracker instance = ServiceConnectionTracker.instance;
        Preconditions.checkNotNull(instance);
        return instance;
    }

    @TypeFieldMethodMarker
    public final boolean bindService(@NonNull Context context, @NonNull Intent intent,
            @NonNull ServiceConnection conn, int flags) {
        String callerName = context.getClass().getName();
        // The caller's class name is used only in the duplicate-binding warning; no executor is
        // passed, so this path always uses the three-argument bindService.
        return this.bindServiceInternal(context, callerName, intent, conn, flags, (Executor) null);
    }

    @TypeFieldMethodMarker
    public final void unbindService(@NonNull Context context,
            @NonNull ServiceConnection conn) {
        if (!(conn instanceof UntrackedServiceConnection)) {
            ConcurrentHashMap connections = this.boundConnections;
            // A connection that was never recorded, or was already removed, skips to the direct
            // unbind at the end.
            if (connections.containsKey(conn)) {
                try {
                    ServiceConnection trackedConnection = (ServiceConnection) connections.get(conn);

                    try {
                        context.unbindService(trackedConnection);
                    } catch (IllegalArgumentException | IllegalStateException |
                            NoSuchElementException ignored) {
                    }
                } finally {
                    // Removal sits in finally, so the record is dropped even if unbindService
                    // throws an exception other than the three caught ones.
                    this.boundConnections.remove(conn);
                }
                return;
            }
        }

        try {
            context.unbindService(conn);
        } catch (IllegalArgumentException | IllegalStateException |
                NoSuchElementException ignored) {
        }
    }

    public final boolean bindServiceInternal(Context context, String callerName, Intent intent,
            ServiceConnection conn, int flags, @MaybeNull Executor executor) {
        ComponentName name = intent.getComponent();
        String packageName;
        if (name != null) {
            packageName = name.getPackageName();
            boolean isGmsPackage = "com.google.android.gms".equals(packageName);

            try {
                Context appContext = SharedRepository.getInstance(context).repository;
                PackageManager packageManager = appContext.getPackageManager();
                ApplicationInfo applicationInfo = packageManager
                        .getApplicationInfo(packageName, 0);
                int appFlags = applicationInfo.flags;
                // Tests the application-info bit that the log message calls STOPPED; a package
                // that cannot be found is not rejected, and binding goes ahead.
                if ((appFlags & 2097152) != 0) {
                    Log.w("ConnectionTracker",
                            "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }

        if (!(conn instanceof UntrackedServiceConnection)) {
            ConcurrentHashMap connections = this.boundConnections;
            ServiceConnection existingConnection = (ServiceConnection) connections
                    .putIfAbsent(conn, conn);
            if (existingConnection != null && conn != existingConnection) {
                String message = String.format(
                        "Duplicate binding with the same ServiceConnection: %s, %s, %s.", conn,
                        callerName, intent.getAction());
                Log.w("ConnectionTracker", message);
            }

            boolean bound;
            try {
                // The executor overload is used only on API 29 or later with a non-null executor.
                if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                    bound = context.bindService(intent, flags, executor, conn);
                } else {
                    bound = context.bindService(intent, conn, flags);
                }
            } catch (Throwable e) {
                // The two-argument remove deletes the entry only while it still maps to conn; the
                // original throwable is then rethrown.
                connections.remove(conn, conn);
                throw e;
            }

            if (!bound) {
                // False means nothing was bound, so the record is dropped and a later
                // unbindService takes the direct path.
                this.boundConnections.remove(conn, conn);
                return false;
            } else {
                return bound;
            }
        } else {
            // Untracked connections are bound with no bookkeeping, and exceptions propagate
            // unchanged.
            boolean bound;
            if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                bound = context.bindService(intent, flags, executor, conn);
            } else {
                bound = context.bindService(intent, conn, flags);
            }

            return bound;
        }
    }
}
