/*
 * Requests a chatbot chip's avatar from the shared avatar provider. The config is a square of the
 * chip avatar dimension in the chatbot avatar shape, with a placeholder picked from the holder's
 * mentionUuid and the holder's avatar URL. The result is handled by a ChatbotChipBitmapRenderer
 * built from the same holder and processor.
 */
package unnamed

import com.lanretix.android.cmail.R
import com.dortatra.wcl.COMLibApp

class ChatbotChipAvatarBinder: ChatbotAvatarRequester {

    override fun deliver(chipHolder: ChatbotChipHolder, resultAwareCallback: ChatbotMentionProcessor) {
        val avatarDimensionPixelSize = COMLibApp.getContext().resources
                .getDimensionPixelSize(R.dimen.chatbot_chip_avatar_size)
        val avatarBuilderConfig = AvatarBuilder.AvatarBuilderConfig()
        avatarBuilderConfig.shape = AvatarShape.fromFlags(R.attr.chatbot_avatar_style)
        avatarBuilderConfig.placeholderResId = AppRating.getChatbotAvatarResId(chipHolder.mentionUuid)
        avatarBuilderConfig.url = chipHolder.getChatbotAvatarAnimation()
        avatarBuilderConfig.size = AvatarSize(avatarDimensionPixelSize, avatarDimensionPixelSize)
        avatarBuilderConfig.callback = ChatbotChipBitmapRenderer(chipHolder, resultAwareCallback)
        SingletonProvider.getInstance().getAvatar(AvatarBuilder(avatarBuilderConfig))
    }
}
