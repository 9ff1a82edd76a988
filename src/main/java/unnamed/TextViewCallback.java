/*
 * Bridges an address lookup to a text view: when the address arrives, it posts a UI-thread task
 * carrying the view and the first string through the chat message's context, ignoring the other
 * two strings.
 */
package unnamed;

import android.widget.TextView;

import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;

public final class TextViewCallback implements AddressCallback {
    public final TextView textView;
    public final BaseChatMessage presenter;

    public TextViewCallback(final BaseChatMessage presenter, final TextView textView) {
        this.presenter = presenter;
        this.textView = textView;
    }

    @Override
    public final void onAddressLoaded(final String s, final String s2, final String s3) {
        final BaseChatMessage presenter = this.presenter;
        presenter.getClass();
        presenter.chatContext.runOnUiThread(new ActionCallback5(1, this.textView, s));
    }
}
