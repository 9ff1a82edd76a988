/*
 * Kotlin predicate that answers true when a WmcTask's runnable equals the photo-load task given at
 * construction; any argument that is not a WmcTask fails the cast.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class EqualsPredicate implements Function1 {

    public final BaseAndroidContactPhotoTask target;

    public EqualsPredicate(AndroidContactPhotoLoadTask loadContactRunnable) {
        this.target = loadContactRunnable;
    }

    @Override
    public final Object invoke(Object task) {
        final WmcTask wmcTask = (WmcTask) task;
        return Boolean.valueOf(wmcTask.runnable.equals(this.target));
    }
}
