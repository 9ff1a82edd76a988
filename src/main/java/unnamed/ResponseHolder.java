package unnamed;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Holds the response received expected inside the answer JSON.
 */
final class ResponseHolder
{
    /**
     * Bound to the "response" key of the answer JSON; null when that key is absent.
     */
    @SerializedName("response")
    private Response response;

    /**
     * No-argument constructor so the JSON mapper can create the holder and then fill the field.
     */
    public ResponseHolder()
    {
    }

    /**
     * @return The response object.
     */
    public @Nullable Response getResponse()
    {
        return this.response;
    }
    /**
     * Assigns the response object.
     * @param response {@link Response}.
     */
    public void setResponse(@NonNull Response response)
    {
        this.response = response;
    }

    /**
     * Holds the action and reply button of the quick answer received.
     */
    public static final class Response
    {
        /**
         * Contains the reply button of the quick answer.
         */
        @SerializedName("reply")
        private ChatbotButton reply;

        /**
         * Contains the action associated to the reply button of the quick answer.
         */
        @SerializedName("action")
        private RichAction action;

        /**
         * @return The action associated to the reply button.
         */
        public @Nullable RichAction getAction()
        {
            return this.action;
        }

        /**
         * @return The reply button.
         */
        public @Nullable ChatbotButton getReply()
        {
            return this.reply;
        }

        /**
         * Assigns the action associated to the reply button.
         * @param action Action that holds the information about the action that shall be triggered.
         */
        public void setAction(@NonNull RichAction action)
        {
            // The setters are marked non-null, but nothing enforces it; a deserialised instance
            // can still hold nulls.
            this.action = action;
        }

        /**
         * Assigns the reply button.
         * @param reply Reply button to be assigned.
         */
        public void setReply(@NonNull ChatbotButton reply)
        {
            this.reply = reply;
        }
    }
}
