package com.dortatra.wcl.sdk.mms.transaction;

import java.util.ArrayList;

/**
 * An object whose state changes are reported to the {@link Observer}s attached to it.
 */
public abstract class Observable {
    private final ArrayList<Observer> mObservers = new ArrayList<>();

    /**
     * The state observers read when they are notified.
     */
    public abstract TransactionState getState();

    /**
     * Attaches an observer; an observer already attached is not added twice.
     */
    public void attach(Observer observer) {
        synchronized (mObservers) {
            if (!mObservers.contains(observer)) {
                mObservers.add(observer);
            }
        }
    }

    public void detach(Observer observer) {
        synchronized (mObservers) {
            mObservers.remove(observer);
        }
    }

    /**
     * Calls update on every attached observer. A copy is walked, so an observer may detach itself
     * from inside update.
     */
    public void notifyObservers() {
        ArrayList<Observer> observers;
        synchronized (mObservers) {
            observers = new ArrayList<>(mObservers);
        }
        for (Observer observer : observers) {
            observer.update(this);
        }
    }
}
