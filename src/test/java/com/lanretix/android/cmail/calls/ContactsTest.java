package com.lanretix.android.cmail.calls;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.SingleChatActivity;
import com.lanretix.android.cmail.chats.ui.chatdetails.SingleChatDetailsActivity;
import com.lanretix.android.cmail.chats.ui.composer.SingleChatComposerActivity;
import com.lanretix.android.cmail.contacts.profile.ui.ContactProfileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.IntentCreator;
import unnamed.SettingsListAdapter;

/** Job: the new chat composer lists the device's contacts; the chat with one of them opens the contact's profile. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    @Before
    public void engine() throws Exception {
        // the phone holds its contacts before the app starts
        DeviceContacts.install("Ada", "Lovelace", "+14155550111", "Alan", "Turing", "+14155550112");
        CallsTestSupport.engineAccount();
    }

    static void settle() throws Exception {
        for (int i = 0; i < 5; i++) {
            CallsTestSupport.settle();
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
    }

    static List<String> names(Activity screen) {
        List<String> names = new ArrayList<>();
        ViewGroup rows = screen.findViewById(R.id.lv_contacts_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.tv_contact_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** Taps the row [settingId] of the settings list [list] of [screen]; returns the screen it starts. */
    static Intent tapRow(Activity screen, int list, String settingId) {
        RecyclerView rows = screen.findViewById(list);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 10000);
        int at = ((SettingsListAdapter) rows.getAdapter()).indexOfItem(settingId);
        rows.findViewHolderForAdapterPosition(at).itemView.performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void composerListsTheDeviceContactsAndAChatOpensTheProfile() throws Exception {
        Activity composer = Robolectric.buildActivity(SingleChatComposerActivity.class,
                IntentCreator.createSingleChatComposerIntent(RuntimeEnvironment.getApplication())).setup().get();
        settle();
        assertEquals(List.of("Ada Lovelace", "Alan Turing"), names(composer));
        composer.findViewById(R.id.rl_contact_row_container).performClick();
        settle();
        View form = composer.findViewById(R.id.fl_composer_input_form);
        ((EditText) form.findViewById(R.id.et_chat_input_message)).setText("hi Ada");
        settle();
        form.findViewById(R.id.iv_chat_send_button).performClick();
        Activity chat = Robolectric.buildActivity(SingleChatActivity.class, shadowOf(composer).getNextStartedActivity()).setup().get();
        settle();
        ((Toolbar) chat.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_view_chat_details, 0);
        Intent details = shadowOf(chat).getNextStartedActivityForResult().intent;
        Activity detailsScreen = Robolectric.buildActivity(SingleChatDetailsActivity.class, details).setup().get();
        settle();
        Intent open = tapRow(detailsScreen, R.id.rv_chat_details_settings, "go_to_contact_card");
        Activity profile = Robolectric.buildActivity(ContactProfileActivity.class, open).setup().get();
        settle();
        assertEquals("Ada Lovelace", ((TextView) profile.findViewById(R.id.tv_contact_profile_name)).getText().toString());
        assertEquals("+14155550111",
                ((TextView) profile.findViewById(R.id.tv_contact_profile_details_header_field_data)).getText().toString());
    }
}
