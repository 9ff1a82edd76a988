/*
 * Adapts the chatbot store category list. A chosen category is passed to the host fragment's
 * result callback, and each row's icon is drawn through the shared avatar drawer with the chatbot
 * avatar shape. The icon depends on the category's primary id: one icon for the all-categories id,
 * another for an empty id, and the category's own image otherwise.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.R;

public final class ChatbotAvatarLoader extends StoreCategoryAdapter<StoreListFragment2> {
    @Override
    public final void bindCategory(@NonNull NotificationKey category) {
        ((ChatbotCategorySelectedCallback) host).onResult(category);
    }

    @Override
    public final void loadCategoryIcon(ImageView imageView, NotificationKey category) {
        AvatarBuilder.AvatarBuilderConfig config;
        if (category.primary.equals("CHATBOT_ALL_CATEGORIES_ID")) {
            config = new AvatarBuilder.AvatarBuilderConfig();
            config.shape = AvatarShape.fromFlags(R.attr.chatbot_avatar_style);
            config.placeholderResId = AttributeManager.INSTANCE.getResourceId(R.attr.chatbotAllCategoriesIcon);
            config.imageView = imageView;
            SingletonProvider.getInstance().drawAvatar(new AvatarBuilder(config));
        } else if (TextUtils.isEmpty(category.primary)) {
            config = new AvatarBuilder.AvatarBuilderConfig();
            config.shape = AvatarShape.fromFlags(R.attr.chatbot_avatar_style);
            config.placeholderResId = AttributeManager.INSTANCE.getResourceId(R.attr.chatbotUncategorizedIcon);
            config.imageView = imageView;
            SingletonProvider.getInstance().drawAvatar(new AvatarBuilder(config));
        } else {
            config = new AvatarBuilder.AvatarBuilderConfig();
            config.shape = AvatarShape.fromFlags(R.attr.chatbot_avatar_style);
            config.placeholderResId = AttributeManager.INSTANCE.getResourceId(R.attr.avatarBotPlaceholder);
            // Only this branch gives the avatar a url, taken from tertiary. The other two branches
            // show only a themed resource icon.
            config.url = category.tertiary;
            config.imageView = imageView;
            SingletonProvider.getInstance().drawAvatar(new AvatarBuilder(config));
        }
    }

    public ChatbotAvatarLoader(StoreListFragment2 fragment) {
        super(fragment);
    }
}
