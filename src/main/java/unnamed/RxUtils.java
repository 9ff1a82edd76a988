/*
 * Static helpers that cancel COMLib event subscriptions, skipping null entries, so any
 * subscription that was never made can be passed. They differ only in which object receives the
 * unsubscribe call. Four use the top-level COMLib instance directly; the rest go through the
 * conversation or nab API of that instance, or the history API of the core instance. Calling with
 * no arguments does nothing, but a null array itself throws NullPointerException in the loop.
 */
package unnamed;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.EventSubscription;

public final class RxUtils {
    /**
     * Generic form: each non-null subscription is cancelled through COMLib itself, whichever API
     * made it.
     */
    public static void unsubscribe(EventSubscription... eventSubscriptionArr) {
        for (EventSubscription eventSubscription : eventSubscriptionArr) {
            if (eventSubscription != null) {
                COMLibApp.comLibInstance().unsubscribe(eventSubscription);
            }
        }
    }

    /**
     * Takes exactly the same path as the generic form.
     */
    public static void unsubscribeBroadcast(EventSubscription... eventSubscriptionArr) {
        for (EventSubscription eventSubscription : eventSubscriptionArr) {
            if (eventSubscription != null) {
                COMLibApp.comLibInstance().unsubscribe(eventSubscription);
            }
        }
    }

    /**
     * Cancels through the conversation API rather than the top-level instance.
     */
    public static void unsubscribeConversation(EventSubscription... eventSubscriptionArr) {
        for (EventSubscription eventSubscription : eventSubscriptionArr) {
            if (eventSubscription != null) {
                COMLibApp.comLibInstance().apis().conversation().unsubscribe(eventSubscription);
            }
        }
    }

    /**
     * Unlike every other helper here, this one goes through comLibCoreInstance, not
     * comLibInstance.
     */
    public static void unsubscribeHistory(EventSubscription... eventSubscriptionArr) {
        for (EventSubscription eventSubscription : eventSubscriptionArr) {
            if (eventSubscription != null) {
                COMLibApp.comLibCoreInstance().apis().history().unsubscribe(eventSubscription);
            }
        }
    }

    /**
     * Cancels through the nab API of the top-level instance.
     */
    public static void unsubscribeNab(EventSubscription... eventSubscriptionArr) {
        for (EventSubscription eventSubscription : eventSubscriptionArr) {
            if (eventSubscription != null) {
                COMLibApp.comLibInstance().apis().nab().unsubscribe(eventSubscription);
            }
        }
    }

    /**
     * Same top-level path as the generic form.
     */
    public static void unsubscribeSimManager(EventSubscription... eventSubscriptionArr) {
        for (EventSubscription eventSubscription : eventSubscriptionArr) {
            if (eventSubscription != null) {
                COMLibApp.comLibInstance().unsubscribe(eventSubscription);
            }
        }
    }

    /**
     * Also the same top-level path as the generic form.
     */
    public static void unsubscribeSimManagerFallback(EventSubscription... eventSubscriptionArr) {
        for (EventSubscription eventSubscription : eventSubscriptionArr) {
            if (eventSubscription != null) {
                COMLibApp.comLibInstance().unsubscribe(eventSubscription);
            }
        }
    }
}
