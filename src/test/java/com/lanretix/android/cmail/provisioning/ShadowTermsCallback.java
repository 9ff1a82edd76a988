package com.lanretix.android.cmail.provisioning;

import com.dortatra.wcl.UserInputInterface;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test-only: the engine's terms callback records the answers the app gives it. */
@Implements(UserInputInterface.TermsCallback.class)
public class ShadowTermsCallback {
    static final List<Boolean> answers = new ArrayList<>();

    @Implementation
    protected void doTermsCallback(boolean ok) {
        answers.add(ok);
    }

    /** A callback as the engine hands it to the app. */
    static UserInputInterface.TermsCallback create() throws Exception {
        Constructor<UserInputInterface.TermsCallback> c =
                UserInputInterface.TermsCallback.class.getDeclaredConstructor(long.class);
        c.setAccessible(true);
        return c.newInstance(1L);
    }
}
