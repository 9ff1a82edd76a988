/*
 * When an address is loaded for an incoming location message, builds a TextMessage from 1, the
 * held TextView and the first string, then runs it on the message's chat context UI thread. The
 * detail and extra strings are ignored.
 */
package unnamed;

import android.widget.TextView;

import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;
import com.lanretix.android.cmail.chats.ui.messages.IncomingLocationMessage;

public final class TextViewMessageListener implements AddressCallback {

    public final IncomingLocationMessage messages;
    public final TextView view;

    public TextViewMessageListener ( IncomingLocationMessage incomingLocationMessage, TextView textView ) {
        this.messages = incomingLocationMessage;
        this.view = textView;
    }

    @Override
    public final void onAddressLoaded ( String text, String detail, String extra ) {
        BaseChatMessage messages = this.messages;
        messages.getClass();
        TextMessage textMessage = new TextMessage ( 1, this.view, text );
        messages.chatContext.runOnUiThread ( textMessage );
    }
}
