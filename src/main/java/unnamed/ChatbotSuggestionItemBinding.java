package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.font.FontTextView;

/**
 * Binding of chatbot_message_card_suggestion_item, one plain (non-WIT) suggestion of a chatbot
 * message's suggestion list (ChatbotSuggestionsAdapter). ChatbotMessageCardSuggestionItemBinding
 * is the implementation that DataBinderMapperImpl creates.
 */
public abstract class ChatbotSuggestionItemBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final FontTextView suggestionView;

    protected ChatbotSuggestionItemBinding(Object bindingComponent, View root, FrameLayout rootLayout,
                                           FontTextView suggestionView) {
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.suggestionView = suggestionView;
    }
}
