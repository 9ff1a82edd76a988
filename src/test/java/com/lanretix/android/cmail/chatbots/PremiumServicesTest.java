package com.lanretix.android.cmail.chatbots;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.premiumservices.ui.PremiumServicesTabActivity;
import com.lanretix.android.cmail.premiumservices.ui.PremiumServicesTermsAndConditionsActivity;
import com.lanretix.android.cmail.settings.ui.SettingsListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.IntentCreator;

/**
 * Premium services, listed by the premium services server (a local server here). This build leaves
 * their module off, so no setting lists them: the screen is opened as the settings' opener does.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumServicesTest extends EngineTestBase {
    private static final String PREMIUM = "/premium/ {\"Action\":";

    @Override
    protected void serve() {
        responses.put(PREMIUM + "\"List\"}", "{\"Products\":[{\"ProductCode\":\"vm\",\"Name\":\"Voicemail to text\"}]}");
        responses.put(PREMIUM + "\"Detail\",\"ProductCode\":\"vm\"}", "{\"ProductCode\":\"vm\",\"Name\":\"Voicemail to text\","
                + "\"Price\":\"1 EUR\",\"Terms\":\"Pay monthly.\"}");
        responses.put(PREMIUM + "\"Status\",\"ProductCode\":\"vm\"}", "{\"Status\":\"0\"}");
        responses.put(PREMIUM + "\"Subscribe\",\"ProductCode\":\"vm\"}", "{\"Status\":\"2\"}");
    }

    @Test
    public void acceptingTheTermsOfAListedServiceSubscribesIt() {
        Activity settings = Robolectric.buildActivity(SettingsListActivity.class, IntentCreator.createSettingsListIntent(
                RuntimeEnvironment.getApplication(), "joyn_settings")).setup().get();
        Activity list = Robolectric.buildActivity(PremiumServicesTabActivity.class,
                IntentCreator.INSTANCE.createPremiumServicesTabActivityIntent((SettingsListActivity) settings))
                .setup().visible().get();
        waitFor(() -> shows(list, "Voicemail to text"));
        list.findViewById(R.id.cb_toggle).performClick();

        Activity terms = Robolectric.buildActivity(PremiumServicesTermsAndConditionsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().visible().get();
        assertTrue(shows(terms, "Pay monthly."));
        terms.findViewById(R.id.tv_accept).performClick();
        waitFor(() -> requested("\"Subscribe\""));
        assertTrue(requests.toString(), requested("{\"Action\":\"Subscribe\",\"ProductCode\":\"vm\"}"));
        assertTrue(terms.isFinishing());
    }
}
