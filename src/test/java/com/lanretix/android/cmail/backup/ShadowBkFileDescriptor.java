package com.lanretix.android.cmail.backup;

import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowParcelFileDescriptor;

/**
 * Test host only: detaching the raw file number asks Android's FileDescriptor for its owner, which
 * the JVM's FileDescriptor lacks; here the number is read without detaching.
 */
@Implements(ParcelFileDescriptor.class)
public class ShadowBkFileDescriptor extends ShadowParcelFileDescriptor {
    @Implementation
    protected int detachFd() {
        return getFd();
    }
}
