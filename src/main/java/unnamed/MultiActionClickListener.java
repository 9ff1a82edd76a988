/*
 * Dispatches a click by kind. It casts target, and for kinds 0, 1 and the default also payload, to
 * the owner type that kind expects, then acts on that owner's state. Kind 0 walks a chain of
 * checks on a chatbot card's file and its first URL suggestion, and falls back to
 * FileActions.openRichCardFile whenever a check fails. Kind 2 has no case of its own and runs the
 * onboarding branch. Every case ends in a return, so none falls through into the next.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.calls.CallsManager;
import com.lanretix.android.cmail.calls.policy.CallsPolicyHelper;
import com.lanretix.android.cmail.chats.sms.SMSPolicyHelper;
import com.lanretix.android.cmail.components.colorpicker.ColorPickerView;
import com.lanretix.android.cmail.components.colorpicker.ColorView;
import com.lanretix.android.cmail.utils.DeviceUtils;
import com.lanretix.android.cmail.wizards.onboarding.cb.IOnboardingPage;
import com.lanretix.android.cmail.wizards.onboarding.ui.OnboardingActivity;
import com.lanretix.android.cmail.wizards.onboarding.ui.OnboardingTabletActivity;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ChatbotMessage;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.GroupChatInfo;
import com.dortatra.wcl.GroupChatUtils;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.enrichedcalling.callcomposer.EnrichedCallingCallComposerFT;

import java.util.List;
import java.util.Objects;

/**
 * Click handler for several views, chosen by kind: 0 opens a file transfer from a chat, 1 picks a
 * colour in a palette, anything else runs an onboarding action. The target and payload are cast to
 * the types their kind expects, so a mismatched pair throws ClassCastException on click.
 * Kinds 3 to 10 take only a target: camera panel, incoming call answer, Play services update,
 * navigate up, backup close, call composer, and finishing the premium terms or vCard screen.
 */
