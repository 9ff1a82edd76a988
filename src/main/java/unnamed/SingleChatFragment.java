/*
 * Runs the screen of a one-to-one chat. It builds a tech switch controller, a message provider and
 * a file transfer loader for chatUri. subscribeEvents registers this fragment with the
 * capabilities, registration, block list, enriched calling, presence, connectivity, mute and MMS
 * cache sources, and unsubscribeEvents removes those registrations. Callbacks marked as
 * worker-thread calls hand UI work to runOnUiThread tasks. Dialog results, the chat details result
 * (request code 86) and external intent actions switch between SMS and the other tech, schedule
 * messages and store latching or conversion choices. The flags ignoreFetchCapabilities and
 * shouldRedirectChatbotAutomatically survive recreation and decide how the next subscribeEvents
 * resumes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;
import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.blacklist.BlackListManager;
import com.lanretix.android.cmail.calls.policy.CallsPolicyHelper;
import com.lanretix.android.cmail.capabilities.CapabilitiesManager;
import com.lanretix.android.cmail.chats.ChatManager;
import com.lanretix.android.cmail.chats.history.HistoryManager;
import com.lanretix.android.cmail.chats.revoke.latching.LatchingController;
import com.lanretix.android.cmail.chats.schedulemessages.ui.ScheduledMessagesListActivity;
import com.lanretix.android.cmail.chats.sms.SMSPolicyHelper;
import com.lanretix.android.cmail.chats.ui.chatdetails.SingleChatDetailsActivity;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;
import com.lanretix.android.cmail.control.ControlManager;
import com.lanretix.android.cmail.presence.PresenceManager;
import com.lanretix.android.cmail.utils.DeviceUtils;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ChatMessage;
import com.dortatra.wcl.ChatbotMessage;
import com.dortatra.wcl.Configuration;
import com.dortatra.wcl.ConversationId;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryDefinitions;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryFilter;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.Location;
import com.dortatra.wcl.PresenceData;
import com.dortatra.wcl.Session;
import com.dortatra.wcl.GroupChatInfo;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.URIUtils;
import com.dortatra.wcl.api.SessionAPI;
import com.dortatra.wcl.api.enrichedcalling.callcomposer.EnrichedCallingCallComposer;
import com.dortatra.wcl.api.enrichedcalling.postcall.EnrichedCallingPostCall;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Implements many listener interfaces so that the singletons registered in subscribeEvents can
 * call back into this fragment directly. Most methods cast presenter to
 * SingleChatTechSwitchController, the type that restoreState creates.
 */
