package com.dortatra.wcl;

import android.content.Context;

import com.dortatra.wcl.api.COMLib;
import com.dortatra.wcl.api.COMLibCore;
import com.dortatra.wcl.api.COMLibURICtx;
import com.dortatra.wcl.api.ConfigAPI;
import com.dortatra.wcl.api.EUCRAPI;
import com.dortatra.wcl.api.NABAPI;
import com.dortatra.wcl.api.PeerAPI;
import com.dortatra.wcl.api.SIMManagerAPI;
import com.dortatra.wcl.api.SessionAPI;
import com.dortatra.wcl.api.SIMManagerDefinitions.Reason;
import com.dortatra.wcl.api.SIMManagerDefinitions.State;
import com.dortatra.wcl.api.settings.AppSettingsDefinitions;
import com.dortatra.wcl.sdk.platform.PlatformService;
import com.dortatra.wcl.sdk.platform.device.ITelephonyManager;
import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo;
import com.dortatra.wcl.sdk.push.PushWCSParser;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in of the messaging engine's native side (library "comlib", not on these machines) for
 * every run of the app under Robolectric: Robolectric shadows of the engine's native methods that
 * the app calls, answering as a plain engine does. Its core opens its databases and loads the
 * account; once started, the account is provisioned as an operator's server does it: on the first
 * start the user is asked to accept the terms; accepted, the configuration arrives (full) and the
 * SIM's service is enabled; declined, the service stays off by the user's master switch. A later
 * start of a provisioned account gets its configuration and service without asking. A log-out or
 * delete account drops the account's provisioning, and the next configuration asks the terms again.
 * Its configuration holds only the values that a test or the start sets, and names the RCS profile
 * it is provisioned for at PROFILE; its peer lists start empty.
 * It sends nothing anywhere: what the app hands it goes no further, and the native methods that no
 * shadow here answers stay unbound (0, false or null).
 */
public final class EngineStandIn {
    /** The account's configuration, path to values: empty unless a test or the start sets one. */
    public static final Map<String, List<String>> CONFIG = new ConcurrentHashMap<>();
    /**
     * The path of the engine's own configuration that names the RCS profile the account is
     * provisioned for, by the SDK's name for it (ConfigDefinitions.RCSProfileBlackbird).
     */
    public static final String PROFILE = "/wcl/config/rcsprofile";
    /** The peer store: blocked, hidden and junk peers. */
    public static final List<URI> BLOCKED = new CopyOnWriteArrayList<>();
    public static final List<URI> HIDDEN = new CopyOnWriteArrayList<>();
    public static final List<URI> JUNK = new CopyOnWriteArrayList<>();
    /** The state of the engine's databases, as the core reports it when made. */
    public static volatile COMLibCore.State coreState = COMLibCore.State.Valid;

    private static volatile State simState = State.CONFIGURING;
    private static volatile Reason simReason = Reason.NONE;
    /** The SIM slot the account runs on; -1: the device's first SIM, until the app picks another. */
    private static volatile int activeSlot = -1;
    /** The account's registration with the operator's server: registered once the account is enabled. */
    private static volatile Session.SessionState sessionState = Session.SessionState.REG_STATE_IDLE;
    private static final AtomicInteger lastSubscription = new AtomicInteger();
    private static final Map<EventSubscription, Object> subscribers = new ConcurrentHashMap<>();
    /** The system request subscriptions and the request type each is for. */
    private static final Map<EventSubscription, String> requestFilters = new ConcurrentHashMap<>();

    private EngineStandIn() {
    }

    /** A new application's engine: nothing configured, subscribed or stored yet in this process. */
    static void reset() {
        CONFIG.clear();
        BLOCKED.clear();
        HIDDEN.clear();
        JUNK.clear();
        coreState = COMLibCore.State.Valid;
        simState = State.CONFIGURING;
        simReason = Reason.NONE;
        activeSlot = -1;
        sessionState = Session.SessionState.REG_STATE_IDLE;
        subscribers.clear();
        requestFilters.clear();
        FileTransferStandIn.reset();
        LocationStandIn.reset();
        CallStandIn.reset();
        ChatStandIn.reset();
        PresenceStandIn.reset();
        CapabilityStandIn.reset();
        EnrichedCallStandIn.reset();
    }

