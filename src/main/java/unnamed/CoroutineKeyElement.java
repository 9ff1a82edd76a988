/*
 * A coroutine context element with no data of its own. Its presence is detected by looking up the
 * shared KEY in a context.
 */
package unnamed;

import androidx.annotation.NonNull;
import kotlin.PublishedApi;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

@PublishedApi
public final class CoroutineKeyElement extends AbstractCoroutineContextElement {
    @NonNull
    public static final Key KEY = new Key();

    public CoroutineKeyElement() {
        super(KEY);
    }

    public static final class Key implements CoroutineContext.Key<CoroutineKeyElement> {}
}