public final class SingleChatFragment extends BaseChatFragment implements DeviceUtils.ConnectivityListener, SessionListener,
        SessionAPI.EventRegistrationCallback, FileTransferCallback, EnrichedCallingListener, ChatDetailsListener, OnIndexChangedListener, ChatMuteStateListener, LocationCallbacks, ChatbotSmsDiscoveredListener, SingleChatEventListener, MmsCache.MmsCacheListener {

    /**
     * Set to true before the screen is left for another activity, a permission request or a policy
     * request. The next subscribeEvents then resumes with RESUME_ACTION_SUBSCRIBE_ONLY and clears
     * the flag. onSaveInstanceState saves it, and also forces it to true during a configuration
     * change.
     */
    public boolean ignoreFetchCapabilities;

    /**
     * Created in initChatNotification, resumed in subscribeEvents and paused in unsubscribeEvents.
     * Its view reference is cleared in onDestroyView.
     */
    public ResumeController resumeController;

    /**
     * Last session state that onEventRegistration accepted. It is seeded right after the
     * registration subscription, so the first event has a value to compare against.
     */
    public Session.SessionState registrationState;

    /**
     * Created in initChatNotification. It gets the first chance at revoke dialogs, activity
     * results and index changes, before the rest of this fragment handles them.
     */
    public SingleChatRevokeUIHelper revokeController;

    /**
     * Chosen once in the constructor, and never reassigned afterwards. subscribeEvents asks it for
     * capabilities, and unsubscribeEvents stops it.
     */
    @NonNull
    public final CapabilitiesRequester eventSubscriber;

    /**
     * Starts as true. subscribeEvents passes it once as the refresh flag and then clears it, so
     * later subscriptions pass false unless a saved state restores true.
     */
    public boolean shouldRedirectChatbotAutomatically;

    /**
     * Composer this chat is embedded in (thread mode 2), set by the composer when it builds the
     * chat; null for a chat of its own.
     */
    @Nullable
    public ComposerStateListener composerHost;

    /**
     * Text listener of the composer this chat is embedded in (thread mode 2), set with
     * {@link #composerHost}; null for a chat of its own.
     */
    @Nullable
    public ChatDelegate chatListener;

    /**
     * The capabilities requester depends on whether BackupUtils.createPrefixFilter returns a
     * filter. With a filter, a PrefsProvider wraps it. With null, the shared
     * DisabledMultiLineManager instance is used instead.
     */
    public SingleChatFragment() {
        final ChatbotSmsCheckerHelper originalMessageFilter = BackupUtils.createPrefixFilter();
        if (originalMessageFilter != null) {
            eventSubscriber = new PrefsProvider(originalMessageFilter);
        } else {
            eventSubscriber = DisabledMultiLineManager.INSTANCE;
        }
        shouldRedirectChatbotAutomatically = true;
    }

    /**
     * Static so a posted task can run it later. Nothing happens if the fragment is no longer
     * added. START_GEO_LOCATION_PUSH always goes to the location controller.
     * START_LOCATION_FILE_PICKER goes there only when latitude, longitude or name is missing.
     * Every other action, and a picker carrying all three extras, goes to the base handler.
     */
    public static void dispatchExternalAction(SingleChatFragment fragment, Bundle arguments, String action) {
        if (fragment.isAdded()) {
            // When the IS_XMS extra is absent, the value falls back to whether the current tech
            // type is 1.
            final boolean isXmsFallback = arguments.getBoolean("com.lanretix.android.cmail.intent.extra.IS_XMS",
                    ((SingleChatTechSwitchController) fragment.presenter).tech.type == 1);
            // Example: START_LOCATION_FILE_PICKER with latitude and longitude but no LOCATION_NAME
            // makes the inner test false, so the whole condition is false and the else branch
            // passes the intent to the location controller.
            if (!"com.lanretix.android.cmail.intent.action.START_GEO_LOCATION_PUSH".equals(action) &&
                    (!"com.lanretix.android.cmail.intent.action.START_LOCATION_FILE_PICKER".equals(action) ||
                            arguments.containsKey("com.lanretix.android.cmail.intent.extra.LOCATION_LATITUDE") &&
                                    arguments.containsKey("com.lanretix.android.cmail.intent.extra.LOCATION_LONGITUDE") &&
                                    arguments.containsKey("com.lanretix.android.cmail.intent.extra.LOCATION_NAME"))) {
                fragment.superHandleExternalAction(arguments, action);
            } else {
                UiLog.debug(fragment.logTag, "doHandleExternalActions.post", "Intent handled by location controller.");
                // The location controller runs only when checkCameraPermission returns false. Only
                // then are the arguments marked as read, which blocks handleExternalAction from
                // acting on them again.
                if (!fragment.checkCameraPermission(isXmsFallback)) {
                    fragment.chatSession.locationController.handleIntentAction(action,
                            arguments, fragment, fragment.chatUri, isXmsFallback);
                    fragment.argumentsRead = true;
                }
            }
        }
    }

    /**
     * Builds the tech switch controller for chatUri from the saved state, which may be null on a
     * first start.
     */
    @Override
    public final BaseFragment restoreState(Bundle savedInstanceState) {
        return new SingleChatTechSwitchController(savedInstanceState, chatUri);
    }

    @Override
    public final BaseChatSession getMessageProvider() {
        return new SingleChatPresenter(this, chatUri);
    }

    @Override
    public final FileTransferBase getMessageLoader() {
        return new FileTransferController(chatUri, this);
    }

    /**
     * Posts a ContactUpdateTask for any peer URI that compares as different. For the same peer, it
     * posts one only when the alias or the display name changed.
     */
    public final void onContactUriChanged(@NonNull URI uri) {
        // skip the refresh when neither the alias nor the shown number of the peer changed
        if (URIUtils.compare(uri, chatUri)) {
            URI currentUri = chatUri;
            if (TextUtils.isEmpty(uri.getAlias()) == TextUtils.isEmpty(currentUri.getAlias())
                    && TextUtils.equals(ChatUtils.getDisplayName(uri, 0), ChatUtils.getDisplayName(currentUri, 0))) {
                return;
            }
        }
        // Example: the same URI that now carries an alias where it had none before gives different
        // isEmpty results, so the update is posted.
        runOnUiThread(new ContactUpdateTask(this, uri));
    }

    @Override
    public final void onPresenceUpdated(PresenceData presence) {

    }

    /**
     * Arrives on a worker thread. The redirect decision runs on the UI thread in
     * ChatbotRedirectTask, which receives the shouldRefresh flag.
     */
    @Override
    @WorkerThread
    public final void onChanged(@NonNull Chatbot chatbot, boolean shouldRefresh) {
        UiLog.debug(logTag, "onChatbotSmsDiscovered", "Chatbot=" + chatbot.getServiceId()
                + ", shouldRedirectAutomatically=" + shouldRefresh);
        this.runOnUiThread(new ChatbotRedirectTask(this, shouldRefresh));
    }

    /**
     * While the MMS tech is active or the text is over the limit, the base refresh is skipped and
     * the SMS tech is selected instead. Example: isMmsTech false with exceedsTextLimit true still
     * selects SMS.
     */
    @Override
    public final void refreshPresenter() {
        if (!isMmsTech && !exceedsTextLimit) {
            super.refreshPresenter();
            return;
        }
        ((SingleChatTechSwitchController) presenter).selectSmsTech();
    }

    /**
     * Posts the same RunnableAction code 8 that onTypingChanged and onCapabilitiesChanged post.
     */
    @Override
    public final void onPresenceUpdate(@NonNull Map<URI, Pair<PresenceData, PresenceData>> list) {
        runOnUiThread(new RunnableAction(this, 8));
    }

    @Override
    public final void onPresenceChanged(@NonNull GroupChatInfo groupChatInfo) {
    }

    /**
     * Starts the helpers, requests capabilities, resumes the resume controller and registers every
     * listener. unsubscribeEvents removes these registrations.
     */
    @Override
    public final void subscribeEvents() {
        super.subscribeEvents();
        UiLog.debug(logTag, "subscribeEvents", "");
        contactHelper.start();
        inputHelper.start();
        // The value is read and cleared before the request, so only the first subscription after
        // creation or restore can pass true.
        final boolean refresh = shouldRedirectChatbotAutomatically;
        shouldRedirectChatbotAutomatically = false;
        eventSubscriber.requestCapabilities(chatUri, this, refresh);
        // In share mode the flag is cleared as well, even when it was false.
        if (ignoreFetchCapabilities || isShareMode()) {
            resumeController.resume(chatUri, ResumeController.ResumeAction.RESUME_ACTION_SUBSCRIBE_ONLY);
            ignoreFetchCapabilities = false;
        } else {
            resumeController.resume(chatUri, ResumeController.ResumeAction.RESUME_ACTION_DEFAULT);
        }

        // Registration events are not followed in share mode. The state is read right after
        // subscribing, so onEventRegistration compares against the state at subscription time.
        if (!isShareMode()) {
            COMLibApp.comLibInstance().apis().session().subscribeRegistrationEvent(this);
            registrationState = COMLibApp.comLibInstance().apis().session().getSessionState();
        }

        // The block list follows chatUri, and this fragment is the listener for its changes.
        BlackListManager.getInstance().trackPeer(chatUri, this);
        ((EnrichedCallManagerImpl) ServiceLocator3.getInstance()).addCallComposerListener(this);
        // With enriched calling support, both methods are called here and again in
        // unsubscribeEvents.
        if (DeviceCapabilityUtils.isEnrichedCallingSupported()) {
            ServiceFeatures.resetPostCallAuth();
            ServiceFeatures.disablePostCallAuth();
        }
        if (ServiceFeatures.isPresenceProfileEnabled()) {
            ((PresenceManagerImpl) PresenceManager.getInstance()).addPresenceListener(chatUri, this);
        }
        DeviceUtils.subscribeConnectivityEvents(this);
        ConversationRegistry.getInstance().subscribeChatMuteStateChanged(this);
        MmsCache.getInstance().addListener(this);
        ServiceFeatures.isChatbotMsgTechEnabled();
    }


    /**
     * Releases what subscribeEvents set up, after the base class has released its own
     * subscriptions.
     */
    @Override
    public final void unsubscribeEvents() {
        super.unsubscribeEvents();

        UiLog.debug(logTag, "unsubscribeEvents", "");
        contactHelper.stop();
        resumeController.pause();
        eventSubscriber.stop();
        BlackListManager.getInstance().removeListener(this);
        // Unsubscribes from registration events even in share mode, where subscribeEvents did not
        // subscribe.
        COMLibApp.comLibInstance().apis().session().unsubscribeRegistrationEvent(this);
        ((EnrichedCallManagerImpl) ServiceLocator3.getInstance()).removeCallComposerListener(this);
        if (DeviceCapabilityUtils.isEnrichedCallingSupported()) {
            ServiceFeatures.resetPostCallAuth();
            ServiceFeatures.disablePostCallAuth();
        }
        if (ServiceFeatures.isPresenceProfileEnabled()) {
            ((PresenceManagerImpl) PresenceManager.getInstance()).removePresenceListener(this);
        }
        DeviceUtils.unsubscribeConnectivityEvents(this);
        ConversationRegistry.getInstance().unsubscribeChatMuteStateChanged(this);
        MmsCache.getInstance().getListeners().remove(this);
    }

    @Override
    public final void onMmsLoaded(HistoryID id, Date timestamp, MmsContents contents, boolean cachedSMIL) {
        // Loaded MMS contents are shown by refreshing that message's row, when it is listed.
        runOnUiThread(() -> {
            // The position is -1 when there is no adapter, which skips the refresh.
            int position = messageAdapter != null ? messageAdapter.getPosition(id) : -1;
            if (position >= 0) {
                messageAdapter.refreshItem(position);
            }
        });
    }

    @Override
    public final void refreshMenu() {
        // Without an input form there is no share menu to update, so the method returns early.
        ChatInputFormFragment fragment = getInputFragment();
        if (fragment == null) {
            return;
        }
        // The share actions get the current tech and tech state, a one-item peer list holding
        // chatUri, and null as the last argument.
        fragment.updateShareActions(((SingleChatTechSwitchController) presenter).tech,
                ((SingleChatTechSwitchController) presenter).techState, ListUtils2.listOf(chatUri), null);
    }

    /**
     * After the base handling, a composed message with text or attachments selects the SMS tech.
     */
    @Override
    public final void applyComposedMessage(@NonNull ChatInputFormFragment fragment, @Nullable String subject, @Nullable String body, @Nullable ArrayList attachments) {

        super.applyComposedMessage(fragment, subject, body, attachments);
        final boolean hasAttachments = !ListUtils2.isNullOrEmpty(attachments);
        if (!TextUtils.isEmpty(body) || hasAttachments) {
            ((SingleChatTechSwitchController) presenter).selectSmsTech();
        }
        // Attachments also force ftNonRcsMode to 1 when the default tech setting is not 1.
        // hasFtNonRcsMode records the forced value, so switchToRCSTech can put the default back
        // later. The controller is refreshed only if the mode really changed.
        if (hasAttachments && TechUtils.getDefaultTechSetting() != 1) {
            final SingleChatTechSwitchController controller = (SingleChatTechSwitchController) presenter;
            if (1 != controller.ftNonRcsMode) {
                controller.ftNonRcsMode = 1;
                controller.hasFtNonRcsMode = true;
                controller.refresh();
            }
        }
    }

    public final void onStateReset() {
    }

    @Override
    public final void onChatbotMessage(ChatbotMessage chatbotMessage) {
        // The message is dispatched on the UI thread, and then the peer is checked for an alias or
        // display name change.
        this.runOnUiThread(new MessageDispatchTask(this, chatbotMessage));
        onContactUriChanged(chatbotMessage.getPeer());
    }

    @Override
    public final int getMenuResId() {
        return R.menu.single_chat_menu;
    }

    /**
     * A tech that TechUtils counts as file transfer tech reports SINGLE_SMS. Every other tech
     * reports SINGLE_CHAT.
     */
    @Override
    @NonNull
    public final ChatType getChatType() {
        return
                TechUtils.isFileTransferTech(((SingleChatTechSwitchController) presenter).tech)
                        ? ChatType.SINGLE_SMS : ChatType.SINGLE_CHAT;
    }

    /**
     * Arguments for the input form: disabled at first, a maximum length of 40, the disabled hint
     * string and the chat URI.
     */
    @Override
    public final InputFormArgs getItemFactory() {
        InputFormArgs f = new InputFormArgs();
        f.enabled = false;
        f.maxLength = 40;
        f.disabledHint = getString(R.string.chat_input_sc_disable_hint);
        f.uri = chatUri;
        return f;
    }

    /**
     * Selection is active except in share mode.
     */
    @Override
    public final boolean isSelectionActive() {
        return !isShareMode();
    }

    /**
     * Returns false without the base check when both the standalone message feature and UriChecks
     * report availability. Callers such as dispatchExternalAction and onDialogDismissedWithSuccess
     * go ahead on false.
     */
    @Override
    public final boolean checkCameraPermission(boolean shouldRequestPermission) {
        if (ServiceFeatures.isStandaloneMsgAuthEnabled() && UriChecks.isFeatureAvailable()) {
            return false;
        } else {
            return super.checkCameraPermission(shouldRequestPermission);
        }
    }

    /**
     * The flag goes to chatController.setComposing. onResult passes it in.
     */
    @Override
    public final void setToolbarVisible(boolean visible) {
        chatSession.chatController.setComposing(visible);
    }

    /**
     * The conversion dialog is shown on the UI thread through ActionRunnable with code 17.
     */
    @Override
    public final void showConvertMessageDialog(@NonNull TypedBundle data) {
        runOnUiThread(new ActionRunnable(this, data, 17));
    }

    /**
     * Posts the view refresh only while a view and an activity exist. Callbacks that arrive after
     * teardown therefore do nothing.
     */
    public final void updateChatView() {
        if (getView() != null && getActivity() != null) {
            runOnUiThread(new ActionRunnable20(this, 5));
        }
    }

    /**
     * Acts only when the state enters or leaves REG_STATE_REGISTERED. REG_STATE_REGISTERING is
     * ignored without updating the stored state. Example: the stored state is registered and a
     * different, non-registering state arrives, so isRegisteredState is false and
     * wasRegisteredState is true, and updateCapabilities(chatUri, true) runs.
     */
    @Override
    public final void onEventRegistration(Session.SessionState state, Session.SessionRegistrationError error, int userSpecificError, int networkSpecificError) {
        if (state == registrationState || state == Session.SessionState.REG_STATE_REGISTERING) {
            return;
        }
        final boolean isRegisteredState = state == Session.SessionState.REG_STATE_REGISTERED;
        final boolean wasRegisteredState = registrationState == Session.SessionState.REG_STATE_REGISTERED;
        // Any other new state is stored, even when the registered status does not change.
        registrationState = state;
        if (isRegisteredState == wasRegisteredState) { // no relevant state change
            return;
        }
        CapabilitiesManager.getInstance().updateCapabilities(chatUri, !isRegisteredState);
    }

    /**
     * Dispatches on the dialog tag. Returning true consumes the action. A break passes the action
     * to the base handler.
     */
    @Override
    public final boolean handleDialogAction(@NonNull final String dialogTag, @NonNull final String action, @NonNull final TypedBundle data) {
        switch (dialogTag) {
            case "com.lanretix.android.cmail.CHAT_FILE_REVOKE_OPTIONS":
            case "com.lanretix.android.cmail.CHAT_REVOKE_OPTIONS": {
                // A revoke action that the revoke helper does not consume falls through to the
                // base handler.
                if (revokeController.onDialogButtonClick(dialogTag, action, data)) {
                    return true;
                }
                break;
            }
            case "com.lanretix.android.cmail.CHAT_SCHEDULE_MESSAGES_LIMIT_EXCEEDED": {
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE".equals(action)) {
                    startActivity(new Intent(getContext(), ScheduledMessagesListActivity.class));
                    return true;
                }
                break;
            }
            // The positive and negative buttons apply service choice 1 or 0. If the bottom box is
            // checked, the choice is also stored in switch_sms_service_lost_option. The cancel
            // button puts the pending message text back into the input. Every action of this
            // dialog is consumed.
            case "com.lanretix.android.cmail.CHAT_SWITCH_SMS_SERVICE_LOST": {
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE".equals(action)) {
                    if ((Boolean) data.getSerializable("com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_IS_CHECKED")) {
                        PreferencesManager.getInstance(false).putInt("switch_sms_service_lost_option", 1);
                    }
                    chatSession.chatController.applySmsServiceChoice(1, data);
                    return true;
                } else if ("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE".equals(action)) {
                    if ((Boolean) data.getSerializable("com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_IS_CHECKED")) {
                        PreferencesManager.getInstance(false).putInt("switch_sms_service_lost_option", 0);
                    }
                    chatSession.chatController.applySmsServiceChoice(0, data);
                    return true;
                } else if ("com.calmetra.wmc.dialogs.WMCDialog.CANCEL".equals(action)) {
                    // load the text
                    final ChatInputFormFragment fragment = getInputFragment();
                    if (fragment == null) {
                        return true; // return here in case the fragment does not exist anymore...
                    }
                    final String text = (String) data.getSerializable("com.lanretix.android.cmail.MESSAGE");
                    // The MESSAGE value must be present, because isEmpty is called on it directly.
                    if (!text.isEmpty()) {
                        fragment.setInputText(text, true);
                    }
                }
                return true;
            }
            case "com.lanretix.android.cmail.CHATBOT_REDIRECT_SCREEN_DIALOG": {
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE".equals(action)) {
                    openChatbotChat();
                }
                return true;
            }
            // CHOOSE_OTHER_DATE opens the date picker. Any action that is not a dialog action id
            // reads TIME_OPTION as a whole number of minutes and schedules that far from now.
            // Example: "30" gives the current time plus 1,800,000 ms. A non-numeric option makes
            // Long.valueOf throw.
            case "com.lanretix.android.cmail.CHAT_SCHEDULE_MESSAGES_SEND_MESSAGE_IN": {
                if (action.equals("com.lanretix.android.cmail.SCHEDULE_MESSAGE_CHOOSE_OTHER_DATE")) {
                    ScheduledMessageDialogs.showDatePickerDialog(this);
                    return true;
                } else if (!WmcDialogHelper.isWmcActionId(action)) {
                    final String option = (String) data.getSerializable("com.lanretix.android.cmail.TIME_OPTION");
                    final long timeOption = Long.valueOf(option);
                    final long startTime = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(timeOption);
                    scheduleMessageAt(startTime);
                    return true;
                }
                break;
            }
            // Positive sets latching mode 1 and negative sets mode 0. Either one is stored in
            // sms_latching_mode only when the bottom box is checked. Cancel sets mode 0 without
            // storing it, and dismiss changes nothing.
            case "com.lanretix.android.cmail.CHAT_SINGLE_SMS_LATCHING_MODE": {
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE".equals(action)) {
                    ((SingleChatTechSwitchController) presenter).setSmsLatchingMode(1);
                    if ((Boolean) data.getSerializable("com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_IS_CHECKED")) {
                        PreferencesManager.getInstance(false).putInt("sms_latching_mode", 1);
                    }
                    return true;
                } else if ("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE".equals(action)) {
                    ((SingleChatTechSwitchController) presenter).setSmsLatchingMode(0);
                    if ((Boolean) data.getSerializable("com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_IS_CHECKED")) {
                        PreferencesManager.getInstance(false).putInt("sms_latching_mode", 0);
                    }
                    return true;
                } else if ("com.calmetra.wmc.dialogs.WMCDialog.CANCEL".equals(action)) {
                    ((SingleChatTechSwitchController) presenter).setSmsLatchingMode(0);
                    return true;
                } else if ("com.calmetra.wmc.dialogs.WMCDialog.DISMISS".equals(action)) {
                    return true;
                }
                break;
            }
            // Only the positive button switches back to the RCS tech, but every action of this
            // dialog is consumed.
            case "com.lanretix.android.cmail.CHAT_SHARE_ACTION_ON_DISABLED_STATE": {
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE".equals(action)) {
                    switchToRCSTech();
                }
                return true;
            }
            // The final stage of scheduling. The time picked here is added to the TIME_IN_MILLIS
            // value that the date stage carried. The sum is scheduled only if validateScheduleTime
            // accepts it with the true flag.
            case "com.lanretix.android.cmail.CHAT_SCHEDULE_MESSAGES_TIME_PICKER": {
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE".equals(action)) {
                    long milis = (Long) data.getSerializable("com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_SELECTED_TIME");
                    milis += (Long) data.getSerializable("com.lanretix.android.cmail.TIME_IN_MILLIS");
                    if (ScheduledMessageDialogs.validateScheduleTime(this, milis, true)) {
                        scheduleMessageAt(milis);
                    }
                    return true;
                } else if ("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE".equals(action)) {
                    return true;
                }
                break;
            }
            // The conversion choice is applied before it is stored, and it is stored only when the
            // bottom box is checked.
            case "com.lanretix.android.cmail.SIM_ALLOW_SMS_TO_MMS_CONVERSION": {
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE".equals(action)) {
                    chatSession.chatController.applySmsConversionChoice(1, data);
                    if ((Boolean) data.getSerializable("com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_IS_CHECKED")) {
                        PreferencesManager.getInstance(false).putInt("convert_sms_to_mms", 1);
                    }
                    return true;
                } else if ("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE".equals(action)) {
                    chatSession.chatController.applySmsConversionChoice(0, data);
                    if ((Boolean) data.getSerializable("com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_IS_CHECKED")) {
                        PreferencesManager.getInstance(false).putInt("convert_sms_to_mms", 0);
                    }
                    return true;
                } else if ("com.calmetra.wmc.dialogs.WMCDialog.DISMISS".equals(action)) {
                    return true;
                }
                break;
            }
            // The first stage of scheduling. A date that passes validation with the false flag
            // opens the time picker, which receives that date.
            case "com.lanretix.android.cmail.CHAT_SCHEDULE_MESSAGES_DATE_PICKER": {
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE".equals(action)) {
                    final long milis = (Long) data.getSerializable("com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_SELECTED_TIME");
                    if (ScheduledMessageDialogs.validateScheduleTime(this, milis, false)) {
                        ScheduledMessageDialogs.showTimePickerDialog(this, milis);
                    }

                    return true;
                } else if ("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE".equals(action)) {
                    return true;
                }
                break;
            }
            default:
                break;
        }

        return super.handleDialogAction(dialogTag, action, data);
    }

    /**
     * Outside share mode, queues the SMS policy announcement each time a background refresh
     * happens.
     */
    @Override
    public final void onBackgroundRefresh() {
        if (isShareMode()) {
            return;
        }
        announcementManager.enqueue(PolicyAnnouncementsKt.createSmsAnnouncement(getContext()));
    }

    /**
     * Shows the same dialog as showSmsServiceLostDialog, through DispatchRunnable13 with code 4.
     */
    @Override
    public final void onAction(@NonNull TypedBundle args) {
        UiLog.debug(logTag, "onSwitchSmsServiceLost", "show dialog switch to sms on service lost");
        showSmsServiceLostDialog(args);
    }

    @Override
    public final void showSmsServiceLostDialog(@NonNull TypedBundle args) {
        runOnUiThread(new DispatchRunnable13(4, this, args));
    }

    /**
     * Pages through chat entries with the offset and the count. With filterOnCall set, only
     * entries related to a call with the same peer are kept.
     */
    @Override
    public final HistoryFilter createFilter(int offset, int limit, boolean filterOnCall) {
        HistoryFilter filter = new HistoryFilter();
        filter.setTypes(HistoryEntryMask.getChatFlags());
        filter.setOffset(offset);
        filter.setCount(limit);
        if (filterOnCall) {
            ArrayList<HistoryDefinitions.RelationType> relationTypes = new ArrayList<>();
            //set relationTypes to same call
            relationTypes.add(HistoryDefinitions.RelationType.ON_CALL_SAME_PEER);
            filter.setRelationTypes(relationTypes);
        }
        return filter;
    }

    /**
     * Uses the same chat mask as createFilter, so both of them select the same entry types.
     */
    @Override
    public final int getHistoryTypes() {
        return HistoryEntryMask.getChatFlags();
    }

    @Override
    public final void onPauseHook() {
        int techType = ((SingleChatTechSwitchController) presenter).tech.type;
    }

    @Override
    public final void onDialogDismissedWithSuccess() {
        super.onDialogDismissedWithSuccess();
        // The argument is whether the current tech counts as file transfer tech. The input form
        // state is refreshed only when the check returns false.
        if (!checkCameraPermission(TechUtils.isFileTransferTech((((SingleChatTechSwitchController) presenter).tech)))) {
            updateInputFormState();
        }
    }

    @Override
    public final void onEntriesRemoved(@NonNull ArrayList listPending, @NonNull ArrayList listUpdating, @NonNull List listDeleted) {
        // An update with nothing deleted does no UI work.
        if (listDeleted.isEmpty()) {
            return;
        }
        postUiUpdate();
        for (int i = 0; i < listDeleted.size(); i++) {
            HistoryID historyId = ((HistoryEntry) listDeleted.get(i)).getHistoryId();
            int position = messageAdapter.findPosition(historyId.getEntryType(), historyId.getEntryId());
            messageAdapter.getMessageAt(position);
        }
    }

    /**
     * Arrives on a worker thread. Only a message that timed out or was revoked triggers the UI
     * task.
     */
    @WorkerThread
    @Override
    public final void onMessageStatusTimeout(@NonNull UiChatMessage msg) {
        final ChatMessage chatMessage = msg.chatMessage;
        if (chatMessage.getTimeoutState() == ChatMessage.TimeoutState.TIMEOUT_STATE_TIMEOUT || RevocationDefaults.isRevoked(chatMessage)) {
            runOnUiThread(new MultiTaskRunnable2(this, msg));
        }
    }

    @WorkerThread
    @Override
    public final void onMessageTimeout(@NonNull UiChatMessage msg) {
        final ChatMessage chatMessage = msg.chatMessage;
        if (chatMessage.getTimeoutState() == ChatMessage.TimeoutState.TIMEOUT_STATE_TIMEOUT || RevocationDefaults.isRevoked(chatMessage)) {
            runOnUiThread(new MultiTaskRunnable2(this, msg));
        }
        // In addition, an incoming message makes its peer go through the alias and display name
        // check.
        if (chatMessage.getIncoming()) {
            onContactUriChanged(chatMessage.getPeer());
        }
    }

    /**
     * A send as SMS that waited for the SMS policy goes on once this app may send SMS.
     */
    @Override
    public void onSmsAppChanged() {
        super.onSmsAppChanged();
        // isAskingSmsApp is cleared before the check, so one request leads to at most one grant.
        // The grant goes ahead only when the SMS policy is supported on this context.
        if (revokeController != null && revokeController.isAskingSmsApp) {
            revokeController.isAskingSmsApp = false;
            if (SMSPolicyHelper.getInstance().isSupported(getContext())) {
                revokeController.onSmsAppGranted();
            }
        }
    }

    /**
     * Every index change goes to the revoke helper, which must already exist.
     */
    @Override
    public final void onIndexChanged(int status) {
        LogHelper.debug(status, "chatRevokeState=", logTag, "onRevokedStatusChanged");
        revokeController.onIndexChanged(status);
    }

    @Override
    public final void onTypingChanged(HashSet uris) {
        this.runOnUiThread(new RunnableAction(this, 8));
    }

    /**
     * The peer's display name fills the is-typing string. After that, the peer URI goes through
     * the contact change check.
     */
    @Override
    public final void showParticipantTyping(URI contactUri) {
        final ContactDisplayName.FormatParams params = new ContactDisplayName.FormatParams();
        params.peerUri = contactUri;
        CharSequence name = new ContactDisplayName().getDisplayName(params);
        sendTextSequences(new CharSequence[]{name}, getString(R.string.chat_is_typing));
        onContactUriChanged(contactUri);
    }

    @Override
    public final void onFileTransferProgress(long msg, long transferId) {
    }

    /**
     * Added and changed transfers both post FileTransferRefreshTask with code 2.
     */
    @Override
    public final void onEventFileTransferAdded(FileTransferInfo msg) {
        UiLog.debug(logTag, "onEventFileTransferAdded", DebugStrings.fileTransferInfoToString(msg));
        runOnUiThread(new FileTransferRefreshTask(this, 2, msg));
    }

    @Override
    public final void onEventFileTransferChanged(@NonNull FileTransferInfo msg) {
        UiLog.debug(logTag, "onEventFileTransferChanged", DebugStrings.fileTransferInfoToString(msg));
        runOnUiThread(new FileTransferRefreshTask(this, 2, msg));
    }

    /**
     * The revoke helper sees the result first. Request code 86 is the chat details screen that
     * onMenuItemClick starts. Each of its two extras acts only when present.
     */
    @Override
    public final boolean processActivityResult(int requestCode, @NonNull Intent data) {
        if (revokeController.onActivityResult(requestCode, data)) {
            return true;
        }
        if (requestCode == 86) {
            if (data.hasExtra("com.lanretix.android.cmail.intent.extra.EXTRA_USER_PREFER_XMS")) {
                if (data.getBooleanExtra("com.lanretix.android.cmail.intent.extra.EXTRA_USER_PREFER_XMS", false)) {
                    ((SingleChatTechSwitchController) presenter).selectSmsTech();
                } else {
                    switchToRCSTech();
                }
            }

            if (data.hasExtra("com.lanretix.android.cmail.intent.extra.EXTRA_IS_MMS_PREFERRED")) {
                // MMS preferred maps to mode 1 and anything else to mode 0. As in
                // applyComposedMessage, the controller changes and refreshes only when the mode
                // differs.
                final int ftMode = data.getBooleanExtra("com.lanretix.android.cmail.intent.extra.EXTRA_IS_MMS_PREFERRED", false) ? 1 : 0;
                final SingleChatTechSwitchController controller = (SingleChatTechSwitchController) this.presenter;
                if (ftMode != controller.ftNonRcsMode) {
                    controller.ftNonRcsMode = ftMode;
                    controller.hasFtNonRcsMode = true;
                    controller.refresh();
                }
            }
        }
        return super.processActivityResult(requestCode, data);
    }

    /**
     * A failed call composer transfer reloads that call's history entry.
     */
    @Override
    public final void onFileTransferFailed(EnrichedCallingCallComposer call, FileTransferInfo transfer) {
        UiLog.debug(logTag, "onEventEnrichedCallStateChanged", call + " | " + DebugStrings.fileTransferInfoToString(transfer));
        if (call != null) {
            loadCallHistory(call.getId());
        }
    }

    @Override
    public final void onFileTransferSent(EnrichedCallingCallComposer call, FileTransferInfo transfer) {
        // The call composer manager reports a new (incoming) composer here: handled as an added
        // enriched call.
        onEnrichedCallingCallAdded(call, transfer);
    }

    /**
     * Only a non-null call triggers the reload. The id of the call becomes the entry id passed to
     * loadCallHistory.
     */
    @Override
    public final void onEnrichedCallingCallAdded(EnrichedCallingCallComposer call, FileTransferInfo transfer) {
        UiLog.debug(logTag, "onEventEnrichedCallAdded", call + " | " + DebugStrings.fileTransferInfoToString(transfer));
        if (call != null) {
            loadCallHistory(call.getId());
        }
    }

    /**
     * Reloads an entry only when it is already listed. findPosition uses entry type 65536 with the
     * call id, and a null message at that position means it is not listed. loadEntries uses the
     * same type and id, and ChatHistoryListener receives the result.
     */
    public final void loadCallHistory(int callId) {
        if (messageAdapter == null) {
            return;
        }

        int position = messageAdapter.findPosition(65536, callId);
        if (messageAdapter.getMessageAt(position) == null) {
            return;
        }
        HistoryFragmentHelper.getHistoryApi().loadEntries(new ChatHistoryListener(this),
                65536, ListUtils2.listOf(callId));
    }

    /**
     * Follows the same steps as loadCallHistory, with entry type 131072 and the post-call id.
     */
    @Override
    public final void onPostCallAdded(EnrichedCallingPostCall call, FileTransferInfo fileTransferInfo) {
        UiLog.debug(logTag, "onEventPostCallAdded", call + " | " + DebugStrings.fileTransferInfoToString(fileTransferInfo));
        if (call != null) {
            int ftId = call.getId();
            if (messageAdapter != null) {
                int position = messageAdapter.findPosition(131072, ftId);
                if (messageAdapter.getMessageAt(position) != null) {
                    HistoryFragmentHelper.getHistoryApi().loadEntries(new ChatHistoryListener(this),
                            131072, ListUtils2.listOf(ftId));
                }
            }
        }
    }

    /**
     * Follows the same lookup and reload as onPostCallAdded, for a change of state.
     */
    @Override
    public final void onPostCallStateChanged(EnrichedCallingPostCall call, FileTransferInfo fileTransferInfo) {
        UiLog.debug(logTag, "onEventPostCallStateChanged", call + " | " + DebugStrings.fileTransferInfoToString(fileTransferInfo));
        if (call != null) {
            int callId = call.getId();
            if (messageAdapter != null) {
                int position = messageAdapter.findPosition(131072, callId);
                if (messageAdapter.getMessageAt(position) != null) {
                    HistoryFragmentHelper.getHistoryApi().loadEntries(new ChatHistoryListener(this),
                            131072, ListUtils2.listOf(callId));
                }
            }
        }
    }

    /**
     * Type 4 requests the SMS policy, and type 4194304 requests the calls policy, each only when
     * it is not yet enabled or configured. ignoreFetchCapabilities is set so that returning from
     * the request only subscribes. Every other type goes to the base handler.
     */
    @Override
    public final void onMessageAdded(@NonNull AnnouncementParams conversation) {
        switch (conversation.type) {
            case 4: {
                if (!SMSPolicyHelper.getInstance().isEnabled(getActivity())) {
                    ignoreFetchCapabilities = true;
                    requestSmsPolicy();
                }
                break;
            }
            case 4194304: {
                if (!CallsPolicyHelper.getInstance().isConfigured(getActivity())) {
                    ignoreFetchCapabilities = true;
                    requestCallsPolicy();
                }
                break;
            }
            default:
                super.onMessageAdded(conversation);
        }
    }

    /**
     * Builds the app guide items in display order. Multi-select and share mode get an empty list.
     */
    @Override
    @NonNull
    public final List<AppGuideType> getSelectedItems() {
        if (isMultiSelectMode() || isShareMode()) {
            return new ArrayList<>(0);
        }
        final ArrayList<AppGuideType> list = new ArrayList<>();
        if (((SingleChatTechSwitchController) presenter).isTechAvailable(2, 1)) {
            list.add(AppGuideType.CHAT_SWITCH_TECH);
        }

        final URI uri = chatUri;
        final boolean participantsSupported = ServiceFeatures.isGroupChatEnabled()
                && (!ChatAccountsManager.isChatbotAccount(uri) || ChatUtils.isSupportedUri(uri));
        if (participantsSupported && ChatUtils.canAddParticipants(chatUri)) {
            list.add(AppGuideType.CHAT_ADD_PARTICIPANTS);
        }

        // With tech type 0, at most the switch-tech and add-participants items are returned.
        if (((SingleChatTechSwitchController) presenter).tech.type == 0) {
            return list;
        }
        if (ChatUtils.isSupportedShareType(getChatType()) &&
                ChatCapabilityFilter.filterFirstAvailableContacts(Collections.singletonList(chatUri), true) != null) {
            list.add(AppGuideType.CHAT_SHARE);
        }

        ChatInputFormFragment fragment = getInputFragment();
        if (fragment == null) {
            return list;
        }

        // The quick share item needs active mentions and either a tech that is not file transfer
        // tech or messaging ready.
        if (fragment.isMentionsActive() && (!TechUtils.isFileTransferTech(((SingleChatTechSwitchController) presenter).tech)
                || ServiceFeatures.isMessagingReady())) {
            list.add(AppGuideType.CHAT_QUICK_SHARE);
        }
        ((SingleChatTechSwitchController) presenter).isTechAvailable(2);
        return list;
    }

    @Override
    public final int getSelectedCount() {
        // A one-to-one chat always has one selected peer.
        return 1;
    }

    @Override
    public final View getViewForItem(AppGuideType actionType) {
        // No guide view while the screen was opened by the file picker or direct share action.
        if (getArguments() != null && ("com.lanretix.android.cmail.intent.action.START_FT_FILE_PICKER".equals(getArguments().getString("com.lanretix.android.cmail.intent.extra.ACTION")) || "com.lanretix.android.cmail.intent.action.START_DIRECT_SHARE".equals(getArguments().getString("com.lanretix.android.cmail.intent.extra.ACTION")))) {
            return null;
        }
        // resolved by the declaration order of AppGuideType
        switch (actionType.ordinal()) {
            case 0:
            case 1:
                // Ordinals 0 and 1 both point at the chat details button.
                return toolbar.findViewById(R.id.action_view_chat_details);
            case 2:
                // The input fragment must exist for ordinals 2 and 3.
                return getInputFragment().shareButton;
            case 3:
                return getInputFragment().quickShareRecyclerView;
            case 9:
                return getView();
            default:
                return null;
        }
    }

    /**
     * Requesting permissions leaves the screen, so the next subscription only subscribes.
     */
    @Override
    public final void onPermissionsRequested() {
        ignoreFetchCapabilities = true;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both flags are restored only from a saved state. A fresh start keeps the defaults.
        if (savedInstanceState != null) {
            ignoreFetchCapabilities = savedInstanceState.getBoolean("BUNDLE_KEY_ARGUMENTS_IGNORE_FETCH_CAPABILITIES");
            shouldRedirectChatbotAutomatically = savedInstanceState.getBoolean("BUNDLE_KEY_ARGUMENTS_SHOULD_REDIRECT_CHATBOT_AUTOMATICALLY");
        }
        // actionPending makes onDeviceStatus reload history after each device status report.
        actionPending = ChatUtils.isSmsManipulationOriginator(chatUri);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clears the controller's view, so it holds no view after the view is destroyed.
        if (resumeController != null) {
            resumeController.view = null;
        }
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        // The revoke options are saved only when resend is enabled.
        if (chatSession.isResendEnabled()) {
            RevokeState viewModel = chatSession.resendHandler;
            outState.putInt("revoke.type.option", viewModel.textRevokeState);
            outState.putInt("revoke.file.type.option", viewModel.fileRevokeState);
        }
        outState.putBoolean("BUNDLE_KEY_ARGUMENTS_IS_TYPING", isRefreshing);
        // A configuration change saves true, so the recreated fragment resumes with subscribe
        // only.
        outState.putBoolean("BUNDLE_KEY_ARGUMENTS_IGNORE_FETCH_CAPABILITIES", ignoreFetchCapabilities || getActivity().isChangingConfigurations());
        outState.putBoolean("BUNDLE_KEY_ARGUMENTS_SHOULD_REDIRECT_CHATBOT_AUTOMATICALLY", shouldRedirectChatbotAutomatically);
        super.onSaveInstanceState(outState);
    }

    /**
     * Resets the tech, puts the default file transfer mode back if an earlier step forced one, and
     * refreshes the controller. Latching mode 2 is left as it is and only logged. Any other mode
     * is marked as removed by the user. Finally, the latching controller is told latching is off
     * for chatUri.
     */
    public final void switchToRCSTech() {
        UiLog.debug(logTag, "switchToRCSTech", "Change the tech back to RCS");
        ((SingleChatTechSwitchController) presenter).resetTech();
        final SingleChatTechSwitchController controller = (SingleChatTechSwitchController) presenter;
        if (controller.hasFtNonRcsMode) {
            controller.ftNonRcsMode = TechUtils.getDefaultTechSetting();
            controller.hasFtNonRcsMode = false;
            controller.refresh();
        }
        ((SingleChatTechSwitchController) presenter).refresh();
        final SingleChatTechSwitchController latchingController = (SingleChatTechSwitchController) presenter;
        if (latchingController.smsLatchingMode == 2) {
            LogHelper.debug(latchingController.smsLatchingMode, new StringBuilder("The option need user option, current="),
                    "SingleChatTechSwitchController", "removeSMSLatchingMode");
        } else {
            LogHelper.debug(latchingController.smsLatchingRemovedByUser, new StringBuilder("current=").append(latchingController.smsLatchingMode).append(" byUser="), "SingleChatTechSwitchController", "removeSMSLatchingMode");
            latchingController.smsLatchingRemovedByUser = true;
        }
        LatchingController.getInstance().onSmsLatchingDisabled(chatUri);
    }

    /**
     * The title is the peer's display name. A blocked chat gets the locker icon, and only a chat
     * that is not blocked can get the muted icon. Icon 0 means no icon.
     */
    @UiThread
    public final void updateToolbarTitle() {
        final ContactDisplayName.FormatParams params = new ContactDisplayName.FormatParams();
        params.peerUri = chatUri;
        CharSequence title = new ContactDisplayName().getDisplayName(params);
        CustomToolbar toolbar = this.toolbar;

        int toolbarIcon = 0;
        if (BlackListManager.getInstance().isBlocked(chatUri)) {
            toolbarIcon = AttributeManager.INSTANCE.getResourceId(R.attr.toolbarThreadLockerIcon);
        } else {
            if (ConversationRegistry.getInstance().isChatMuted(chatUri)) {
                toolbarIcon = AttributeManager.INSTANCE.getResourceId(R.attr.toolbarThreadMutedIcon);
            }
        }

        toolbar.setTitleWithDrawable(title, toolbarIcon, true);
    }

    @Override
    public final void onBlockedStateChanged(URI oldUri, boolean isSyncing) {
        // Events for other conversations are ignored.
        if (!ConversationIdMapper.idMatchesUri(conversationId, oldUri)) {
            return;
        }
        this.runOnUiThread(new ContactUriHandlerTask(this));
    }

    @Override
    public final void onTransferFinished(URI uri, boolean muted) {
        // The mute state of a chat changed: for this chat the toolbar title is built again, with
        // the muted icon while muted.
        if (!ConversationIdMapper.idMatchesUri(conversationId, uri)) {
            return;
        }
        this.runOnUiThread(new ContactUriHandlerTask(this));
    }

    @Override
    public final void onCancelled() {
        // Reports the mute of all group chats, which a one-to-one chat does not show.
    }

    /**
     * Refreshes the input and composer state. When a chat URI exists, it also refreshes the chat
     * view and reloads history if actionPending is set.
     */
    @Override
    public final void onDeviceStatus(@Nullable Contact contact) {
        updateInputState();
        updateComposerState();
        if (chatUri != null) {
            updateChatView();
            if (actionPending) {
                reloadHistory();
            }
        }
    }

    @Override
    public final void onConnectivityChanged(boolean connected, boolean reachableTo3G) {
    }

    /**
     * Operator accounts get an empty subtitle. For a valid number, the number's user part is shown
     * unless the display name parses back to chatUri. Example: an unsaved number whose display
     * name is that number gives an equal URI, so the subtitle stays empty. Techs other than 0 show
     * the peer status text instead.
     */
    public final void updateSubtitle() {
        final ContactDisplayName.FormatParams params = new ContactDisplayName.FormatParams();
        params.peerUri = chatUri;
        CharSequence title = new ContactDisplayName().getDisplayName(params);
        String subtitle = "";
        if (ChatAccountsManager.isOperatorAccount(chatUri)) {
            toolbar.setSubtitle("");
        } else {
            if (ContactUtils2.isValidNumber(chatUri.getUsername())) {
                final URI prettyName = UriUtils.makeURI(title.toString(), false, false);
                if (prettyName == null || !prettyName.equals(chatUri)) {
                    subtitle = UriUtils.getUserPart(chatUri);
                }
            }
            if (getInputFragment() == null) {
                toolbar.setSubtitle(subtitle);
            } else {
                final int techType = ((SingleChatTechSwitchController) presenter).tech.type;
                if (techType == 0) {
                    toolbar.setSubtitle(subtitle);
                } else {
                    toolbar.setSubtitle(LastActiveUtils.getPeerStatusText(chatUri, techType == 1, isMmsTech));
                }
            }
        }
    }

    /**
     * After the base setup, creates the input helper, the resume controller and the revoke helper.
     * The cast works because createSessionBuilder makes the resend handler a MessageRevoker.
     */
    @Override
    public final void initChatNotification(@NonNull Bundle savedInstanceState) {
        super.initChatNotification(savedInstanceState);
        inputHelper = new InputHelper(this, getView());
        resumeController = new ResumeController(this);

        MessageRevoker revoker = (MessageRevoker) chatSession.resendHandler;
        revokeController = new SingleChatRevokeUIHelper(this, revoker, savedInstanceState);
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Clicks that arrive after the fragment is no longer alive are dropped.
        if (!FragmentUtils.isFragmentAlive(this)) {
            UiLog.warn(logTag, "onMenuItemClick", "Discarded. view not available anymore");
            return false;
        }
        final int id = item.getItemId();
        if (id == R.id.action_call) {
            handleCallAction(chatUri, true);
            return true;
        } else if (id == R.id.action_view_chat_details) {
            // The details screen gets the preferred tech, the attachment and subject state, the
            // text limit flag and the MMS preference. Its result returns to processActivityResult
            // under request code 86. Attachments count only when the file transfer tech is 4.
            boolean userPreferSms = ((SingleChatTechSwitchController) presenter).userPreferredTech != null && ((SingleChatTechSwitchController) presenter).userPreferredTech.type == 1;
            boolean isFtNonRcsMsg = ((SingleChatTechSwitchController) presenter).techState.ftToNonRcsPreference == 1;
            final ChatInputFormFragment fragment = getInputFragment();
            final boolean hasAttachments = !ListUtils2.isNullOrEmpty(fragment.attachmentsAdapter.attachments)
                    && ((SingleChatTechSwitchController) presenter).techState.ftTech == 4;
            final boolean hasSubject = !TextUtils.isEmpty(DisplayUtils.trimWhitespace(fragment.getSubject()));
            startActivityForResult(TypingNotificationHelper.getSharedInstance()
                    .createChatTypeIntent(getActivity(), SingleChatDetailsActivity.class, 1, scrollOffset)
                    .putExtra("com.lanretix.android.cmail.intent.extra.CHAT_URI", chatUri)
                    .putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_USER_PREFER_XMS", userPreferSms)
                    .putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_INPUT_HAS_ATTACHMENTS", hasAttachments)
                    .putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_INPUT_HAS_SUBJECT", hasSubject)
                    .putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_INPUT_EXCEEDS_LIMIT", exceedsTextLimit)
                    .putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_IS_MMS_PREFERRED", isFtNonRcsMsg), 86);
            return true;
        }
        return false;
    }

    /**
     * Scheduling needs an initialized communication library, and otherwise shows the
     * unable-to-schedule dialog. The text is null when there is no input form. The current tech
     * type is passed along.
     */
    public final void scheduleMessageAt(long timeInMillis) {
        if (ControlManager.getInstance().isComLibInitialized()) {
            final ChatInputFormFragment fragment = getInputFragment();
            scheduleMessage(fragment != null ? fragment.getInputText() : null, new Date(timeInMillis), ((SingleChatTechSwitchController) presenter).tech.type);
        } else {
            ScheduledMessageDialogs.showUnableToScheduleDialog(this);
        }
    }

    /**
     * An unsupported URI shows the call item disabled, and an invalid number hides it. When
     * isAppFlagEnabled is false, the peer list stays null, an assert exception is reported and the
     * item is hidden. Otherwise the item is visible when a peer qualifies, and it is disabled
     * while a call with the account exists.
     */
    public final synchronized void updateCallAction() {
        if (isShareMode()) {
            return;
        }
        if (!isMultiSelectMode() && ServiceFeatures.isCallEnabled()) {
            MenuItem action = (toolbar.findMenuItem(R.id.action_call));
            if (!ChatUtils.isSupportedUri(chatUri)) {
                action.setVisible(true);
                action.setEnabled(false);
                return;
            }
            final String phoneNumber = chatUri.getUsername();
            if (!ContactUtils2.isValidNumber(phoneNumber)) {
                toolbar.setMenuItemVisibility(R.id.action_call, false);
                return;
            }
            ArrayList<URI> peerUris = ListUtils2.listOf(chatUri);
            List<URI> peerUrisOnCall = null;
            if (ServiceFeatures.isAppFlagEnabled()) {
                peerUrisOnCall = new ArrayList<>();
                for (URI peer : peerUris) {
                    if (!UriUtils.isAnonymousUri(peer)
                            && ContactUtils2.isValidNumber(peer.getUsername())) {
                        peerUrisOnCall.add(peer);
                    }
                }
            }

            if (peerUrisOnCall == null) {
                UiLog.reportAssertException(new RuntimeException("updateCallAction: The app has at least one call service! Invalid peers with call!"));
                toolbar.setMenuItemVisibility(R.id.action_call, false);
                return;
            }
            boolean action2Visible = !peerUrisOnCall.isEmpty();
            action.setVisible(action2Visible);
            if (CallActionHelper.hasCallWithAccount(PeerUtils.fromUri(chatUri))) {
                action.setEnabled(false);
            } else {
                action.setEnabled(action2Visible);
            }
            return;
        }
        toolbar.setMenuItemVisibility(R.id.action_call, false);
    }

    /**
     * Share mode clears the menu. Multi-select mode updates only the call action. Otherwise the
     * share menu is refreshed too.
     */
    public final void updateToolbarActions() {
        UiLog.debug(logTag, "updateToolbarActions", "updateFileTransferActions");
        if (!FragmentUtils.isFragmentAlive(this)) {
            return;
        }
        if (isShareMode()) {
            toolbar.clearMenu();
            return;
        }
        updateCallAction();
        if (isMultiSelectMode()) {
            return;
        }
        refreshMenu();
    }

    /**
     * A tech change refreshes the toolbar actions, and refreshes the subtitle outside multi-select
     * and share mode.
     */
    @UiThread
    @Override
    public final void onItemChanged(TechInfo type, OverlayCallbacks state) {
        super.onItemChanged(type, state);
        updateToolbarActions();
        if (!isMultiSelectMode() && !isShareMode() && getActivity() != null) {
            updateSubtitle();
        }
    }

    /**
     * Opens the chatbot chat for chatUri and finishes the current activity. A missing activity or
     * URI only logs a warning.
     */
    public final void openChatbotChat() {
        Activity activity = getActivity();
        if (activity == null) {
            UiLog.warn(logTag, "openChatbotChat", "Activity is null!");
            return;
        }
        if (chatUri == null) {
            UiLog.warn(logTag, "openChatbotChat", "Contact URI is null!");
            return;
        }
        final Intent intent = TypingNotificationHelper.getSharedInstance().createChatbotIntent(activity, chatUri, true);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * A blocked chat does nothing. In multi-select mode, an unblocked contact finishes the
     * activity and a blocked one unsubscribes history. Otherwise history is subscribed if needed
     * and reloaded. The title, actions and subtitle are refreshed at the end.
     */
    public final void reloadChat() {
        if (chatUri != null && !TextUtils.isEmpty(chatUri.getUsername())) {
            if (isBlockedChat()) {
                return;
            }
            if (isMultiSelectMode()) {
                if (!BlackListManager.getInstance().isBlocked(chatUri) && FragmentUtils.isActivityAlive(getActivity())) {
                    getActivity().finish();
                    return;
                }
                HistoryManager.getInstance().unsubscribe(this);
                historySubscribed = false;
            } else {
                if (!BlackListManager.getInstance().isBlocked(chatUri)) {
                    if (!historySubscribed) {
                        HistoryManager.getInstance().subscribe(this);
                    }
                    reloadHistory();
                }
            }
            updateToolbarTitle();
            updateToolbarActions();
            if (!isMultiSelectMode() && !isShareMode() && getActivity() != null) {
                updateSubtitle();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // In multi-select mode, a contact that is no longer blocked leaves this screen. The parent
        // gets the recent-tab action and a timestamp. At the task root the parent stack is rebuilt
        // first, and without a parent the screen goes back.
        if (!BlackListManager.getInstance().isBlocked(chatUri)
                && isMultiSelectMode()) {
            UiLog.info(logTag, "onResume", "Spam inbox, the contact has been unblocked");
            Activity activity = getActivity();
            if (FragmentUtils.isActivityAlive(activity)) {
                Intent upIntent = NavUtils.getParentActivityIntent(activity);
                if (upIntent == null) {
                    activity.onBackPressed();
                } else {
                    upIntent.setAction("com.lanretix.android.cmail.intent.action.ACTION_GO_RECENT_TAB");
                    upIntent.putExtra("com.lanretix.android.cmail.intent.extra.INTENT_TIMESTAMP", System.currentTimeMillis());
                    if (activity.isTaskRoot()) {
                        TaskStackBuilder.create(activity).addNextIntentWithParentStack(upIntent).startActivities();
                    } else {
                        NavUtils.navigateUpTo(activity, upIntent);
                    }
                }
            }
            return;
        } else if (isBlockedChat()) {
            return;
        }
        // The typing users of this conversation decide whether the typing notice starts as shown.
        Set<ConversationId> friendlyUris = ((ChatManagerImpl) ChatManager.getInstance()).getTypingUsers().get(conversationId);
        if (friendlyUris != null && friendlyUris.contains(conversationId)) {
            isRefreshing = true;
        }
        reloadHistory();
        loadAvatar();
        updateChatView();
        updateToolbarActions();
        if (!isMultiSelectMode() && !isShareMode() && getActivity() != null) {
            updateSubtitle();
        }
        Context context = getContext();
        // Outside share mode, the calls announcement is queued when enriched calling is supported
        // and a SIM is ready. Otherwise announcements with flags 4194304 are removed.
        if (!isShareMode()) {
            if (DeviceCapabilityUtils.isEnrichedCallingSupported() && SimCardUtils.getReadySimCount() > 0) {
                announcementManager.enqueue(PolicyAnnouncementsKt.createCallsAnnouncement(context));
            } else {
                announcementManager.removeByFlags(4194304);
            }
        }
    }

    @Override
    public final int getState() {
        if (isShareMode()) {
            return super.getState();
        }
        // Adds bit 0x400000 to the base state outside share mode.
        return super.getState() | 0x400000;
    }

    @Override
    public final boolean isSmsLatched() {
        // Reports latching when the base class or the latching controller says SMS latching is
        // active for chatUri.
        if (super.isSmsLatched()) {
            return true;
        }
        return LatchingController.getInstance().isSmsLatchingActive(chatUri);
    }

    @Override
    public final void onChatMuteChanged(long muteUntil) {
        updateChatView();
    }

    @Override
    public final void updateContent() {
        if (!FragmentUtils.isFragmentAlive(this)) {
            return;
        }
        // isRefreshing holds the typing state, which is saved under IS_TYPING.
        if (isRefreshing) {
            showParticipantTyping(chatUri);
        }
    }

    @Override
    public final void onConfigurationUpdated(@NonNull Configuration configuration, boolean changed) {
        // After the base update, the input and composer state are refreshed from the new
        // configuration.
        super.onConfigurationUpdated(configuration, changed);
        updateInputState();
        updateComposerState();
    }

    /**
     * The listener is set before the base attach, so events raised while attaching reach this
     * fragment, the current techs first.
     */
    @Override
    public final void attachPresenter() {
        ((SingleChatTechSwitchController) presenter).listener = this;
        super.attachPresenter();
        // The controller is refreshed after attaching, so the listener set above receives the
        // current techs.
        presenter.refresh();
    }

    /**
     * The base detach runs before the listener is cleared, so events raised while detaching still
     * reach this fragment.
     */
    @Override
    public final void detachPresenter() {
        super.detachPresenter();
        ((SingleChatTechSwitchController) presenter).listener = null;
    }

    @Override
    public final void handleQuickShareDisabledAction() {
        UiLog.debug(logTag, "handleQuickShareDisabledAction", "show dialog switch to RCS");
        // The switch-to-RCS dialog is posted through ActionRunnable9 with code 4.
        runOnUiThread(new ActionRunnable9(this, 4));
    }

    @Override
    public final void onBlockStateChanged() {
        updateChatView();
    }

    @Override
    public final boolean isServiceNumber() {
        return ServiceNumbers.isServiceNumber(chatUri);
    }

    @Override
    public final void onLocationChanged(Location location) {
        UiLog.debug(logTag, "updateLocationState", DebugStrings.wclLocationToString(location));
        // Location updates post FileTransferRefreshTask with code 16384.
        runOnUiThread(new FileTransferRefreshTask(this, 16384, location));
    }

    public final void loadAvatar() {
        if (isShareMode()) {
            return;
        }
        // Requests a circular avatar for chatUri, sized square to the toolbar logo.
        // ToolbarAvatarCallback receives the result.
        ToolbarAvatarCallback callback = new ToolbarAvatarCallback(this);
        int logoSize = toolbar.getLogoSize();
        AvatarRequest.AvatarRequestBuilder builder = new AvatarRequest.AvatarRequestBuilder();
        builder.callback = callback;
        builder.size = new AvatarSize(logoSize, logoSize);
        AvatarShape.fromFlags(R.attr.chat_avatar_style);
        builder.addPeer(chatUri);
        builder.circular = true;
        builder.shape = ContactAvatarLoader.avatarStyleFor(chatUri, false);
        AvatarLoader.load(new AvatarRequest(builder));
    }

    @Override
    public final void onMmsTechStatusChanged(boolean isMms) {
        // The incoming MMS flag is kept in isMmsTech. An unchanged value returns early, so the
        // presenter, subtitle and indicator refresh only on a real change.
        if (isMms == this.isMmsTech) {
            return;
        }
        LogHelper.debug(isMms, "isMms=", logTag, "onMmsTechStatusChanged");
        this.isMmsTech = isMms;
        refreshPresenter();
        updateSubtitle();
        ChatInputFormFragment indicator = getInputFragment();
        if (indicator != null) {
            final SingleChatTechSwitchController controller = (SingleChatTechSwitchController) this.presenter;
            indicator.onTechnologyChanged(controller.tech, controller.techState);
        }
    }

    @Override
    public final void onRestoreState(Bundle bundle) {
        super.onRestoreState(bundle);
        // The typing flag is restored only outside multi-select and share mode, and only from a
        // non-null bundle.
        if (!isMultiSelectMode() && !isShareMode() && bundle != null) {
            isRefreshing = bundle.getBoolean("BUNDLE_KEY_ARGUMENTS_IS_TYPING");
        }
    }

    /**
     * Hides the keyboard, then checks quick share permissions. A blocked peer gets the unblock
     * dialog. Otherwise the quick share fragment opens.
     */
    @Override
    public final void onItemClick(int action, View view) {
        hideKeyboard();
        if (!QuickShareUtils.verifyQuickShareModePermissions(action, getActivity(), this)) {
            return;
        }
        if (BlackListManager.getInstance().isBlocked(chatUri)) {
            ChatBlockUtils.showUnblockDialog(chatUri, new QuickActionUnblockListener(this));
            return;
        }
        showQuickShareFragment(action, view);
    }

    @Override
    public final boolean checkNotBlocked() {
        // A blocked peer returns false and gets the unblock dialog with a UriResultCallback of
        // code 1.
        if (BlackListManager.getInstance().isBlocked(chatUri)) {
            ChatBlockUtils.showUnblockDialog(chatUri, new UriResultCallback(this, 1));
            return false;
        }
        return true;
    }

    @Override
    public final void onConversationsChanged() {
    }

    @Override
    public final void onResult(@NonNull String field, @NonNull String value, boolean enabled) {
        // Composing is reported only when enabled and the tech is not file transfer tech.
        setToolbarVisible(enabled && !TechUtils.isFileTransferTech(((SingleChatTechSwitchController) presenter).tech));
    }

    @Override
    @NonNull
    public final ChatActionsController.Builder createSessionBuilder(@Nullable Bundle bundle) {
        ChatActionsController.Builder builder = new ChatActionsController.Builder();
        // The MessageRevoker set here is the resend handler that initChatNotification casts.
        builder.resendHandler = new MessageRevoker(chatUri, bundle, this);
        return builder;
    }

    /**
     * Arrives on a worker thread. Capabilities are fetched for chatUri whatever uri was reported,
     * and then the code 8 refresh is posted.
     */
    @Override
    @WorkerThread
    public final void onCapabilitiesChanged(@NonNull URI uri, boolean available) {
        CapabilitiesManager.getInstance().getCapabilities(chatUri);
        runOnUiThread(new RunnableAction(this, 8));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The service-lost dialog is dismissed on every pause.
        WmcDialogHelper.dismissDialog(this, "com.lanretix.android.cmail.CHAT_SWITCH_SMS_SERVICE_LOST");
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        // Every activity started for a result sets the flag, so returning from it only subscribes.
        ignoreFetchCapabilities = true;
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public final void onTextBytesExceedsLimit(boolean exceedsLimit) {
        // The limit flag is kept in exceedsTextLimit, which is also sent as the EXCEEDS_LIMIT extra
        // to chat details. The input refresh is posted only when the flag changes.
        if (this.exceedsTextLimit == exceedsLimit) {
            return;
        }
        LogHelper.debug(exceedsLimit, "exceedsLimit=", logTag, "onTextBytesExceedsLimit");
        this.exceedsTextLimit = exceedsLimit;
        // The input refresh goes through AudioFocusRunnable with code 7.
        runOnUiThread(new AudioFocusRunnable(this, 7));
    }

    @Override
    public final void onContactUpdated(URI uri) {
    }

    @Override
    public final void onFileTransferStateChanged(long first, long second) {
    }

    @Override
    public final int getComposerMode() {
        return RemoteConfig.instance.getComposerMode();
    }

    /**
     * Runs once per set of arguments, and only while the fragment is added. A null action counts
     * as available. START_CHAT without a subject or attachments is available. With either of them,
     * it needs messaging ready, file transfer enabled, or a phone number address with SMS file
     * transfer enabled.
     */
    @Override
    public final void handleExternalAction(Bundle bundle, String action) {
        boolean available = false;
        UiLog.debug(logTag, "handleExternalActions",
                StringBuilderUtils.newBuilder("Action: ", action, " | ").append(DebugStrings.bundleToString(bundle)).toString());
        if (!argumentsRead && isAdded()) {
            if (action == null) {
                UiLog.debug(logTag, "isIntentActionAvailable", "Action is null!");
                available = true;
            } else {
                switch (action) {
                    case "com.lanretix.android.cmail.intent.action.START_CHAT":
                        if (!bundle.containsKey("com.lanretix.android.cmail.intent.extra.SUBJECT")
                                && !bundle.containsKey("com.lanretix.android.cmail.intent.extra.CHAT_ATTACHMENTS")) {
                            available = true;
                            break;
                        }
                        available = ServiceFeatures.isMessagingReady() || ServiceFeatures.isFileTransferEnabled()
                                || (UriUtils.isPhoneNumberAddress(chatUri) && RemoteConfig.instance.isSmsFtEnabled());
                        break;
                    case "com.lanretix.android.cmail.intent.action.START_LOCATION_FILE_PICKER":
                    case "com.lanretix.android.cmail.intent.action.START_GEO_LOCATION_PUSH":
                        available = ServiceFeatures.isLocationShareEnabled();
                        break;
                    case "com.lanretix.android.cmail.intent.action.START_DIRECT_SHARE":
                    case "com.lanretix.android.cmail.intent.action.START_FT_FILE_PICKER":
                        available = ServiceFeatures.isMessagingReady() || ServiceFeatures.isFileTransferEnabled()
                                || (UriUtils.isPhoneNumberAddress(chatUri) && RemoteConfig.instance.isSmsFtEnabled());
                        break;
                    default:
                        LogHelper.debug("Action=", action, " is available!", logTag, "isIntentActionAvailable");
                        available = true;
                        break;
                }
            }
            // An available action is posted through a Handler, so it runs after the current
            // message. An unavailable one shows the share-not-available error.
            if (available) {
                new Handler().post(new ExternalActionTask(this, bundle, action));
            } else {
                showErrorDialog(R.string.chat_dialog_share_not_available_message);
            }
        }
    }

    /**
     * Lets the static dispatchExternalAction reach the base handling, since a static method cannot
     * call super.
     */
    private void superHandleExternalAction(Bundle bundle, String action) {
        super.handleExternalAction(bundle, action);
    }
}
