package com.lanretix.android.cmail.calls;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Process;

import com.dortatra.wcl.EngineStandIn;
import com.dortatra.wcl.api.SessionAPI;
import com.lanretix.android.cmail.contacts.sync.AuthenticationService;
import com.lanretix.android.cmail.contacts.sync.AuthenticatorActivity;
import com.lanretix.android.cmail.contacts.sync.ContactSyncService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import unnamed.ContactsSyncManager;

/** Job: Android adds the app's contacts account through its authenticator and runs its contacts sync adapter. */
@RunWith(RobolectricTestRunner.class)
public class ContactSyncTest {
    static final String TYPE = "com.lanretix.android.cmail";
    final CompletableFuture<Bundle> reply = new CompletableFuture<>();

    @Before
    public void engine() throws Exception {
        DeviceContacts.install("Ada", "Lovelace", "+14155550111");
        CallsTestSupport.engineAccount();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCOUNT_MANAGER");
    }

    /** What the account manager does on "Add account": binds the authenticator and asks it to add one. */
    Bundle addAccount() throws Exception {
        IAccountAuthenticator authenticator = IAccountAuthenticator.Stub.asInterface(Robolectric.buildService(AuthenticationService.class)
                .create().get().onBind(new Intent("android.accounts.AccountAuthenticator")));
        CompletableFuture<Bundle> asked = new CompletableFuture<>();
        authenticator.addAccount(new IAccountAuthenticatorResponse.Stub() {
            public void onResult(Bundle value) {
                (asked.isDone() ? reply : asked).complete(value);
            }

            public void onRequestContinued() {
            }

            public void onError(int errorCode, String errorMessage) {
                reply.complete(null);
            }
        }, TYPE, null, null, new Bundle());
        return asked.get(5, TimeUnit.SECONDS);
    }

    @Test
    public void theAccountIsAddedOnceAndItsSyncRuns() throws Exception {
        Intent screen = addAccount().getParcelable(AccountManager.KEY_INTENT);
        Activity adding = Robolectric.buildActivity(AuthenticatorActivity.class, screen).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Account account = new Account("PlusMessage", TYPE);
        assertArrayEquals(new Account[] {account}, AccountManager.get(adding).getAccountsByType(TYPE));
        assertTrue(ContentResolver.getSyncAutomatically(account, "com.android.contacts"));
        assertEquals("PlusMessage", reply.get(5, TimeUnit.SECONDS).getString(AccountManager.KEY_ACCOUNT_NAME));
        assertTrue(adding.isFinishing());

        // a second "Add account" only tells the user that the account is there
        assertTrue(addAccount().isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals(adding.getString(com.lanretix.android.cmail.R.string.account_added), ShadowToast.getTextOfLatestToast());

        // the sync manager starts the account's contacts sync
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        CompletableFuture<SyncResult> synced = new CompletableFuture<>();
        ISyncAdapter.Stub.asInterface(Robolectric.buildService(ContactSyncService.class).create().get()
                .onBind(new Intent("android.content.SyncAdapter"))).startSync(new ISyncContext.Stub() {
            public void sendHeartbeat() {
            }

            public void onFinished(SyncResult result) {
                synced.complete(result);
            }
        }, "com.android.contacts", account, new Bundle());
        assertTrue(!synced.get(5, TimeUnit.SECONDS).hasError());
        CallsTestSupport.settle();
        assertTrue(EngineStandIn.subscribers(SessionAPI.EventRegistrationCallback.class).contains(ContactsSyncManager.getInstance()));
    }
}
