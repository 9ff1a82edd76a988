package com.lanretix.android.cmail.calls;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.contacts.profile.ui.ContactProfileActivity;
import com.lanretix.android.cmail.contacts.profile.ui.ProfileImagePreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ContactUtils2;

/** Job: a contact profile's avatar opens the contact's photo full screen. */
@RunWith(RobolectricTestRunner.class)
public class ProfileImagePreviewTest {
    @Before
    public void engine() throws Exception {
        DeviceContacts.install("Ada", "Lovelace", "+14155550111", "Alan", "Turing", "+14155550112");
        CallsTestSupport.engineAccount();
    }

    @Test
    public void theAvatarOpensThePhotoOfTheContact() throws Exception {
        FragmentActivity contacts = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ContactsTest.settle();
        ContactUtils2.openContactProfile(contacts, 2, false);
        Activity profile = Robolectric.buildActivity(ContactProfileActivity.class, shadowOf(contacts).getNextStartedActivity()).setup().get();
        ContactsTest.settle();
        profile.findViewById(R.id.iv_avatar_photo).performClick();
        Intent open = shadowOf(profile).getNextStartedActivity();
        assertEquals(ProfileImagePreviewActivity.class.getName(), open.getComponent().getClassName());
        Activity preview = Robolectric.buildActivity(ProfileImagePreviewActivity.class, open).setup().get();
        ContactsTest.settle();
        assertEquals("Alan Turing", ((Toolbar) preview.findViewById(R.id.toolbar)).getTitle().toString());
    }
}
