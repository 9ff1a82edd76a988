/*
 * Screen for reporting a chatbot. It looks up the chatbot for the peer URI and shows its avatar,
 * name, verified badge, subtitle and theme colors. While the presenter is attached it also listens
 * for chatbot updates and redraws when the matching chatbot changes. Submitting a report loads
 * recent chat history for the chatbot and passes it, with the report, to a handler whose callback
 * dismisses the loading dialog and shows an error or success dialog.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chatbots.ChatbotsManager;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;
import com.dortatra.wcl.HistoryFilter;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.HistoryAPI;
import com.calmetra.wmc.uicomponents.font.FontRadioButton;

public final class ReportChatbotFragment extends ContactReportPresenter implements TransferListener {
    /**
     * Set in onActivityCreated, in onResume and by matching update events. updateViews,
     * onTransferError and getReportedNumber dereference it, so it must be loaded before they run.
     */
    public Chatbot chatbot;

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the contact report layout for chatbots.
        return inflater.inflate(R.layout.report_contact_fragment, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The first lookup happens once the activity exists. onResume repeats it before drawing
        // the views.
        chatbot = ChatbotsUtils.getChatbot(peerUri, false);

    }

    @UiThread
    public final void updateViews() {
        AvatarBuilder.AvatarBuilderConfig config = new AvatarBuilder.AvatarBuilderConfig();
        config.shape = AvatarShape.fromFlags(R.attr.chatbot_avatar_style);
        // The placeholder icon is picked from the service id, and the chatbot's icon is used as
        // the avatar url.
        config.placeholderResId = AppRating.getChatbotAvatarResId(chatbot.getServiceId());
        config.url = chatbot.getIcon();
        config.imageView = avatarView;
        SingletonProvider.getInstance().drawAvatar(new AvatarBuilder(config));

        // Use the chatbot name, falling back to the text derived from its service URI
        Chatbot current = this.chatbot;
        URI uri = null;
        Chatbot named;
        if (current != null) {
            named = current;
        } else {
            named = null;
        }
        String name;
        if (named != null && !TextUtils.isEmpty(named.getName())) {
            name = named.getName();
        } else {
            // With no usable name, the service id is converted to a URI and its user part is
            // shown. If no URI comes back, the name stays empty.
            if (current != null) {
                ChatbotUriConverter parser = ChatbotUriConverter.INSTANCE;
                uri = ChatbotUriConverter.serviceIdToUri(current.getServiceId());
            }
            name = "";
            if (uri != null) {
                if ("".isEmpty()) {
                    name = UriUtils.getUserPart(uri);
                }
            }
        }
        nameView.setText(name);
        // Verified chatbots get the badge at the end of the name. The else clears any badge left
        // from an earlier bind.
        if (chatbot.isVerifiedActive()) {
            nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    AttributeManager.INSTANCE.getResourceId(R.attr.chatbotStoreVerifiedIcon), 0);
        } else {
            nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        String description = ChatbotsUtils.getChatbotTitle(chatbot);
        // The subtitle row is hidden when the chatbot has no title.
        if (TextUtils.isEmpty(description)) {
            subnameView.setVisibility(View.GONE);
        } else {
            subnameView.setText(description);
            subnameView.setVisibility(View.VISIBLE);
        }
        ChatThemeManager chatThemeManager = ChatThemeManager.INSTANCE;
        ChatTheme chatTheme = ChatThemeManager.getChatTheme(conversationId);
        boolean useLightTheme = AttributeManager.INSTANCE.getBooleanAttribute(R.attr.useLightTheme);

        RadioGroup list = getView().findViewById(R.id.rg_report_contact);
        ColorStateList chatStateList = chatTheme.getCustomDarkColorStateList();
        // Stepping by 2 tints the children at indices 0, 2, 4 and so on. Children at odd indices
        // are neither cast nor tinted.
        for (int n = 0; n < list.getChildCount(); n += 2) {
            ((FontRadioButton)list.getChildAt(n)).setCompoundDrawableTintListCompat(chatStateList);
        }

        CustomToolbar customToolbar = getView().findViewById(R.id.toolbar);
        customToolbar.setChatTheme(chatTheme, useLightTheme);
        // The status bar takes the chat's dark color only when the light theme is off.
        if (!useLightTheme) {
            FragmentUtils.setStatusBarColor(requireActivity(), chatTheme.getPrimaryDarkColor());
        }

    }

    @Override
    public final void attachPresenter() {
        super.attachPresenter();
        // Registered on attach and removed on detach, so update events reach the fragment only
        // while its presenter is attached.
        ChatbotsManager.getInstance().mChatbotApi.addTransferListener(this);
    }

    @Override
    public final void detachPresenter() {
        super.detachPresenter();
        ChatbotsManager.getInstance().mChatbotApi.removeTransferListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Reloaded on each resume, so changes made while the screen was hidden appear before
        // updateViews redraws.
        chatbot = ChatbotsUtils.getChatbot(peerUri, false);
        updateViews();
    }

    @Override
    public final void onTransferStatusChanged(@NonNull String nabTransferId, int nabStatusCode, boolean isSessionMode) {

    }

    @Override
    public final void onTransferError(@NonNull Chatbot nabTransferStatusCode) {
        // Events for other service ids are dropped. Then equals filters out data that has not
        // changed, so only real changes trigger a redraw.
        if (!nabTransferStatusCode.getServiceId().equals(chatbot.getServiceId())) {
            UiLog.debug(logTag, "onChatbotChanged", "Not the same serviceId, discard event.");
            return;
        }

        if (chatbot.equals(nabTransferStatusCode)) {
            UiLog.debug(logTag, "onChatbotChanged", "Chatbot has not changed, discard event.");
            return;
        }

        chatbot = nabTransferStatusCode;
        // The redraw goes through runOnUiThread, because updateViews is marked @UiThread.
        runOnUiThread(new RunnableAction(this, 4));
    }

    @Override
    public final void submitReport(@NonNull String number, @NonNull String name, int textSize, String typeface, @NonNull URI chatbotUri) {
        // ReportObject takes textSize first, then number, name and typeface, which is not the
        // order of this method's parameters.
        ReportObject reportObject = new ReportObject(textSize, number, name, typeface);
        UriBasedObject uriBasedObject = new UriBasedObject(reportObject, chatbotUri);
        ReportSendCallback callback = new ReportSendCallback() {

            @Override
            public final void onPrepare() {
                // The result can arrive after the fragment is gone. This check skips all dialog
                // work in that case.
                if (!FragmentUtils.isFragmentAlive(ReportChatbotFragment.this)) {
                    return;
                }
                // The loading dialog is dismissed by its tag before the error dialog is shown.
                WmcDialogHelper.dismissDialog(ReportChatbotFragment.this, "com.lanretix.android.cmail.REPORT_CONTACT_LOADING");
                ReportChatbotFragment.this.showErrorDialog();
            }

            @Override
            public final void onCleanup() {
                if (!FragmentUtils.isFragmentAlive(ReportChatbotFragment.this)) {
                    return;
                }
                // Same teardown as onPrepare, but this path ends with the success dialog.
                WmcDialogHelper.dismissDialog(ReportChatbotFragment.this, "com.lanretix.android.cmail.REPORT_CONTACT_LOADING");
                ReportChatbotFragment.this.showSuccessDialog();
            }
        };

        HistoryAPI historyApi = HistoryFragmentHelper.getHistoryApi();
        CallbackHandler2 callbackHandler2 = new CallbackHandler2(uriBasedObject, callback);
        HistoryFilter filter = new HistoryFilter();
        HistoryEntryMask mask = HistoryEntryMask.INSTANCE;
        filter.setTypes(18691);
        // Requests the chatbot's first 10 history entries from offset 0, limited to the types set
        // on the filter.
        filter.setCount(10L);
        filter.setOffset(0L);
        // callbackHandler2 receives the loaded history together with the report object and the
        // chatbot URI.
        historyApi.loadChat(callbackHandler2, chatbotUri, filter, false);
    }

    @Override
    @NonNull
    public final CharSequence getDisplayName() {
        ContactDisplayName.FormatParams formatParams = new ContactDisplayName.FormatParams();
        formatParams.peerUri = peerUri;
        // The display name is built only from the peer URI, not from the loaded chatbot.
        return new ContactDisplayName().getDisplayName(
                formatParams);
    }

    @Override
    @NonNull
    public final String getReportSubject() {
        return getString(R.string.report_chatbot_confirmation_dialog_message);
    }

    @Override
    @NonNull
    public final String getReportTitle() {
        // Use the chatbot name, falling back to the text derived from its service URI
        Chatbot current = this.chatbot;
        URI uri = null;
        Chatbot named;
        if (current != null) {
            named = current;
        } else {
            named = null;
        }
        String displayName;
        if (named != null && !TextUtils.isEmpty(named.getName())) {
            displayName = named.getName();
        } else {
            if (current != null) {
                ChatbotUriConverter parser = ChatbotUriConverter.INSTANCE;
                uri = ChatbotUriConverter.serviceIdToUri(current.getServiceId());
            }
            displayName = "";
            if (uri != null) {
                if ("".isEmpty()) {
                    displayName = UriUtils.getUserPart(uri);
                }
            }
        }
        // Formats the same name-or-URI fallback as updateViews into the confirmation title.
        return getString(R.string.report_contact_confirmation_dialog_title, displayName);
    }

    @Override
    public final String getReportedNumber() {
        // The chatbot's service id is what gets reported as the number.
        return chatbot.getServiceId();
    }
}
