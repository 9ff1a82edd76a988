/*
 * On click, looks up a fullscreen sticker for the stored address and, if one is found, asks the
 * owning message's media controller to request extra media for it.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.chats.ui.messages.TextMessage;

/**
 * Click listener that looks up the sticker for the given address and requests its media.
 */
public final class ContactClickListener implements View.OnClickListener {

    public final TextMessage owner;
    public final String contactAddress;

    public ContactClickListener(
            @NonNull final TextMessage owner, @NonNull final String contactAddress) {
        this.owner = owner;
        this.contactAddress = contactAddress;
    }

    @Override
    public void onClick(@NonNull final View v) {
        // The controller is read from the owner's content holder when the click happens, not when
        // the listener is built.
        final ChatMessageStickerController mediaState = owner.contentHolder.mediaState;
        final FullscreenSticker sticker =
                ChatMessageStickerController.findStickerForMessage(contactAddress);
        // If no sticker matches the address, the click does nothing.
        if (sticker != null) {
            mediaState.requestExtraMediaForSticker(sticker, true);
        }
    }

}
