package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.CountDownLatch;

/**
 * Every callback counts the latch down, so a waiting thread is released on failure or success;
 * only success sets the chatbot.
 */
public final class ChatbotInfoCallback implements AsyncResultCallback {

  public final CountDownLatch latch;
  public final ApduResponse holder;

  public ChatbotInfoCallback(ApduResponse holder, CountDownLatch latch) {
    this.holder = holder;
    this.latch = latch;
  }

  @Override
  public final void onProgress(@NonNull String progress, int complete) {
    UiLog.trace("ChatUtils", "getChatbotFullInfo.onGetChatbotInformationFailed",
        "Unlocking the execution");
    latch.countDown();
  }

  @Override
  public final void onComplete(@NonNull Chatbot chatbot) {
    // Set the chatbot and remove the wait lock.
    holder.chatbot = chatbot;

    UiLog.trace("ChatUtils", "getChatbotFullInfo.onGetChatbotInformationSuccess",
        "Unlocking the execution");
    latch.countDown();
  }
}
