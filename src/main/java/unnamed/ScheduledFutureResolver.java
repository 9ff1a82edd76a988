package unnamed;

import android.annotation.SuppressLint;

import androidx.concurrent.futures.AbstractResolvableFuture;

import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Future that runs beside a scheduled task built by a factory; delay and ordering queries go to
 * that task.
 */
@SuppressLint("RestrictedApi")
public final class ScheduledFutureResolver<V> extends AbstractResolvableFuture<V> implements ScheduledFuture<V> {

    public final ScheduledFuture<?> delegate;

    public interface FutureFactory<T> {
        ScheduledFuture create(ResolverCallback<T> callback);
    }

    /**
     * Handed to the factory's task, which settles this future through getResolver() once it has
     * run (set) or failed (setException).
     */
    public interface ResolverCallback<T> {
        ScheduledFutureResolver<T> getResolver();
    }

    public ScheduledFutureResolver(FutureFactory<V> futureFactory) {
        this.delegate = futureFactory.create(new ResolverCallback<V>() {
            @Override
            public ScheduledFutureResolver<V> getResolver() {
                return ScheduledFutureResolver.this;
            }
        });
    }

    /**
     * Completes this future with the task's result.
     */
    @Override
    public final boolean set(V value) {
        return super.set(value);
    }

    /**
     * Completes this future with the task's failure.
     */
    @Override
    public final boolean setException(Throwable throwable) {
        return super.setException(throwable);
    }

    @Override // androidx.concurrent.futures.AbstractResolvableFuture
    public final void afterDone() {
        // Once this future ends, the scheduled task is cancelled, and interruption is passed on
        // only if this one was interrupted.
        this.delegate.cancel(wasInterrupted());
    }

    @Override // java.lang.Comparable
    public final int compareTo(Delayed delayed) {
        return this.delegate.compareTo(delayed);
    }

    @Override // java.util.concurrent.Delayed
    public final long getDelay(TimeUnit timeUnit) {
        return this.delegate.getDelay(timeUnit);
    }
}