    /** Sets a configuration value, as a provisioning that carries the path does. */
    public static void configure(String path, Object... values) {
        List<String> list = new ArrayList<>();
        for (Object value : values) {
            list.add(String.valueOf(value));
        }
        CONFIG.put(path, list);
    }

    /** The subscribers of one kind of event, in the order they subscribed (once each, whatever else they hear). */
    public static <T> List<T> subscribers(Class<T> callbackType) {
        List<T> list = new ArrayList<>();
        for (Map.Entry<EventSubscription, Object> entry : new ArrayList<>(subscribers.entrySet())) {
            if (callbackType.isInstance(entry.getValue()) && list.stream().noneMatch(l -> l == entry.getValue())) {
                list.add(callbackType.cast(entry.getValue()));
            }
        }
        list.sort((a, b) -> Integer.compare(idOf(a), idOf(b)));
        return list;
    }

    private static int idOf(Object callback) {
        for (Map.Entry<EventSubscription, Object> entry : subscribers.entrySet()) {
            if (entry.getValue() == callback) {
                return entry.getKey().hashCode();
            }
        }
        return 0;
    }

    /** Keeps a subscriber until it unsubscribes, and hands back its subscription. */
    static EventSubscription subscribe(Object callback) {
        EventSubscription subscription = ReflectionHelpers.callConstructor(EventSubscription.class,
                ClassParameter.from(int.class, 1), ClassParameter.from(int.class, lastSubscription.incrementAndGet()));
        subscribers.put(subscription, callback);
        return subscription;
    }

    static void unsubscribe(EventSubscription subscription) {
        if (subscription != null) {
            subscribers.remove(subscription);
        }
    }

    /** The configuration delivered to the account: a full one, holding CONFIG. */
    static Configuration configuration() {
        return ReflectionHelpers.callConstructor(Configuration.class, ClassParameter.from(long.class, 1L));
    }

    /** The network sends the account a system request (the server's log-out...): its subscribers for that type are told. */
    public static void systemRequest(String type, String payload) {
        COMLibApp.post(() -> requestFilters.forEach((subscription, filter) -> {
            Object callback = subscribers.get(subscription);
            if (filter.equals(type) && callback != null) {
                ((EUCRAPI.SystemRequestCallback) callback).onSystemRequest(type, payload);
            }
        }));
    }

    /** The account was provisioned on an earlier start (its terms accepted then). */
    public static void provisionedBefore() throws IOException {
        provisioned().createNewFile();
    }

    /** The engine keeps an account's provisioning with its databases, in the app's data. */
    private static File provisioned() {
        Context context = COMLibApp.getContext();
        return new File(context.getNoBackupFilesDir(), "comlib-provisioned");
    }

    /** Configures the account: provisioned before, it is configured at once; else the user is shown the terms. */
    private static void configure() {
        if (provisioned().exists()) {
            provision(true);
            return;
        }
        UserInputInterface.TermsCallback terms = ReflectionHelpers.callConstructor(
            UserInputInterface.TermsCallback.class, ClassParameter.from(long.class, 1L));
        COMLibApp.post(() -> COMLibApp.getUserInput().showTerms(terms, "", "", "", true, true, 0, new HashMap<>(), false));
    }

