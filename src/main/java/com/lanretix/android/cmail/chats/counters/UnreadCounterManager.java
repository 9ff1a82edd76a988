package com.lanretix.android.cmail.chats.counters;

import unnamed.UnreadCounterManagerImpl;

/**
 * Holds the unread counter module: the manager is made on first use and shared from then on.
 */
public class UnreadCounterManager {

    public static volatile UnreadCounterManagerImpl sharedInstance;

    public static UnreadCounterManagerImpl getInstance() {
        if (sharedInstance == null) {
            synchronized (UnreadCounterManager.class) {
                if (sharedInstance == null) {
                    sharedInstance = new UnreadCounterManagerImpl();
                }
            }
        }
        return sharedInstance;
    }
}
