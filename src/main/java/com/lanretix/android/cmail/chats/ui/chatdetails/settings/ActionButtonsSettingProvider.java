/*
 * Builds the row of action buttons on a chat details screen for one contact URI and runs the
 * action the user taps. getView checks each type in ACTION_TYPES. For each type that passes, it
 * works out the icon, label, tint and enabled mode, stores them in an ActionItem, and then
 * bindActionButton inflates that type's ViewStub and wires a click to startAction. startAction
 * turns the contact point back into a URI, offers to unblock a blocked contact first, and then
 * opens a chat or a file picker or starts a call. The call paths fill StartCallParams and go
 * through startCall to ActionRouter. The hosting fragment is the only shared state and serves as
 * context, activity launcher and permission host.
 */
package com.lanretix.android.cmail.chats.ui.chatdetails.settings;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.blacklist.BlackListManager;
import com.lanretix.android.cmail.calls.VoiceCallActionManager;
import com.lanretix.android.cmail.calls.VoiceCallActionUtils;
import com.lanretix.android.cmail.control.ControlManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.CallDefinitions;
import com.dortatra.wcl.URI;
import com.calmetra.wmc.uicomponents.font.FontButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import unnamed.ActionItem;
import unnamed.ActionPanel;
import unnamed.ActionType;
import unnamed.AttributeManager;
import unnamed.BlackListChecker;
import unnamed.CallActionHelper;
import unnamed.CallUtils;
import unnamed.ChatBlockUtils;
import unnamed.ChatCapabilityFilter;
import unnamed.ChatUtils;
import unnamed.UriBackedKey;
import unnamed.ContactPoint;
import unnamed.ContactUtils2;
import unnamed.ContactsUriCache;
import unnamed.FeatureGate;
import unnamed.ListUtils2;
import unnamed.LogHelper;
import androidx.annotation.Keep;
import unnamed.PeerUtils;
import unnamed.ResultForwardingFragment;
import unnamed.ServiceFeatures;
import com.lanretix.android.cmail.settings.ICustomLayoutSettingProvider;
import unnamed.StartCallParams;
import unnamed.TypingNotificationHelper;
import unnamed.ActionRouter;
import unnamed.UiLog;
import unnamed.UriUtils;
import unnamed.VoiceCallActionOption;

/**
 * {@link ICustomLayoutSettingProvider} implementation for the action buttons row.
 */
@Keep
public class ActionButtonsSettingProvider implements ICustomLayoutSettingProvider {

    /**
     * Types are checked and bound in this order. Each type has its own stub and view pair in the
     * layout, so a new type also needs a branch in the binding loop and in startAction's switch.
     */
    public static final ActionType[] ACTION_TYPES = new ActionType[]{
            ActionType.IM, ActionType.CALL, ActionType.IP_VIDEO_CALL, ActionType.SHARE
    };

    /**
     * Held as ResultForwardingFragment and used for getActivity, getContext, startActivity and as
     * the host for call permission requests.
     */
    public final ResultForwardingFragment fragment;

    /**
     * Constructor.
     *
     * @param fragment parent fragment
     */
    @Keep
    public ActionButtonsSettingProvider(@NonNull Fragment fragment) {
        // The cast throws ClassCastException at construction if the fragment is of any other type.
        this.fragment = (ResultForwardingFragment) fragment;
    }

