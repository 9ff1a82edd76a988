/*
 * Serializable holder of summary statistics (count, sum, sum of squares, min, max, mean, variance)
 * with no logic of its own.
 */
package unnamed;

import java.io.Serializable;

public final class Measurement implements Serializable {
    private static final long serialVersionUID = -3004689053607543335L;
    public long count;
    public double max;
    public double mean;
    public double min;
    public double sum;
    public double sumSquares;
    public double variance;
}
