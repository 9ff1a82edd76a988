/*
 * Base type whose nested guard keeps a volatile released flag and throws IllegalStateException
 * once it is set.
 */
package unnamed;

public abstract class ReleasableResource {
    public static final class ReleasableGuard extends ReleasableResource {
        public volatile boolean released = false;

        public final void checkNotReleased() {
            if(released) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
