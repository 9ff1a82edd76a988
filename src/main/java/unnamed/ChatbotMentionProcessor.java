/*
 * Callback that, once a chatbot's image is found, turns a pending mention into a ChatbotChip in
 * the text being edited. It holds the mention holder, the SpanCollector, the text and the flags
 * captured when the lookup began. onSuccess adds the chip and then calls either
 * notifySelectedMention or updateMentions, while onCancel only logs.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.text.SpannableStringBuilder;

public final class ChatbotMentionProcessor implements ResultCallback11.ActionCallback {
    public final ChatbotChipHolder message;
    public final SpanCollector mentionRenderer;
    public final CharSequence text;
    public final boolean hasMention;
    public final CharSequence suffix;
    public final boolean firstFlag;
    public final boolean secondFlag;

    public ChatbotMentionProcessor( ChatbotChipHolder message, SpanCollector mentionRenderer, SpannableStringBuilder text,
                                    boolean hasMention, CharSequence suffix, boolean firstFlag, boolean secondFlag ) {
        this.message = message;
        this.mentionRenderer = mentionRenderer;
        this.text = text;
        this.hasMention = hasMention;
        this.suffix = suffix;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    @Override
    public final void onCancel() {
        // Cancellation adds no chip and leaves the text unchanged.
        UiLog.debug( "MentionsTextProcessor", "processChatbotMention.onException", "" );
    }

    @Override
    public final void onSuccess( @NonNull ImageSpanWithId imageSpanWithId, @NonNull String mentionMessage ) {
        UiLog.debug( "MentionsTextProcessor", "processChatbotMention.onImageFound", "" );
        ChatbotChipHolder message = this.message;
        SpanCollector mentionRenderer = this.mentionRenderer;
        CharSequence text = this.text;
        // The chip pairs the holder's label and uuid with the found image span and message.
        ChatbotChip chip = new ChatbotChip( message.getLabel(), message.getMentionUuid(),
                imageSpanWithId, mentionMessage );
        // -1 is the position argument passed to addMention.
        mentionRenderer.addMention( (SpannableStringBuilder) text, chip, -1 );
        if( hasMention ) {
            mentionRenderer.notifySelectedMention( message, suffix );
        } else {
            mentionRenderer.updateMentions( text, firstFlag, secondFlag );
        }
    }
}