    private static void provision(boolean accepted) {
        simState = accepted ? State.ENABLED : State.DISABLED_MASTERSWITCH;
        simReason = Reason.NONE;
        if (accepted) {
            try {
                provisioned().createNewFile();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        COMLibApp.post(() -> {
            if (accepted) {
                Configuration config = configuration();
                subscribers(ConfigAPI.ConfigChangedEventCallback.class).forEach(l -> l.onConfigChangedEvent(config, true));
            }
            subscribers(SIMManagerAPI.StateChangedEventCallback.class).forEach(l -> l.onStateChanged(simState, simReason));
            if (accepted) {
                registration(Session.SessionState.REG_STATE_REGISTERED);
            }
        });
    }

    /**
     * The account's registration changes (the operator's server accepts an enabled account; a new
     * configuration drops it) and the registration subscribers are told, on the engine's thread.
     */
    private static void registration(Session.SessionState state) {
        List<SessionAPI.EventRegistrationCallback> told;
        synchronized (Registration.class) {
            sessionState = state;
            told = subscribers(SessionAPI.EventRegistrationCallback.class);
        }
        told.forEach(l -> l.onEventRegistration(state, Session.SessionRegistrationError.REG_ERROR_NONE, 200, 0));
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
        protected boolean accountCreate(String name, String password) {
            return true;
        }

        @Implementation
        protected COMLib accountLoad(String name, COMLibCore.AccountConfig config, COMLibCore.AccountInterfaces interfaces) {
            return ReflectionHelpers.callConstructor(COMLib.class, ClassParameter.from(long.class, 1L),
                ClassParameter.from(COMLibCore.class, core));
        }

        @Implementation
        protected EventSubscription subscribeAppEvents(COMLibCore.AppEventCallback callback) {
            return subscribe(callback);
        }

        @Implementation
        protected void unsubscribe(EventSubscription subscription) {
            EngineStandIn.unsubscribe(subscription);
        }
    }

    @Implements(COMLib.class)
    public static class Account {
        private final PhoneNumberHelper phoneHelper = new PhoneNumberHelper();
        private final URIConfig uriConfig = new URIConfig();

        /** Starts the account and configures it. */
        @Implementation
        protected boolean start(int network) {
            XmsStandIn.load();
            configure();
            return true;
        }

        /** The master switch is the app's setting, which the engine reads through the app's settings. */
        @Implementation
        protected boolean isMasterSwitchEnabled() {
            return COMLibApp.getAppSettings().getMasterSwitchValue() == AppSettingsDefinitions.MasterSwitch.ON;
        }

        @Implementation
        protected PhoneNumberHelper phoneHelper() {
            return phoneHelper;
        }

        @Implementation
        protected URIConfig getUriConfig() {
            return uriConfig;
        }

        @Implementation
        protected EventSubscription subscribeAppEvents(COMLib.AppEventCallback callback) {
            return subscribe(callback);
        }

        @Implementation
        protected void unsubscribe(EventSubscription subscription) {
            EngineStandIn.unsubscribe(subscription);
        }
    }

    @Implements(UserInputInterface.TermsCallback.class)
    public static class Terms {
        @Implementation
        protected void doTermsCallback(boolean ok) {
            provision(ok);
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
            return simReason;
        }

        @Implementation
        protected EventSubscription subscribeStateChangedEvent(SIMManagerAPI.StateChangedEventCallback callback) {
            return subscribe(callback);
        }

        /** The SIM the account runs on, from the device's SIM slots (none, or not read yet: null). */
        @Implementation
        protected SIMSlotInfo getActiveSIMSlotInfo() {
            ITelephonyManager phone = PlatformService.getInstance().deviceController().getTelephonyManager();
            for (SIMSlotInfo slot : phone == null ? List.<SIMSlotInfo>of() : phone.getSIMSlotInfoList()) {
                if (activeSlot == -1 || slot.getSlotId() == activeSlot) {
                    return slot;
                }
            }
            return null;
        }

        @Implementation
        protected EventSubscription subscribeActiveSIMCardChangedEvent(SIMManagerAPI.ActiveSIMCardChangedCallback callback) {
            return subscribe(callback);
        }

        /**
         * Option 1 with a slot [flags] moves the account to that SIM and its subscribers hear of the
         * change. Any other reconfiguration sets the service configuring (its subscribers told):
         * option 1 without a slot then configures the account again, as a start does; any other
         * option (the app's log-out and delete-account flags) logs the account out: the
         * registration drops, the account's provisioning is dropped, and the subscribers hear that
         * the service is not configured.
         */
        @Implementation
        protected void reconfigure(int option, int flags) {
            if (option != 1 || flags < 0) {
                simState = State.CONFIGURING;
                simReason = Reason.NONE;
                COMLibApp.post(() -> subscribers(SIMManagerAPI.StateChangedEventCallback.class).forEach(l -> l.onStateChanged(State.CONFIGURING, Reason.NONE)));
                if (option == 1) {
                    configure();
                    return;
                }
                provisioned().delete();
                COMLibApp.post(() -> {
                    registration(Session.SessionState.REG_STATE_IDLE);
                    simState = State.NOT_CONFIGURED;
                    subscribers(SIMManagerAPI.StateChangedEventCallback.class).forEach(l -> l.onStateChanged(State.NOT_CONFIGURED, Reason.NONE));
                });
                return;
            }
            SIMSlotInfo old = getActiveSIMSlotInfo();
            if (old != null && old.getSlotId() == flags) {
                return;
            }
            activeSlot = flags;
            SIMSlotInfo now = getActiveSIMSlotInfo();
            COMLibApp.post(() -> subscribers(SIMManagerAPI.ActiveSIMCardChangedCallback.class).forEach(l -> l.onActiveSIMCardChanged(old, now)));
        }

        /** At once: as reconfigure does (the stand-in has no later). */
        @Implementation
        protected void reconfigureNow(int option, int flags) {
            reconfigure(option, flags);
        }

        @Implementation
        protected void unsubscribe(EventSubscription subscription) {
            EngineStandIn.unsubscribe(subscription);
        }
    }

    /** System requests of the network (EUCR): kept by the id the engine hands back, with the type each subscriber asked for. */
    @Implements(EUCRAPI.class)
    public static class SystemRequests {
        @Implementation
        protected long jniSubscribeSystemRequest(EUCRAPI.SystemRequestCallback callback, String filter) {
            EventSubscription subscription = subscribe(callback);
            requestFilters.put(subscription, filter);
            return subscription.hashCode();
        }

        @Implementation
        protected void jniUnsubscribeSystemRequest(long id) {
            requestFilters.keySet().removeIf(subscription -> subscription.hashCode() == id);
            subscribers.keySet().removeIf(subscription -> subscription.hashCode() == id);
        }
    }

    @Implements(ConfigAPI.class)
    public static class Config {
        @Implementation
        protected EventSubscription subscribeConfigChangedEvent(ConfigAPI.ConfigChangedEventCallback callback) {
            return subscribe(callback);
        }

        @Implementation
        protected void unsubscribe(EventSubscription subscription) {
            EngineStandIn.unsubscribe(subscription);
        }
    }

    /**
     * The account's configuration: the values of CONFIG; a path it doesn't hold is not found. Its
     * profile is the one named at PROFILE (none known: null).
     */
    @Implements(Configuration.class)
    public static class Values {
        @Implementation
        protected boolean isFull() {
            return true;
        }

        @Implementation
        protected Configuration.Profile getProfile() {
            List<String> names = CONFIG.get(PROFILE);
            return names != null && names.contains(ConfigDefinitions.RCSProfileBlackbird) ? Configuration.Profile.PROFILE_BLACKBIRD : null;
        }

        @Implementation
        protected String getString(String path) throws Configuration.ConfigNotFound {
            return getStringList(path).isEmpty() ? "" : getStringList(path).get(0);
        }

        @Implementation
        protected int getInt(String path) throws Configuration.ConfigNotFound {
            return Integer.parseInt(getString(path).trim());
        }

        @Implementation
        protected long getLong(String path) throws Configuration.ConfigNotFound {
            return Long.parseLong(getString(path).trim());
        }

        @Implementation
        protected boolean getBoolean(String path) throws Configuration.ConfigNotFound {
            String value = getString(path).trim();
            return value.equals("1") || value.equalsIgnoreCase("true");
        }

        @Implementation
        protected List<String> getStringList(String path) throws Configuration.ConfigNotFound {
            List<String> values = CONFIG.get(path);
            if (values == null) {
                throw new Configuration.ConfigNotFound(path);
            }
            return new ArrayList<>(values);
        }

        @Implementation
        protected Map<String, List<String>> getConfig() {
            return new HashMap<>(CONFIG);
        }
    }

    /** The push message keys taken from the configuration; serialized one "path=value" a line. */
    @Implements(PushWCSParser.Push.CipherParams.class)
    public static class PushKeys {
        private final Map<String, String> params = new LinkedHashMap<>();

        @Implementation
        protected static PushWCSParser.Push.CipherParams makeInternal(Map<String, List<String>> params) {
            PushWCSParser.Push.CipherParams keys = ReflectionHelpers.callConstructor(
                PushWCSParser.Push.CipherParams.class, ClassParameter.from(long.class, 1L));
            PushKeys shadow = Shadow.extract(keys);
            params.forEach((path, values) -> shadow.params.put(path, values.isEmpty() ? "" : values.get(0)));
            return keys;
        }

        @Implementation
        protected static PushWCSParser.Push.CipherParams deserialize(String serialized) {
            Map<String, List<String>> params = new HashMap<>();
            for (String line : serialized.split("\n")) {
                int eq = line.indexOf('=');
                if (eq > 0) {
                    params.put(line.substring(0, eq), List.of(line.substring(eq + 1)));
                }
            }
            return makeInternal(params);
        }

        @Implementation
        protected String serialize() {
            StringBuilder out = new StringBuilder();
            params.forEach((path, value) -> out.append(path).append('=').append(value).append('\n'));
            return out.toString();
        }
    }

    @Implements(PeerAPI.class)
    public static class Peers {
        @Implementation
        protected List<URI> getBlockedPeers() {
            return new ArrayList<>(BLOCKED);
        }

        @Implementation
        protected List<URI> historyGetAllHidden() {
            return new ArrayList<>(HIDDEN);
        }

        /** Hiding and showing change the hidden list and tell its subscribers, on the engine's thread. */
        @Implementation
        protected void historySetHidden(PeerAPI.PeerListOperationCallback callback, List<URI> uris, boolean hidden) {
            HIDDEN.removeAll(uris);
            if (hidden) {
                HIDDEN.addAll(uris);
            }
            COMLibApp.post(() -> {
                if (callback != null) {
                    callback.onOperationFinished(uris, true);
                }
                subscribers(PeerAPI.EventHistoryHiddenCallback.class).forEach(l -> l.onHistoryHidden(uris, hidden));
            });
        }

        @Implementation
        protected EventSubscription subscribeHistoryHidden(PeerAPI.EventHistoryHiddenCallback callback) {
            return subscribe(callback);
        }

        @Implementation
        protected List<URI> historyGetAllJunk() {
            return new ArrayList<>(JUNK);
        }

        /** Blocking and unblocking change the blocked list and tell its subscribers, on the engine's thread. */
        @Implementation
        protected void blockPeer(PeerAPI.PeerOperationCallback callback, URI uri) {
            setBlocked(uri, true);
            COMLibApp.post(() -> callback.onOperationFinished(uri, true));
        }

        @Implementation
        protected void unblockPeer(PeerAPI.PeerOperationCallback callback, URI uri) {
            setBlocked(uri, false);
            COMLibApp.post(() -> callback.onOperationFinished(uri, true));
        }

        private static void setBlocked(URI peer, boolean blocked) {
            if (blocked != BLOCKED.contains(peer) && (blocked ? BLOCKED.add(peer) : BLOCKED.remove(peer))) {
                COMLibApp.post(() -> subscribers(PeerAPI.EventPeerBlockedStateChangedCallback.class)
                    .forEach(l -> l.onPeerBlockedStateChanged(peer, blocked)));
            }
        }

        @Implementation
        protected boolean isPeerBlocked(URI uri) {
            return BLOCKED.contains(uri);
        }

        @Implementation
        protected EventSubscription subscribePeerBlockedStateChangedEvent(PeerAPI.EventPeerBlockedStateChangedCallback callback) {
            return subscribe(callback);
        }
    }

    /**
     * The account's registration and its events, kept by the id the engine hands back; a subscriber
     * that comes while the account is registered is told so.
     */
    @Implements(SessionAPI.class)
    public static class Registration {
        @Implementation
        protected long jniSubscribeRegistrationEvent(SessionAPI.EventRegistrationCallback callback) {
            synchronized (Registration.class) {
                EventSubscription subscription = subscribe(callback);
                if (sessionState == Session.SessionState.REG_STATE_REGISTERED) {
                    COMLibApp.post(() -> {
                        if (subscribers.containsKey(subscription) && sessionState == Session.SessionState.REG_STATE_REGISTERED) {
                            callback.onEventRegistration(Session.SessionState.REG_STATE_REGISTERED,
                                Session.SessionRegistrationError.REG_ERROR_NONE, 200, 0);
                        }
                    });
                }
                return subscription.hashCode();
            }
        }

        @Implementation
        protected Session.SessionState getSessionState() {
            return sessionState;
        }

        @Implementation
        protected void jniUnsubscribeRegistrationEvent(long eventId) {
            subscribers.keySet().removeIf(subscription -> subscription.hashCode() == eventId);
        }
    }

    /** The account's address book (empty: the device's contacts reach it through sync) and its events. */
    @Implements(NABAPI.class)
    public static class AddressBook {
        @Implementation
        protected EventSubscription subscribeEventContactsAdded(NABAPI.EventContactsAddedCallback callback) {
            return subscribe(callback);
        }

        @Implementation
        protected EventSubscription subscribeEventContactsUpdated(NABAPI.EventContactsUpdatedCallback callback) {
            return subscribe(callback);
        }

        @Implementation
        protected EventSubscription subscribeEventContactsRemoved(NABAPI.EventContactsRemovedCallback callback) {
            return subscribe(callback);
        }

        @Implementation
        protected EventSubscription subscribeEventContactPictureChanged(NABAPI.EventContactPictureChangedCallback callback) {
            return subscribe(callback);
        }

        @Implementation
        protected void retrieveContactList(NABAPI.GetContactsCallback callback) {
            ContactsStandIn.retrieveContactList(callback);
        }

        @Implementation
        protected void fetchContactPicture(NABAPI.FetchContactPictureCallback callback, int contactId) {
            ContactsStandIn.fetchContactPicture(callback, contactId);
        }

        @Implementation
        protected void unsubscribe(EventSubscription subscription) {
            EngineStandIn.unsubscribe(subscription);
        }
    }

    /** The URI context of the loaded account: valid, with its URI utilities. */
    @Implements(COMLibURICtx.class)
    public static class UriContext {
        @Implementation
        protected boolean hasValidContext(COMLib self) {
            return self != null;
        }

        @Implementation
        protected EventSubscription subscribeContextValidationChangeEvent(COMLib self,
                COMLibURICtx.ContextValidationChangeEventCallback callback) {
            return subscribe(callback);
        }

        @Implementation
        protected void unsubscribe(COMLib self, EventSubscription subscription) {
            EngineStandIn.unsubscribe(subscription);
        }

        @Implementation
        protected URIUtils utils(COMLib self) {
            return ReflectionHelpers.callConstructor(URIUtils.class, ClassParameter.from(long.class, 1L));
        }
    }
}
