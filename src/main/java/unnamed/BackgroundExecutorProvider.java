/*
 * Builds the background executor: a StrictMode thread policy that checks network use, resource
 * mismatches and, from API 26, unbuffered I/O is given to a named thread factory, which feeds a
 * fixed pool of four threads. The pool is returned in an ExecutorHolder together with the value
 * got from ExecutorsRegistrar.d.
 */
package unnamed;

import android.os.Build;
import android.os.StrictMode;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public final class BackgroundExecutorProvider implements Supplier {
    @Override
    public final Object get() {
        LazyValue<ScheduledExecutorService> schedulerRef = ExecutorsRegistrar.a;

        StrictMode.ThreadPolicy.Builder builder = new StrictMode.ThreadPolicy.Builder()
            .detectNetwork();

        int sdkInt = Build.VERSION.SDK_INT;
        builder.detectResourceMismatches();

        // The unbuffered I/O check exists only from API 26, so older devices build the policy
        // without it.
        if (sdkInt >= 26) {
            StrictModeHelper.applyUnbufferedIoPolicy(builder);
        }

        // Log is the only penalty set, so a violation is written to the log and the thread keeps
        // running.
        StrictMode.ThreadPolicy policy = builder.penaltyLog().build();

        ThreadFactory threadFactory = new NamedThreadFactory2("Firebase Background", 10, policy);
        ExecutorService executor = Executors.newFixedThreadPool(4, threadFactory);

        LazyValue<ScheduledExecutorService> schedulerLazy = ExecutorsRegistrar.d;

        return new ExecutorHolder(executor, schedulerLazy.get());
    }
}
