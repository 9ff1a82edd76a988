package com.dortatra.wcl;

/**
 * A subscription identified by an event id and a subscription id.
 */
public final class EventSubscription
{
    private final int subscriptionId;
    private final int eventId;

    private EventSubscription(int eventId, int sub)
    {
        this.eventId = eventId;
        this.subscriptionId = sub;
    }

    //
    // @brief hashCode impl
    @Override
    public int hashCode()
    {
        // Uses only subscriptionId, which is consistent with equals because equal objects share
        // it.
        return subscriptionId;
    }

    /**
     * @brief equals impl
     * @param obj
     * @return true if equals
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (obj instanceof EventSubscription)
        {
            EventSubscription es = (EventSubscription) obj;
            // Equal only when both the event id and the subscription id match.
            return !(eventId != es.eventId || subscriptionId != es.subscriptionId);
        }
        return false;
    }


    public boolean isValid()
    {
        // Zero in either id marks a subscription as invalid.
        return eventId != 0 && subscriptionId != 0;
    }

    /**
     * @brief equals impl
     * @param obj
     * @return true if equals
     */
    public boolean equals(EventSubscription obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        return !(eventId != obj.eventId || subscriptionId != obj.subscriptionId);
    }
}
