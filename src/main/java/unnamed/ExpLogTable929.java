package unnamed;

/**
 * GF(929) field.
 *
 * Provides arithmetic operations (add, multiply, inverse) over the finite
 * field GF(929) using precomputed exponent and logarithm tables based on
 * generator 3.
 */
public final class ExpLogTable929 {
    public final int[] expTable;

    /* Generator element of the finite field */
    private static final int GENERATOR = 3;

    /* Size of finite field (size of alphabet) */
    private static final int SIZE = 929;

    public static final ExpLogTable929 INSTANCE = new ExpLogTable929();

    public final int[] logTable;

    public final GfPolynomial one;
    public final GfPolynomial zero;

    /**
     * Builds exponent and logarithm tables for GF(929).
     */
    public ExpLogTable929() {
        this.expTable = new int[SIZE];
        this.logTable = new int[SIZE];

        int x = 1;
        int idx;

        for (idx = 0; idx < SIZE; ++idx) {
            this.expTable[idx] = x;
            // 3 generates every nonzero element of GF(929), so expTable[0..927] covers 1..928 once
            // and expTable[928] wraps back to 1.
            x = x * GENERATOR % SIZE;
        }

        // Stops at 927 so the wrapped entry does not overwrite logTable[1] with 928.
        for (idx = 0; idx < SIZE - 1; ++idx) {
            this.logTable[this.expTable[idx]] = idx;
        }

        // logTable[0] stays 0 and is never used

        this.zero = new GfPolynomial(this, new int[]{0});
        this.one = new GfPolynomial(this, new int[]{1});
    }

    /**
     * Adds two elements in GF(929).
     * Addition is done modulo 929.
     *
     */
    public final int add(int a, int b) {
        // Example: add(900, 50) = 950 % 929 = 21. Inputs are expected in 0..928.
        return (a + b) % SIZE;
    }

    /* Finds the multiplicative inverse of a GF(929) element */
    public final int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        }

        // a^-1 = 3^(928 - log a); for a = 3, log is 1, giving expTable[927].
        return this.expTable[SIZE - 1 - this.logTable[a]];
    }

    /* Multiplies two GF(929) elements using log/exp tables */
    public final int multiply(int a, int b) {
        if (a != 0 && b != 0) {
            // Exponents add modulo 928, the order of the multiplicative group.
            int sum = (this.logTable[a] + this.logTable[b]) % (SIZE - 1);

            return this.expTable[sum];
        } else {
            return 0;
        }
    }
}
