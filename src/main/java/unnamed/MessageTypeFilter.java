/*
 * Predicate over chat messages that passes a non-null message whose layout resource id is one of a
 * fixed set.
 */
package unnamed;

import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;

import java.util.function.Predicate;

public final class MessageTypeFilter implements Predicate
{
    // Accepts only messages of the types 2, 3, 8 and 9
    @Override
    public boolean test(final Object input)
    {
        // Input that is not a BaseChatMessage throws ClassCastException here; null passes the cast
        // and yields false.
        BaseChatMessage message = (BaseChatMessage) input;
        return message != null && (message.getLayoutResId() == 2
                || message.getLayoutResId() == 3
                || message.getLayoutResId() == 8
                || message.getLayoutResId() == 9);
    }
}
