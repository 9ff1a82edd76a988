package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.vcard.VCard;
import com.lanretix.android.cmail.chats.ui.messages.VCardItem;

import java.util.List;

/**
 * Shows the vCards loaded for a vCard message in its binding, on the UI thread; VCardItem drops the
 * result when the binding was rebound to another entry meanwhile.
 */
public final class VCardLoadListener implements ContactSelectionCallback {
    public final VCardItem item;
    public final ChatMessageVcardBaseBinding binding;
    public final FileTransferInfo info;

    public VCardLoadListener(@NonNull VCardItem item, @NonNull ChatMessageVcardBaseBinding binding, @NonNull FileTransferInfo info) {
        this.item = item;
        this.binding = binding;
        this.info = info;
    }

    @Override
    public void onVCardsLoaded(@NonNull List<VCard> vCardList) {
        item.chatContext.runOnUiThread(() -> item.showVCardContacts(binding, info, vCardList));
    }
}
