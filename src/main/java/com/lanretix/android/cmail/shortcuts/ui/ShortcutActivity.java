/*
 * Receives app shortcut launches and turns the shortcut action extra into an intent for the
 * matching screen, then finishes. If the app is not provisioned at creation, it registers as a
 * provisioning listener and marks the redirect as pending. Listener callbacks are posted to the UI
 * thread, and onResume re-checks the current state; both feed handlePendingState, which redirects
 * once the state counts as provisioned. The listener is removed in onPause and re-added in
 * onResume, so state changes are acted on only while the activity is in the foreground.
 */
package com.lanretix.android.cmail.shortcuts.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.calls.ui.dialer.CallsDialerActivity;
import com.lanretix.android.cmail.provisioning.ProvisioningManager;
import com.lanretix.android.cmail.settings.ui.SettingsListActivity;
import com.lanretix.android.cmail.shortcuts.NewSingleChatShortcutActivity;
import com.lanretix.android.cmail.shortcuts.ShortcutsManager;
import com.lanretix.android.cmail.utils.DeviceUtils;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.URI;

import unnamed.AttributeManager;
import unnamed.ChatUtils;
import unnamed.FragmentUtils;
import unnamed.StringFormatter;
import unnamed.IntentCreator;
import unnamed.LogHelper;
import unnamed.MsisdnPolicy;
import unnamed.NavigationUtils;
import unnamed.ProvisioningListener;
import unnamed.ProvisioningManagerImpl;
import unnamed.EmptyAnnotation;
import unnamed.ShortcutProvisioningRunnable;
import unnamed.ShortcutsManagerImpl;
import unnamed.UiLog;

/**
 * This activity receive the external intents sent to the application when the application is not provisioned
 * yet.
 * Generally, it is to allow enqueuing the intent until the application is provisioned and then redirect.
 * Otherwise, we just forward the intent.
 */
public class ShortcutActivity extends BaseActivity implements ProvisioningListener
{
    public static final int STATE_NONE = 0;

    /**
     * Set to true only when creation finds the app not provisioned. It is not cleared after
     * redirecting; handlePendingState does nothing while it is false.
     */
    public boolean mIsRedirectPending;

    public ShortcutActivity()
    {
        logTag = "ShortcutActivity";
    }

    @Override
    public final boolean allowsExternalIntents()
    {
        return false;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        handleOnCreate();
    }

    private void handleOnCreate()
    {
        int provisioningState = ((ProvisioningManagerImpl) ProvisioningManager.getInstance()).getState();

        UiLog.debug(logTag, "handleOnCreate", "provisioningState=" + provisioningState);

        // Not provisioned yet: listen for state changes and defer the redirect. The onResume that
        // follows onCreate also reads the current state once.
        if (!MsisdnPolicy.isProvisioned(provisioningState))
        {
            ((ProvisioningManagerImpl) ProvisioningManager.getInstance()).addListener(this);
            mIsRedirectPending = true;
        } else
        {
            mIsRedirectPending = false;

            if (DeviceUtils.isTablet())
            {
                // On tablets the status bar colour is set from the theme attribute before
                // redirecting.
                FragmentUtils.setStatusBarColor(this, AttributeManager.INSTANCE.getResourceId(R.attr.externalIntentReceiverStatusBarColor));
            }
            redirectToShortcut();
        }
    }

    /**
     * The listener is dropped while paused. A change that happens meanwhile is not lost, because
     * onResume re-registers and reads the state directly.
     */
    @Override
    public final void onPause()
    {
        ((ProvisioningManagerImpl) ProvisioningManager.getInstance()).getListenerList().remove(this);
        super.onPause();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        if (mIsRedirectPending)
        {
            ((ProvisioningManagerImpl) ProvisioningManager.getInstance()).addListener(this);
            // Re-reads the state because provisioning may have finished while no listener was
            // registered.
            int currentState = ((ProvisioningManagerImpl) ProvisioningManager.getInstance()).getState();
            handlePendingState(currentState);
        }
    }

    @Override
    public final void onProvisioningStateChanged(@EmptyAnnotation final int newState)
    {
        //must run on the UI thread
        runOnUiThread(new ShortcutProvisioningRunnable(this, newState));
    }

    /**
     * Each guard returns early. The redirect happens only if one is pending, the activity is still
     * alive when the posted callback runs, and the state counts as provisioned; otherwise it waits
     * for the next callback or resume.
     */
    public final void handlePendingState(@EmptyAnnotation int state)
    {
        UiLog.warn(logTag, "handlePendingFinalState", "mPendingState=" + mIsRedirectPending);
        if (!mIsRedirectPending)
        {
            return;
        }

        if (!FragmentUtils.isActivityAlive(this))
        {
            UiLog.warn(logTag, "handlePendingFinalState", "invalid activity state");
            return;
        }

        if (!MsisdnPolicy.isProvisioned(state))
        {
            return;
        }

        redirectToShortcut();
    }

