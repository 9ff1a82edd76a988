package com.dortatra.wcl.sdk.mms.transaction;

/**
 * Receives state-change callbacks from an Observable it is attached to.
 */
public interface Observer {
    /**
     * Called whenever the state of the observed object changes.
     *
     * @param observable the observable object.
     */
    void update(Observable observable);
}
