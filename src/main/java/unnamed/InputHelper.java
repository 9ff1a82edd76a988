package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

/**
 * Keeps a chat screen's input form in line with the chat: creates it once the screen has its
 * view, enables it for chats that accept messages and refreshes it with the chat's tech.
 */
public final class InputHelper {
    private final BaseChatFragment fragment;
    @Nullable
    private final View view;

    public InputHelper(@NonNull BaseChatFragment fragment, @Nullable View view) {
        this.fragment = fragment;
        this.view = view;
    }

    /** Creates the input form (once the screen has its view) and brings it up to date. */
    @UiThread
    public void start() {
        if (view == null) {
            return;
        }
        fragment.ensureInputForm();
        fragment.updateInputState();
    }

    /** The chat's data is known: the input form is attached to the screen. */
    @UiThread
    public void attach() {
        start();
    }

    /** The chat accepts messages: the message input is enabled. */
    @UiThread
    public void enableInput() {
        final ChatInputFormFragment input = fragment.getInputFragment();
        if (input != null) {
            input.setInputEnabled(true);
        }
    }

    /** Visibility and tech of the input form follow the chat again. */
    @UiThread
    public void refresh() {
        fragment.updateInputState();
    }

    /** As {@link #refresh()}, once the chat's data has changed. */
    @UiThread
    public void update() {
        refresh();
    }

    /** Drops the composed text and attachments. */
    @UiThread
    public void reset() {
        final ChatInputFormFragment input = fragment.getInputFragment();
        if (input != null) {
            input.setInputText(null, true);
            input.clearAttachments(false);
        }
    }
}
