/*
 * Reports the outcome of a NAB operation as a Runnable. On run, only ERROR_NONE counts as success,
 * and the listener receives the size of the item list as the pending search count.
 */
package unnamed;

import com.dortatra.wcl.NABDefinitions;

import java.util.List;

public final class NabResultNotifier implements Runnable
{
   public final StatusListener listener;

   public final NABDefinitions.NABError nabError;

   public final List nabItems;

   public NabResultNotifier(StatusListener listener,
                            NABDefinitions.NABError nabError,
                            List nabItems)
   {
      this.listener = listener;
      this.nabError = nabError;
      this.nabItems = nabItems;
   }

   @Override
   public void run()
   {
      final boolean success = nabError == NABDefinitions.NABError.ERROR_NONE;
      // nabItems must be non-null; an empty list reports a count of 0 even when the operation
      // succeeded.
      final int pendingSearchCount = nabItems.size();
      listener.onStatusChanged(pendingSearchCount, success);
   }

}
