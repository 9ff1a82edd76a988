package com.lanretix.android.cmail.chats;

import com.lanretix.android.cmail.control.ControlManager;

import unnamed.ControlManagerImpl;
import unnamed.SyncManagerApi;
import unnamed.SyncManagerImpl;

/**
 * Holds the single history sync manager.
 */
public class SyncManager {

    /**
     * Volatile so the double-checked lock publishes a fully built manager.
     */
    public static volatile SyncManagerImpl instance;

    public static SyncManagerApi getInstance() {
        if (instance == null) {
            synchronized (SyncManager.class) {
                if (instance == null) {
                    SyncManagerImpl manager = new SyncManagerImpl();
                    // The manager subscribes to COMLib's sync progress from onStateChanged, which
                    // the control manager calls once it listens; with COMLib already running that
                    // state is handed over at once.
                    ControlManagerImpl control = ControlManager.getInstance();
                    control.addStateListener(manager);
                    instance = manager;
                    manager.onStateChanged(control.controlState);
                }
            }
        }
        return instance;
    }
}
