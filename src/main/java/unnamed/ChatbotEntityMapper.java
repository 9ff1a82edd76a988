package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * Converts chatbots to and from their DB_CHATBOT rows. ChatbotApi uses it to save a chatbot and to
 * fill its cache from the table at start-up.
 */
final class ChatbotEntityMapper {

    private ChatbotEntityMapper() {
    }

    /**
     * The row for a chatbot. The verified column takes the derived active state, as
     * {@link Chatbot.Builder#copyFrom} does, so a lapsed verification is stored as unverified.
     */
    @NonNull
    static ChatbotEntity toEntity(@NonNull Chatbot chatbot) {
        return new ChatbotEntity(chatbot.getServiceId(), chatbot.getName(),
                chatbot.getTermsAndConditionsUrl(), chatbot.getIcon(), chatbot.getIconFingerprint(),
                chatbot.getPhoneNumber(), chatbot.getDescription(), chatbot.getThemeBackgroundImage(),
                chatbot.getThemeColor(), chatbot.getWebsite(), chatbot.getEmailAddress(), chatbot.getType(),
                chatbot.getSmsNumber(), chatbot.isFeatured(), chatbot.isNew(), chatbot.isSponsored(),
                chatbot.getNickname(), chatbot.isVerifiedActive(), chatbot.getVerifiedBy(),
                chatbot.getVerifiedExpiration(), chatbot.getSubscribers(), chatbot.getFeaturedImage(),
                chatbot.getPersistentMenu(), chatbot.getAddress(), chatbot.getAddressCoordinates(),
                chatbot.getWelcomeImage(), chatbot.getShortMessage(), chatbot.getFirstMessage(),
                chatbot.isSubscribed(), chatbot.isAllowCallABot(), chatbot.getInformationStatus(),
                chatbot.getEtag(), chatbot.getExpirationDate(), chatbot.isAllowSubscribers(),
                chatbot.isAllowOperatorMessaging(), chatbot.getVersion(), chatbot.getProvider(),
                chatbot.getCategories());
    }

    /**
     * The chatbot a row holds. Several builder setters write a field other than the one their name
     * says (see the notes on {@link Chatbot.Builder}); each call below is the one that writes the
     * field named in its comment.
     */
    @NonNull
    static Chatbot toChatbot(@NonNull ChatbotEntity entity) {
        return new Chatbot.Builder()
                .serviceId(entity.getServiceId())
                .name(entity.getName())
                .termsAndConditionsUrl(entity.getTermsAndConditionsUrl())
                .icon(entity.getIcon())
                .iconFingerprint(entity.getIconFingerprint())
                .phoneNumber(entity.getPhoneNumber())
                .description(entity.getDescription())
                .themeBackgroundImage(entity.getThemeBackgroundImage())
                .themeColor(entity.getThemeColor())
                .website(entity.getWebsite())
                .emailAddress(entity.getEmailAddress())
                .type(entity.getType())
                .smsNumber(entity.getSmsNumber())
                .setFeatured(entity.isFeatured())
                .setNew(entity.isNew())
                .setSponsored(entity.isSponsored())
                .setNickname(entity.getNickname())
                .setVerified(entity.isVerified())
                .setVerifiedBy(entity.getVerifiedExpiration())            // verifiedExpiration
                .setFeaturedImage(entity.getVerifiedBy())                 // verifiedBy
                .featuredImage(entity.getFeaturedImage())                 // featuredImage
                .setSubscribers(entity.getSubscribers())
                .setPersistentMenu(entity.getPersistentMenu())
                .setAddress(entity.getAddress())
                .setAddressCoordinates(entity.getAddressCoordinates())
                .setWelcomeImage(entity.getWelcomeImage())
                .setShortMessage(entity.getShortMessage())
                .setAddressOf(entity.getFirstMessage())                   // firstMessage
                .setSubscribed(entity.isSubscribed())
                .setAllowCallABot(entity.isAllowCallABot())
                .setMessageCount(entity.getInformationStatus())           // informationStatus
                .setFirstMessage(entity.getEtag())                        // etag
                .setExpirationDate(entity.getExpirationDate())
                .setAllowSubscribersFlag(entity.isAllowSubscribers())     // allowSubscribers
                .setAllowSubscribers(entity.isAllowOperatorMessaging())   // allowOperatorMessaging
                .setEtag(entity.getVersion())                             // version
                .setInformationStatus(entity.getProvider())               // provider
                .setCategories(entity.getCategories() != null
                        ? entity.getCategories() : new ArrayList<String>())
                .build();
    }
}
