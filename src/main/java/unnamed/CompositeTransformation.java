/*
 * Chains several resize transformations into one: each runs on the previous output with the same
 * target size, and the last output is returned. Intermediate resources that are neither the
 * caller's input nor the next step's result are recycled along the way. Digest, equality and hash
 * all follow the ordered list, so the same steps in another order count as a different
 * transformation.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

public final class CompositeTransformation<T> implements ResizeTransformation<T> {
    public final List<ResizeTransformation<T>> transformations;

    @SafeVarargs
    public CompositeTransformation(@NonNull ResizeTransformation<T>... transformation) {
        // An empty chain is refused, so transform always runs at least one step.
        if (transformation.length == 0) {
            throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
        }

        // The list is backed by the varargs array and has a fixed size.
        transformations = Arrays.asList(transformation);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public final LoadedResource<T> transform(@NonNull Context context, @NonNull LoadedResource<T> resource, int outWidth, int outHeight) {
        LoadedResource<T> previous = resource;

        for (ResizeTransformation<T> transformation : transformations) {
            LoadedResource<T> transformed = transformation.transform(context, previous, outWidth, outHeight);
            // Example with steps A and B: A turns resource into r1, then B turns r1 into r2. At
            // B's step, previous is r1, which differs from both resource and r2, so r1 is
            // recycled. If A had returned resource itself, nothing would be recycled, and the
            // final result is never recycled here.
            if (previous != null && !previous.equals(resource) && !previous.equals(transformed)) {
                // previous would be unused, so we should recycle it.
                previous.recycle();
            }
            previous = transformed;
        }
        return previous;
    }

    @Override
    public final void updateDigest(@NonNull MessageDigest messageDigest) {
        for (ResizeTransformation<T> transformation : transformations) {
            transformation.updateDigest(messageDigest);
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof CompositeTransformation) {
            CompositeTransformation<?> other = (CompositeTransformation<?>) o;
            return transformations.equals(other.transformations);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return transformations.hashCode();
    }
}
