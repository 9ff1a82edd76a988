package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.calmetra.wmc.uicomponents.font.FontTextView;

/**
 * Binding implementation of chatbot_message_card_suggestion_item. The layout has no variables:
 * ChatbotSuggestionsAdapter fills the suggestion view itself, so executing bindings only clears
 * the dirty flag.
 */
public final class ChatbotMessageCardSuggestionItemBinding extends ChatbotSuggestionItemBinding {

    /** No view is looked up by id; both views are found through their binding tags. */
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    public long dirtyFlags;

    public ChatbotMessageCardSuggestionItemBinding(View root, FrameLayout rootLayout, FontTextView suggestionView,
                                                   Object bindingComponent) {
        super(bindingComponent, root, rootLayout, suggestionView);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
