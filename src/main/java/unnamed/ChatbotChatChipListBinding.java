package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

/**
 * Binding of chatbot_chat_chip_list, the row under a chatbot chat holding the suggestion chips
 * (ChatbotChatChipList). RepliesListBinding is the implementation that DataBinderMapperImpl
 * creates.
 */
public abstract class ChatbotChatChipListBinding extends ViewDataBinding {

    @NonNull
    public final ListRecyclerView chipList;

    protected ChatbotChatChipListBinding(Object bindingComponent, View root, ListRecyclerView chipList) {
        super(bindingComponent, root, 0);
        this.chipList = chipList;
    }
}
