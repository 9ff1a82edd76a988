/*
 * A chat-details menu action for one address that looks up a matching contact each time it is
 * shown or pressed. With no contact, it is titled as adding a contact and launches a contact
 * intent for the address. Otherwise it opens the existing contact card.
 */
package unnamed;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.dortatra.wcl.URI;

public final class GoToContactSetting extends CustomRequest.MenuAction {

    public final URI uri;

    public GoToContactSetting(final URI uri) {
        this.uri = uri;
    }


    @Override
    public final String getTitleText(@NonNull final Fragment fragment, @NonNull final BaseSetting setting) {
        final Contact contact = ContactUtils2.findContactByUri(this.uri);
        if (contact == null) {
            // The lookup runs on every call, so the title changes once a contact is saved for the
            // address.
            return WmcApplication.instance.getString(R.string.chat_more_option_add_contact);
        }

        return WmcApplication.instance.getString(R.string.chat_more_option_go_to_contact);
    }

    @Override
    public final void handle(final ResultForwardingFragment fragment) {
        final URI uri = this.uri;
        final Contact contact = ContactUtils2.findContactByUri(uri);
        if (contact == null) {
            // If no app can start the intent, a warning with the intent is logged and a snackbar
            // is shown instead.
            final Intent intent = TypingNotificationHelper.getSharedInstance().createContactIntentForUri(fragment.getActivity(), uri);
            if (!AppUtils.safeStartActivity(fragment, intent)) {
                UiLog.warn("ChatDetailsSettingsBuilder", "getGoToContactCardSetting.onPress", "No application to handle intent. " + intent);
                AppUtils.showSnackbar(R.string.action_cant_be_started, 0, fragment.getActivity());
            }

            return;
        }

        ContactUtils2.openContactCard(fragment.requireContext(), contact);
    }
}
