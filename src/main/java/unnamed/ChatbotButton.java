/*
 * Gson-mapped chatbot button holding a display text and a postback; isValid accepts it only when
 * the text is present and ChatbotModel.isValidPostback approves the postback.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;

final class ChatbotButton extends ChatbotModel {
    @SerializedName("displayText")
    private String displayText;
    @SerializedName("postback")
    private DataResponse postback;

    public ChatbotButton() {
    }

    @Override
    public boolean isValid() {
        // An empty but non-null text still passes this check.
        return this.displayText != null && ChatbotModel.isValidPostback(this.postback);
    }

    @NonNull
    public String getDisplayText() {
        return this.displayText;
    }

    @NonNull
    public DataResponse getPostback() {
        return this.postback;
    }

    public void setDisplayText(@NonNull String displayText) {
        this.displayText = displayText;
    }

    public void setPostback(@NonNull DataResponse postback) {
        this.postback = postback;
    }
}
