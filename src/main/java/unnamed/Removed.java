package unnamed;

import kotlin.jvm.JvmField;

public final class Removed {

    @NonNull2
    @JvmField
    public final Payload payload;

    public Removed(@NonNull2 Payload payload) {
        this.payload = payload;
    }

    @Override
    @NonNull2
    public final String toString() {
        // Prints as "Removed[<payload>]".
        return "Removed[" + payload + "]";
    }
}
