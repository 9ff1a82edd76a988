/*
 * Creates threads with the default factory and names them prefix-1, prefix-2 and so on, with one
 * counter per factory instance.
 */
package com.dortatra.wcl.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {

    private int mCount = 0;
    private ThreadFactory mBase;
    private final String mPrefix;

    public NamedThreadFactory(String prefix) {
        mBase = Executors.defaultThreadFactory();

        mPrefix = prefix;
    }

    @Override
    public synchronized Thread newThread(Runnable r) {
        Thread thread = mBase.newThread(r);

        // Set a name.
        thread.setName(mPrefix + "-" + ++mCount); //$NON-NLS-1$

        return thread;
    }

}
