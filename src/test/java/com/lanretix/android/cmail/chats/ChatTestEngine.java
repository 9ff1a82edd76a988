package com.lanretix.android.cmail.chats;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.role.RoleManager;
import android.content.pm.PackageManager;
import android.hardware.display.DisplayManager;
import android.os.Environment;
import android.view.Display;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.CoreConfig;
import com.dortatra.wcl.MediaType;
import com.dortatra.wcl.PhoneNumberHelper;
import com.dortatra.wcl.ReplyMessage;
import com.dortatra.wcl.Session;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.COMLib;
import com.dortatra.wcl.api.COMLibCore;
import com.dortatra.wcl.api.ConversationAPI;
import com.dortatra.wcl.api.PeerAPI;
import com.dortatra.wcl.api.SIMManagerAPI;
import com.dortatra.wcl.api.SIMManagerDefinitions;
import com.dortatra.wcl.api.SessionAPI;
import com.dortatra.wcl.sdk.platform.PlatformService;
import com.lanretix.android.cmail.control.ControlManager;
import com.lanretix.android.cmail.provisioning.ProvisioningManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ControlManagerImpl;
import unnamed.DisplayUtils;
import unnamed.ProvisioningManagerImpl;

/**
 * Test host only: puts the app where it stands once the engine has started and the account is
 * provisioned (the start-up flow itself belongs to onboarding): an engine account instance (its
 * native methods stay unbound), the control layer initialized, provisioning VALID_DEFAULT_APP, the
 * manifest's permissions granted, the app the default SMS app and room on the data partition.
 */
final class ChatTestEngine {
    static void start() throws Exception {
        // Engine work that the stand-in cannot answer fails on the app's worker threads, where the
        // app's crash handler would end the JVM (System.exit): such failures are only printed.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace(System.out));
        Application app = RuntimeEnvironment.getApplication();
        String[] perms = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(perms);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 500_000, 500_000);
        shadowOf(app.getSystemService(RoleManager.class)).addHeldRole(RoleManager.ROLE_SMS);
        // Robolectric's activity contexts carry no display: the size cache is filled from a display context.
        DisplayUtils.getDisplaySizeFromContext(app.createDisplayContext(
                app.getSystemService(DisplayManager.class).getDisplay(Display.DEFAULT_DISPLAY)));
        ShadowConversationAPI.sent.clear();
        // As the engine set-up does (COMLibApp.setupCOMLib): device info, core, then the account.
        PlatformService.getInstance().reloadDeviceInfo(null);
        COMLibApp.comLibCoreInstance(COMLibCore.make(new CoreConfig(), new COMLibCore.CoreInterfaces()));
        Constructor<COMLib> c = COMLib.class.getDeclaredConstructor(long.class, COMLibCore.class);
        c.setAccessible(true);
        COMLibApp.comLibInstance(c.newInstance(1L, COMLibApp.comLibCoreInstance()));
        ((ControlManagerImpl) ControlManager.getInstance()).updateControlState(ControlManagerImpl.ControlState.COMLIB_INITIALIZED);
        ((ProvisioningManagerImpl) ProvisioningManager.getInstance()).state = 13;
    }

    /** The engine's peer store of a fresh account: nobody blocked. */
    @Implements(PeerAPI.class)
    public static class ShadowPeerAPI {
        @Implementation
        protected List<URI> getBlockedPeers() {
            return new ArrayList<>();
        }
    }

    /** The engine's session is registered and tells a new subscriber so at once. */
    @Implements(SessionAPI.class)
    public static class ShadowSessionAPI {
        @Implementation
        protected void subscribeRegistrationEvent(SessionAPI.EventRegistrationCallback callback) {
            callback.onEventRegistration(Session.SessionState.REG_STATE_REGISTERED,
                    Session.SessionRegistrationError.REG_ERROR_NONE, 200, 0);
        }

        @Implementation
        protected Session.SessionState getSessionState() {
            return Session.SessionState.REG_STATE_REGISTERED;
        }
    }

    /** The engine's SIM manager: RCS is switched off by the user (no RCS provisioning here). */
    @Implements(SIMManagerAPI.class)
    public static class ShadowSIMManagerAPI {
        @Implementation
        protected SIMManagerDefinitions.State getState() {
            return SIMManagerDefinitions.State.DISABLED_MASTERSWITCH;
        }

        @Implementation
        protected SIMManagerDefinitions.Reason getStateReason() {
            return SIMManagerDefinitions.Reason.NONE;
        }
    }

    /** Records what the app hands the engine to send, as "peer|text" (deferred: "|time" added). */
    @Implements(ConversationAPI.class)
    public static class ShadowConversationAPI {
        static final List<String> sent = new ArrayList<>();

        @Implementation
        protected void sendMessage(ConversationAPI.MessageCallback callback, URI uri, String text, MediaType type,
                                   int flags, String tag, boolean replaceLast, ReplyMessage reply) {
            sent.add(uri + "|" + text);
        }

        @Implementation
        protected void deferMessage(ConversationAPI.MessageCallback callback, URI uri, String text, Date at,
                                    MediaType type, String tag) {
            sent.add(uri + "|" + text + "|" + at.getTime());
        }
    }

    /** The engine builds a media type (its native values are not read here). */
    @Implements(MediaType.Builder.class)
    public static class ShadowMediaTypeBuilder {
        @Implementation
        protected MediaType build() {
            return new MediaType();
        }
    }

    /** The engine account's phone number helper. */
    @Implements(COMLib.class)
    public static class ShadowCOMLib {
        @Implementation
        protected PhoneNumberHelper phoneHelper() {
            return new PhoneNumberHelper();
        }
    }
}
