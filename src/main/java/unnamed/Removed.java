/*
 * Immutable wrapper around one non-null Payload, exposed to Kotlin as a plain field; toString
 * prints it as Removed[payload].
 */
package unnamed;

import androidx.annotation.NonNull;
import kotlin.jvm.JvmField;

public final class Removed {

    @NonNull
    @JvmField
    public final Payload payload;

    public Removed(@NonNull Payload payload) {
        this.payload = payload;
    }

    @Override
    @NonNull
    public final String toString() {
        return "Removed[" + payload + "]";
    }
}
