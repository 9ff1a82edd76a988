package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.URI;

/**
 * Arguments a chat screen gives its input form: the text hint, the hint shown while sending is
 * not possible, the subject length limit and the conversation.
 */
public final class InputFormArgs {

    /** Hint of the message field while it can be used. */
    @Nullable
    public String hint;

    /** Hint of the message field while the conversation can't be written to. */
    @Nullable
    public String disabledHint;

    /** Maximum number of subject characters, 0 for no limit. */
    public int maxLength;

    @Nullable
    public URI uri;

    public boolean enabled = true;

    public boolean isGroup;

    /**
     * The form arguments under the keys ChatInputFormFragment reads.
     */
    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(".intent.extra.EXTRA_TEXT_HINT", hint);
        bundle.putString(".intent.extra.EXTRA_INPUT_HINT_FOR_CHAT_DISABLED", disabledHint);
        bundle.putInt(".intent.extra.EXTRA_MAX_SUBJECT_CHARACTERS", maxLength);
        bundle.putSerializable(".intent.extra.EXTRA_CONVERSATION_URI", uri);
        return bundle;
    }
}
