/*
 * Holds typed references to the six views of the input dialog layout, so callers reach the
 * buttons, the input field and the texts without looking each one up. inflate builds the layout,
 * finds each view by id and wraps them. getRoot hands back the root so it can be added to a dialog
 * or parent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.uicomponents.font.FontButton;
import com.calmetra.wmc.uicomponents.font.FontTextInputEditText;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class DialogInputBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final FontButton positiveButton;

    @NonNull
    public final FontButton negativeButton;

    @NonNull
    public final FontTextInputEditText inputField;

    @NonNull
    public final FontTextView titleText;

    @NonNull
    public final FontTextView messageText;

    public DialogInputBinding(@NonNull RelativeLayout rootView, @NonNull FontButton positiveButton,
                              @NonNull FontButton negativeButton, @NonNull FontTextInputEditText inputField,
                              @NonNull FontTextView titleText, @NonNull FontTextView messageText) {
        this.rootView = rootView;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.inputField = inputField;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogInputBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given and nothing is attached, so the caller must add getRoot to its own
        // container.
        View root = inflater.inflate(R.layout.dialog_input, null, false);
        // The root of the layout must be a RelativeLayout, or the cast throws ClassCastException.
        return new DialogInputBinding((RelativeLayout) root, root.findViewById(R.id.positive_button),
                root.findViewById(R.id.negative_button), root.findViewById(R.id.input_field),
                root.findViewById(R.id.title_text), root.findViewById(R.id.message_text));
    }
}