    @Override
    public final View getView(@NonNull ViewGroup parent, @NonNull ActionPanel actionPanel) {
        final Fragment fragment = this.fragment;
        final LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
        final View view = inflater.inflate(R.layout.chat_details_action_buttons, parent, false);
        // The panel must be a UriBackedKey, or this cast throws. Its URI is the single contact
        // that every button acts on.
        final UriBackedKey panel = (UriBackedKey) actionPanel;
        final URI uri = panel.uri;

        final FontButton btInvite = view.findViewById(R.id.bt_invite);
        // The invite button is always hidden in this row
        btInvite.setVisibility(View.GONE);

        // Get the list of action items. For each item, the icon, label and availability are obtained according to the
        // action type and the current contact point
        if (ContactUtils2.isUriCapable(uri)) {
            final List<ActionItem> actionItems = new ArrayList<>();
            for (final ActionType type : ACTION_TYPES) {
                // The flag starts false and is set only in the IM and CALL branches, so only those
                // two types pass the gate below.
                boolean isUriCapable = false;

                if (type == ActionType.IM) {
                    final List<URI> uris = Collections.singletonList(uri);
                    // The filter result is checked for null, not emptiness. IM also passes
                    // whenever SMS over IP is allowed, even if the filter returns null.
                    isUriCapable = ChatCapabilityFilter.filterImCapableContacts(uris) != null
                            || ServiceFeatures.isSmsOverIpAllowed();
                } else if (type == ActionType.CALL) {
                    // A call button is built only while a call plan is available.
                    isUriCapable = ServiceFeatures.hasCallPlanAvailable();
                }

                if (!isUriCapable) {
                    continue;
                }

                final int textColor;
                final int mode;
                final int iconResId;
                final String label;

                if (type == ActionType.CALL) {
                    // For calls, the icon, label and tint all come from the VoiceCallActionOption
                    // for this URI, keyed by its call type and line identity, so they describe the
                    // same call route that startAction will use.
                    final VoiceCallActionOption callOption = VoiceCallActionManager.getVoiceCallActionOption(uri);

                    iconResId = AttributeManager.INSTANCE.getResourceId(
                        VoiceCallActionUtils.INSTANCE.getSimVoiceCallIcon(fragment.getContext(), callOption.getVoiceCallType(),
                            callOption.getLineIdentity()));
                    label = VoiceCallActionUtils.INSTANCE.getVoiceCallActionLabelWithSim(
                        fragment.getContext(), callOption.getVoiceCallType(), callOption.getLineIdentity());
                    textColor = VoiceCallActionUtils.INSTANCE.getMultiLineColor(callOption.getVoiceCallType(), callOption.getLineIdentity());
                    // Mode 1 means enabled and 2 means disabled, as read when binding.
                    mode = callOption.isEnabled() ? 1 : 2;
                } else {
                    // A non-call button is enabled only for a phone-number address whose candidate
                    // list stays non-empty after the filtering for its type. Any other address
                    // keeps this false, and the button is built but disabled.
                    boolean isSupported = false;
                    if (UriUtils.isPhoneNumberAddress(uri)) {
                        List<URI> targetURIs = Collections.singletonList(uri);
                        switch (type) {
                            case IM: {
                                // For anonymous contacts, or when neither messaging nor SMS over IP is available,
                                // keep only the contacts accepted by the filter
                                if (UriUtils.isAnonymousUri(uri) ||
                                    (!ServiceFeatures.isMessagingReady() && !ServiceFeatures.isSmsOverIpAllowed())) {
                                    // For example, an anonymous number keeps only the entries the
                                    // filter accepts. If the filter returns null or an empty list,
                                    // the IM button ends up disabled.
                                    targetURIs = ChatCapabilityFilter.filterImCapableContacts(targetURIs);
                                }
                                break;
                            }

                            case CALL: {
                                if (!ServiceFeatures.hasCallPlanAvailable() || UriUtils.isAnonymousUri(uri)
                                        || !ChatUtils.isChatUri(uri)) {
                                    targetURIs = null;
                                }
                                break;
                            }

                            case SHARE: {
                                // Without messaging, keep only the first available contacts
                                if (!ServiceFeatures.isMessagingReady()) {
                                    targetURIs = ChatCapabilityFilter
                                            .filterFirstAvailableContacts(targetURIs, true);
                                }
                                break;
                            }

                            default: {
                                targetURIs = null;
                                break;
                            }
                        }
                        // isNullOrEmpty treats the null set by the CALL and default cases the same
                        // as an empty filter result: both give a disabled button.
                        isSupported = !ListUtils2.isNullOrEmpty(targetURIs);
                    }

                    mode = isSupported ? 1 : 2;
                    // A tint of 0 tells bindActionButton to show no line indicator before the
                    // label.
                    textColor = 0;
                    iconResId = AttributeManager.INSTANCE.getResourceId(type.featureCode);
                    // The icon comes from the type's featureCode attribute, and the label changes
                    // with the enabled state through getLabel.
                    label = type.getLabel(mode == 1);
                }

                final List<ContactPoint> contactPoints = new ArrayList<>();
                // Each item carries exactly one contact point, made from the same URI as the
                // panel.
                contactPoints.add(ContactUtils2.toContactPoint(uri));
                final ActionItem actionItem =
                        new ActionItem(type, iconResId, label, textColor, mode, contactPoints, null);
                actionItems.add(actionItem);
            }

            // Set the item listeners and update the item icon, label and color
            for (final ActionItem item : actionItems) {
                // Each item goes to its own stub and view ids. A type without a branch here would
                // be built but never shown.
                if (item.type == ActionType.IM) {
                    bindActionButton(view, uri, item, R.id.ll_im_action_stub, R.id.ll_im_action);
                } else if (item.type == ActionType.CALL) {
                    bindActionButton(view, uri, item, R.id.ll_voice_call_action_stub, R.id.ll_voice_call_action);
                } else if (item.type == ActionType.IP_VIDEO_CALL) {
                    bindActionButton(view, uri, item, R.id.ll_video_call_action_stub, R.id.ll_video_call_action);
                } else if (item.type == ActionType.SHARE) {
                    bindActionButton(view, uri, item, R.id.ll_share_action_stub, R.id.ll_share_action);
                }
            }
        }
        return view;
    }

