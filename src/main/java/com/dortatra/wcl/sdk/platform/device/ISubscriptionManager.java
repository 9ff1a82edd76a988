package com.dortatra.wcl.sdk.platform.device;

/**
 * Translates between SIM slots and subscription IDs.
 */
public interface ISubscriptionManager {
    /**
     * Negative values are markers and never real slots or subscriptions.
     */
    int INVALID_SLOT_ID = -1;
    /**
     * Returned when the user has to pick a SIM, so callers must check for it before using the
     * slot.
     */
    int USER_PROMPTED_SLOT_ID = -2;
    int INVALID_SUBSCRIPTION_ID = -1;

    /**
     * Get the default SIM slot ID for data SIM.
     * @return the slot ID
     */
    int getDefaultDataId();

    /**
     * Get the default SIM slot ID for voice calls.
     * @return the slot ID
     */
    int getDefaultVoiceSlotId();

    /**
     * Return the subscription ID for a slot ID
     * @param slotId
     * @return return the subscription ID
     */
    int getSubscriptionId(int slotId);

    /**
     * Return the slot ID for a subscription ID
     * @param subscriptionId
     * @return return the slot ID, OS dependant flag, -2 if user prompt required
     */
    int getSlotId(int subscriptionId);
}
