/*
 * Wraps a value as a Kotlin Result. A HandledThrowable becomes a failure carrying its cause; any
 * other value, null included, becomes a success.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import kotlin.Result;
import kotlin.ResultKt;

public final class ResultUtilsKt {
   @NonNull
   public static final Object toResult(@Nullable Object value) {
      return value instanceof HandledThrowable ? Result.constructor_impl(ResultKt.createFailure(((HandledThrowable)value).cause)) : Result.constructor_impl(value);
   }
}
