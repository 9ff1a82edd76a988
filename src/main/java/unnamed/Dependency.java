/*
 * Value object pairing a type key with a kind number and an injection mode, compared, hashed and
 * printed by all three. Kind 1 prints as required, 0 as optional and anything else as set;
 * injection 0, 1 and 2 print as direct, provider and deferred.
 */
package unnamed;

public final class Dependency {

    public final Key<?> key;

    public final int type;

    public final int injection;

    /**
     * Shorthand for kind 1 with injection 0, which toString shows as required and direct.
     */
    public static Dependency required(Class<?> cls) {
        return new Dependency(1, 0, cls);
    }

    @Override
    public final boolean equals(Object other) {

        if (!(other instanceof Dependency)) {
            return false;
        }

        Dependency deb = (Dependency)other;

        Key<?> k0 = deb.key;
        Key<?> k1 = this.key;

        if (k1.equals(k0) && this.type == deb.type && this.injection == deb.injection) {
            return true;
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the same three fields that equals compares, using the multiplier 1000003, so equal
        // dependencies hash alike; key must be non-null.
        return (((this.key.hashCode() ^ 1000003) * 1000003) ^ this.type) * 1000003 ^ this.injection;
    }

    @Override
    public final String toString() {

        StringBuilder sb3 = new StringBuilder("Dependency{anInterface=");
        StringBuilder sb6 = sb3.append(this.key).append(", type=");

        int ty = this.type;
        String obj;
        if (ty == 1) {
            obj = "required";
        } else if (ty == 0) {
            obj = "optional";
        } else {
            obj = "set";
        }

        StringBuilder sb7 = sb6.append(obj).append(", injection=");

        int inj = this.injection;
        if (inj != 0) {
            if (inj != 1) {
                if (inj == 2) {
                    obj = "deferred";
                } else {
                    // Any injection other than 0, 1 or 2 makes toString throw instead of
                    // returning.
                    throw new AssertionError(StringFormatter.format(inj, "Unsupported injection: "));
                }
            } else {
                obj = "provider";
            }
        } else {
            obj = "direct";
        }

        return sb7.append(obj).append("}").toString();
    }

    public Dependency(Key<?> key, int ty, int injection) {
        this.key = key;
        this.type = ty;
        this.injection = injection;
    }

    /**
     * The parameter order differs from the key constructor: kind and injection come before the
     * class.
     */
    public Dependency(int ty, int injection, Class anInterface) {
        this(Key.of(anInterface), ty, injection);
    }
}