    public final void redirectToShortcut()
    {
        UiLog.debug(logTag, "redirectToShortcut", "");

        ShortcutsManagerImpl shortcutsManager = (ShortcutsManagerImpl) ShortcutsManager.getInstance();
        Intent shortcutIntent = getIntent();
        // -1 is the fallback when the intent or its action extra is missing. It matches no case,
        // so the default branch reports an assertion and opens the app home.
        int shortcutAction = -1;
        if (shortcutIntent != null)
        {
            shortcutAction = shortcutIntent.getIntExtra("com.lanretix.android.cmail.intent.extra.EXTRA_SHORTCUT_ACTION", -1);
        }
        LogHelper.debug(shortcutAction, "shortcutAction=", "ShortcutsManager", "getPendingRedirectIntent");

        Intent intent;
        switch (shortcutAction)
        {
            // The dialer is asked to show as a dialog only on tablets.
            case 0:
            {
                // calls dialer
                IntentCreator.getSharedInstance();
                intent = new Intent(this, CallsDialerActivity.class);
                intent.setAction(Intent.ACTION_VIEW);
                intent.putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet());
                intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_OPEN_FROM_SHORTCUT", true);
                break;
            }
            case 1:
            {
                // new single chat
                IntentCreator.getSharedInstance();
                intent = new Intent(this, NewSingleChatShortcutActivity.class);
                intent.setAction(Intent.ACTION_VIEW);
                break;
            }
            // setFlags replaces any flags the creator set. On tablets CLEAR_TOP plus SINGLE_TOP
            // lets an existing composer at the top receive the intent through onNewIntent instead
            // of being recreated; on phones CLEAR_TOP alone finishes it and starts a new one.
            case 2:
            {
                IntentCreator.getSharedInstance();
                intent = IntentCreator.INSTANCE.createGroupChatComposerIntent(this, 0);
                if (DeviceUtils.isTablet())
                {
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else
                {
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                intent.setAction(Intent.ACTION_VIEW);
                break;
            }
            case 3:
            {
                // invite friends settings
                IntentCreator.getSharedInstance();
                intent = new Intent(this, SettingsListActivity.class);
                intent.setAction(Intent.ACTION_VIEW);
                intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_OPEN_INVITE_FRIENDS", true);
                // addFlags keeps any existing flags while clearing activities above the settings
                // screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            }
            // Case 4 has no branch and goes to the default. Here an empty data string, a null URI
            // or a missing open-chat intent for the chat type all fall back to the app home
            // intent.
            case 5:
            {
                // share content to a chat
                String dataString = shortcutIntent.getDataString();
                URI uri;
                if (TextUtils.isEmpty(dataString))
                {
                    uri = null;
                } else
                {
                    uri = COMLibApp.uri().builder(dataString).build();
                }

                if (uri == null)
                {
                    UiLog.error("ShortcutsManager", "getShareContentIntent", "Invalid URI!");
                    intent = null;
                } else
                {
                    // The chat type extra defaults to 0 when absent.
                    int chatType = shortcutIntent.getIntExtra("com.lanretix.android.cmail.intent.extra.EXTRA_SHORTCUT_CHAT_TYPE", 0);
                    // The open-chat intent is built with the shortcuts manager's context rather
                    // than this activity.
                    intent = ChatUtils.getOpenChatIntent(chatType, shortcutsManager.mContext, uri);
                    if (intent == null)
                    {
                        UiLog.error("ShortcutsManager", "getShareContentIntent",
                                new StringBuilder(StringFormatter.format(chatType, "Invalid chat intent! chatType=[", "], uri=["))
                                        .append(uri.getUsername()).append("]").toString());
                        intent = null;
                    }
                }

                if (intent == null)
                {
                    IntentCreator.getSharedInstance();
                    intent = IntentCreator.createAppHomeIntent(this);
                }
                break;
            }
            default:
            {
                UiLog.reportAssertException(new RuntimeException(StringFormatter.format(shortcutAction, "Unexpected shortcutAction=")));
                IntentCreator.getSharedInstance();
                intent = IntentCreator.createAppHomeIntent(this);
                break;
            }
        }

        // Marks whichever intent was chosen as launched from a shortcut; this activity then
        // finishes, so it never stays in the back stack.
        intent.putExtra("com.lanretix.android.cmailintent.action.EXTRA_FROM_SHORTCUT", true);

        startActivity(intent);
        finish();
    }

    @Override
    public final int getThemeOverride()
    {
        return AttributeManager.INSTANCE.getResourceId(R.attr.applicationTranslucentStatusBarTranslucentTheme);
    }
}
