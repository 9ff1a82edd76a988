/*
 * Picks the runtime once at class load and exposes its defaults for call adapters, converters, the
 * callback executor and default-method handling. Android is chosen when android.os.Build loads,
 * otherwise a Java 8 platform when java.util.Optional exists, otherwise the plain base class. The
 * Android flavor posts callbacks to the main thread and requires an executor. The Java 8 flavor
 * can invoke interface default methods through a private Lookup constructor.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

public class Platform {
    public static final Platform platform;

    static {
        Platform found;
        try {
            // Class.forName only probes for the class; a ClassNotFoundException moves on to the
            // next check.
            Class.forName("android.os.Build");
            found = new AndroidPlatform();
        } catch (ClassNotFoundException e) {
            try {
                Class.forName("java.util.Optional");
                found = new Java8Platform();
            } catch (ClassNotFoundException e1) {
                found = new Platform();
            }
        }
        platform = found;
    }

    public static final class AndroidPlatform extends Platform {

        public static final class MainThreadExecutor implements Executor {
            /**
             * The handler is bound to the main looper, so every posted runnable runs on the main
             * thread, whichever thread calls execute.
             */
            public final Handler handler = new Handler(Looper.getMainLooper());

            public MainThreadExecutor() {
            }

            @Override // java.util.concurrent.Executor
            public void execute(Runnable runnable) {
                this.handler.post(runnable);
            }
        }

        public AndroidPlatform() {
        }

        @Override
        public List<? extends CallAdapter2.CallAdapterFactory> createCallAdapters(@MaybeNull Executor executor) {
            // A null executor is rejected with AssertionError. Unlike the other platforms, there
            // is no fallback factory here.
            if (executor == null) {
                throw new AssertionError();
            }
            ExecutorCallAdapterFactory executorCallAdapterFactory = new ExecutorCallAdapterFactory(executor);
            // The order is fixed: the CompletableFuture factory comes before the executor factory.
            return Arrays.asList(new CallAdapter2.CallAdapterFactory[]{CompletableFutureCallAdapterFactory.INSTANCE, executorCallAdapterFactory});
        }

        @Override
        public Executor callbackExecutor() {
            return new MainThreadExecutor();
        }

        @Override
        public List<? extends Converter.ConverterFactory> converterFactories() {
            return Collections.singletonList(DefaultConverterFactory.INSTANCE);
        }

        @Override
        public int getPlatformVersion() {
            return 1;
        }

        @Override
        @RequiresJava8
        public boolean isDefaultMethod(Method method) {
            return method.isDefault();
        }
    }

    @RequiresJava8
    public static final class Java8Platform extends Platform {
        public Java8Platform() {
        }

        @Override
        public List<? extends CallAdapter2.CallAdapterFactory> createCallAdapters(@MaybeNull Executor executor) {
            // Capacity 2 matches the two factories that are always added. A null executor swaps
            // the executor factory for the fallback factory, and the list is returned read-only.
            ArrayList arrayList = new ArrayList(2);
            arrayList.add(CompletableFutureCallAdapterFactory.INSTANCE);
            if (executor != null) {
                arrayList.add(new ExecutorCallAdapterFactory(executor));
            } else {
                arrayList.add(FallbackCallAdapterFactory.INSTANCE);
            }
            return Collections.unmodifiableList(arrayList);
        }

        @Override
        public List<? extends Converter.ConverterFactory> converterFactories() {
            return Collections.singletonList(DefaultConverterFactory.INSTANCE);
        }

        @Override
        public int getPlatformVersion() {
            return 1;
        }

        @Override
        public Object invokeDefaultMethod(Method method, Class<?> cls, Object obj, @MaybeNull Object... args) throws Throwable {
            Constructor<MethodHandles.Lookup> declaredConstructor = MethodHandles.Lookup.class.getDeclaredConstructor(Class.class, Integer.TYPE);
            declaredConstructor.setAccessible(true);
            // Builds a Lookup through the (Class, int) constructor with mode -1 for the declaring
            // class. unreflectSpecial then gives a handle to the default method itself, bound to
            // obj and invoked with args.
            return declaredConstructor.newInstance(cls, -1).unreflectSpecial(method, cls).bindTo(obj).invokeWithArguments(args);
        }

        @Override
        public boolean isDefaultMethod(Method method) {
            return method.isDefault();
        }
    }

    /**
     * Base behavior: with an executor, only an executor factory; without one, only the fallback
     * factory.
     */
    public List<? extends CallAdapter2.CallAdapterFactory> createCallAdapters(@MaybeNull Executor executor) {
        if (executor != null) {
            return Collections.singletonList(new ExecutorCallAdapterFactory(executor));
        }
        return Collections.singletonList(FallbackCallAdapterFactory.INSTANCE);
    }

    @MaybeNull
    public Executor callbackExecutor() {
        // Returns null here. Passed to the base createCallAdapters, null selects the fallback
        // factory.
        return null;
    }

    public List<? extends Converter.ConverterFactory> converterFactories() {
        return Collections.emptyList();
    }

    public int getPlatformVersion() {
        // The version is 0 for the base and 1 for the Android and Java 8 platforms.
        return 0;
    }

    @MaybeNull
    public Object invokeDefaultMethod(Method method, Class<?> cls, Object obj, @MaybeNull Object... args) throws Throwable {
        // Only Java8Platform overrides this, so every other platform throws
        // UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    public boolean isDefaultMethod(Method method) {
        // The Android and Java 8 platforms ask Method.isDefault, while the base treats no method
        // as default.
        return false;
    }
}
