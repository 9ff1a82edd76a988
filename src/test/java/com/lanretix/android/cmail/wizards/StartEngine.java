package com.lanretix.android.cmail.wizards;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.Configuration;
import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.UserInputInterface;
import com.dortatra.wcl.api.COMLib;
import com.dortatra.wcl.api.COMLibCore;
import com.dortatra.wcl.api.ConfigAPI;
import com.dortatra.wcl.api.PeerAPI;
import com.dortatra.wcl.api.SIMManagerAPI;
import com.dortatra.wcl.api.SIMManagerDefinitions.Reason;
import com.dortatra.wcl.api.SIMManagerDefinitions.State;
import com.dortatra.wcl.sdk.push.PushWCSParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Test-only messaging engine for a first start: its databases open (unless a test says otherwise), it loads the account and,
 * once started, provisions it: the user is shown the terms, and when they are accepted the
 * provisioned configuration arrives and the SIM's service is enabled.
 */
public final class StartEngine {
    static volatile COMLibCore.State coreState;
    static volatile State simState;
    static final List<Boolean> termsAnswers = new CopyOnWriteArrayList<>();
    static final List<SIMManagerAPI.StateChangedEventCallback> simListeners = new CopyOnWriteArrayList<>();
    static final List<ConfigAPI.ConfigChangedEventCallback> configListeners = new CopyOnWriteArrayList<>();

    static void reset(COMLibCore.State databases) {
        coreState = databases;
        simState = State.CONFIGURING;
        termsAnswers.clear();
        simListeners.clear();
        configListeners.clear();
    }

    @Implements(COMLibCore.class)
    public static class Core {
        @RealObject
        private COMLibCore core;

        @Implementation
        protected COMLibCore.State state() {
            return coreState;
        }

        @Implementation
        protected COMLib accountLoad(String name, COMLibCore.AccountConfig config, COMLibCore.AccountInterfaces interfaces) {
            return ReflectionHelpers.callConstructor(COMLib.class, ClassParameter.from(long.class, 1L),
                ClassParameter.from(COMLibCore.class, core));
        }
    }

    @Implements(COMLib.class)
    public static class Account {
        @Implementation
        protected boolean start(int network) {
            UserInputInterface.TermsCallback terms = ReflectionHelpers.callConstructor(
                UserInputInterface.TermsCallback.class, ClassParameter.from(long.class, 1L));
            COMLibApp.post(() -> COMLibApp.getUserInput().showTerms(terms, "Terms and conditions",
                "The terms of the service.", "", true, true, 0, new HashMap<>(), false));
            return true;
        }
    }

    @Implements(UserInputInterface.TermsCallback.class)
    public static class Terms {
        @Implementation
        protected void doTermsCallback(boolean ok) {
            termsAnswers.add(ok);
            if (!ok) {
                return;
            }
            simState = State.ENABLED;
            Configuration provisioned = ReflectionHelpers.callConstructor(Configuration.class, ClassParameter.from(long.class, 1L));
            COMLibApp.post(() -> {
                configListeners.forEach(listener -> listener.onConfigChangedEvent(provisioned, true));
                simListeners.forEach(listener -> listener.onStateChanged(State.ENABLED, Reason.NONE));
            });
        }
    }

    @Implements(SIMManagerAPI.class)
    public static class Sims {
        @Implementation
        protected State getState() {
            return simState;
        }

        @Implementation
        protected Reason getStateReason() {
            return Reason.NONE;
        }

        @Implementation
        protected EventSubscription subscribeStateChangedEvent(SIMManagerAPI.StateChangedEventCallback callback) {
            simListeners.add(callback);
            return null;
        }
    }

    @Implements(ConfigAPI.class)
    public static class Config {
        @Implementation
        protected EventSubscription subscribeConfigChangedEvent(ConfigAPI.ConfigChangedEventCallback callback) {
            configListeners.add(callback);
            return null;
        }
    }

    /** The provisioned configuration: full, holding none of the optional values the app asks for. */
    @Implements(Configuration.class)
    public static class ProvisionedConfig {
        @Implementation
        protected boolean isFull() {
            return true;
        }

        @Implementation
        protected String getString(String path) throws Configuration.ConfigNotFound {
            throw new Configuration.ConfigNotFound(path);
        }

        @Implementation
        protected int getInt(String path) throws Configuration.ConfigNotFound {
            throw new Configuration.ConfigNotFound(path);
        }

        @Implementation
        protected long getLong(String path) throws Configuration.ConfigNotFound {
            throw new Configuration.ConfigNotFound(path);
        }

        @Implementation
        protected boolean getBoolean(String path) throws Configuration.ConfigNotFound {
            throw new Configuration.ConfigNotFound(path);
        }

        @Implementation
        protected List<String> getStringList(String path) throws Configuration.ConfigNotFound {
            throw new Configuration.ConfigNotFound(path);
        }

        @Implementation
        protected Map<String, List<String>> getConfig() {
            return new HashMap<>();
        }
    }

    /** The push message keys of the provisioned configuration. */
    @Implements(PushWCSParser.Push.CipherParams.class)
    public static class PushKeys {
        @Implementation
        protected static PushWCSParser.Push.CipherParams makeInternal(Map<String, List<String>> params) {
            return ReflectionHelpers.callConstructor(PushWCSParser.Push.CipherParams.class, ClassParameter.from(long.class, 1L));
        }

        @Implementation
        protected static PushWCSParser.Push.CipherParams deserialize(String serialized) {
            return makeInternal(null);
        }

        @Implementation
        protected String serialize() {
            return "";
        }
    }

    @Implements(PeerAPI.class)
    public static class Peers {
        @Implementation
        protected List<URI> getBlockedPeers() {
            return new ArrayList<>();
        }

        @Implementation
        protected List<URI> historyGetAllHidden() {
            return new ArrayList<>();
        }

        @Implementation
        protected List<URI> historyGetAllJunk() {
            return new ArrayList<>();
        }
    }
}