public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * Fixed at construction. Kind 2, negative values and values above 10 all reach the onboarding
     * default.
     */
    public final int kind;
    public final Object target;
    /**
     * Null when built with the two-argument constructor. Only kind 0, kind 1 and the default
     * branch read it.
     */
    public final Object payload;

    public MultiActionClickListener(int id, Object target, Object payload) {
        this.kind = id;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Argument order is the reverse of the three-argument constructor: target comes first, then
     * the kind.
     */
    public MultiActionClickListener(Object target, int actionId) {
        this.kind = actionId;
        this.target = target;
        this.payload = null;
    }

    @Override
    public final void onClick(View view) {
        Object owner = target, argument = payload;
        switch (kind) {
            case 0:
                // Kind 0: target is a FileTransferBinder, and payload is the FileTransferInfo it
                // displays.
                FileTransferBinder binder = (FileTransferBinder)owner;
                BaseChatFragment fragment = binder.chatContext;
                FileTransferInfo fileTransferInfo = (FileTransferInfo)argument;
                // Without a fragment or a history entry nothing can be opened, so the click is
                // only logged.
                if (fragment == null) {
                    UiLog.warn(binder.logTag, "openFileClickListener", "Fragment is not available! ftId=" + fileTransferInfo.getId());
                    return;
                } else {
                    HistoryEntry historyEntry = binder.historyEntry;
                    if (historyEntry == null) {
                        UiLog.warn(binder.logTag, "openFileClickListener", "History entry is not available! ftId=" + fileTransferInfo.getId());
                        return;
                    } else {
                        // Previewable files take the chatbot card path below. Other files are
                        // opened directly by MIME type.
                        if (FileTransferUtils.isPreviewable(fileTransferInfo)) {
                            boolean errorOnOpen = false;
                            // Only a video can trigger the card's URL suggestion. Any other
                            // previewable file opens as a rich card file straight away.
                            if (!FileTransferUtils.isVideo(fileTransferInfo)) {
                                UiLog.debug(binder.logTag, "openFileClickListener", "Media file type is not image!");
                                FileActions.openRichCardFile(fragment, historyEntry, fileTransferInfo);
                                return;
                            }

                            // Missing card content, an empty suggestion list, or no URL suggestion
                            // each log the reason and fall back to opening the file.
                            LayoutSpec content = binder.layoutSpec;
                            if (content == null) {
                                UiLog.warn(binder.logTag, "openFileClickListener", "Chatbot card content is not available! ftId=" + fileTransferInfo.getId());
                                FileActions.openRichCardFile(fragment, historyEntry, fileTransferInfo);
                                return;
                            }

                            List<ChatbotOption> suggestionList = content.getSuggestions();

                            if (suggestionList.isEmpty()) {
                                UiLog.debug(binder.logTag, "openFileClickListener", "Suggestions list is empty!");
                                FileActions.openRichCardFile(fragment, historyEntry, fileTransferInfo);
                                return;
                            }

                            UrlSuggestion suggestion = null;
                            // The first UrlSuggestion in list order is used, and any later ones
                            // are ignored.
                            for (ChatbotOption option : suggestionList) {
                                if (option instanceof UrlSuggestion) {
                                    suggestion = (UrlSuggestion) option;
                                    break;
                                }
                            }
                            if (suggestion == null) {
                                UiLog.debug(binder.logTag, "openFileClickListener", "No url found! suggestionList=" + suggestionList);
                                FileActions.openRichCardFile(fragment, historyEntry, fileTransferInfo);
                                return;
                            }

                            // The history entry must be a HistoryEntryData holding a
                            // ChatbotMessage, or these casts throw.
                            ChatbotMessage chatbotMessage = (ChatbotMessage)((HistoryEntryData)historyEntry).getData();
                            URI botUri = chatbotMessage.getBotUri();
                            // A null bot URI, a suggestion disabled for this chat, or an
                            // interaction disabled for this bot each log a reason and then reach
                            // the shared fallback after this if chain.
                            if (botUri == null) {
                                UiLog.debug(binder.logTag, "isActionInteractionEnabled", "Chatbot uri is null!");
                            } else if (!ChatbotMessageHelper.shouldDisableSuggestion(fragment, botUri, suggestion)) {
                                ServiceFeatures.isChatbotMsgTechEnabled();
                                if (!ChatbotsUtils.isChatbotActionInteractionDisabled(botUri, suggestion)) {
                                    chatbotMessage.getAllowInteractSuggestions();

                                    // The suggestion goes ahead if the dialer capability check
                                    // passes or it has a non-empty action value. It is refused
                                    // only when both fail.
                                    if (!ChatbotsUtils.verifyDialerActionCapabilities(suggestion, binder)
                                            && TextUtils.isEmpty(ChatbotsUtils.getActionValue(suggestion))) {
                                        UiLog.debug(binder.logTag, "isActionInteractionEnabled", "No capabilities or fallback action!");
                                    } else {
                                        // выполняем соотвествующее действие
                                        ChatbotMessage chatbotMessage2 = (ChatbotMessage)((HistoryEntryData)binder.historyEntry).getData();
                                        // Liveness is checked here as well as the earlier null
                                        // check. A dead fragment returns without opening the file.
                                        if (!FragmentUtils.isFragmentAlive(fragment)) {
                                            UiLog.warn(binder.logTag, "openRichCardAction", "Fragment is not available!");
                                            return;
                                        }

                                        String url = suggestion.getUrl();
                                        // An empty URL opens the attached file instead of a link.
                                        if (url.isEmpty()) {
                                            FileActions.openRichCardFile(fragment, historyEntry, fileTransferInfo);
                                            return;
                                        }

                                        if (fragment.getContext() == null) {
                                            UiLog.warn(binder.logTag, "openRichCardAction", "Context is not available!");
                                            return;
                                        }

                                        // displayMode comes from the URL's own query string, for
                                        // example a URL ending in ?displayMode=external.
                                        // suggestionDisplayMode comes from the suggestion object.
                                        final Uri uri = Uri.parse(url);
                                        String displayMode = uri.getQueryParameter("displayMode");

                                        int suggestionDisplayMode = suggestion.getDisplayMode();
                                        UiLog.debug(binder.logTag, "openRichCardAction", "Display Mode=" + displayMode + " | Application=" + suggestionDisplayMode);

                                        // A view intent is started when the URL asks for external
                                        // display, is one of the app's own deep links, or the
                                        // suggestion's display mode is 0. Otherwise the fragment's
                                        // link handler opens it as a custom tab. errorOnOpen
                                        // becomes true only on the external route and is passed to
                                        // the log call below.
                                        if ("external".equals(displayMode) || AppUtils.isOwnDeepLinking(uri) || suggestionDisplayMode == 0) {
                                            TypingNotificationHelper.getSharedInstance().getClass();
                                            AppUtils.safeStartActivity(fragment, TypingNotificationHelper.getSharedInstance().createViewIntent(uri));
                                            errorOnOpen = true;
                                        } else {
                                            // Overwritten so that the log call below receives the
                                            // route actually taken rather than the query value.
                                            displayMode = "customTab";
                                            fragment.getLinkHandler().getFallbackDisplay().setDisplayMode("customTab");
                                            fragment.getLinkHandler().openUrl(fragment.requireContext(), url);

                                        }
                                        ServiceFeatures.isChatbotMsgTechEnabled();
                                        URI peer = chatbotMessage2.getPeer();
                                        // A response goes out only if the message allows
                                        // interaction with suggestions. In a group chat it also
                                        // requires that group info exists and that the chat is not
                                        // closed.
                                        if (chatbotMessage2.getAllowInteractSuggestions()) {
                                            if (GroupChatUtils.isGroupChatURI(fragment.chatUri)) {
                                                // Any fragment whose chat URI is a group chat URI is
                                                // cast to GroupChatFragment, so that pairing must
                                                // hold.
                                                final GroupChatData data = ((GroupChatFragment) fragment).groupChatInfo;
                                                if (data != null && data.state != GroupChatInfo.GroupChatState.GC_STATE_CLOSED) {
                                                    ChatbotsUtils.sendActionResponseMessage(suggestion, chatbotMessage2.getPeer(), peer, historyEntry.getHistoryId());
                                                    UiLog.debug(binder.logTag, "openRichCardAction", "Sending action response message");
                                                }
                                            } else {
                                                ChatbotsUtils.sendActionResponseMessage(suggestion, chatbotMessage2.getPeer(), peer, historyEntry.getHistoryId());
                                                UiLog.debug(binder.logTag, "openRichCardAction", "Sending action response message");
                                            }
                                        }
                                        LogHelper.debug(errorOnOpen, FileTransferEventHandler.joinStrings("displayMode=", displayMode, ", url=", url, ", external="), binder.logTag, "openRichCardAction");
                                        return;
                                    }
                                } else {
                                    UiLog.debug(binder.logTag, "isActionInteractionEnabled", "Action cannot be interacted!");
                                }
                            } else {
                                UiLog.debug(binder.logTag, "isActionInteractionEnabled", "Action not available for this chat!");
                            }
                            // Reached from every refused branch of the interaction checks, after
                            // which the file opens as a rich card file.
                            UiLog.debug(binder.logTag, "openFileClickListener", "Action interaction is disabled!");
                            FileActions.openRichCardFile(fragment, historyEntry, fileTransferInfo);
                        } else {
                            // Non-previewable files open with the MIME type derived from the
                            // transfer's file type, passed as the string from toString(1).
                            MimeType mimeTypeInfo = MediaTypeUtils.fromMediaType(fileTransferInfo.getFileType());


                            FileUtilsKt.openFile(fragment,
                                    fragment.getActivity(),
                                    fileTransferInfo.getFilePath(),
                                    mimeTypeInfo.toString(1));
                        }
                        return;
                    }
                }
            case 1:
                // Kind 1: target is a ColorAdapter, and payload is the view holder of the clicked
                // colour.
                ColorAdapter adapter = (ColorAdapter)owner;
                adapter.getClass();

                ColorAdapter.ColorViewHolder colorViewHolder = (ColorAdapter.ColorViewHolder)argument;
                int position = colorViewHolder.getAdapterPosition();
                // NO_POSITION means the holder has no current adapter position, so the click is
                // ignored.
                if (position != RecyclerView.NO_POSITION) {
                    ColorView valyedColorView = (ColorView)view.findViewById(R.id.color);
                    Drawable drawable = valyedColorView.getDrawable();
                    ColorPickerView colorPicker = adapter.colorPickerView;

                    // An item with a drawable that is a ColorSwatchItem is marked selected and its
                    // resource id is passed to onPanelHidden. Other items with a drawable do
                    // nothing.
                    if (drawable != null) {
                        ColorListItem item = adapter.colorListItems.get(position);
                        if (item instanceof ColorSwatchItem) {
                            valyedColorView.setSelected(true);
                            colorPicker.onPanelHidden(((ColorSwatchItem) item).resId);
                        }
                        return;
                    } else {
                        // Refreshes both the position just left and the one just chosen. For
                        // example, with selection 2 and a click on 5, refreshItem(2) runs and then
                        // refreshItem(5).
                        int previousPosition = adapter.selectedItem;
                        adapter.selectedItem = position;
                        adapter.refreshItem(previousPosition);
                        adapter.refreshItem(adapter.selectedItem);
                        colorPicker.onPanelShown(valyedColorView.getColor());
                        return;
                    }
                } else return;
//CameraScreen
            case 3: {
                CameraPreviewFragment screen = (CameraPreviewFragment) owner;
            // Toggling is skipped while the preview image is still being set.
                if (!screen.getPreviewImage().settingImage) {
                    boolean isPortrait = DisplayUtils.isDevicePortrait(screen.getContext());
                    // A visible object list slides out and becomes GONE, and a hidden one slides
                    // in and becomes VISIBLE. Portrait uses the top/bottom animations, and
                    // otherwise the left/right ones.
                    if (screen.getObjectList().getVisibility() == View.VISIBLE) {
                        Animation anim = AnimationUtils.loadAnimation(
                            screen.getActivity(), isPortrait ? R.anim.out_from_top : R.anim.out_from_left);
                        screen.getObjectList().startAnimation(anim);
                        screen.getObjectList().setVisibility(View.GONE);
                    } else {
                        Animation anim = AnimationUtils.loadAnimation(
                            screen.getActivity(), isPortrait ? R.anim.in_from_bottom : R.anim.in_from_right);
                        screen.getObjectList().startAnimation(anim);
                        screen.getObjectList().setVisibility(View.VISIBLE);
                    }
                }
                return;
            }
//IngoingCallControlFragment
            case 4: {
                IngoingCallControlFragment callControl = (IngoingCallControlFragment) owner;
                // The answer is forwarded first. Then the reject and both answer buttons are
                // disabled, so further taps on them do nothing.
                callControl.forwardAnswerToCallScreen();

            // Disable answer and reject buttons
                callControl.getView().findViewById(R.id.iv_reject_call).setEnabled(false);
                callControl.getView().findViewById(R.id.iv_answer_call_voice).setEnabled(false);
                callControl.getView().findViewById(R.id.iv_answer_call_video).setEnabled(false);
            if (CallActionHelper.hasAnyCall()) {
                CallsManager.getInstance();
            } else {
                Call2 call = CallActionHelper.getCurrentCall();
                if (call != null) {
                    CallsManager.getInstance();
                    call.getCallId();
                } else {
                    UiLog.warn(callControl.logTag, "setUIComponents.setOnClickListener", "call already ended");
                }
            }
            // When a speaker listener is set, it receives the same clicked view.
            if (callControl.speakerClickListener != null) {
                callControl.speakerClickListener.onClick(view);
            }

                // Marks this fragment's call actions as disabled once the answer has been handled.
                callControl.callActionsDisabled = true;
                return;
            }
//LocationFragment
            case 5: {
                // Kind 5 opens the Google Play services store page, limited to the Play Store
                // package. If no activity can be started, it logs a warning and shows a long
                // toast.
                LocationFragment locationFragment = (LocationFragment) owner;
            TypingNotificationHelper.getSharedInstance();
                Intent marketIntent = new Intent(
                Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=com.google.android.gms" //Google Play services id
                )
                );
                marketIntent.setPackage("com.android.vending");
                if (!AppUtils.safeStartActivity(view.getContext(), marketIntent)) {
                UiLog.warn(locationFragment.logTag, "setMapNotAvailableUi.apply.setOnClickListener", "Google Play services could not be updated.");
                    Toast.makeText(
                        COMLibApp.getContext(), locationFragment.getString(
                            R.string.action_cant_be_started
                        ), 1
                    ).show();
                }
                return;
            }
//NavController
            case 6:
            // Kind 6 is a NavController and navigates up.
                ((NavController) owner).navigateUp();
                return;
            // Kind 7 finishes the backup screen with RESULT_OK (-1), but only when the activity is
            // alive. The activity is fetched again and null-checked before use.
            case 7: {
                BackupProgressFragment backupProgressFragment = (BackupProgressFragment) owner;
                String fragmentDescription = backupProgressFragment.logTag;
                String methodName = "setCloseButtonActivityResultClickListener";
                if (FragmentUtils.isActivityAlive(backupProgressFragment.getActivity())) {
                   UiLog.debug(fragmentDescription, methodName, "Finishing activity!");
                   FragmentActivity activity = backupProgressFragment.getActivity();
                   if (activity != null) {
                      activity.setResult(-1);
                      activity.finish();
                   }
                } else {
                   UiLog.debug(fragmentDescription, methodName, "Invalid activity!");
                }
                return;
            }
            case 8: {
                // Kind 8 opens a preview of the call composer's file, identified by its peer and
                // id, reporting through the item's callback.
                FileTransferItem transferItem = (FileTransferItem) owner;
                EnrichedCallingCallComposerFT callComposer = transferItem.callComposer;
                FileActions.openPreviewActivity(transferItem.callback, callComposer.getPeer(), callComposer.getId(), 65536, 13);
                return;
            }
            // Kind 9 finishes the premium terms activity and expects the fragment to be attached.
            // Kind 10 checks for a null activity first.
            case 9:
                ((PremiumTermsFragment) owner).getActivity().finish();
                return;
            case 10: {
                VCardListFragment vCardListFragment = (VCardListFragment) owner;
                if (vCardListFragment.getActivity() != null) {
                    vCardListFragment.getActivity().finish();
                }
                return;
            }
            default:
                // Default: target is the onboarding pager fragment, and payload is the
                // ParcelableItem whose value names the action.
                OnboardingDefaultPagerFragment pagerFragment = (OnboardingDefaultPagerFragment)owner;
                // The items list must be non-empty, or get(size - 1) throws. When the clicked
                // value equals the last item's value and the pager is on its last page, the
                // wizard's pages are marked shown before the action runs. For example, with 4
                // pages and currentPage 3, clicking the last item marks them.
                final List pages = pagerFragment.getCurrentPageData().items;
                String lastValue = ((ParcelableItem)pages.get(pages.size() - 1)).value;

                ParcelableItem parcelableItem = (ParcelableItem)argument;
                if (parcelableItem.value.equals(lastValue) && pagerFragment.currentPage == pagerFragment.pagerAdapter.pages.size() - 1) {
                    WelcomeWizardPages.markPagesShown(pagerFragment.wizard.children);
                }
                String action = parcelableItem.value;
                // Values not matched by a case do nothing.
                switch (action) {
                    case "finish_wizard": {
                        pagerFragment.onPagesReady();
                        return;
                    }
                    case "initialization_activity": {
                        // Both flags are set before any gate below runs. Each gate returns after
                        // its prompt, and the activity launches only when no gate applies.
                        pagerFragment.showDefaultDialerDialog = true;
                        pagerFragment.shouldRequestPermissions = true;
                        FragmentActivity hostActivity = pagerFragment.getActivity();
                        // The SMS policy gate comes first: when it is allowed,
                        // SMSPolicyHelper.canShow runs and the click ends.
                        if (ChatUtils.isSmsPolicyAllowed(hostActivity, true)) {
                            SMSPolicyHelper.getInstance().canShow(hostActivity);
                            return;
                        }

                        // Next comes the default-dialer dialog. If it cannot be shown, a snackbar
                        // reports it, and either way the dialer flag is cleared.
                        if (AppUtils.shouldShowDefaultDialerDialog(hostActivity)) {
                            if (!CallsPolicyHelper.getInstance().showDialog(pagerFragment.getActivity())) {
                                AppUtils.showSnackbar(R.string.action_cant_be_started, 0, pagerFragment.getActivity());
                            }
                            pagerFragment.showDefaultDialerDialog = false;
                            return;
                        }

                        // Missing permissions are requested before any activity is launched.
                        if (PermissionUtils.hasMissingPermissions()) {
                            pagerFragment.requestMandatoryPermissions(true);
                            return;
                        }

                        // The action string itself is the name of a string resource in R.string,
                        // and that string names the activity to start.
                        pagerFragment.launchActivity(AppUtils.addPackagePrefix(pagerFragment.requireContext().getString(AppUtils.getResourceIdByName(R.string.class, action))));
                        return;
                    }
                    case "skip_wizard": {
                        // On the last page, skip finishes like finish_wizard. Otherwise it jumps
                        // to the next enabled page, or to the last page if none is enabled. For
                        // example, from item 1 of pages 0–4 with page 2 disabled and page 3
                        // enabled, it goes to 3. With pages 2 to 4 all disabled, it goes to 4.
                        if (pagerFragment.currentPage == pagerFragment.pagerAdapter.pages.size() - 1) {
                            pagerFragment.onPagesReady();
                            return;
                        }

                        int last = pagerFragment.getBinding().viewPager.getCurrentItem();
                        final int lastIndex = pagerFragment.pagerAdapter.pages.size() - 1;
                        while (true) {
                            ++last;
                            // Stops the loop if the current item is already the last one or beyond
                            // it.
                            if (last >= pagerFragment.pagerAdapter.pages.size())
                                return;
                            if (pagerFragment.pagerAdapter.pages.get(last).enabled) {
                                pagerFragment.getBinding().viewPager.setCurrentItem(last);
                                return;
                            }
                            if (last == lastIndex) {
                                pagerFragment.getBinding().viewPager.setCurrentItem(last);
                                return;
                            }
                        }
                    }
                    case "no_permission_activity":
                    case "on_boarding_activity": {
                        // Launches the same way as the last step of initialization_activity, but
                        // without the SMS, dialer and permission gates.
                        pagerFragment.launchActivity(AppUtils.addPackagePrefix(pagerFragment.requireContext().getString(AppUtils.getResourceIdByName(R.string.class, action))));
                        return;
                    }
                    case "specific_page_first_action":
                    case "specific_page_next_action": {
                        // The current page must be a non-null IOnboardingPage. It receives the
                        // action string through showError.
                        IOnboardingPage currentPage = (IOnboardingPage) pagerFragment.getCurrentPage();
                        Objects.requireNonNull(currentPage);
                        currentPage.showError(action);
                        return;
                    }
                    case "next_wizard": {
                        // Only a wizard with a parent moves on. It starts the tablet or phone
                        // onboarding activity with the parent node as the wizard extra, runs
                        // executeActions and finishes this activity. Without a parent the click
                        // does nothing.
                        if (pagerFragment.wizard.parent != null) {
                            IntentCreator helper = TypingNotificationHelper.getSharedInstance();
                            Context context = pagerFragment.getContext();
                            TreeNode rootNode = pagerFragment.wizard.parent;
                            helper.getClass();
                            Class<?> cls = DeviceUtils.isTablet() ? OnboardingTabletActivity.class : OnboardingActivity.class;
                            Intent intent = new Intent(context, cls);
                            intent.putExtra("intent.extra.EXTRA_ONBOARDING_WIZARD", rootNode);
                            pagerFragment.startActivity(intent);
                            pagerFragment.executeActions();
                            pagerFragment.getActivity().finish();
                        }
                        return;
                    }
                    default: {
                        return;
                    }
                }

        }
    }


}
