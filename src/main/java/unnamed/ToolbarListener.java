/*
 * Contract reporting whether the toolbar is active and whether a media type is allowed, and
 * receiving change notices with an editable flag.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ToolbarListener {
    boolean isActive();

    boolean isTypeAllowed(@Call2.CallTypeDef int selectedMediaType);

    void notifyChanged(boolean editable, @NonNull SpeakerStateListener targetUri);
}
