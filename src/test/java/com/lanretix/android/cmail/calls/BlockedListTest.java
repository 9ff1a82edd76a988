package com.lanretix.android.cmail.calls;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dortatra.wcl.EngineStandIn;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.blacklist.ui.ManageBlockedActivity;
import com.lanretix.android.cmail.contacts.list.ui.ContactPickerInputActivity;
import com.lanretix.android.cmail.settings.ui.SettingsListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import unnamed.IntentCreator;

/** Job: the blocked list, opened from the privacy settings; its add button's picker offers the number typed. */
@RunWith(RobolectricTestRunner.class)
public class BlockedListTest {
    @Before
    public void engine() throws Exception {
        // the phone holds its contacts before the app starts
        DeviceContacts.install("Ada", "Lovelace", "+14155550111");
        CallsTestSupport.engineAccount();
    }

    /** Taps the row [settingId] of the settings list that [list] opens; returns the screen it starts. */
    static Intent tap(Intent list, String settingId) throws Exception {
        Activity screen = Robolectric.buildActivity(SettingsListActivity.class, list).setup().get();
        ContactsTest.settle();
        return ContactsTest.tapRow(screen, R.id.rv_settings, settingId);
    }

    static Activity blockedList() throws Exception {
        Intent privacy = IntentCreator.createSettingsListIntent(RuntimeEnvironment.getApplication(), "privacy_settings");
        Intent open = tap(tap(privacy, "setting_blocked_numbers"), "setting_manage_blocked_numbers");
        Activity blocked = Robolectric.buildActivity(ManageBlockedActivity.class, open).setup().get();
        ContactsTest.settle();
        return blocked;
    }

    @Test
    public void blockedListPickerOffersTheTypedNumber() throws Exception {
        Activity blocked = blockedList();
        ((ViewGroup) blocked.findViewById(R.id.fab_container)).getChildAt(0).performClick();
        Intent pick = shadowOf(blocked).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(ContactPickerInputActivity.class, pick).setup().get();
        ContactsTest.settle();
        assertEquals(List.of("Ada Lovelace"), ContactsTest.names(picker));
        ((EditText) picker.findViewById(R.id.et_contact_picker_input_search)).setText("+14155550113");
        ContactsTest.settle();
        assertEquals(List.of(picker.getString(R.string.contact_list_block_sender_unknown_label)), ContactsTest.names(picker));
    }

    @Test
    public void aContactPickedIsBlockedAndATapOnItsRowUnblocksIt() throws Exception {
        Activity blocked = blockedList();
        ((ViewGroup) blocked.findViewById(R.id.fab_container)).getChildAt(0).performClick();
        Intent pick = shadowOf(blocked).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(ContactPickerInputActivity.class, pick).setup().get();
        ContactsTest.settle();
        picker.findViewById(R.id.rl_contact_row_container).performClick();
        ContactsTest.settle();
        shadowOf(blocked).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ContactsTest.settle();
        assertEquals("[tel:+14155550111]", EngineStandIn.BLOCKED.toString());
        assertEquals(List.of("Ada Lovelace"), ContactsTest.names(blocked));
        blocked.findViewById(R.id.rl_contact_row_container).performClick();
        ContactsTest.settle();
        assertEquals(List.of(), EngineStandIn.BLOCKED);
    }
}
