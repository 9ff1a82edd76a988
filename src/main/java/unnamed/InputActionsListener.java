package unnamed;

import android.view.View;

/**
 * Marks the listener of a chat input form's actions (ChatInputFormFragment.shareActionsListener, set
 * through setInputActionsListener).
 */
public interface InputActionsListener {

    /**
     * True while the share actions are showing; the quick share bar does not scroll then.
     */
    boolean isShowing();

    /**
     * True while the chat has a message selection active; the quick share bar does not scroll then.
     */
    boolean isSelectionActive();

    /**
     * A tap on a quick share action.
     */
    void onShareAction(QuickShareAction action);

    /**
     * A long press on a quick share action, with the view that was pressed.
     */
    void onMenuAction(View view, QuickShareAction action);
}
