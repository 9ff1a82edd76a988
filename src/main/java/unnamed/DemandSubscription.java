/*
 * Subscription handle with two operations: request a count of items, or cancel.
 */
package unnamed;

public interface DemandSubscription {
   void request(long count);

   void cancel();
}
