package unnamed;

import android.os.Trace;

public final class TraceCounters {

  /**
   * Sets the value of the named trace counter.
   *
   * @param value   new value of the counter.
   * @param counterName name of the counter to update.
   */
  public static void setCounter(final long value, final String counterName) {
    // Passes the name first, which is the order android.os.Trace.setCounter expects.
    Trace.setCounter(counterName, value);
  }
}
