package com.lanretix.android.cmail.calls;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dortatra.wcl.EngineStandIn;
import com.dortatra.wcl.URI;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.SingleChatActivity;
import com.lanretix.android.cmail.contacts.list.ui.ContactPickerActivity;
import com.lanretix.android.cmail.control.ControlManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.Contact;
import unnamed.ControlManagerImpl;
import unnamed.IntentCreator;

/** Job: the contact picker that a chat's attachment menu opens for a contact card; the contacts tapped and confirmed come back. */
@RunWith(RobolectricTestRunner.class)
public class ContactPickerTest {
    @Before
    public void engine() throws Exception {
        DeviceContacts.install("Ada", "Lovelace", "+14155550111", "Alan", "Turing", "+14155550112");
        EngineStandIn.configure("/application/features/privacyrestricted", 1);
        EngineStandIn.configure("/application/services/ftauth", 1);
        EngineStandIn.configure("/application/im/imcapalwayson", 1);
        CallsTestSupport.engineAccount();
        ControlManagerImpl control = (ControlManagerImpl) ControlManager.getInstance();
        for (int i = 0; i < 1000 && !control.isRegistered(); i++) { // the engine registers the account
            Thread.sleep(20);
        }
    }

    @Test
    public void contactsTappedAndConfirmedAreThePickersResult() throws Exception {
        URI peer = new URI.Builder().setScheme("tel").setUsername("+4915112345678").build();
        Activity chat = Robolectric.buildActivity(SingleChatActivity.class,
                IntentCreator.INSTANCE.createChatIntentWithoutXms(RuntimeEnvironment.getApplication(), peer)).setup().get();
        ContactsTest.settle();
        chat.findViewById(R.id.btn_chat_share_button).performClick();
        ContactsTest.settle();
        ((ViewGroup) chat.findViewById(R.id.rc_quick_share_wrapper_actions)).getChildAt(4).performClick();
        ContactsTest.settle();
        ((RecyclerView) chat.findViewById(R.id.gv_share_more)).getChildAt(0).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(ContactPickerActivity.class, pick).setup().get();
        ContactsTest.settle();
        ViewGroup rows = picker.findViewById(R.id.lv_contacts_list);
        for (int i = 0; i < 2; i++) {
            rows.getChildAt(i).findViewById(R.id.rl_contact_row_container).performClick();
            ContactsTest.settle();
        }
        ((Toolbar) picker.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_done, 0);
        List<String> picked = new ArrayList<>();
        for (Contact contact : (ArrayList<Contact>) shadowOf(picker).getResultIntent()
                .getSerializableExtra("com.lanretix.android.cmail.intent.extra.CONTACTS_PICKER_RESULT")) {
            picked.add(contact.displayName);
        }
        assertEquals(List.of("Ada Lovelace", "Alan Turing"), picked);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    }
}
