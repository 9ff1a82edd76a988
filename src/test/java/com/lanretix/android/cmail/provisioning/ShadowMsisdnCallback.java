package com.lanretix.android.cmail.provisioning;

import com.dortatra.wcl.UserInputInterface;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test-only: the engine's MSISDN callback records the numbers the app answers with. */
@Implements(UserInputInterface.MSISDNCallback.class)
public class ShadowMsisdnCallback {
    static final List<String> answers = new ArrayList<>();

    @Implementation
    protected void doMSISDNCallback(boolean accepted, String msisdn) {
        answers.add(accepted + ":" + msisdn);
    }
}
