package unnamed;

public interface ResultCallback17 {

    /**
     * Receives whether the chat is a chatbot.
     */
    void onChanged(boolean isChatbot);
}
