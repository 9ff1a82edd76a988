/*
 * Adapter binding for a chat message balloon that reports content type 4. Once its data binding
 * exists, it hands the message layout, the balloon root and the message text to the shared message
 * binding code.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.dortatra.wcl.FileTransferInfo;

public final class ChatMessageBalloonBinding7 extends BaseAdapterBinding {
    public ChatMessageBalloonBinding7(boolean z, MmsPart mmsPart, FileTransferInfo fileTransferInfo, boolean z2, boolean z3, BaseChatFragment baseChatFragment) {
        super(z, mmsPart, fileTransferInfo, z2, z3, baseChatFragment);
    }

    @Override
    public final int getContentType() {
        return 4;
    }

    @Override
    public final void onBindingCreated(@NonNull ViewDataBinding viewDataBinding) {
        // The binding created for this item must be a ChatMessageBinding whose root is a
        // ChatMessageBalloonView, or the casts throw.
        ChatMessageBinding chatMessageBinding = (ChatMessageBinding) viewDataBinding;
        this.binding = chatMessageBinding;
        bindMessageViews(chatMessageBinding.messageLayout, (ChatMessageBalloonView) chatMessageBinding.getRoot(), chatMessageBinding.messageText);
    }
}
