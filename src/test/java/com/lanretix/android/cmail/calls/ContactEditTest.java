package com.lanretix.android.cmail.calls;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.dortatra.wcl.URI;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.SingleChatActivity;
import com.lanretix.android.cmail.chats.ui.chatdetails.SingleChatDetailsActivity;
import com.lanretix.android.cmail.contacts.profile.ui.ContactProfileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ContactUtils2;
import unnamed.IntentCreator;

/**
 * Job: with the device's address book (the default contacts mode), a new contact is created and a
 * contact edited in the phone's contacts editor, which the app hands the number or the contact.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactEditTest {
    @Before
    public void engine() throws Exception {
        DeviceContacts.install("Ada", "Lovelace", "+14155550111");
        CallsTestSupport.engineAccount();
    }

    @Test
    public void unknownChatPeerIsAddedAndAContactEditedInThePhonesEditor() throws Exception {
        URI stranger = new URI.Builder().setScheme("tel").setUsername("+14155550113").build();
        Activity chat = Robolectric.buildActivity(SingleChatActivity.class,
                IntentCreator.INSTANCE.createChatIntentWithoutXms(RuntimeEnvironment.getApplication(), stranger)).setup().get();
        ContactsTest.settle();
        ((Toolbar) chat.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_view_chat_details, 0);
        Activity details = Robolectric.buildActivity(SingleChatDetailsActivity.class,
                shadowOf(chat).getNextStartedActivityForResult().intent).setup().get();
        ContactsTest.settle();
        Intent add = ContactsTest.tapRow(details, R.id.rv_chat_details_settings, "go_to_contact_card");
        assertEquals(Intent.ACTION_INSERT_OR_EDIT, add.getAction());
        assertEquals("vnd.android.cursor.item/contact", add.getType());
        assertEquals("+14155550113", add.getStringExtra("phone"));

        Activity host = Robolectric.buildActivity(FragmentActivity.class).get();
        ContactUtils2.openContactProfile(host, 1, false);
        Activity profile = Robolectric.buildActivity(ContactProfileActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ContactsTest.settle();
        ((Toolbar) profile.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_edit, 0);
        Intent edit = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertEquals("content://com.android.contacts/contacts/lookup/1/1", edit.getDataString());
    }
}
