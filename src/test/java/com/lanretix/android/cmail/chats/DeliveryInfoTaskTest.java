package com.lanretix.android.cmail.chats;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.dortatra.wcl.URI;
import com.lanretix.android.cmail.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.BackupUploadTask;
import unnamed.GroupChatDeliveryInfoFragment;

/** A delivery info sheet opened with no states shows its empty text; a task of type 0 (a participant's entry refreshed) shows the rows. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryInfoTaskTest {
    @Test
    public void aTypeZeroTaskRefreshesTheSheetInsteadOfUploadingABackup() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GroupChatDeliveryInfoFragment sheet = new GroupChatDeliveryInfoFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, sheet).commitNow();
        assertTrue(activity.findViewById(R.id.tv_delivery_info_empty).isShown());

        URI participant = new URI.Builder().setScheme("tel").setUsername("+4915112345678").build();
        new BackupUploadTask(sheet, participant, 0, null).run();
        assertFalse(activity.findViewById(R.id.tv_delivery_info_empty).isShown());
        assertTrue(activity.findViewById(R.id.rv_delivery_info).isShown());
    }
}
