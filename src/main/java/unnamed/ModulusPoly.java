/*
 * Arithmetic on polynomials over the ExpLogTable929 field, with coefficients stored highest degree
 * first. The constructor strips leading zeros, so the array length minus one is the degree and
 * zero is the single coefficient 0. Addition, subtraction, multiplication and scaling build new
 * polynomials through the field's add and multiply. Operands must share an equal field.
 */
package unnamed;

/**
 * <p>Represents a polynomial whose coefficients are elements of a GF.
 * This class is used in error-correction code.</p>
 */
public final class ModulusPoly {

    /**
     * Every operand must have an equal field, checked with equals; zero results return the shared
     * field.zero.
     */
    public final ExpLogTable929 field;
    /**
     * Highest degree first, so {3, 0, 1} is 3x^2 + 1. Never empty, and the first element is
     * non-zero unless the polynomial is zero. The passed array is kept as is when nothing is
     * stripped, so later changes to it alter the polynomial.
     */
    public final int[] coefficients;

    public ModulusPoly(ExpLogTable929 field, int[] coefficients) {
        // An empty array has no degree and is rejected.
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int coefficientsLength = coefficients.length;
        // E.g. {0, 0, 5, 1} gives firstNonZero 2 and becomes {5, 1}, i.e. 5x + 1; {0, 0} collapses
        // to {0}.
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
     * @return true iff this polynomial is zero
     */
    public final boolean isZero() {
        // Relies on normalization: only the zero polynomial can have a leading 0.
        return coefficients[0] == 0;
    }

    /**
     * @return coefficient of x^degree term in this polynomial
     */
    public final int getCoefficient(int degree) {
        // Indexes from the end: for {3, 0, 1}, getCoefficient(0) is 1 and getCoefficient(2) is 3;
        // a degree above getDegree throws ArrayIndexOutOfBoundsException.
        return coefficients[coefficients.length - 1 - degree];
    }

    /**
     * @return evaluation of this polynomial at a given point
     */
    public final int evaluate(int a) {
        if (a == 0) {
            // Just return the x^0 coefficient
            return getCoefficient(0);
        }
        ExpLogTable929 field = this.field;
        int[] coefficients = this.coefficients;
        if (a == 1) {
            // Just the sum of the coefficients
            int result = 0;
            for (int coefficient : coefficients) {
                result = field.add(result, coefficient);
            }
            return result;
        }
        // Horner's rule with the field's operations: for {2, 3} at a = 5, result starts at 2, then
        // becomes add(multiply(5, 2), 3).
        int result = coefficients[0];
        int size = coefficients.length;
        for (int i = 1; i < size; i++) {
            result = field.add(field.multiply(a, result), coefficients[i]);
        }
        return result;
    }

    public final ModulusPoly add(ModulusPoly other) {
        if (!field.equals(other.field)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        if (isZero()) {
            // Returns the other instance itself, not a new polynomial.
            return other;
        }
        if (other.isZero()) {
            return this;
        }

        // Aligns the low-order ends. E.g. {1, 2, 3} + {4, 5} gives lengthDiff 1: 1 is copied, then
        // 2 is added to 4 and 3 to 5.
        int[] smallerCoefficients = this.coefficients;
        int[] largerCoefficients = other.coefficients;
        if (smallerCoefficients.length > largerCoefficients.length) {
            int[] temp = smallerCoefficients;
            smallerCoefficients = largerCoefficients;
            largerCoefficients = temp;
        }
        int[] sumDiff = new int[largerCoefficients.length];
        int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
        System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);
        for (int i = lengthDiff; i < largerCoefficients.length; i++) {
            sumDiff[i] = field.add(smallerCoefficients[i - lengthDiff], largerCoefficients[i]);
        }

        return new ModulusPoly(field, sumDiff);
    }

    public final ModulusPoly subtract(ModulusPoly other) {
        if (!field.equals(other.field)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        if (other.isZero()) {
            return this;
        }
        int[] otherCoefficients = other.coefficients;
        int size = otherCoefficients.length;
        int[] negated = new int[size];
        // E.g. 5 becomes 924, and 0 stays 0 because 929 % 929 is 0.
        for (int i = 0; i < size; i++) {
            // Negation modulo 929
            negated[i] = (929 - otherCoefficients[i]) % 929;
        }
        return add(new ModulusPoly(other.field, negated));
    }

    public final ModulusPoly multiply(ModulusPoly other) {
        if (!field.equals(other.field)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        if (isZero() || other.isZero()) {
            return field.zero;
        }
        int[] aCoefficients = this.coefficients;
        int aLength = aCoefficients.length;
        int[] bCoefficients = other.coefficients;
        int bLength = bCoefficients.length;
        // Degrees add, so the length is aLength + bLength - 1. Each term accumulates at index i +
        // j; e.g. {1, 1} times {1, 2} fills {1, 3, 2}.
        int[] product = new int[aLength + bLength - 1];
        for (int i = 0; i < aLength; i++) {
            int aCoeff = aCoefficients[i];
            for (int j = 0; j < bLength; j++) {
                product[i + j] = field.add(product[i + j],
                        field.multiply(aCoeff, bCoefficients[j]));
            }
        }
        return new ModulusPoly(field, product);
    }

    public final ModulusPoly multiplyByScalar(int scalar) {
        // Shortcuts: 0 returns the shared field.zero and 1 returns this instance.
        if (scalar == 0) {
            return field.zero;
        }
        if (scalar == 1) {
            return this;
        }
        ExpLogTable929 field = this.field;
        int size = coefficients.length;
        int[] product = new int[size];
        for (int i = 0; i < size; i++) {
            product[i] = field.multiply(coefficients[i], scalar);
        }
        return new ModulusPoly(field, product);
    }

    @Override
    public final String toString() {
        // Zero terms are skipped, a coefficient of 1 is omitted except in the constant term, and a
        // negative coefficient is written as " - " with its absolute value. E.g. {3, 0, 1} prints
        // "3x^2 + 1", and the zero polynomial prints an empty string.
        StringBuilder result = new StringBuilder(8 * getDegree());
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
                    result.append(coefficient);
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
