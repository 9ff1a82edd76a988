package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.chatbots.components.ChatbotChipView;

/**
 * Binding of chatbot_chat_chip_list_item, one suggestion chip of the chip list under a chatbot
 * chat; the chip view is the whole layout. ChatbotChipBinding is the implementation that
 * DataBinderMapperImpl creates.
 */
public abstract class ChatbotChatChipListItemBindingInterface extends ViewDataBinding {

    @NonNull
    public final ChatbotChipView displayText;

    protected ChatbotChatChipListItemBindingInterface(Object bindingComponent, View root, ChatbotChipView displayText) {
        super(bindingComponent, root, 0);
        this.displayText = displayText;
    }
}
