package com.lanretix.android.cmail.provisioning;

import com.dortatra.wcl.EngineStandIn;
import com.dortatra.wcl.UserInputInterface;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test-only: the engine's terms callback records the answers the app gives it. */
@Implements(UserInputInterface.TermsCallback.class)
public class ShadowTermsCallback extends EngineStandIn.Terms {
    static final List<Boolean> answers = new ArrayList<>();

    @Implementation
    @Override
    protected void doTermsCallback(boolean ok) {
        answers.add(ok);
        super.doTermsCallback(ok);
    }
}
