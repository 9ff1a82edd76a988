/*
 * Small reusable objects: a shared no-op Runnable, a placeholder action whose only behavior is its
 * name, and a function that ignores its input and returns one stored value from both apply and
 * call.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class Functions
{
	public static final EmptyRunnable EMPTY_RUNNABLE = new EmptyRunnable();

	public static final class EmptyAction
	{
		@Override
		public final String toString()
		{
			return "EmptyAction";
		}
	}

	public static final class EmptyRunnable implements Runnable
	{
		@Override
		public final void run()
		{

		}

		@Override
		public final String toString()
		{
			return "EmptyRunnable";
		}
	}

	/**
	 * Both apply and call return the value given at construction, null included.
	 */
	public static final class ConstantFunction<T, U> implements Callable<U>, ThrowingFunction<T, U>
	{
		public final U value;

		public ConstantFunction(U u)
		{
			this.value = u;
		}

		@Override
		public final U apply(T t) throws Exception
		{
			return this.value;
		}

		@Override
		public final U call() throws Exception
		{
			return this.value;
		}
	}
}
