package com.lanretix.android.cmail.calls;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.blacklist.ui.ManageBlockedActivity;
import com.lanretix.android.cmail.contacts.list.ui.ContactPickerInputActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.ManageBlockedNumbersHandler;
import unnamed.ResultForwardingFragment;

/** Job: the blocked list, opened as the settings row opens it; its add button's picker offers the number typed. */
@RunWith(RobolectricTestRunner.class)
public class BlockedListTest {
    @Before
    public void engine() throws Exception {
        CallsTestSupport.engineAccount();
        DeviceContacts.install("Ada", "Lovelace", "+14155550111");
    }

    @Test
    public void blockedListPickerOffersTheTypedNumber() throws Exception {
        FragmentActivity tabs = ContactsTest.contactsTab();
        new ManageBlockedNumbersHandler().handle((ResultForwardingFragment) tabs.getSupportFragmentManager().findFragmentByTag("Contacts"));
        Activity blocked = Robolectric.buildActivity(ManageBlockedActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        ContactsTest.settle();
        ((ViewGroup) blocked.findViewById(R.id.fab_container)).getChildAt(0).performClick();
        Intent pick = shadowOf(blocked).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(ContactPickerInputActivity.class, pick).setup().get();
        ((EditText) picker.findViewById(R.id.et_contact_picker_input_search)).setText("+14155550113");
        ContactsTest.settle();
        assertEquals(List.of(picker.getString(R.string.contact_list_block_sender_unknown_label)), ContactsTest.names(picker));
    }
}
