/*
 * Binds chatbot store entries to their views and opens a chat with a chosen bot. Three static
 * helpers fill the subtitle, the title with an optional verified badge, and the avatar from a
 * ChatbotItem. openChat uses the host's activity and shows a not-available dialog for blacklisted
 * bots. For other bots it reports the chat-opened event to analytics, then picks one of three chat
 * intents and starts it.
 */
package unnamed;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.analytics.AnalyticsManager;
import com.lanretix.android.cmail.store.ui.components.StoreImageView;
import com.lanretix.android.cmail.utils.DeviceUtils;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.report.ReportGenericData;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public abstract class ChatbotStoreItemPresenter<T extends StoreListFragment2> extends StoreItemsAdapterBase<T> {
    public ChatbotStoreItemPresenter(T presenter) {
        super(presenter);
    }

    /**
     * A null or empty subtitle hides the view with GONE, which removes its layout space. Otherwise
     * the view is made visible and gets the text, so visibility is set on both paths.
     */
    @UiThread
    public static void bindSubtitle(@NonNull ChatbotItem storeItem, @NonNull FontTextView subtitleText) {
        String subtitle = storeItem.subtitle;
        if (TextUtils.isEmpty(subtitle)) {
            subtitleText.setVisibility(View.GONE);
            return;
        }
        subtitleText.setVisibility(View.VISIBLE);
        subtitleText.setText(subtitle);
    }

    @UiThread
    public static void bindVerifiedBadge(@NonNull ChatbotItem storeItem, @NonNull FontTextView titleText) {
        titleText.setText(storeItem.title);
        if (storeItem.verified) {
            AttributeManager attributeManager = AttributeManager.INSTANCE;
            // When the theme attribute is set, the badge is wrapped in ShiftedDrawable. Both
            // drawables get bounds from the badge's intrinsic width and height before they are
            // attached, and the wrapper still goes in the end slot.
            if (attributeManager.getBooleanAttribute(R.attr.storeItemChatbotStoreVerifiedIconGravityStart)) {
                Drawable badgeDrawable = ContextCompat.getDrawable(titleText.getContext(), attributeManager.getResourceId(R.attr.chatbotStoreVerifiedIcon));
                Drawable shiftedDrawable = new ShiftedDrawable(badgeDrawable);
                badgeDrawable.setBounds(0, 0, badgeDrawable.getIntrinsicWidth(), badgeDrawable.getIntrinsicHeight());
                shiftedDrawable.setBounds(0, 0, badgeDrawable.getIntrinsicWidth(), badgeDrawable.getIntrinsicHeight());

                titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, shiftedDrawable, null);
                return;
            }

            // Without that attribute, the badge resource id goes straight into the end slot.
            titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, attributeManager.getResourceId(R.attr.chatbotStoreVerifiedIcon), 0);
            return;
        }

        // Unverified items clear all four compound drawables, so a badge set earlier on the same
        // view is removed.
        titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    @UiThread
    public static void bindAvatar(@NonNull ChatbotItem storeItem, @NonNull StoreImageView avatarImageView) {
        // The placeholder is chosen from the service id derived from the item's URI, while the
        // image URL comes from the avatar field. Drawing is handed to the shared provider.
        String id = ChatbotUriConverter.INSTANCE.uriToServiceId(storeItem.uri);
        AvatarBuilder.AvatarBuilderConfig config = new AvatarBuilder.AvatarBuilderConfig();
        config.shape = AvatarShape.fromFlags(R.attr.chatbot_avatar_style);
        config.placeholderResId = AppRating.getChatbotAvatarResId(id);
        config.url = storeItem.avatar;
        config.imageView = avatarImageView;
        AvatarBuilder avatarBuilder = new AvatarBuilder(config);
        SingletonProvider.getInstance().drawAvatar(avatarBuilder);
    }

    @UiThread
    public final void openChat(@NonNull ChatbotItem storeItem, boolean goToMessageTab) {
        BaseActivity activity = (BaseActivity) this.host.getActivity();
        // With no activity available, the method logs and returns without opening anything.
        if (activity == null) {
            UiLog.error(this.tag, "openChatbotChat", "Activity not available.");
            return;
        }

        String serviceId = storeItem.chatbotId;
        // Blacklisting is checked against chatbotId, not the URI used for the intent below. A
        // blacklisted bot gets a not-available dialog and no analytics report.
        if (ChatbotsUtils.isBlacklistedServiceId(serviceId)) {
            String botName = ChatbotsUtils.getChatbotDisplayName(serviceId);
            ChatbotsUtils.showNotAvailableDialog(activity, botName);
            return;
        }

        ReportGenericData report = UxReportFactory.chatOpened(1, "bots");
        AnalyticsManager.getInstance().onReportSubmitted(report);

        TypingNotificationHelper.getSharedInstance();
        Intent intent;
        boolean isMsgTechValid = ServiceFeatures.isChatbotMsgTechEnabled();
        URI uri = storeItem.uri;
        // The chatbot intent is used when the chatbot messaging feature is on and the URI is a
        // valid chatbot. Otherwise a tablet gets the tab navigation chat intent with the XMS extra
        // removed, and a phone gets the chat intent without XMS.
        if (isMsgTechValid && ChatbotsUtils.isChatbotValid(uri)) {
            intent = IntentCreator.createChatbotIntent(activity, uri, true);
        } else if (DeviceUtils.isTablet()) {
            intent = IntentCreator.createTabNavChatIntent(activity, uri, 0, null, false, null, -1, false, null, null);
            intent.removeExtra("com.lanretix.android.cmail.intent.extra.IS_XMS");
        } else {
            intent = IntentCreator.createChatIntentWithoutXms(activity, uri);
        }

        // Going to the message tab only adds an extra. Otherwise FLAG_ACTIVITY_CLEAR_TOP is masked
        // out of the intent's existing flags, leaving all other flags as they were.
        if (goToMessageTab) {
            intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_GO_TO_MESSAGE_TAB", true);
        } else {
            intent.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        activity.startActivity(intent);
    }
}
