/*
 * Handles the two outcomes of a chatbot information lookup started from an external intent
 * activity. On failure it logs the service id and shows an invalid link dialog. On success it
 * builds a chatbot intent that carries the verification parameters and either returns it as the
 * activity result or starts it, then finishes the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.external.ExternalIntentReceiverActivity;
import com.dortatra.wcl.URI;

public final class StartChatbotChatCallback implements PendingChatbotCallback {
    private static final String LOG_TAG = "startChatbotChat";

    /**
     * Passed through unchanged as an intent extra on success.
     */
    public final CitizenVerificationParams verificationParams;
    public final ExternalIntentReceiverActivity activity;

    public StartChatbotChatCallback(@NonNull final ExternalIntentReceiverActivity activity,
                             CitizenVerificationParams verificationParams) {
        this.activity = activity;
        this.verificationParams = verificationParams;
    }

    @Override
    public void onGetChatbotInformationFailed(@NonNull String serviceId, int errorCode) {
        LogHelper.debug(serviceId, "Failed to retrieve chatbot info for serviceId: ", activity.logTag,
                LOG_TAG + ".onGetChatbotInformationFailed");
        // The activity is not finished here, so it stays open behind the dialog.
        ChatbotsUtils.showInvalidLinkDialog(activity, activity, serviceId);
    }

    @Override
    public void onGetChatbotInformationSuccess(@NonNull Chatbot chatbot) {
        final ExternalIntentReceiverActivity activity = this.activity;
        UiLog.debug(activity.logTag, LOG_TAG + ".onGetChatbotInformationSuccess",
                "serviceId: " + chatbot.getServiceId());

        // The service id is converted to a URI so the chatbot intent can address it.
        URI chatbotUri = ChatbotUriConverter.serviceIdToUri(chatbot.getServiceId());
        final Intent intent = TypingNotificationHelper.getSharedInstance()
                .createChatbotIntent(activity.getApplicationContext(), chatbotUri, true);
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_CHATBOT_CITIZEN_VERIFICATION_PARAMS",
                verificationParams);

        // When the activity was launched for a result, the intent goes back to the caller as
        // RESULT_OK. Otherwise addNewTaskFlag is applied and the intent is started.
        if (activity.setResultRequested) {
            activity.setResult(Activity.RESULT_OK, intent);
        } else {
            IntentUtils.addNewTaskFlag(intent);
            activity.internalStartActivity(intent);
        }

        // Runs on both branches, so the activity closes after every successful lookup.
        activity.finish();
    }
}
