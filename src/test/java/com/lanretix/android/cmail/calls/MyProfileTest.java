package com.lanretix.android.cmail.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dortatra.wcl.PresenceStandIn;
import com.dortatra.wcl.URI;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.presence.ui.MyProfileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.IntentCreator;
import unnamed.PreferencesManager;

/** Job: the name and status typed in My profile (the screen the settings' My profile row opens) and saved reach the engine and the settings. */
@RunWith(RobolectricTestRunner.class)
public class MyProfileTest {
    @Before
    public void engine() throws Exception {
        DeviceContacts.install("Ada", "Lovelace", "+14155550111");
        CallsTestSupport.engineAccount();
        // the engine's own presence is the user's
        ReflectionHelpers.setField(PresenceStandIn.own, "mPeer", new URI.Builder().setScheme("tel").setUsername("+14155550100").build());
        // frames come only as the clock goes on, so a screen that keeps asking for layout leaves its request pending
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void nameAndStatusTypedAndSavedReachTheEngineAndTheSettings() throws Exception {
        Intent open = IntentCreator.createMyProfileIntent(Robolectric.buildActivity(FragmentActivity.class).get());
        Activity profile = Robolectric.buildActivity(MyProfileActivity.class, open).setup().get();
        ContactsTest.settle();
        ((EditText) profile.findViewById(R.id.et_display_name)).setText("Grace Hopper");
        ((EditText) profile.findViewById(R.id.et_mood)).setText(" At the lab ");
        ContactsTest.settle(); // the user pauses before tapping Done
        ((Toolbar) profile.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_done, 0);
        ContactsTest.settle();
        assertTrue(profile.isFinishing());
        assertEquals("Grace Hopper", PresenceStandIn.own.getName());
        assertEquals("At the lab", PresenceStandIn.own.getMood());
        assertEquals("Grace Hopper", PreferencesManager.getInstance(false).getString("stored_alias", ""));
    }

    @Test
    public void aPhotoPickedFromTheGalleryAndSavedReachesTheEngine() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "beach.png");
        Bitmap picked = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picked.eraseColor(0xff3366aa);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent open = IntentCreator.createMyProfileIntent(Robolectric.buildActivity(FragmentActivity.class).get());
        ActivityController<MyProfileActivity> shown = Robolectric.buildActivity(MyProfileActivity.class, open).setup();
        FragmentActivity profile = shown.get();
        ContactsTest.settle();
        profile.findViewById(R.id.fab_add_photo).performClick();
        ContactsTest.settle();
        // the photo sheet's tiles: the gallery first on a phone without a camera
        DialogFragment sheet = (DialogFragment) profile.getSupportFragmentManager()
            .findFragmentByTag("WMC_OVERLAY_com.lanretix.android.cmail.OVERLAY_ID_SHEET_SELECT_PHOTO");
        assertNotNull(sheet);
        list(sheet.getDialog().getWindow().getDecorView()).getChildAt(0).performClick();
        ContactsTest.settle();
        ShadowActivity.IntentForResult gallery = shadowOf(profile).getNextStartedActivityForResult();
        shown.pause(); // the gallery comes on top and hands back the photo the user picked
        shadowOf(profile).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shown.resume();
        ImageView picture = profile.findViewById(R.id.iv_my_profile_picture);
        for (int i = 0; i < 200 && !(picture.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            ContactsTest.settle();
        }
        Toolbar toolbar = profile.findViewById(R.id.toolbar);
        assertTrue("Done is enabled once a photo is picked", toolbar.getMenu().findItem(R.id.action_done).isEnabled());
        toolbar.getMenu().performIdentifierAction(R.id.action_done, 0);
        for (int i = 0; i < 200 && PresenceStandIn.own.getPicture() == null; i++) {
            Thread.sleep(50);
            ContactsTest.settle();
        }
        assertTrue(profile.isFinishing());
        assertNotNull(PresenceStandIn.own.getPicture());
    }

    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theShownProfileAsksForNoFurtherLayout() throws Exception {
        Intent open = IntentCreator.createMyProfileIntent(Robolectric.buildActivity(FragmentActivity.class).get());
        Activity profile = Robolectric.buildActivity(MyProfileActivity.class, open).setup().get();
        ContactsTest.settle();
        ((EditText) profile.findViewById(R.id.et_display_name)).setText("Grace Hopper");
        ContactsTest.settle(); // the user reads the screen; nothing changes on it
        assertFalse("the profile keeps asking for layout", profile.findViewById(R.id.nested_scroll_view).isLayoutRequested());
    }
}
