/*
 * Orders Long values ascending by their primitive values. For example, compare(3, 5) returns -1. A
 * null argument throws NullPointerException on unboxing.
 */
package unnamed;

import com.lanretix.android.cmail.components.bottombar.BottomBar;

import java.util.Comparator;

public final class LongComparator2 implements Comparator<Long> {
  @Override
  public final int compare(Long aLong, Long other) {
    // static read of BottomBar, value unused
    int defaultPosition = BottomBar.DEFAULT_POSITION;
    long value1 = aLong;
    long value2 = other;
    return value1 == value2 ? 0 : value1 > value2 ? 1 : -1;
  }
}
