/*
 * Forwards each check change of a compound button to the owning chatbot form fragment, which
 * recomputes whether subscribing is enabled. The new checked state is ignored.
 */
package unnamed;

import android.widget.CompoundButton;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final ChatbotChatInputFormFragment owner;

    public CheckedChangeListener(ChatbotChatInputFormFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        owner.updateSubscribeEnabled();
    }
}
