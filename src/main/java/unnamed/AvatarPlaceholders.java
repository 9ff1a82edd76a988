package unnamed;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.URI;

/**
 * Picks the placeholder shown while the avatar of a peer loads.
 */
public final class AvatarPlaceholders {

    /**
     * A chatbot gets the bot placeholder; any other peer the calls or the chat placeholder.
     */
    @DrawableRes
    public static int forUri(@NonNull final URI uri, final boolean isVoIP) {
        if (ChatbotsUtils.isChatbotValid(uri)) {
            return AttributeManager.INSTANCE.getResourceId(R.attr.avatarBotPlaceholder);
        }
        return AttributeManager.INSTANCE.getResourceId(isVoIP ? R.attr.avatarDefaultPlaceholderCalls
                : R.attr.avatarDefaultPlaceholder);
    }
}
