package com.dortatra.wcl.sync;

import static org.junit.Assert.assertEquals;

import android.telephony.SmsMessage;

import org.junit.Test;

/** The class of a received SMS as stored by the SMS sync (class 0 is a flash SMS). */
public class NativeSMSTest {

    @Test
    public void platformMessageClassMapsToSyncCodes() {
        assertEquals(1, NativeSMS.toNativeMessageClass(SmsMessage.MessageClass.CLASS_0));
        assertEquals(3, NativeSMS.toNativeMessageClass(SmsMessage.MessageClass.CLASS_2));
        assertEquals(4, NativeSMS.toNativeMessageClass(SmsMessage.MessageClass.CLASS_3));
        assertEquals(0, NativeSMS.toNativeMessageClass(SmsMessage.MessageClass.UNKNOWN));
    }
}
