/*
 * Immutable holder of three strings marked non-null. The constructor stores them as given without
 * checking for null.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class StringTriple
{
    @NonNull
    public final String first;
    @NonNull
    public final String second;
    @NonNull
    public final String third;

    public StringTriple(@NonNull final String first, @NonNull final String second, @NonNull final String third)
    {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
