/*
 * Polynomial over a GaloisField, stored as coefficients from the highest degree down to the
 * constant term. The constructor trims leading zeros so that only the zero polynomial starts with
 * 0, which isZero and getDegree rely on. Addition is XOR of aligned coefficients, while
 * multiplication, scaling and evaluation go through field.multiply. Every two-operand operation
 * requires both polynomials to share one field, and results are built through the constructor so
 * they are trimmed too.
 */
package unnamed;

public final class GenericGFPoly {

    public final GaloisField field;
    public final int[]                      coefficients;

    public GenericGFPoly(final GaloisField field, final int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int coefficientsLength = coefficients.length;
        // [0, 0, 3, 1] becomes [3, 1] with degree 1, and [0, 0] becomes [0].
        if (coefficientsLength > 1 && coefficients[0] == 0) {
            // Leading term must be non-zero for anything except the constant polynomial "0"
            int firstNonZero = 1;
            while (firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == coefficientsLength) {
                this.coefficients = new int[]{0};
            } else {
                this.coefficients = new int[coefficientsLength - firstNonZero];
                System.arraycopy(coefficients,
                                 firstNonZero,
                                 this.coefficients,
                                 0,
                                 this.coefficients.length);
            }
        } else {
            // An array with no leading zero is kept rather than copied, so the caller must not
            // change it afterwards.
            this.coefficients = coefficients;
        }
    }

    /**
     * @return degree of this polynomial
     */
    public final int getDegree() {
        return coefficients.length - 1;
    }

    /**
     * @return true iff this polynomial is the monomial "0"
     */
    public final boolean isZero() {
        // Checking only the first entry is enough because trimming leaves a leading 0 only in the
        // array [0].
        return coefficients[0] == 0;
    }


    /**
     * @return coefficient of x^degree term in this polynomial
     */
    public final int getCoefficient(final int degree) {
        // The index counts back from the end: for [3, 1], degree 0 gives 1 and degree 1 gives 3,
        // and a degree above getDegree is out of bounds.
        return coefficients[coefficients.length - 1 - degree];
    }

    /**
     * @return evaluation of this polynomial at a given point
     */
    public final int evaluateAt(final int a) {
        if (a == 0) {
            // Just return the x^0 coefficient
            return getCoefficient(0);
        }
        final int[] coefficients = this.coefficients;
        if (a == 1) {
            // Just the sum of the coefficients
            int result = 0;
            // Every power of 1 is 1, so the value is the field sum of all coefficients, which is
            // their XOR.
            for (final int coefficient : coefficients) {
                result ^= coefficient;
            }
            return result;
        }
        int result = coefficients[0];
        final int size = coefficients.length;
        // Horner's rule: for [3, 1] the result is field.multiply(a, 3) XOR 1.
        for (int i = 1; i < size; i++) {
            result = field.multiply(a, result) ^ coefficients[i];
        }
        return result;
    }

    public final GenericGFPoly addOrSubtract(final GenericGFPoly other) {
        if (!field.equals(other.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        // A zero operand returns the other polynomial object itself rather than a new one.
        if (isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }

        int[] smallerCoefficients = this.coefficients;
        int[] largerCoefficients  = other.coefficients;
        if (smallerCoefficients.length > largerCoefficients.length) {
            final int[] temp = smallerCoefficients;
            smallerCoefficients = largerCoefficients;
            largerCoefficients = temp;
        }
        final int[] sumDiff = new int[largerCoefficients.length];
        final int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
        // Copy high-order terms only found in higher-degree polynomial's coefficients
        System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);

        // Added or subtract the low-order coefficients
        for (int i = lengthDiff; i < largerCoefficients.length; i++) {
            // Coefficients line up at the constant end: [1, 2, 3] plus [4, 5] gives lengthDiff 1
            // and [1, 2^4, 3^5] = [1, 6, 6]. Top terms that cancel are trimmed by the constructor,
            // so [1, 2] plus [1, 3] gives [1].
            sumDiff[i] = (smallerCoefficients[i - lengthDiff]) ^ largerCoefficients[i];
        }
        return new GenericGFPoly(field, sumDiff);
    }

    public final GenericGFPoly multiply(final GenericGFPoly other) {
        if (!field.equals(other.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        if (isZero() || other.isZero()) {
            return field.zeroPoly;
        }
        final int[] aCoefficients       = this.coefficients;
        final int   aLength             = aCoefficients.length;
        final int[] bCoefficients       = other.coefficients;
        final int   bLength             = bCoefficients.length;
        // Degrees add, so a degree 2 times a degree 1 polynomial has 3 + 2 - 1 = 4 coefficients;
        // products landing on the same power are summed by XOR.
        final int[] product             = new int[aLength + bLength - 1];
        for (int i = 0; i < aLength; i++) {
            final int aCoeff = aCoefficients[i];
            for (int j = 0; j < bLength; j++) {
                product[i + j] = product[i + j] ^ field.
                        multiply(aCoeff, bCoefficients[j]);
            }
        }
        return new GenericGFPoly(field, product);
    }

    public final GenericGFPoly multiplyScalar(final int scalar) {
        if (scalar == 0) {
            return field.zeroPoly;
        }
        // Scaling by 1 returns this object itself.
        if (scalar == 1) {
            return this;
        }
        final int   size = coefficients.length;
        final int[] product    = new int[size];
        for (int i = 0; i < size; i++) {
            product[i] = field.multiply(coefficients[i], scalar);
        }
        return new GenericGFPoly(field, product);
    }

    public final GenericGFPoly multiplyByMonomial(final int degree, final int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return field.zeroPoly;
        }
        final int   size    = coefficients.length;
        // The extra degree slots stay 0 at the constant end, which raises every term by degree:
        // [3, 1] with degree 2 gives four entries whose last two are 0.
        final int[] product = new int[size + degree];
        for (int i = 0; i < size; i++) {
            product[i] = field.multiply(coefficients[i], coefficient);
        }
        return new GenericGFPoly(field, product);
    }

    @Override
    public final String toString() {
        final StringBuilder result = new StringBuilder(8 * getDegree());
        for (int degree = getDegree(); degree >= 0; degree--) {
            int coefficient = getCoefficient(degree);
            if (coefficient != 0) {
                if (coefficient < 0) {
                    result.append(" - ");
                    coefficient = -coefficient;
                } else {
                    if (result.length() > 0) {
                        result.append(" + ");
                    }
                }
                if (degree == 0 || coefficient != 1) {
                    if (coefficient == 0) {
                        throw new IllegalArgumentException();
                    }
                    // Nonzero coefficients print as powers of a, taken from the field's log table.
                    // A coefficient of 1 is left out on non-constant terms, so a degree 2 term
                    // with coefficient 1 prints as x^2.
                    final int alphaPower = field.logTable[coefficient];
                    if (alphaPower == 0) {
                        result.append('1');
                    } else if (alphaPower == 1) {
                        result.append('a');
                    } else {
                        result.append("a^");
                        result.append(alphaPower);
                    }
                }
                if (degree != 0) {
                    if (degree == 1) {
                        result.append('x');
                    } else {
                        result.append("x^");
                        result.append(degree);
                    }
                }
            }
        }
        return result.toString();
    }

}
