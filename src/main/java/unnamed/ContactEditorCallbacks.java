package unnamed;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

/**
 * The screen a ContactsController works for; its activity hosts the controller's messages. The
 * fragments that implement it already have this method.
 */
public interface ContactEditorCallbacks {
    @Nullable
    FragmentActivity getActivity();
}
