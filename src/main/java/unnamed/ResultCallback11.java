package unnamed;

/**
 * Callback contract; both deliver arguments are declared non-null.
 */
public interface ResultCallback11 {
    void deliver(
        @NonNull2
        ChatbotChipHolder paramChatbotChipHolder,
        @NonNull2
        ChatbotMentionProcessor paramChatbotMentionProcessor);

    public interface ActionCallback {
        void onCancel();

        /**
         * Both arguments may be null.
         */
        void onSuccess(@Nullable2
                       ImageSpanWithId paramImageSpanWithId,
                       @Nullable2
                       String paramString);
    }
}
