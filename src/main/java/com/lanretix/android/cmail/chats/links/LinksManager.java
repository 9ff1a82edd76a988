package com.lanretix.android.cmail.chats.links;

import unnamed.LinksManager2;

/**
 * Holds the links module, which loads link previews and caches them: the manager is made on
 * first use and shared from then on.
 */
public class LinksManager {

    public static volatile LinksManager2 sharedInstance;

    public static LinksManager2 getInstance() {
        // Double-checked lazy creation; the volatile field lets other threads see the finished
        // instance.
        if (sharedInstance == null) {
            synchronized (LinksManager.class) {
                if (sharedInstance == null) {
                    sharedInstance = new LinksManager2();
                }
            }
        }
        return sharedInstance;
    }
}
