/*
 * Runs scheduled work on the calling thread instead of a pool. scheduleNow runs the task inline,
 * and scheduleDelayed first sleeps the caller for the delay. Each TrampolineWorker keeps a
 * priority queue ordered by due time and then by submission count. The first caller to enter
 * schedule2 drains that queue, and each entry's SleepingRunnable sleeps until its due time before
 * running. Nested or concurrent calls only enqueue their task.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Execute tasks on the caller thread but in a queued fashion.
 * <p>The tasks are executed one after another. The execution mode of this
 * scheduler can be useful if one wants a non-concurrent event-loop style serialization
 * of asynchronous but undeterministically timed parts of a flow.
 */
public final class TrampolineScheduler extends Scheduler
{
	public static final int DEFAULT_MODE;

	static
	{
		DEFAULT_MODE = 0;
		new TrampolineScheduler();
	}

	@NonNull
	@Override
	public Worker createWorker()
	{
		return new TrampolineWorker();
	}

	@NonNull
	@Override
	public Disposable scheduleNow(@NonNull Runnable run)
	{
		run.run();
		return EmptyDisposable.INSTANCE;
	}

	@NonNull
	@Override
	public Disposable scheduleDelayed(@NonNull Runnable run, long delay, TimeUnit unit)
	{
		try
		{
			// The caller is blocked for the whole delay; an interrupt restores the interrupt flag,
			// skips the task and passes the exception to UndeliverableErrorHandler.
			unit.sleep(delay);
			run.run();
		}
		catch (InterruptedException ex)
		{
			Thread.currentThread().interrupt();
			UndeliverableErrorHandler.onError(ex);
		}
		return EmptyDisposable.INSTANCE;
	}

	public static final class TrampolineWorker extends Worker
	{
		public final PriorityBlockingQueue<TimedRunnable> queue;

		public final AtomicInteger                        wip;

		public final AtomicInteger                        counter;

		public volatile boolean                           disposed;

		public TrampolineWorker()
		{
			this.queue = new PriorityBlockingQueue<>();
			this.wip = new AtomicInteger();
			this.counter = new AtomicInteger();
		}

		@NonNull
		@Override
		public Disposable schedule2(@NonNull ScheduledRunnable run, long delay, @NonNull TimeUnit unit)
		{
			// The due time is absolute wall-clock milliseconds, and toMillis truncates, so
			// sub-millisecond delays count as zero; for example, a 2-second delay submitted at
			// time 1000 is due at 3000.
			long execTime = unit.toMillis(delay) + System.currentTimeMillis();
			SleepingRunnable sleeping = new SleepingRunnable(run, this, execTime);
			if (disposed)
			{
				return EmptyDisposable.INSTANCE;
			}
			// The increasing counter breaks ties, so tasks with equal due times run in submission
			// order.
			TimedRunnable timedRunnable = new TimedRunnable(sleeping, execTime, counter.incrementAndGet());
			queue.add(timedRunnable);
			// wip counts pending signals: only the call that raises it from 0 drains the queue,
			// and other calls just leave their task for that drainer.
			if (wip.getAndIncrement() == 0)
			{
				int missed = 1;
				for (; ; )
				{
					if (disposed)
					{
						queue.clear();
						return EmptyDisposable.INSTANCE;
					}
					TimedRunnable tr = queue.poll();
					if (tr == null)
					{
						// When the queue looks empty, the signals already handled are subtracted;
						// a nonzero result means another call enqueued meanwhile, so polling
						// continues.
						missed = wip.addAndGet(-missed);
						if (missed == 0)
						{
							break;
						}
					}
					else if (!tr.disposed)
					{
						tr.run.run();
					}
				}
				return EmptyDisposable.INSTANCE;
			}

			// Only the enqueue-only path returns a handle that can remove its task; a task run by
			// the draining call has already finished.
			return new ScheduledDisposable(new QueueRemover(timedRunnable));
		}

		@Override
		public void dispose()
		{
			disposed = true;
		}

		public final class QueueRemover implements Runnable
		{
			public final TimedRunnable timed;

			public QueueRemover(TimedRunnable timed)
			{
				this.timed = timed;
			}

			@Override
			public void run()
			{
				// Marking the entry disposed also covers an entry that the drainer has already
				// polled but not yet checked.
				timed.disposed = true;
				queue.remove(timed);
			}
		}
	}

	public static final class SleepingRunnable implements Runnable
	{
		public final Runnable          delegate;
		public final TrampolineWorker  worker;
		public final long              execTime;

		public SleepingRunnable(ScheduledRunnable delegate, TrampolineWorker worker, long execTime)
		{
			this.delegate = delegate;
			this.worker = worker;
			this.execTime = execTime;
		}

		@Override
		public void run()
		{
			if (!worker.disposed)
			{
				long timeNow = System.currentTimeMillis();
				long t = execTime;
				// The task waits only while its due time is still ahead; the worker is checked
				// again after the sleep so that a dispose during the wait skips the task.
				if (t > timeNow)
				{
					try
					{
						Thread.sleep(t - timeNow);
					}
					catch (InterruptedException ex)
					{
						Thread.currentThread().interrupt();
						UndeliverableErrorHandler.onError(ex);
						return;
					}
				}
				if (!worker.disposed)
					delegate.run();
			}
		}
	}

	public static final class TimedRunnable implements Comparable<TimedRunnable>
	{
		public final Runnable         run;
		public final long             execTime;
		public final int              count;

		public volatile boolean disposed;

		public TimedRunnable(SleepingRunnable run, Long execTime, int count)
		{
			this.run = run;
			this.execTime = execTime;
			this.count = count;
		}

		@Override
		public int compareTo(TimedRunnable o)
		{
			int r = Long.compare(execTime, o.execTime);
			if (r == 0)
			{
				return (count < o.count ? -1 : (count == o.count ? 0 : 1));
			}
			else return r;
		}
	}
}
