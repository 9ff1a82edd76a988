package com.lanretix.android.cmail.settings;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dortatra.wcl.EngineStandIn;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.settings.ui.SettingsAboutActivity;
import com.lanretix.android.cmail.settings.ui.SettingsMyQRCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The branches the settings screens take when the configuration or the SIM gives no number or link. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {
    @Before
    public void engine() throws Exception {
        // the operator's QR code service, which the settings list's My QR code row needs
        EngineStandIn.configure("/application/serviceproviderext/wcas-profile/qrcode/baseurl", "https://qrcode.example.com/");
        EngineStandIn.configure("/application/serviceproviderext/wcas-profile/qrcode/username", "me");
        EngineStandIn.configure("/application/serviceproviderext/wcas-profile/qrcode/password", "secret");
        SettingsTestSupport.engineStarted();
    }

    @Test
    public void myQrCodeWithoutTheOwnNumberOffersToTryAgain() throws Exception {
        // the SIM does not tell its number, so no code can be asked for
        Activity qr = Robolectric.buildActivity(SettingsMyQRCodeActivity.class,
                SettingsTestSupport.tap(SettingsTestSupport.openList(SettingsTestSupport.settingsMenu()), "setting_my_qr_code")).setup().get();
        TextView hint = qr.findViewById(R.id.tv_hint);
        String tryAgain = qr.getString(R.string.my_qr_code_screen_try_generate_first_qr_code_error_message);
        for (int i = 0; i < 400 && !tryAgain.contentEquals(hint.getText()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(tryAgain, hint.getText().toString());
    }

    @Test
    public void aboutWithoutLegalLinksHidesTheLegalRows() {
        Activity about = Robolectric.buildActivity(SettingsAboutActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, about.findViewById(R.id.ll_legal_container).getVisibility());
    }
}
