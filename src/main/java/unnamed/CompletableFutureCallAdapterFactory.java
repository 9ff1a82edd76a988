/*
 * Chooses an adapter from a service method's declared return type.
 * CompletableFuture<HttpResponse<T>> gets a ResponseCallAdapter for T, any other
 * CompletableFuture<T> gets a BodyCallAdapter for T, and types that are not CompletableFuture get
 * null. Each adapter enqueues the call as soon as adapt runs and returns a future that the
 * enqueued callback holds.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.CompletableFuture;

@IgnoreJreRequirement
public final class CompletableFutureCallAdapterFactory extends HttpCallAdapter.Factory
{

    /**
     * One shared instance; the factory holds no state.
     */
    public static final CompletableFutureCallAdapterFactory INSTANCE = new CompletableFutureCallAdapterFactory();

    @Override
    @Nullable
    public final HttpCallAdapter get(Type type)
    {
        // Only the raw type is checked here; the type arguments are examined below.
        if(TypeUtils.getRawType(type) != CompletableFuture.class)
        {
            return null;
        }
        if(!(type instanceof ParameterizedType))
        {
            // A raw CompletableFuture carries no result type, so it is rejected.
            throw new IllegalStateException("CompletableFuture return type must be parameterized as CompletableFuture<Foo> or CompletableFuture<? extends Foo>");
        }
        // Taking the upper bound turns CompletableFuture<? extends Foo> into Foo.
        Type innerType = TypeUtils.getParameterUpperBound(0, (ParameterizedType) type);
        if(TypeUtils.getRawType(innerType) != HttpResponse.class)
        {
            // For example, CompletableFuture<User> yields a BodyCallAdapter whose response type is
            // User.
            return new BodyCallAdapter<>(innerType);
        }
        if(!(innerType instanceof ParameterizedType))
        {
            throw new IllegalStateException("Response must be parameterized as Response<Foo> or Response<? extends Foo>");
        }
        Type responseType = TypeUtils.getParameterUpperBound(0, (ParameterizedType) innerType);
        // For example, CompletableFuture<HttpResponse<User>> yields a ResponseCallAdapter whose
        // response type is User.
        return new ResponseCallAdapter<>(responseType);
    }

    @IgnoreJreRequirement
    public static final class ResponseCallAdapter<R> implements HttpCallAdapter<R, CompletableFuture<HttpResponse<R>>>
    {
        public final Type responseType;

        public ResponseCallAdapter(Type responseType)
        {
            this.responseType = responseType;
        }

        @Override
        public final Type responseType()
        {
            return responseType;
        }

        @Override
        public final Object adapt(HttpCall call)
        {
            // adapt starts the request at once by enqueueing it. The returned future is the same
            // object the callback was given.
            ResponseFuture future = new ResponseFuture(call);
            call.enqueue(new ResponseCallback(future));
            return future;
        }
    }

    @IgnoreJreRequirement
    public static final class BodyCallAdapter<R> implements HttpCallAdapter<R, CompletableFuture<R>>
    {
        public final Type responseType;

        public BodyCallAdapter(Type responseType)
        {
            this.responseType = responseType;
        }

        @Override
        public final Type responseType()
        {
            return responseType;
        }

        @Override
        public final Object adapt(HttpCall call)
        {
            // Same flow as ResponseCallAdapter, except that the future type is BodyFuture.
            BodyFuture future = new BodyFuture(call);
            call.enqueue(new BodyCallback(future));
            return future;
        }
    }
}
