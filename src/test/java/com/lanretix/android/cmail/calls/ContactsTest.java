package com.lanretix.android.cmail.calls;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.TabNavActivity;
import com.lanretix.android.cmail.contacts.profile.ui.ContactProfileActivity;
import com.lanretix.android.cmail.modules.ModuleManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ModuleInfo;

/** Job: the contacts tab lists the device's contacts and opens a contact's profile. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    @Before
    public void engine() throws Exception {
        CallsTestSupport.engineAccount();
        DeviceContacts.install("Ada", "Lovelace", "+14155550111", "Alan", "Turing", "+14155550112");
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

    static FragmentActivity contactsTab() throws Exception {
        FragmentActivity tabs = Robolectric.buildActivity(TabNavActivity.class).setup().get();
        settle();
        for (ModuleInfo module : ModuleManager.getModulesList()) {
            if (module.moduleName.equals("Contacts")) {
                tabs.findViewById(module.viewId).performClick();
            }
        }
        settle();
        return tabs;
    }

    @Test
    public void contactsTabListsTheDeviceContactsAndOpensAProfile() throws Exception {
        FragmentActivity tabs = contactsTab();
        assertEquals(List.of("Ada Lovelace", "Alan Turing"), names(tabs));
        tabs.findViewById(R.id.rl_contact_row_container).performClick();
        settle();
        Intent open = shadowOf(tabs).getNextStartedActivity();
        Activity profile = Robolectric.buildActivity(ContactProfileActivity.class, open).setup().get();
        settle();
        assertEquals("Ada Lovelace", ((TextView) profile.findViewById(R.id.tv_contact_profile_name)).getText().toString());
        assertEquals("+14155550111",
                ((TextView) profile.findViewById(R.id.tv_contact_profile_details_header_field_data)).getText().toString());
    }
}
