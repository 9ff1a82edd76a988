/*
 * Scheduler that runs all work on one single-thread scheduled executor, created per scheduler and
 * shared by every worker it hands out. Direct tasks go straight to that executor, while workers
 * add each task to their own disposable set so disposing a worker cancels what it still holds. A
 * delay of zero or less means submit now; any other delay schedules the task after it. When the
 * executor rejects a task, the error goes to UndeliverableErrorHandler and an empty disposable is
 * returned.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Scheduler which uses a single {@link ScheduledExecutorService} to run the scheduled jobs.
 */
public final class SingleScheduler extends Scheduler {

  public static final NamedThreadFactory threadFactory;

  static {

    Executors.newScheduledThreadPool(0).shutdown();

    // Priority comes from the rx2.single-priority system property, defaults to 5 when unset or not
    // a number, and is clamped to 1..10, so 15 gives 10 and 0 gives 1.
    int threadPriority = Math.max(
        1,
        Math.min(
            10,
            Integer.getInteger("rx2.single-priority", 5)
        )
    );

    threadFactory = new NamedThreadFactory(
        "RxSingleScheduler",
        threadPriority,
        true
    );
  }

  public final AtomicReference<ScheduledExecutorService> executor = new AtomicReference<>();

  /**
   * Creates a SingleScheduler backed by a single-threaded executor.
   */
  public SingleScheduler() {
    boolean trackingEnabled = ExecutorRegistry.enabled;
    // With one thread, tasks run one at a time in the order their delays expire.
    ScheduledExecutorService exec = Executors.newScheduledThreadPool(1, threadFactory);
    // Registers the executor when tracking is enabled
    if (ExecutorRegistry.enabled && exec instanceof ScheduledThreadPoolExecutor) {
      ScheduledThreadPoolExecutor poolExecutor = (ScheduledThreadPoolExecutor) exec;
      ExecutorRegistry.executors.put(poolExecutor, exec);
    }
    executor.lazySet(exec);
  }

  @NonNull
  @Override
  public final Scheduler.Worker createWorker() {
    // Every worker gets the same executor, so tasks from different workers still share the one
    // thread.
    return new SingleWorker(executor.get());
  }

  @NonNull
  @Override
  public final Disposable scheduleDirect(@NonNull Runnable run, long delay, TimeUnit unit) {
    DirectTask decoratedRun = new DirectTask(run);
    ScheduledExecutorService service = executor.get();
    try {
      Future<?> f;
      if (delay <= 0) {
        f = service.submit(decoratedRun);
      } else {
        f = service.schedule(decoratedRun, delay, unit);
      }
      // Storing the future lets disposing the returned task cancel the submitted run.
      decoratedRun.setFuture(f);
      return decoratedRun;
    } catch (RejectedExecutionException e) {
      // A shut-down executor rejects new work; the error is reported instead of thrown, and the
      // caller gets an empty disposable.
      UndeliverableErrorHandler.onError(e);
      return EmptyDisposable.INSTANCE;
    }
  }

  public static final class SingleWorker extends Scheduler.Worker {
    public final ScheduledExecutorService executor;

    public final DisposableSet tasks;

    /**
     * Volatile so that a dispose on one thread is seen by schedule calls on another.
     */
    public volatile boolean disposed;

    public SingleWorker(ScheduledExecutorService executor) {
      this.executor = executor;
      this.tasks = new DisposableSet();
    }

    @Override
    public final void dispose() {
      // Once the flag is set, later calls skip the task set.
      if (!disposed) {
        disposed = true;
        tasks.dispose();
      }
    }

    @NonNull
    @Override
    public final Disposable schedule(@NonNull Scheduler.ScheduledRunnable action, long delayTime, @NonNull TimeUnit unit) {
      if (disposed) {
        return EmptyDisposable.INSTANCE;
      }

      FutureRunnableHolder sr = new FutureRunnableHolder(action, tasks);
      // The holder joins the set before submission, so a worker dispose that happens while the
      // task is queued can still cancel it.
      tasks.add(sr);

      ScheduledExecutorService service = executor;
      try {
        Future<?> f;
        if (delayTime <= 0) {
          f = service.submit((Callable) sr);
        } else {
          f = service.schedule((Callable) sr, delayTime, unit);
        }
        sr.setFuture(f);
      } catch (RejectedExecutionException ex) {
        // A rejection disposes the whole worker, so its later schedule calls return an empty
        // disposable at once.
        dispose();
        UndeliverableErrorHandler.onError(ex);
        return EmptyDisposable.INSTANCE;
      }

      return sr;
    }
  }
}
