package unnamed;

import android.view.View;

import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;

/**
 * Click listener that dispatches on type: 0 treats target as an emoji item and value as a sticker
 * key (the only type TextMessage and EmojiItem set).
 */
public final class DispatchClickListener
        implements View.OnClickListener
{
    public final int type;
    public final Object target;
    public final Comparable value;

    public DispatchClickListener(Object o, Comparable c, int i) {
        this.type = i;
        this.target = o;
        this.value = c;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                BaseChatMessage item = (BaseChatMessage)this.target;
                ChatMessageStickerController mediaState = item.chatContext.mediaState;
                // Forces a NullPointerException here if mediaState is null, before the static
                // lookup runs.
                mediaState.getClass();
                FullscreenSticker sticker = ChatMessageStickerController.findStickerForMessage((String)this.value);
                // No sticker matches the key, so nothing is requested and the click is ignored.
                if (sticker != null) {
                    mediaState.requestExtraMediaForSticker(sticker, true);
                }
                return;
            default:
                break;
        }
    }
}
