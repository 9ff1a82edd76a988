package com.dortatra.wcl;

import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowParcelFileDescriptor;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Host setting of the Robolectric host that a device has: detaching a descriptor's raw file number
 * asks Android's FileDescriptor for its owner, which the JVM's FileDescriptor lacks; here, as on a
 * phone, the number is handed over: the descriptor lets go of it and counts as closed, so neither
 * its close nor the garbage collector closes the number, which stays open for its new owner.
 */
@Implements(ParcelFileDescriptor.class)
public class ShadowDetachFd extends ShadowParcelFileDescriptor {
    @Implementation
    protected int detachFd() {
        int fd = getFd();
        // the JVM's FileDescriptor.set(-1) drops the number and the cleanup that would close it
        ReflectionHelpers.callInstanceMethod(getFileDescriptor(), "set", ClassParameter.from(int.class, -1));
        ReflectionHelpers.setField(ShadowParcelFileDescriptor.class, this, "closed", true);
        return fd;
    }
}
