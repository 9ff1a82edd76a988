/*
 * Serves two uses set up by separate constructors: a wait for chatbot details, where a result
 * holder and a CountDownLatch receive the outcome, and a flow that opens a chatbot chat for an
 * ExternalIntentReceiverActivity. Each constructor sets the other use's fields to null, so an
 * instance is only meant for the callbacks matching the constructor that built it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.external.ExternalIntentReceiverActivity;
import com.lanretix.android.cmail.utils.DeviceUtils;
import com.dortatra.wcl.URI;

import java.util.concurrent.CountDownLatch;

/**
 * Every callback counts the latch down, so a waiting thread is released on failure or success;
 * only success sets the chatbot.
 *
 * Handles the chatbot lookup started from an external intent: opens the chat on success, or ends
 * or shows an error on failure.
 */
public final class ChatbotInfoCallback implements AsyncResultCallback, PendingChatbotCallback {

  public final CountDownLatch latch;
  public final ApduResponse holder;

  /**
   * Latch mode: only onProgress and onComplete use the fields set here.
   */
  public ChatbotInfoCallback(ApduResponse holder, CountDownLatch latch) {
    this.holder = holder;
    this.latch = latch;
    this.activity = null;
    this.responseJson = null;
    this.sharedText = null;
    this.sharedTitle = null;
    this.finishOnFailure = false;
  }

  @Override
  public final void onProgress(@NonNull String progress, int complete) {
    UiLog.trace("ChatUtils", "getChatbotFullInfo.onGetChatbotInformationFailed",
        "Unlocking the execution");
    // Counts down like onComplete but leaves holder.value unchanged, so the released thread finds
    // no new chatbot in the holder.
    latch.countDown();
  }

  @Override
  public final void onComplete(@NonNull Chatbot chatbot) {
    // Set the chatbot and remove the wait lock.
    holder.value = chatbot;

    UiLog.trace("ChatUtils", "getChatbotFullInfo.onGetChatbotInformationSuccess",
        "Unlocking the execution");
    latch.countDown();
  }

    public final ExternalIntentReceiverActivity activity;
    public final String responseJson;
    public final boolean finishOnFailure;
    public final String sharedText;
    public final String sharedTitle;

    /**
     * Activity mode: holder and latch are null, so only the onGetChatbotInformation callbacks use
     * this instance.
     */
    public ChatbotInfoCallback(final ExternalIntentReceiverActivity activity, final String responseJson, final String sharedText, final String sharedTitle, final boolean finishOnFailure) {
        this.activity = activity;
        this.responseJson = responseJson;
        this.sharedText = sharedText;
        this.sharedTitle = sharedTitle;
        this.finishOnFailure = finishOnFailure;
        this.holder = null;
        this.latch = null;
    }

    @Override
    public final void onGetChatbotInformationFailed(@NonNull final String str, final int n) {
        final ExternalIntentReceiverActivity activity = this.activity;
        LogHelper.debug(str, "Failed to retrieve chatbot info for serviceId: ", activity.logTag,
                "startChatbotChat.onGetChatbotInformationFailed");
        // With finishOnFailure the pending flag is cleared and the activity is told the request
        // ended; otherwise an invalid-link dialog is shown and the activity is not finished here.
        if (this.finishOnFailure) {
            activity.chatbotRequestPending = false;
            activity.onChatbotRequestFinished();
            return;
        }
        ChatbotsUtils.showInvalidLinkDialog(activity, activity, str);
    }

    @Override
    public final void onGetChatbotInformationSuccess(@NonNull final Chatbot chatbot) {
        final ExternalIntentReceiverActivity activity = this.activity;
        UiLog.debug(activity.logTag, "startChatbotChat.onGetChatbotInformationSuccess", "serviceId: " + chatbot.getServiceId());
        final String serviceId = chatbot.getServiceId();
        final ChatbotUriConverter chatbotUris = ChatbotUriConverter.INSTANCE;
        final URI uri = ChatbotUriConverter.serviceIdToUri(serviceId);
        final IntentCreator intentFactory = TypingNotificationHelper.getSharedInstance();
        final Context applicationContext = activity.getApplicationContext();
        intentFactory.getClass();
        // Tablets get the mode-aware chatbot intent with its last argument true, phones the plain
        // chatbot chat intent; both carry the shared text and title.
        final boolean multiPane = DeviceUtils.isTablet();
        Intent intent;
        if (multiPane) {
            intent = intentFactory.createChatbotIntentForMode(applicationContext, uri, this.sharedText, this.sharedTitle, 0, null, true);
        } else {
            intent = intentFactory.createChatbotChatIntent(applicationContext, uri, this.sharedText, this.sharedTitle, 0, null);
        }
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_CHATBOT_JSON_RESPONSE", this.responseJson);
        // When a result was requested, the intent is handed back with result code -1
        // (Activity.RESULT_OK) instead of being started; the activity finishes in both cases.
        if (activity.setResultRequested) {
            activity.setResult(-1, intent);
        } else {
            activity.internalStartActivity(intent);
        }
        activity.finish();
    }
}
