package unnamed;

import java.util.Arrays;

public final class IntRangeUtil {

  /**
   * Returns {@code true} if {@code value} is within the inclusive range specified
   * and it is not equal to one of the excluded values, otherwise {@code false}.
   *
   * @param excludedValues an array of values that are excluded from the range.
   *   The values must be sorted in increasing order.
   * @param value the value to check for whether it is in range.
   * @param lower the inclusive lower bound.
   * @param upper the inclusive upper bound
   * @return {@code true} if the value is in range and not excluded.
   */
  public static boolean isInRangeNotListed(int[] excludedValues, int value, int lower, int upper) {
    // Binary search is only correct when excludedValues is sorted ascending; an unsorted array can
    // miss an excluded value. An empty array excludes nothing.
    return (value >= lower) && (value <= upper) && Arrays.binarySearch(excludedValues, value) < 0;
  }
}