    /**
     * Fills one button from an ActionItem. The item's view is expected to contain the icon and
     * name views used below, and actionId must exist once the stub has been inflated, or
     * findViewById returns null and the next lines throw.
     */
    public final void bindActionButton(@NonNull View view, @NonNull URI uri, @NonNull ActionItem item, int stubId,
                                       int actionId) {
        final View stub = view.findViewById(stubId);
        // After its first inflate, a ViewStub is replaced in the hierarchy. A second bind for the
        // same type finds no stub and reuses the view already inflated.
        if (stub != null) {
            ((ViewStub) stub).inflate();
        }
        final View actionView = view.findViewById(actionId);
        // The click builds a fresh contact point from the URI instead of using the item's list, so
        // every button acts on the panel's URI.
        actionView.setOnClickListener(v -> startAction(item.type, ContactUtils2.toContactPoint(uri)));
        // Clears any long-click handler the inflated layout may carry.
        actionView.setOnLongClickListener(null);
        final ImageView ivIcon = actionView.findViewById(R.id.contact_profile_grid_action_image);
        final TextView tvName = actionView.findViewById(R.id.contact_profile_grid_action_name);
        final int iconResId = item.iconResId;
        // An icon id of -1 leaves the layout's own background in place.
        if (iconResId != -1) {
            ivIcon.setBackgroundResource(iconResId);
        }
        tvName.setText(item.label);

        // A non-zero text color tints the line indicator shown before the label
        final int textColor = item.textColor;
        Drawable drawable;
        if (textColor != 0) {
            final int indicatorResId = AttributeManager.INSTANCE.getResourceId(R.attr.drawableColorLineIndicator);
            drawable = ContextCompat.getDrawable(tvName.getContext(), indicatorResId);
            if (drawable != null) {
                DrawableCompat.setTint(drawable, textColor);
            }
        } else {
            // A null drawable also clears any indicator left from an earlier bind of the same
            // view.
            drawable = null;
        }
        tvName.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        // Only mode 2 disables the button; 1 or any other value enables it. A disabled view gets
        // no clicks, so the listener above only fires for enabled buttons.
        final boolean enabled = item.mode != 2;
        actionView.setEnabled(enabled);
        ivIcon.setEnabled(enabled);
        tvName.setEnabled(enabled);
    }

