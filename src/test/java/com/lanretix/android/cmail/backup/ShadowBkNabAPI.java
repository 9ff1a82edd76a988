package com.lanretix.android.cmail.backup;

import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.api.NABAPI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Constructor;

/** Test-only stand-in: the engine's address book hands back a subscription for each event. */
@Implements(NABAPI.class)
public class ShadowBkNabAPI {
    static EventSubscription subscription() throws Exception {
        Constructor<EventSubscription> c = EventSubscription.class.getDeclaredConstructor(int.class, int.class);
        c.setAccessible(true);
        return c.newInstance(1, 1);
    }

    @Implementation
    protected EventSubscription subscribeEventContactPictureChanged(NABAPI.EventContactPictureChangedCallback cb) throws Exception {
        return subscription();
    }

    @Implementation
    protected EventSubscription subscribeEventContactsAdded(NABAPI.EventContactsAddedCallback cb) throws Exception {
        return subscription();
    }

    @Implementation
    protected EventSubscription subscribeEventContactsRemoved(NABAPI.EventContactsRemovedCallback cb) throws Exception {
        return subscription();
    }

    @Implementation
    protected EventSubscription subscribeEventContactsUpdated(NABAPI.EventContactsUpdatedCallback cb) throws Exception {
        return subscription();
    }
}
