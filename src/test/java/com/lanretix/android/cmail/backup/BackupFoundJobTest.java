package com.lanretix.android.cmail.backup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.backup.ui.BackupFoundActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BackupConstants;
import unnamed.PreferencesManager;

/** A backup found at sign-in is offered once: "not now" closes the offer for good. */
@RunWith(RobolectricTestRunner.class)
public class BackupFoundJobTest extends BkTestBase {
    @Test
    public void notNowSkipsTheRestoreOfTheFoundBackup() throws Exception {
        PreferencesManager.getDefault().putInt("preferences_backup_found_info_to_shown", 1);
        Intent offer = new Intent(RuntimeEnvironment.getApplication(), BackupFoundActivity.class)
                .putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_BACKUP_DATE", 0L);
        BackupFoundActivity activity = Robolectric.buildActivity(BackupFoundActivity.class, offer).setup().get();
        assertTrue(BackupConstants.utils.isBackUpFoundInfoDialogToShow());

        activity.findViewById(R.id.fb_not_now_button).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(BackupConstants.utils.isBackUpFoundInfoDialogToShow());
    }
}