    public final void startAction(ActionType actionType, ContactPoint contactPoint) {
        // Called when the user selects an action on the action panel.
        UiLog.debug("ActionButtonsSettingProvider", "startAction",
                "Action selected: " + actionType + "; Contact point: " + contactPoint);

        // A null contact point does nothing beyond the debug log.
        if (contactPoint != null) {
            URI uri = ContactsUriCache.getUri(contactPoint);
            if (uri == null) {
                UiLog.reportAssertException(
                        new IllegalStateException("Unable to get an URI of contactPoint " + contactPoint.getValue()));
            } else if (BlackListManager.getInstance().isBlocked(uri)) {
                // If the contact point of the action is blocked, then show the unblock dialog
                ChatBlockUtils.showUnblockDialog(uri,
                        (dialog, which) -> startAction(actionType, contactPoint));
                return;
            }

            final URI uriToUse = ContactsUriCache.getUri(contactPoint);
            if (uriToUse == null) {
                UiLog.reportAssertException(
                        new IllegalStateException("Unable to get an URI for contactPoint " + contactPoint.getValue()));
                return;
            }

            switch (actionType) {
                case SHARE: {
                    Intent intent = TypingNotificationHelper.getSharedInstance()
                            .createFtFilePickerIntent(fragment.getActivity(), uriToUse);
                    // The share path and the IM path both launch their activity with this extra
                    // set to true.
                    intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_GO_TO_MESSAGE_TAB", true);
                    fragment.startActivity(intent);
                    break;
                }

                case CALL: {
                    final VoiceCallActionOption callOption = VoiceCallActionManager.getVoiceCallActionOption(uriToUse);
                    // Call type 1 or 3 goes to startVoiceCall, and 2 or 4 to
                    // startVoiceCallWithRoute. Types 3 and 4 set enrich call to true. For example,
                    // type 4 starts a routed call on the option's line with enrich call on. Type 0
                    // is only logged, and any other value does nothing.
                    switch (callOption.getVoiceCallType()) {
                        case 0:
                            UiLog.warn("ActionButtonsSettingProvider", "startVoiceCall",
                                    "Invalid default call action");
                            break;
                        case 1:
                            startVoiceCall(uriToUse, callOption.getLineIdentity(), false);
                            break;
                        case 2:
                            startVoiceCallWithRoute(uriToUse, callOption.getLineIdentity(), false);
                            break;
                        case 3:
                            startVoiceCall(uriToUse, callOption.getLineIdentity(), true);
                            break;
                        case 4:
                            startVoiceCallWithRoute(uriToUse, callOption.getLineIdentity(), true);
                            break;
                    }
                    break;
                }

                case IM: {
                    final Intent intent = TypingNotificationHelper.getSharedInstance()
                            .createSmartChatIntent(fragment.getActivity(), uriToUse);
                    intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_GO_TO_MESSAGE_TAB", true);
                    fragment.startActivity(intent);
                    break;
                }

                case IP_VIDEO_CALL: {
                    final CallDefinitions.CallType callType = CallDefinitions.CallType.CALLTYPE_VIDEO_ONLY;
                    final HashSet peers = ListUtils2.setOf(PeerUtils.fromUri(uriToUse));
                    // callType is a constant and is never null, so this throws only when PeerUtils
                    // yields no peer for the URI.
                    if (ListUtils2.isNullOrEmpty(peers) || callType == null) {
                        throw new IllegalArgumentException("invalid params"
                                + " mPeers=" + peers
                                + " callType=" + callType);
                    }

                    final StartCallParams params = new StartCallParams();
                    params.mPeers = peers;
                    // The video call and the routed voice call both use tech 1; startVoiceCall
                    // uses 2.
                    params.mTech = 1;
                    params.mCallType = callType;
                    params.mSubject = null;
                    params.mUseEnrichCall = true;
                    params.mShowWarningDialogs = true;
                    params.mRemoteNumber = "chat-thread";
                    params.mUseActionCall = false;
                    params.mPhoneAccountId = "";
                    params.mLineIdentity = null;
                    if (TextUtils.isEmpty(null)) {
                        CallUtils.notifyVideoFallback(COMLibApp.getContext(), uriToUse);
                    }
                    // Request the call permission before the call; start it now when it is already granted
                    if (CallActionHelper.ensureCallPermissionWithFallback(fragment, () -> startCall(params))) {
                        startCall(params);
                    }
                    break;
                }

                default:
                    UiLog.warn("ActionButtonsSettingProvider", "startAction",
                            "Invalid action selected: " + actionType);
                    break;
            }
        }
    }

