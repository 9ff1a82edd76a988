package com.dortatra.wcl;

import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowParcelFileDescriptor;

/**
 * Host setting of the Robolectric host that a device has: detaching a descriptor's raw file number
 * asks Android's FileDescriptor for its owner, which the JVM's FileDescriptor lacks; here, as on a
 * phone, the number is handed over (it stays open until the descriptor is closed).
 */
@Implements(ParcelFileDescriptor.class)
public class ShadowDetachFd extends ShadowParcelFileDescriptor {
    @Implementation
    protected int detachFd() {
        return getFd();
    }
}
