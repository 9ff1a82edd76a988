/*
 * Holds the single ControlManagerImpl, created on the first getInstance call with double-checked
 * locking on the volatile field, so every caller shares one controller.
 */
package com.lanretix.android.cmail.control;

import androidx.annotation.Keep;
import unnamed.ControlManagerImpl;

@Keep
public class ControlManager {

    public static volatile ControlManagerImpl controller;

    @Keep
    public static ControlManagerImpl getInstance() {
        if (controller == null) {
            synchronized (ControlManager.class) {
                if (controller == null) {
                    controller = new ControlManagerImpl();
                }
            }
        }

        return controller;
    }
}