    /**
     * Hands the params to ActionRouter with the fragment as host. The result is only logged and
     * does not change the flow.
     */
    public final void startCall(@NonNull StartCallParams params) {
        UiLog.debug("ActionButtonsSettingProvider", "startCall",
                "params=" + params);
        LogHelper.debug(ActionRouter.startCallFromParams(fragment, params), "callStartResult=",
                "ActionButtonsSettingProvider", "startCall");
    }

    /**
     * Starts a voice call on the given phone account, or "" when it is null, with tech 2. Unlike
     * the routed and video paths, it calls startCall at once, with no permission request first.
     */
    public final void startVoiceCall(@NonNull final URI uri, @Nullable String phoneAccountId, boolean useEnrichCall) {
        final CallDefinitions.CallType callType = CallDefinitions.CallType.CALLTYPE_VOICE_ONLY;
        final HashSet peers = ListUtils2.setOf(PeerUtils.fromUri(uri));
        if (phoneAccountId == null) {
            phoneAccountId = "";
        }

        if (ListUtils2.isNullOrEmpty(peers) || callType == null) {
            throw new IllegalArgumentException("invalid params"
                    + " mPeers=" + peers
                    + " callType=" + callType);
        }

        final StartCallParams params = new StartCallParams();
        params.mPeers = peers;
        params.mTech = 2;
        params.mCallType = callType;
        params.mSubject = null;
        params.mUseEnrichCall = useEnrichCall;
        params.mShowWarningDialogs = true;
        params.mRemoteNumber = "chat-thread";
        params.mUseActionCall = false;
        params.mPhoneAccountId = phoneAccountId;
        params.mLineIdentity = null;
        startCall(params);
    }

    /**
     * Starts a voice call on a given line: the line goes to mLineIdentity and the phone account id
     * stays empty. When ensureCallPermission returns false, the call is left to the callback
     * handed to it, which starts it with the same params.
     */
    public final void startVoiceCallWithRoute(@NonNull URI uri, @Nullable String line, boolean useEnrichCall) {
        final CallDefinitions.CallType callType = CallDefinitions.CallType.CALLTYPE_VOICE_ONLY;
        final HashSet peers = ListUtils2.setOf(PeerUtils.fromUri(uri));
        if (ListUtils2.isNullOrEmpty(peers) || callType == null) {
            throw new IllegalArgumentException("invalid params"
                    + " mPeers=" + peers
                    + " callType=" + callType);
        }

        final StartCallParams params = new StartCallParams();
        params.mPeers = peers;
        params.mTech = 1;
        params.mCallType = callType;
        params.mSubject = null;
        params.mUseEnrichCall = useEnrichCall;
        params.mShowWarningDialogs = true;
        params.mRemoteNumber = "chat-thread";
        params.mUseActionCall = false;
        params.mPhoneAccountId = "";
        params.mLineIdentity = line;
        if (!CallActionHelper.ensureCallPermission(fragment, () -> startCall(params))) {
            return;
        }
        startCall(params);
    }
}
