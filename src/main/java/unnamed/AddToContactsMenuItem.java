/*
 * A chatbot-details menu action that offers adding the chatbot to contacts. Handling it hides the
 * item, raises the loading flag and passes the fragment with the key "chatbot_add_to_contacts" to
 * SessionHelper.notifyChange. It then starts the icon load with a callback that receives both this
 * item and the fragment.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;

public final class AddToContactsMenuItem extends CustomRequest.MenuAction implements ChatbotDetailsSettingsHolder {

    public final Chatbot host;
    /**
     * Set once by handle and never cleared here, so isShowable returns false after the first use.
     */
    public boolean contactAdded;
    public boolean loading;

    public AddToContactsMenuItem(Chatbot host) {
        this.host = host;
    }

    @Override
    public final String getTitleText(@NonNull Fragment fragment, @NonNull BaseSetting baseSetting) {
        return fragment.getString(R.string.chat_more_option_add_contact);
    }

    @Override
    @NonNull
    public final Chatbot getChatbot() {
        return host;
    }

    @Override
    public final boolean isLoading() {
        return loading;
    }

    @Override
    public final void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public final boolean isShowable() {
        return !contactAdded;
    }

    @Override
    public final void handle(ResultForwardingFragment resultForwardingFragment) {
        contactAdded = true;
        // Raised before the icon load starts; this class lowers it only through setLoading.
        loading = true;
        SessionHelper.INSTANCE.notifyChange(resultForwardingFragment, "chatbot_add_to_contacts");
        // Load the chatbot icon at the toolbar image size
        int avatarSize = WmcApplication.instance.getResources().getDimensionPixelSize(R.dimen.toolbar_center_image_size);
        GlideUtils.loadImage(host.getIcon(), avatarSize, avatarSize, 0L, new ChatbotContactsSettingCallback(this, resultForwardingFragment));
    }
}
