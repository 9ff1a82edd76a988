/*
 * Finite-field arithmetic over GF(size) with precomputed power and log tables. The constructor
 * fills expTable with successive powers reduced by the primitive polynomial, then inverts it into
 * logTable. multiply and inverse then work by adding or negating logs modulo size - 1. Shared
 * static instances give ready fields of several sizes, and buildMonomial builds single-term
 * polynomials over a field.
 */
package unnamed;

public final class GaloisField {

  public static final GaloisField FIELD_4096;

  public static final GaloisField FIELD_1024;

  public static final GaloisField FIELD_64;

  public static final GaloisField FIELD_16;

  public static final GaloisField FIELD_256_QR;

  public static final GaloisField FIELD_256_DATA_MATRIX;

  public static final GaloisField FIELD_256_ALT;

  public static final GaloisField FIELD_64_ALT;

  static {
    FIELD_4096 = new GaloisField(0x1069, 4096, 1);
    FIELD_1024 = new GaloisField(0x409, 1024, 1);
    FIELD_64 = new GaloisField(0x43, 64, 1);
    FIELD_16 = new GaloisField(0x13, 16, 1);
    FIELD_256_QR = new GaloisField(0x11D, 256, 0);
    FIELD_256_DATA_MATRIX = new GaloisField(0x12D, 256, 1);
    // These two are aliases of existing instances, not separate fields, so identity comparisons
    // treat them as equal.
    FIELD_256_ALT = FIELD_256_DATA_MATRIX;
    FIELD_64_ALT = FIELD_64;
  }

  public final int primitive;
  public final int size;
  /**
   * Stored as given; the constructor does not use it in the tables.
   */
  public final int generatorBase;
  public final int[] expTable;
  public final int[] logTable;
  public final GenericGFPoly zeroPoly;
  public final GenericGFPoly onePoly;

  public GaloisField(int primitive, int size, int b) {
    this.primitive = primitive;
    this.size = size;
    this.generatorBase = b;

    expTable = new int[size];
    logTable = new int[size];
    int x = 1;
    for (int i = 0; i < size; i++) {
      expTable[i] = x;
      x <<= 1; // x = x * 2; we're assuming the generator alpha is 2
      // Once the doubled value reaches size it is reduced by the primitive; for size 16 and 0x13,
      // 8 doubles to 16, 16 ^ 0x13 = 3, and 3 & 15 = 3.
      if (x >= size) {
        x ^= primitive;
        x &= size - 1;
      }
    }
    // Stops at size - 1, because expTable[size - 1] wraps back to 1 and would overwrite
    // logTable[1] = 0.
    for (int i = 0; i < size - 1; i++) {
      logTable[expTable[i]] = i;
    }
    // logTable[0] == 0 but this should never be used
    zeroPoly = new GenericGFPoly(this, new int[]{0});
    onePoly = new GenericGFPoly(this, new int[]{1});
  }

  public final GenericGFPoly buildMonomial(int degree, int coefficient) {
    if (degree < 0) {
      throw new IllegalArgumentException();
    }
    // A zero coefficient returns the shared zeroPoly whatever the degree.
    if (coefficient == 0) {
      return zeroPoly;
    }
    // An array of degree + 1 terms with only index 0 set; for degree 2 and coefficient 5 it is {5,
    // 0, 0}.
    int coefficients[] = new int[degree + 1];
    coefficients[0] = coefficient;
    return new GenericGFPoly(this, coefficients);
  }

  public final int inverse(int a) {
    if (a == 0) {
      throw new ArithmeticException();
    }
    // Uses alpha^(size-1-log a); in GF(16), a = 2 has log 1, so the inverse is expTable[14].
    return expTable[size - logTable[a] - 1];
  }

  public final int multiply(int a, int b) {
    if (a == 0 || b == 0) {
      return 0;
    }
    // Logs are added modulo size - 1 because the nonzero elements form a cycle of that length.
    return expTable[(logTable[a] + logTable[b]) % (size - 1)];
  }

  @Override
  public final String toString() {
    // Builds the prefix "GF(0x" with the primitive in hex and a comma, then hands the size and a
    // closing parenthesis to a helper.
    return StringFormatter3.appendWithSuffix(new StringBuilder("GF(0x").append(Integer.toHexString(this.primitive)).append(','), this.size, ')');
  }
}
