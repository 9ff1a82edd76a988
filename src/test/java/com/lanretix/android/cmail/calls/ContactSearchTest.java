package com.lanretix.android.cmail.calls;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.composer.SingleChatComposerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import unnamed.IntentCreator;

/** Job: a name typed in the new chat composer's recipient field filters the device's contacts it lists. */
@RunWith(RobolectricTestRunner.class)
public class ContactSearchTest {
    @Before
    public void engine() throws Exception {
        // The third contact's accents are stored as separate combining marks (decomposed form).
        DeviceContacts.install("Ada", "Lovelace", "+14155550111", "Alan", "Turing", "+14155550112",
                "Jose\u0301", "Garci\u0301a", "+14155550113");
        CallsTestSupport.engineAccount();
    }

    @Test
    public void aTypedNameFiltersTheContacts() throws Exception {
        Activity composer = Robolectric.buildActivity(SingleChatComposerActivity.class,
                IntentCreator.createSingleChatComposerIntent(RuntimeEnvironment.getApplication())).setup().get();
        ContactsTest.settle();
        EditText recipient = composer.findViewById(R.id.composer_chip_input);
        recipient.setText("Tur");
        ContactsTest.settle();
        assertEquals(List.of("Alan Turing"), ContactsTest.names(composer));
    }

    @Test
    public void anAccentedNameIsFoundWhateverFormItIsStoredIn() throws Exception {
        Activity composer = Robolectric.buildActivity(SingleChatComposerActivity.class,
                IntentCreator.createSingleChatComposerIntent(RuntimeEnvironment.getApplication())).setup().get();
        ContactsTest.settle();
        EditText recipient = composer.findViewById(R.id.composer_chip_input);
        recipient.setText("Garc\u00eda");
        ContactsTest.settle();
        assertEquals(List.of("Jose\u0301 Garci\u0301a"), ContactsTest.names(composer));
    }
}
