/*
 * Menu action that opens SubmenuActivity for one chat, passing the chat URI, a submenu index and
 * whether to show it as a dialog. A single enabled flag decides both whether the action is shown
 * and whether it is enabled.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.lanretix.android.cmail.chats.ui.chatdetails.SubmenuActivity;
import com.lanretix.android.cmail.utils.DeviceUtils;
import com.dortatra.wcl.URI;

public final class ChatDetailsSubmenuAction extends CustomRequest.MenuAction {
    
    public final URI chatUri;
    public final boolean enabled;
    public final int submenu;
    
    public ChatDetailsSubmenuAction(final URI chatUri, final boolean enabled) {
        // Defaults to submenu 0.
        this(chatUri, enabled, 0);
    }

    public ChatDetailsSubmenuAction(final URI chatUri, final boolean enabled, final int submenu) {
        this.chatUri = chatUri;
        this.enabled = enabled;
        this.submenu = submenu;
    }
    
    @Override
    public final void handle(final ResultForwardingFragment fragment) {
        final IntentCreator sharedInstance = TypingNotificationHelper.getSharedInstance();
        final Context context = fragment.getContext();
        // Dereferences the shared instance, so a null instance throws NullPointerException before
        // the intent is built.
        sharedInstance.getClass();
        final Intent intent = new Intent(context, SubmenuActivity.class);
        intent.putExtra("com.lanretix.android.cmail.intent.extra.CHAT_URI", this.chatUri);
        // 0 opens the notification options, 1 the tone options (SubmenuFragment).
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_CHAT_DETAILS_SUBMENU", this.submenu);
        // Passes true on devices that DeviceUtils.isTablet reports as tablets.
        intent.putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet());
        fragment.startActivity(intent);
    }
    
    @Override
    public final boolean isShowable() {
        return this.enabled;
    }
    
    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }
}
