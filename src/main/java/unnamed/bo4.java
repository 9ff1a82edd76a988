/*
 * Z calls d.close(null); Y calls d.close(th) and, when that returns false and z is false, passes
 * th and c to gn1.a.
 */
package unnamed;

import androidx.annotation.NonNull;
import kotlin.coroutines.CoroutineContext;

public final class bo4<E> extends bh0 implements ListWrapper<E> {



    public bo4(CoroutineContext parentContext, ParentJob parent) {
        super(parentContext, parent);
    }

    @Override
    public final void Z(Object value) {
        d.close(null);
    }

    @Override
    public final void Y(boolean z, @NonNull Throwable th) {
        if (!d.close(th) && !z) {
            gn1.a(th, c);
        }
    }
}
