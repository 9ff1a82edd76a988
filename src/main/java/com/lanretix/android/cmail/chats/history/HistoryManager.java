package com.lanretix.android.cmail.chats.history;

import unnamed.HistoryManagerImpl;

/**
 * Holds the history module: the manager is made on first use and shared from then on.
 */
public class HistoryManager {

    public static volatile HistoryManagerImpl sharedInstance;

    public static HistoryManagerImpl getInstance() {
        // Double-checked lazy creation; the volatile field lets other threads see the finished
        // instance.
        if (sharedInstance == null) {
            synchronized (HistoryManager.class) {
                if (sharedInstance == null) {
                    sharedInstance = new HistoryManagerImpl();
                }
            }
        }
        return sharedInstance;
    }
}
