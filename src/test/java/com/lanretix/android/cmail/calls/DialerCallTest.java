package com.lanretix.android.cmail.calls;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.calls.ui.dialer.CallsDialerActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.IntentCreator;

/** Job: start a voice call from the dialer; the call is handed to the phone's telecom as a tel: intent. */
@RunWith(RobolectricTestRunner.class)
public class DialerCallTest {
    @Before
    public void engine() throws Exception {
        CallsTestSupport.engineAccount();
    }

    @Test
    public void typedNumberIsDialledThroughTelecom() {
        Intent open = IntentCreator.INSTANCE.createDialerIntent(RuntimeEnvironment.getApplication(), null);
        Activity dialer = Robolectric.buildActivity(CallsDialerActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        ((EditText) dialer.findViewById(R.id.et_dialer_digits)).setText("+14155550100");
        dialer.findViewById(R.id.iv_dialer_button_call).performClick();
        ShadowLooper.idleMainLooper();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("+14155550100", call.getData().getSchemeSpecificPart());
    }
}
