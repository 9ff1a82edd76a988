package unnamed;

import androidx.annotation.Nullable;

public final class SingleContactActionHandler extends GenericContactListActionReceiver.ContactResultCallback {
    public final GenericContactListActionReceiver receiver;

    public SingleContactActionHandler(GenericContactListActionReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void onContactResolved(@Nullable final Contact contact) {
        // An unresolved contact is logged and no action is sent.
        if (contact == null) {
            UiLog.warn("GenericContactListActionReceiver", "startContactAction.doRun", "Contact does not exist");
            return;
        }

        // The single-selection path has no row position; the listener's contact pick does not use it.
        receiver.contactActionSender.onContactPickedAt(-1, contact);
    }
}
