package com.lanretix.android.cmail.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;

import com.dortatra.wcl.ChatStandIn;
import com.lanretix.android.cmail.backup.api.receiver.ExternalIntentBackupReceiverActivity;
import com.lanretix.android.cmail.backup.ui.BackupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import unnamed.BackupErrorCodes;
import unnamed.BackupIntentConstants;

/** A partner backup app, once allowed, lists the chats, backs up one of them and opens the backup screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowBackupAPI.class, ShadowPartnerAssets.class})
public class BackupPartnerAppTest extends BkTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void partnerInstalled() {
        PackageInfo partner = new PackageInfo();
        partner.packageName = ShadowPartnerAssets.PARTNER;
        shadowOf(app.getPackageManager()).installPackage(partner);
    }

    /** The partner's request, sent to the app's receiver [receiver]; returns the app's answer [answer]. */
    private Intent request(String receiver, Intent request, String answer) throws InterruptedException {
        app.sendBroadcast(request.setClassName(app, "com.lanretix.android.cmail.backup.api.receiver." + receiver)
                .putExtra(BackupIntentConstants.extraPackageName, ShadowPartnerAssets.PARTNER));
        List<Intent> answers = new ArrayList<>();
        BkEngine.waitFor(() -> {
            shadowOf(app).getBroadcastIntents().stream().filter(i -> answer.equals(i.getAction())).forEach(answers::add);
            return !answers.isEmpty();
        });
        assertEquals(ShadowPartnerAssets.PARTNER, answers.get(0).getComponent().getPackageName());
        return answers.get(0);
    }

    @Test
    public void thePartnerAppBacksUpTheChatItPicksFromTheListedChats() throws Exception {
        ChatStandIn.arrive(BkEngine.peer("+4915111111111"), "hello");
        ChatStandIn.arrive(BkEngine.peer("+4915122222222"), "hello");
        Intent rooms = request("BackupRestoreReceiverNormal", new Intent(BackupIntentConstants.getRoomListAction),
                BackupIntentConstants.responseRoomListAction);
        assertEquals(2, rooms.getIntExtra(BackupIntentConstants.extraTotalThreads, 0));
        String picked;
        try (Cursor chats = app.getContentResolver().query(rooms.getParcelableExtra(BackupIntentConstants.extraUriRoomList),
                null, null, null, null)) {
            assertEquals(2, chats.getCount());
            chats.moveToLast();
            picked = chats.getString(chats.getColumnIndexOrThrow("thread_id"));
        }

        Intent done = request("BackupRestoreReceiverDangerous", new Intent(BackupIntentConstants.requestExportAction)
                .putExtra(BackupIntentConstants.extraRoomList, new String[]{picked}), BackupIntentConstants.responseExportAction);
        assertTrue(done.getBooleanExtra(BackupIntentConstants.extraResponseStatus, false));
        BkEngine.waitFor(() -> ShadowBackupAPI.backupConfig != null);
        assertEquals(List.of(picked), ShadowBackupAPI.backupConfig.getConversationIds());
        Uri file = done.getParcelableExtra(BackupIntentConstants.extraUriExportFile);
        assertTrue(file.getLastPathSegment(), file.getLastPathSegment().matches("PlusMessage_.+\\.backup"));
    }

    @Test
    public void thePartnerAppOpensTheBackupScreen() throws Exception {
        Intent open = new Intent(BackupIntentConstants.openBackupAction)
                .putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_PCKG_NAME", ShadowPartnerAssets.PARTNER);
        ExternalIntentBackupReceiverActivity receiver =
                Robolectric.buildActivity(ExternalIntentBackupReceiverActivity.class, open).setup().get();
        BkEngine.waitFor(receiver::isFinishing);
        assertEquals(BackupActivity.class.getName(), BkEngine.started(receiver, BackupActivity.class).getComponent().getClassName());
    }

    @Test
    public void aChatTheAppDoesNotHaveIsNotReportedAsFound() throws Exception {
        ShadowBackupAPI.backupConfig = null;
        ChatStandIn.arrive(BkEngine.peer("+4915111111111"), "hello");
        Intent answer = request("BackupRestoreReceiverDangerous", new Intent(BackupIntentConstants.requestExportAction)
                .putExtra(BackupIntentConstants.extraRoomList, new String[]{"4711"}), BackupIntentConstants.responseExportAction);
        assertFalse(answer.getBooleanExtra(BackupIntentConstants.extraResponseStatus, true));
        assertEquals(BackupErrorCodes.INVALID_ROOM_LIST.getFirst().intValue(),
                answer.getIntExtra(BackupIntentConstants.extraResponseErrorCode, -1));
        assertNull(ShadowBackupAPI.backupConfig);
    }
}
