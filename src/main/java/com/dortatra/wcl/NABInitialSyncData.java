/*
 * Carries the outcome of an initial address book sync: a contact count, a sync state and a reason.
 */
package com.dortatra.wcl;

public class NABInitialSyncData {
    private int mContactsCount;
    private NABDefinitions.NABSyncState mSyncState;
    private NABDefinitions.NABSyncStateReason mSyncStateReason;
    
    /**
     * Starts from a finished state with no reason and zero contacts; the shown code has only
     * getters, so these defaults are what callers see unless something else assigns the private
     * fields.
     */
    public NABInitialSyncData() {
        mContactsCount = 0;
        mSyncState = NABDefinitions.NABSyncState.STATE_DONE;
        mSyncStateReason = NABDefinitions.NABSyncStateReason.REASON_NONE;
    }
    
    public int getContactsCount() {
        return mContactsCount;
    }
    
    public NABDefinitions.NABSyncState getSyncState() {
        return mSyncState;
    }
    
    public NABDefinitions.NABSyncStateReason getSyncStateReason() {
        return mSyncStateReason;
    }
}
