package unnamed;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.URI;

public final class DispatchRunnable8 implements Runnable {
  public final Object target;
  public final int kind;
  public final Object argument;

  public DispatchRunnable8(int kind, Object target, Object argument) {
    this.kind = kind;
    this.target = target;
    this.argument = argument;
  }

  @Override
  public void run() {
    // kind selects both the action and the types that target and argument are cast to.
    switch (kind) {
      // Kind 0 expects a BaseChatFragment target and the deleted chat's URI.
      case 0:
        ((BaseChatFragment) target).onChatDeleted((URI) argument);
        break;
      // Every other kind expects a SinglePeerChatbotNotification target and a Chatbot argument;
      // other types throw ClassCastException.
      default:
        {
          // Build the chatbot avatar and hand it to the loader
          SinglePeerChatbotNotification notification = (SinglePeerChatbotNotification) target;
          AvatarBuilder.AvatarBuilderConfig config = new AvatarBuilder.AvatarBuilderConfig();
          config.shape = AvatarShape.fromFlags(R.attr.chatbot_avatar_style);
          // The placeholder comes from the chatbot stored on the notification, while the icon
          // comes from the argument.
          config.placeholderResId = AppRating.getChatbotAvatarResId(notification.chatbot.getServiceId());
          config.url = ((Chatbot) argument).getIcon();
          config.size = BaseNotification.AVATAR_SIZE;
          config.callback = new NotificationIconUpdater(notification);
          AvatarBuilder builder = config.build();
          SingletonProvider.getInstance().getAvatar(builder);
          break;
        }
    }
  }
}
