/*
 * Shows the details screen of one chatbot: a header with its name, nickname, subscribers, texts,
 * provider, categories, cover and avatar, then a list of settings built from the chatbot's fields.
 * onActivityCreated reads the service id from the arguments and derives the chatbot, its URI and
 * its conversation id. onResume reloads the chatbot, registers the transfer, blacklist, mute and
 * per-chatbot listeners, and calls refreshContent; onPause removes them. Listener callbacks
 * replace the shared chatbot field or re-check it, then post UI work with runOnUiThread.
 * handleDialogAction turns confirmations from chatbot dialogs into manager calls and passes any
 * tag or action it doesn't handle to the superclass.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.model.LatLng;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.blacklist.BlackListManager;
import com.lanretix.android.cmail.capabilities.CapabilitiesManager;
import com.lanretix.android.cmail.chatbots.ChatbotsManager;
import com.lanretix.android.cmail.chatbots.components.ChatbotFontTextView;
import com.lanretix.android.cmail.components.OverlayImageView;
import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.ConversationId;
import com.dortatra.wcl.URI;
import com.calmetra.wmc.uicomponents.font.FontTextView;

import java.util.ArrayList;
import java.util.List;

public final class ChatbotDetailsFragment extends ChatDetailsFragment implements TransferListener, SessionListener, ChatMuteStateListener, FileStatusListener {

    /**
     * Derived from chatbotUri in onActivityCreated. It is null when the mapping fails, and in that
     * case the activity is finished.
     */
    public ConversationId conversationId;

    /**
     * Built from the service id argument in onActivityCreated and never reassigned afterwards. It
     * is the key for blacklist, mute, report and notification lookups.
     */
    public URI chatbotUri;

    /**
     * Loaded in onActivityCreated, reloaded in onResume, and replaced by onChatbotChanged and
     * ChatbotListener. Most methods dereference it without a null check, so it must be loaded
     * before any of them runs.
     */
    public Chatbot chatbot;

    // Header
    public OverlayImageView coverImageView;
    public ImageView avatarView;
    public ChatbotFontTextView displayNameView;
    public FontTextView nicknameView;
    public FontTextView subscribersView;
    public FontTextView shortMessageView;
    public FontTextView descriptionView;
    public FontTextView providerView;
    public FontTextView categoriesView;

    @Nullable
    @Override
    public final SwipeRefreshLayout.OnRefreshListener getRefreshListener() {
        // A new listener is created on each call, and each one is bound to this fragment.
        return new ChatbotRefreshListener(this);
    }

    @Override
    public final boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public final void inflateHeader(ViewStub stub) {
        if (stub == null) {
            return;
        }

        stub.setLayoutResource(R.layout.chatbot_details_header);
        stub.inflate();
    }

    @Override
    public final int getToolbarOffset() {
        // Resolves the theme's actionBarSize attribute to a dimension and truncates it to whole
        // pixels.
        return (int) getResources().getDimension(AttributeManager.INSTANCE.getResourceId(com.airbnb.lottie.R.attr.actionBarSize));
    }

    @Override
    public final float getCollapseThreshold() {
        return 0.65f;
    }

    @NonNull
    @Override
    public final ConversationId getConversationId() {
        return conversationId;
    }

    @NonNull
    @Override
    public final URI getUri() {
        return chatbotUri;
    }

    @NonNull
    @Override
    public final CharSequence getTitle() {
        // Returns an empty title until bindViews has found the display name view.
        return displayNameView == null ? "" : displayNameView.getText();
    }

    @NonNull
    @Override
    public final CharSequence getSubtitle() {
        return ChatbotsUtils.getChatbotTitleWithSuffix(requireContext(), chatbot);
    }

    @DrawableRes
    @Override
    public final int getIconRes(boolean isToolbar) {
        // A chatbot that ChatbotsUtils reports as blacklisted gets no icon. Otherwise a blocked
        // state wins over a muted one, so a chatbot that is both blocked and muted shows only the
        // locker icon.
        if (chatbotUri != null && !ChatbotsUtils.isChatbotBlacklisted(chatbotUri)) {
            if (BlackListManager.getInstance().isBlocked(chatbotUri)) {
                // isToolbar picks the toolbar variant or the details-list variant of the same
                // icon.
                return AttributeManager.INSTANCE.getResourceId(isToolbar ? R.attr.toolbarThreadLockerIcon : R.attr.lockerConversationDetailsIcon);
            }

            if (ConversationRegistry.getInstance().isChatMuted(chatbotUri)) {
                return AttributeManager.INSTANCE.getResourceId(isToolbar ? R.attr.toolbarThreadMutedIcon : R.attr.muteConversationDetailsIcon);
            }
        }

        // 0 means no drawable. It is returned when the URI is unset, when the chatbot is
        // blacklisted, or when it is neither blocked nor muted.
        return 0;
    }

    @Override
    public final void setupToolbar() {
        super.setupToolbar();

        // Set navigation
        toolbar.setNavigationListener(0, v -> requireActivity().onBackPressed());
    }

    @Override
    @UiThread
    public final void setHeaderVisible(final boolean visible) {
        // Rebuilds the whole settings list in sections, each one opened by addHeader, and then
        // lets filterHeaders adjust the headers. The chatbot must already be loaded, because
        // chatbot.getServiceId() is called right away.
        final ArrayList<BaseSetting> items = new ArrayList<>();
        // Authorized chatbots get no terms item, no share-my-location section and no stop item.
        // Restricted chatbots get no report and block section.
        final boolean isVerified = ChatbotsUtils.isAuthorizedChatbot(chatbot);
        final boolean isRestricted = ChatbotsUtils.isRestrictedChatbot(chatbot);
        final boolean isCriticalChatbot = ChatbotsUtils.isChatbotCritical(ChatbotUriConverter.serviceIdToUri(chatbot.getServiceId()));

        // Header
        addHeader(items);
        addHeader(items);

        // Share chatbot contact
        addShareChatbotContactSetting(items);

        // Number
        addNumberSetting(items);

        // SMS number
        addSmsNumberSetting(items);

        // Website
        addWebsiteSetting(items);

        // Email
        addEmailSetting(items);

        // Location
        addLocationSetting(items);

        // Terms and conditions
        if (!isVerified) {
            // addTermsAndConditionsSetting also checks authorization itself, so the item stays out
            // even when the method is called from elsewhere.
            addTermsAndConditionsSetting(items);
        }

        addHeader(items);

        // Send read notification
        addSendReadNotificationsSetting(items);

        // Notifications
        addNotificationsSetting(items);

        // Mute status
        items.add(ChatSettingsItems.muteNotificationItem(chatbotUri, true));

        // Show report and block peer if it's conversation is not with operator account
        if (!isRestricted) {
            addHeader(items);

            // Report
            addReportSetting(items);

            // Block
            addBlockSetting(items);
        }

        // Share my location and share my device info
        if (!isVerified) {
            addHeader(items);

            // Share my location
            addShareMyLocationSetting(items);

            // Share my device info
            addShareMyDeviceInfo(items);
        }

        addHeader(items);

        // Chat layout
        items.add(ChatSettingsItems.mediaExchangeItem(chatType, chatThreadMode, chatbotUri));

        // Save media setting
        addSaveMediaItem(chatbotUri, items);

        addHeader(items);
        // CallbackRelay receives this fragment, so the background change can call back into it.
        items.add(ChatSettingsItems.changeBackgroundItem(new CallbackRelay(this)));

        // Add to contacts
        addHeader(items);
        addAddToContactsSetting(items);

        if (!isVerified) {
            // Stop chatbot
            addHeader(items);
            addChatbotStopSetting(items);
        }

        // Closing header for the last section. filterHeaders runs after it, so it can see every
        // header.
        addHeader(items);

        // Update header setting visibility
        filterHeaders(items);

        // Update UI element
        if (visible) {
            // When visible is false, the adapter gets the new list directly and is told the whole
            // data set changed. refreshContent takes this path.
            updateItems(items);
        } else {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void updateToolbarTitle() {
        super.updateToolbarTitle();
        // 0 clears any verified icon left from an earlier chatbot state.
        final int drawable = chatbot.isVerifiedActive() ? AttributeManager.INSTANCE.getResourceId(R.attr.chatbotChatVerifiedIcon) : 0;
        toolbar.setDrawable(drawable, false);
    }

    @Override
    public final void updateTitle() {
        // Title and subtitle are hidden with GONE while toolbarInfoVisible is false, but they are
        // still set, so they are current once shown.
        int visibility = toolbarInfoVisible ? View.VISIBLE : View.GONE;

        // getIconRes(true) selects the toolbar variant of the lock or mute icon.
        toolbar.setTitleWithDrawable(getTitle(), getIconRes(true), true, visibility);
        toolbar.setSubtitle(getSubtitle(), visibility);

        // Update Drawable
        final int drawable = chatbot.isVerifiedActive() ? AttributeManager.INSTANCE.getResourceId(R.attr.chatbotChatVerifiedIcon) : 0;
        toolbar.setDrawable(drawable, false);
    }

    @Override
    public final void bindViews(@Nullable Bundle savedInstanceState) {
        super.bindViews(savedInstanceState);
        // Binds the chatbot header views after the superclass has bound its own.
        bindViews();
    }

    /**
     * Finds the header views of the inflated chatbot header.
     */
    @UiThread
    public final void bindViews() {
        // Needs the fragment view and the inflated chatbot header, so it must run after
        // inflateHeader. refreshContent calls it on every refresh.
        coverImageView = getView().findViewById(R.id.s_collapsing_toolbar_anchor);
        avatarView = getView().findViewById(R.id.iv_avatar_photo);
        displayNameView = getView().findViewById(R.id.tv_chatbot_display_name);
        nicknameView = getView().findViewById(R.id.tv_chatbot_nickname);
        subscribersView = getView().findViewById(R.id.tv_chatbot_subscribers);
        shortMessageView = getView().findViewById(R.id.tv_chatbot_short_message);
        descriptionView = getView().findViewById(R.id.tv_chatbot_description);
        providerView = getView().findViewById(R.id.tv_chatbot_provider);
        categoriesView = getView().findViewById(R.id.tv_chatbot_categories);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        // The service id is required; the screen fails fast rather than showing an empty chatbot.
        final Bundle bundle = getArguments();
        if (bundle == null || !bundle.containsKey("com.lanretix.android.cmail.intent.extra.EXTRA_CHATBOT_SERVICE_ID")) {
            throw new IllegalArgumentException("Failed to open chatbot details: The bundle is empty or is not complete");
        }

        final String chatbotServiceId = bundle.getString("com.lanretix.android.cmail.intent.extra.EXTRA_CHATBOT_SERVICE_ID");

        // All three fields are set before the super call, so any override the superclass invokes
        // during it, such as getUri or getConversationId, already sees them.
        chatbot = ChatbotsUtils.getChatbotById(chatbotServiceId, true);
        chatbotUri = ChatbotUriConverter.serviceIdToUri(chatbotServiceId);
        conversationId = ConversationIdMapper.toConversationId(chatbotUri);
        super.onActivityCreated(savedInstanceState);

        // Check convId
        if (conversationId == null) {
            // getConversationId is declared non-null, so a missing id is reported and the hosting
            // activity is closed rather than kept with a null id.
            UiLog.reportAssertException(new IllegalStateException("Invalid convId. serviceId=" + chatbotServiceId));

            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Reloaded from the URI on every resume, so changes made while paused are picked up.
        chatbot = ChatbotsUtils.getChatbot(chatbotUri, true);

        final ChatbotsManagerImpl chatbotsManagerApi = ChatbotsManager.getInstance();

        // Listen to chatbots events
        chatbotsManagerApi.mChatbotApi.addTransferListener(this);

        // Listen to blacklisted changes
        BlackListManager.getInstance().trackPeer(chatbotUri, this);

        // Listen to chat mute changes
        ConversationRegistry.getInstance().subscribeChatMuteStateChanged(this);

        // Update content
        refreshContent();

        // Update the current chatbot
        chatbotsManagerApi.addListenerServiceId(ChatbotUriConverter.uriToServiceId(chatbotUri), this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        ChatbotsManagerImpl chatbotsManagerApi = ChatbotsManager.getInstance();
        chatbotsManagerApi.mChatbotApi.removeTransferListener(this);
        BlackListManager.getInstance().removeListener(this);
        ConversationRegistry.getInstance().unsubscribeChatMuteStateChanged(this);
        chatbotsManagerApi.removeFileStatusListener(this);
    }

    @Override
    @WorkerThread
    public final void onChatThemeChanged(@NonNull final ChatTheme chatTheme) {
        super.onChatThemeChanged(chatTheme);

        // Update UI
        runOnUiThread(new RunnableDispatcher(this, 5));
    }

    private void addShareChatbotContactSetting(@NonNull final List<BaseSetting> items) {
        // Sharing the contact needs file transfer; without it the item is left out.
        if (!RemoteConfig.instance.isFileTransferEnabled()) {
            UiLog.trace(logTag, "addShareChatbotContactSetting", "File transfer configuration not available");
            return;
        }

        // Despite the variable name, this is the restricted-chatbot check; restricted chatbots get
        // no share item.
        final boolean isVerified = ChatbotsUtils.isRestrictedChatbot(chatbot);

        if (isVerified) {
            UiLog.trace(logTag, "addShareChatbotContactSetting", "Chatbot is operator account: " + chatbotUri);
            return;
        }

        final Chatbot chatbotRef = chatbot;
        final ConversationId convId = conversationId;

        // Use the chatbot name, or the user part of its uri when there is no name
        String displayName = "";
        if (chatbotRef != null && !TextUtils.isEmpty(chatbotRef.getName())) {
            displayName = chatbotRef.getName();
        } else if (chatbotRef != null) {
            final URI uri = ChatbotUriConverter.serviceIdToUri(chatbotRef.getServiceId());
            if (uri != null) {
                displayName = UriUtils.getUserPart(uri);
            }
        }

        SharePanelItem settingCallback = new SharePanelItem(chatbotRef, displayName, convId);

        // Each setting is a CustomRequest keyed by a string id. Its callbacks handle the user's
        // tap, and the description override shows the value under the title.
        BaseSetting setting = new CustomRequest("chatbot_share_chatbot_contact");
        setting.callbacks = settingCallback;
        setting.setIconRes(R.attr.chatbotShareContact);
        items.add(setting);
    }

    private void addNumberSetting(@NonNull final List<BaseSetting> items) {
        final String number = chatbot.getPhoneNumber();

        // An empty or null number leaves the item out.
        if (TextUtils.isEmpty(number)) {
            UiLog.trace(logTag, "addNumberSetting", "Chatbot number is not valid");
            return;
        }

        final BaseSetting phoneSetting = new CustomRequest("peer_number");
        phoneSetting.setDescriptionOverride(number);
        phoneSetting.callbacks = new PhoneNumberSettingCallbacks(number);
        phoneSetting.setIconRes(R.attr.chatDetailsPhoneIcon);
        items.add(phoneSetting);
    }

    private void addSmsNumberSetting(@NonNull final List<BaseSetting> items) {
        final String smsNumber = chatbot.getSmsNumber();

        if (TextUtils.isEmpty(smsNumber)) {
            UiLog.trace(logTag, "addSmsNumberSetting", "Chatbot SMS number is not valid");
            return;
        }

        // replaceAll removes every "sms:" occurrence, not only a leading one; "sms:+15550100"
        // becomes "+15550100". Both the shown text and the callbacks get the stripped number.
        final String smsNumberWithoutPrefix = smsNumber.replaceAll("sms:","");

        final BaseSetting smsNumberSetting = new CustomRequest("chatbot_sms_number");
        smsNumberSetting.setDescriptionOverride(smsNumberWithoutPrefix);
        smsNumberSetting.callbacks = new SmsNumberSettingCallbacks(smsNumberWithoutPrefix);
        smsNumberSetting.setIconRes(R.attr.iconContactProfileNativeSMS);
        items.add(smsNumberSetting);
    }

    private void addWebsiteSetting(final List<BaseSetting> items) {
        if (TextUtils.isEmpty(chatbot.getWebsite())) {
            UiLog.trace(logTag, "addWebsiteSetting", "Chatbot website is not valid");
            return;
        }

        final String website = chatbot.getWebsite();
        final BaseSetting websiteSetting = new CustomRequest("peer_website");
        websiteSetting.setDescriptionOverride(website);
        websiteSetting.callbacks = new WebsiteSettingCallbacks(website);
        websiteSetting.setIconRes(R.attr.chatDetailsWebsiteIcon);
        items.add(websiteSetting);
    }

    private void addEmailSetting(@NonNull final List<BaseSetting> items) {
        if (TextUtils.isEmpty(chatbot.getEmailAddress())) {
            UiLog.trace(logTag, "addEmailSetting", "Chatbot email is not valid");
            return;
        }

        String email = chatbot.getEmailAddress();

        if (!TextUtils.isEmpty(email)) {
            // Only a leading "mailto:" is removed, once, so the list shows the bare address and
            // the callbacks receive it as well.
            if (email.startsWith("mailto:")) {
                email = email.replaceFirst("mailto:", "");
            }
        }

        final BaseSetting setting = new CustomRequest("peer_email");
        setting.setDescriptionOverride(email);
        setting.callbacks = new EmailSettingCallbacks(email);
        setting.setIconRes(R.attr.chatDetailsEmailIcon);
        items.add(setting);
    }

    private void addLocationSetting(@NonNull final List<BaseSetting> items) {
        LatLng location = null;
        final String address = chatbot.getAddressCoordinates();

        if (!TextUtils.isEmpty(address)) {
            // Expects "latitude,longitude". For example, "48.85,2.35" splits into two parts and
            // gives LatLng(48.85, 2.35). "1,2,3" has three parts and leaves location null.
            final String[] addressPart = address.split(",");
            if (addressPart.length == 2) {
                // Double.valueOf throws NumberFormatException on a part that is not a number, such
                // as " 9.1x"; such coordinates leave location null.
                try {
                    final double latitude = Double.valueOf(addressPart[0]);
                    final double longitude = Double.valueOf(addressPart[1]);

                    // Parsed numbers outside the range accepted by LocationUtils also leave
                    // location null.
                    if (LocationUtils.isValidCoordinate(latitude, longitude)) {
                        location = new LatLng(latitude, longitude);
                    }
                } catch (NumberFormatException e) {
                    UiLog.trace(logTag, "addLocationSetting", "Chatbot coordinates are not valid numbers");
                }
            }
        }

        // The item is still added with an address and no coordinates, or with coordinates and no
        // address. It is dropped only when both are missing.
        if (location == null && TextUtils.isEmpty(chatbot.getAddress())) {
            UiLog.trace(logTag, "addLocationSetting", "Chatbot location and address are not valid");
            return;
        }

        final String addressName = chatbot.getAddress();
        final URI remoteUri = chatbotUri;
        // Coordinates used when nothing valid was parsed. They are replaced below when location is
        // set.
        double latitude = 2.147483647E9;
        double longitude = 2.147483647E9;

        if (location != null) {
            latitude = location.latitude;
            longitude = location.longitude;
        }

        final BaseSetting locationSetting = new CustomRequest("peer_location");
        locationSetting.callbacks = new LocationSettingCallbacks(addressName, latitude, longitude, remoteUri);
        locationSetting.setIconRes(R.attr.chatDetailsLocationIcon);
        items.add(locationSetting);
    }

    private void addTermsAndConditionsSetting(@NonNull final List<BaseSetting> items) {
        if (ChatbotsUtils.isAuthorizedChatbot(chatbot)) {
            return;
        }

        // An empty or null URL leaves the item out.
        final String url = chatbot.getTermsAndConditionsUrl();

        if (TextUtils.isEmpty(url)) {
            return;
        }

        final BaseSetting setting = new CustomRequest("peer_terms_and_conditions");
        setting.callbacks = new TermsAndConditionsSettingCallbacks(url);
        setting.titleRes = R.string.terms_and_conditions_text;
        setting.setIconRes(R.attr.chatDetailsTermsAndConditionsIcon);
        items.add(setting);
    }

    private void addNotificationsSetting(@NonNull final List<BaseSetting> items) {
        final BaseSetting setting = ChatSettingsItems.setNotificationsItem(chatbotUri);
        items.add(setting);
    }

    private void addReportSetting(@NonNull final List<BaseSetting> items) {
        // Reporting needs provisioned configuration and a report target for this URI; both are
        // checked before the item is created.
        if (!RemoteConfig.instance.isProvisioned()) {
            UiLog.trace(logTag, "addReportSetting", "Config is not available.");
            return;
        }

        if (!ContactUtils2.isReportContactAvailable(chatbotUri)) {
            UiLog.trace(logTag, "addReportSetting", "Report is not available for chatbot uri: " + chatbotUri);
            return;
        }

        final BaseSetting setting = new CustomRequest("report");
        setting.callbacks = new OpenConversationAction(chatbotUri);
        setting.titleRes = R.string.report_contact;
        items.add(setting);
    }

    private void addBlockSetting(@NonNull final List<BaseSetting> items) {
        // Anonymous and critical chatbots get no block item. The anonymous check comes first.
        if (UriUtils.isAnonymousUri(chatbotUri)) {
            UiLog.trace(logTag, "addBlockSetting", "Chatbot has an anonymous uri: " + chatbotUri);
            return;
        }

        if (ChatbotsUtils.isChatbotCritical(chatbotUri)) {
            UiLog.trace(logTag, "addBlockSetting", "Chatbot is critical: " + chatbotUri);
            return;
        }

        final BaseSetting setting = new CustomRequest("block_peer");
        setting.callbacks = new BlockSettingCallbacks(chatbot, chatbotUri);
        items.add(setting);
    }

    private void addSendReadNotificationsSetting(@NonNull final List<BaseSetting> items) {
        // The item appears only when the configuration is provisioned and the app-wide chatbot
        // read-notification setting is exactly Boolean.TRUE; a null value counts as off.
        if (!RemoteConfig.instance.isProvisioned()) {
            return;
        }

        if (!Boolean.TRUE.equals(SettingsManager.getInstance().getSettingValueOrDefault(AppSettingKey.chatbotSendReadNotification))) {
            return;
        }

        // The per-chat choice, built as SubmenuFragment builds it for chatbot chats.
        final ListProperty<Integer> setting = new ListProperty<>("send_read_notification");
        final ArrayList<Integer> choices = new ArrayList<>();
        choices.add(0);
        choices.add(1);
        choices.add(2);
        setting.items = choices;
        // The toggle is bound to both the conversation id derived from the URI and the URI itself.
        setting.callbacks = new ChatReadNotificationToggle(ConversationIdMapper.fromUri(chatbotUri), chatbotUri);
        setting.titleRes = R.string.setting_chatbot_send_read_notification;
        items.add(setting);
    }

    private void addShareMyLocationSetting(@NonNull final List<BaseSetting> items) {
        UiLog.trace(logTag, "addShareMyLocationSetting", "Share my location is not available");
    }

    private void addShareMyDeviceInfo(@NonNull final List<BaseSetting> items) {
        UiLog.trace(logTag, "addShareMyDeviceInfo", "Share my device info is not available");
    }

    private void addChatbotStopSetting(@NonNull final List<BaseSetting> items) {
        final BaseSetting setting = new CustomRequest("chatbot_stop");
        // The callbacks hold the chatbot instance current at the time the list is built. A later
        // onChatbotChanged builds a new list, and with it a new item.
        setting.callbacks = new ChatbotStopCallbacks(chatbot);
        items.add(setting);
    }

    private void addAddToContactsSetting(@NonNull final List<BaseSetting> items) {
        // The item is skipped only when both contact routes fail. For example, an empty email with
        // a valid phone number still adds it.
        if (TextUtils.isEmpty(chatbot.getEmailAddress()) && ChatbotsUtils.isInvalidChatbotUri(chatbot.getPhoneNumber())) {
            UiLog.trace(logTag, "addAddToContactsSetting", "Chatbot email and phone number are not valid");
            return;
        }

        final BaseSetting setting = new CustomRequest("chatbot_add_to_contacts");
        setting.callbacks = new AddToContactsMenuItem(chatbot);
        items.add(setting);
    }

    public final void onChatbotChanged(@NonNull final Chatbot updatedChatbot) {
        // Events for other chatbots are ignored; comparing service ids requires both chatbots to
        // be non-null.
        if (!updatedChatbot.getServiceId().equals(chatbot.getServiceId())) {
            UiLog.debug(logTag, "onChatbotChanged", "Not the same serviceId, discard event.");
            return;
        }

        // Don't update UI if it's the same Chatbot
        if (chatbot.equals(updatedChatbot)) {
            UiLog.debug(logTag, "onChatbotChanged", "Chatbot has not changed, discard event.");
            return;
        }

        // The field is replaced before the UI update is posted, so the posted task reads the new
        // chatbot.
        this.chatbot = updatedChatbot;
        runOnUiThread(new RunnableDispatcher(this, 5));
    }

    /**
     * The chatbot API reports a changed chatbot to its transfer listeners (ChatbotApi: on every
     * cached change); it is handled as the chatbot change it is.
     */
    @Override
    public final void onTransferError(@NonNull final Chatbot currentTransferBot) {
        onChatbotChanged(currentTransferBot);
    }

    @UiThread
    public final void refreshContent() {
        // Views are rebound first, so every view field used below refers to the current layout.
        bindViews();

        // Update header
        setHeaderVisible(false);
        // Runs after the settings list is rebuilt. getIconRes(false) picks the details-list lock
        // or mute icon shown next to the name.
        ChatbotMessageHelper.bindStoreHeader(displayNameView, chatbot, getIconRes(false));

        // Update nickname
        if (TextUtils.isEmpty(chatbot.getNickname())) {
            nicknameView.setVisibility(View.GONE);
        } else {
            nicknameView.setText(chatbot.getNickname());
            nicknameView.setVisibility(View.VISIBLE);
        }

        // Update subscribers
        ChatbotMessageHelper.bindStoreDescription(subscribersView, chatbot);

        // Update short message
        if (TextUtils.isEmpty(chatbot.getShortMessage())) {
            shortMessageView.setVisibility(View.GONE);
        } else {
            shortMessageView.setText(chatbot.getShortMessage());
            shortMessageView.setVisibility(View.VISIBLE);
        }

        // Update description
        if (TextUtils.isEmpty(chatbot.getDescription())) {
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setText(chatbot.getDescription());
            descriptionView.setVisibility(View.VISIBLE);
        }

        // Update provider
        if (TextUtils.isEmpty(chatbot.getProvider())) {
            providerView.setVisibility(View.GONE);
        } else {
            // The provider is formatted into a string resource rather than shown bare.
            providerView.setText(providerView.getContext().getString(R.string.chatbot_details_provider, chatbot.getProvider()));
            providerView.setVisibility(View.VISIBLE);
        }

        // Update categories
        if (ListUtils2.isNullOrEmpty(chatbot.getCategories())) {
            categoriesView.setVisibility(View.GONE);
        } else {
            final Context context = categoriesView.getContext();
            final List<String> categories = chatbot.getCategories();
            String categoriesText;
            if (categories.isEmpty()) {
                categoriesText = "";
            } else {
                final StringBuilder builder = new StringBuilder();
                // Empty categories are skipped. For example, ["Food", "", "News"] builds "Food;
                // News; ", and the trailing "; " is then cut.
                for (String category : categories) {
                    if (TextUtils.isEmpty(category)) {
                        continue;
                    }
                    builder.append(category);
                    builder.append("; ");
                }
                // Remove the trailing separator
                if (builder.length() > 0) {
                    // Deletes the last two characters, which are the separator appended after the
                    // final category. The length check keeps this from running when every category
                    // was empty.
                    builder.delete(builder.length() - 2, builder.length());
                }
                categoriesText = builder.toString();
            }
            categoriesView.setText(context.getString(R.string.chatbot_details_categories, categoriesText));
            categoriesView.setVisibility(View.VISIBLE);
        }

        // Update cover image
        if (TextUtils.isEmpty(chatbot.getThemeBackgroundImage())) {
            // Without an image, the view is emptied and Glide's pending or finished load for it is
            // cleared. This keeps an earlier image from reappearing, and the overlay is hidden
            // too.
            coverImageView.setImageDrawable(null);
            final RequestManager requestManager = Glide.with(coverImageView);
            requestManager.clear(coverImageView);
            coverImageView.setOverlayVisibility(false);
        } else {
            coverImageView.setOverlayVisibility(true);
            // The placeholder shows while loading, and the height is fixed to the cover dimension.
            // lock() stops these options from being changed after they are built.
            final RequestOptions options = new RequestOptions()
                    .placeholder(AttributeManager.INSTANCE.getResourceId(R.attr.storeStickerFeaturedPlaceholderIcon))
                    .override(Integer.MIN_VALUE, (int) getResources().getDimension(R.dimen.toolbar_cover_image_height))
                    .lock();
            final RequestBuilder<Drawable> request = Glide.with(coverImageView.getContext())
                    .load(chatbot.getThemeBackgroundImage());
            request.apply(options);
            request.into(coverImageView);
        }

        // Update chatbot logo image
        final int avatarSize = getResources().getDimensionPixelSize(R.dimen.toolbar_center_image_size);

        // One config serves both avatar requests. Only size and callback change between them, and
        // a new AvatarBuilder is created from it for each request.
        final AvatarBuilder.AvatarBuilderConfig builder = new AvatarBuilder.AvatarBuilderConfig();
        // The shape, placeholder and icon URL are set once and shared by both requests.
        builder.shape = AvatarShape.fromFlags(R.attr.chatbot_avatar_style);
        builder.placeholderResId = AppRating.getChatbotAvatarResId(chatbot.getServiceId());
        builder.url = chatbot.getIcon();
        builder.size = new AvatarSize(avatarSize, avatarSize);
        builder.callback = new AvatarLoadCallback(this);

        SingletonProvider.getInstance().getAvatar(new AvatarBuilder(builder));

        // Update toolbar avatar logo image
        builder.size = new AvatarSize(toolbar.getLogoSize(), toolbar.getLogoSize());
        builder.callback = new AvatarLoadCallback(this);

        SingletonProvider.getInstance().getAvatar(new AvatarBuilder(builder));

        // Update display name
        final Chatbot currentChatbot = chatbot;
        // Same fallback as the share item: the chatbot's name if set, otherwise the user part of
        // its URI, otherwise "".
        String userPart = "";
        if (currentChatbot != null && !TextUtils.isEmpty(currentChatbot.getName())) {
            userPart = currentChatbot.getName();
        } else if (currentChatbot != null) {
            final URI uri = ChatbotUriConverter.serviceIdToUri(currentChatbot.getServiceId());
            if (uri != null) {
                userPart = UriUtils.getUserPart(uri);
            }
        }

        final DisplayNameListener displayNameListener = new DisplayNameListener(this, userPart);
        // The listener gets the fallback name, so the display name view can use it when needed.
        displayNameView.setListener(displayNameListener);

        // Update header icons
        updateHeaderIcons();
    }

    @Override
    public final void onFileStatusChanged(@NonNull String serviceId, boolean enabled) {
        // Only enabling events for this chatbot trigger a refresh. Disabling events and events for
        // other service ids are ignored.
        if (!enabled) {
            return;
        }

        final String chatbotServiceId = chatbot.getServiceId();

        if (!serviceId.equals(chatbotServiceId)) {
            return;
        }

        // Posted to the UI thread because refreshContent touches views.
        runOnUiThread(this::refreshContent);
    }

    /**
     * Group chat mute changes (the chat-mute subscription's second event) don't concern a chatbot.
     */
    @Override
    public final void onCancelled() {
    }

    @Override
    public final void onFileRemoved(@NonNull String serviceId) {
        // Removals for other chatbots are ignored; a matching one refreshes the whole screen.
        final String chatbotServiceId = chatbot.getServiceId();

        if (!serviceId.equals(chatbotServiceId)) {
            return;
        }

        runOnUiThread(this::refreshContent);
    }

    @Override
    public final void onTransferStatusChanged(@NonNull String serviceId, int status, boolean isIncoming) {
        // Only events for this chatbot are handled.
        if (!serviceId.equals(chatbot.getServiceId())) {
            UiLog.debug(logTag, "onChatbotDownloadFailed", "Not the same serviceId, discard event.");
            return;
        }

        // Status 3 posts its own task and returns, so the incoming check below never runs for it.
        if (status == 3) {
            runOnUiThread(new BackgroundTask3(this, 3));
            return;
        }

        // Other statuses post UI work only for incoming transfers.
        if (isIncoming) {
            runOnUiThread(new TransferStatusRunnable(this, 3));
        }
    }

    @UiThread
    public final void updateHeaderIcons() {
        // Does nothing until the views are bound and the chatbot is loaded. Otherwise it redraws
        // the header icon and the toolbar title drawable.
        if (displayNameView != null && chatbot != null) {
            ChatbotMessageHelper.bindStoreHeader(displayNameView, chatbot, getIconRes(false));
            updateToolbarTitle();
        }
    }

    @Override
    @WorkerThread
    public final void onBlockedStateChanged(@NonNull URI uri, boolean isIncoming) {
        // Runs on the worker thread before the UI task is posted; only the UI work moves to the
        // main thread.
        CapabilitiesManager.getInstance().refreshCapabilitiesIfStale(chatbotUri);
        runOnUiThread(new UiTaskRunnable3(this, 3));
    }

    @Override
    public final void onTransferFinished(URI peer, boolean muted) {
        UiLog.debug(logTag, "onChatMuteStateChanged", "peer: " + peer);
        runOnUiThread(new UiTaskRunnable3(this, 3));
    }

    @Override
    public final boolean handleDialogAction(@NonNull final String tag, @NonNull final String action, @NonNull final TypedBundle data) {
        // Returns true for each tag and action pair handled here. Any other pair, including other
        // actions on these tags, goes to the superclass.
        switch (tag) {
            case "com.lanretix.android.cmail.CHATBOT_UNSUBSCRIBE_CONFIRMATION":
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE".equals(action)) {
                    // The positive action counts as handled even when the bundle carries no
                    // service id, in which case nothing is unsubscribed.
                    if (data.containsKey("com.lanretix.android.cmail.CHAT_BOT_SERVICE_ID")) {
                        final String chatbotId = (String) data.getSerializable("com.lanretix.android.cmail.CHAT_BOT_SERVICE_ID");
                        final ChatbotsManagerImpl chatbotsManagerApi = ChatbotsManager.getInstance();
                        chatbotsManagerApi.unsubscribeChatbot(chatbotId, true);
                    }
                    return true;
                }
                break;

            case "com.lanretix.android.cmail.CHATBOT_REFRESH_TOKEN":
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE".equals(action)) {
                    ChatbotsManager.getInstance().loadAnonymizationMode(chatbotUri);
                    return true;
                }
                break;

            case "com.lanretix.android.cmail.CHATBOT_LINK_MESSAGES":
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE".equals(action)) {
                    ChatbotsManager.getInstance().linkToken(chatbotUri);
                    return true;
                } else if ("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE".equals(action)) {
                    // Declining the link sets anonymization mode 0 for this chatbot and counts as
                    // handled.
                    ChatbotsManager.getInstance().setAnonymizationMode(0, chatbotUri, true);
                    return true;
                }
                break;

            case "com.lanretix.android.cmail.CHATBOT_SHARE_IDENTITY":
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE".equals(action)) {
                    // Accepting the identity share leads to the link-messages dialog, whose answer
                    // returns to this method under the link tag.
                    ChatbotsUtils.showLinkMessagesDialog(this);
                    return true;
                }
                break;

            case "com.lanretix.android.cmail.CHATBOT_DOWNLOAD_FAILED":
                if ("com.calmetra.wmc.dialogs.WMCDialog.DISMISS".equals(action)) {
                    return true;
                }
                break;

            case "com.lanretix.android.cmail.CHAT_MUTE_PEERS":
                if ("com.calmetra.wmc.dialogs.WMCDialog.CANCEL".equals(action)) {
                    // Cancelling mute and dismissing unmute both redraw the header icons from the
                    // current mute state.
                    updateHeaderIcons();
                    return true;
                }
                break;

            case "com.lanretix.android.cmail.CHAT_UNMUTE_PEERS":
                if ("com.calmetra.wmc.dialogs.WMCDialog.DISMISS".equals(action)) {
                    updateHeaderIcons();
                    return true;
                }
                break;

            default:
                break;
        }

        return super.handleDialogAction(tag, action, data);
    }
}
