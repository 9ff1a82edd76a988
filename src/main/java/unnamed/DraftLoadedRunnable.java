/*
 * Runs one of two deferred UI actions, chosen by the type given at construction. Type 0 applies a
 * loaded draft to an empty chat input form; any other type starts a conference call from the calls
 * log. The four untyped fields change meaning with the type, and each is cast to the class that
 * branch expects, so a mismatched argument throws ClassCastException.
 */
package unnamed;

import android.text.TextUtils;

import com.lanretix.android.cmail.calls.ui.CallsLogFragment;
import com.lanretix.android.cmail.utils.DeviceUtils;
import com.dortatra.wcl.CallDefinitions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DraftLoadedRunnable implements Runnable {
    public final int type;
    public final ResultForwardingFragment fragment;
    public final Object data;
    public final Serializable payload;
    public final Object extra;

    public DraftLoadedRunnable(ResultForwardingFragment fragment, Object data, Serializable payload, Object extra,
                            int type) {
        this.type = type;
        this.fragment = fragment;
        this.data = data;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // In case 0, fragment is a BaseChatFragment, data is its input form, payload holds the
        // draft bytes and extra holds their MimeType.
        switch (type) {
            case 0:
                BaseChatFragment chatFragment = (BaseChatFragment) fragment;
                chatFragment.getClass();
                ChatInputFormFragment chatInputFormFragment = (ChatInputFormFragment) data;
                // The draft is applied only when text, subject and attachments are all empty.
                // Anything the user has already entered is left alone, but the visibility and
                // tablet steps below still run.
                if (TextUtils.isEmpty(chatInputFormFragment.getInputText()) && TextUtils.isEmpty(chatInputFormFragment.getSubjectText()) && ListUtils2.isNullOrEmpty(chatInputFormFragment.attachments)) {
                    MimeType mimeType = (MimeType) extra;
                    if (MediaTypeUtils.isPlainText(mimeType)) {
                        // A plain-text draft becomes the whole message, decoded with the platform
                        // default charset, with no subject and no attachments.
                        chatFragment.applyComposedMessage(chatInputFormFragment, new String((byte[]) payload), null, null);
                    } else if (mimeType != null && "application".equals(mimeType.majorType) && "json".equals(mimeType.minorType) && "mms-composer".equals(mimeType.subType)) {
                        String json = new String((byte[]) payload);
                        String message = null;
                        String subject = null;
                        ArrayList<AttachmentItem> attachments = null;
                        // Parse the MMS composer draft: message, subject and attachments.
                        if (!json.isEmpty()) {
                            try {
                                JSONObject object = new JSONObject(json);
                                // getString throws JSONException when a key is missing. Values
                                // read before the failure are kept: if "subject" is missing,
                                // message is still applied.
                                message = object.getString("message");
                                subject = object.getString("subject");
                                String attachmentsJson = object.getString("attachments");
                                if (!TextUtils.isEmpty(attachmentsJson)) {
                                    JSONArray array = new JSONArray(attachmentsJson);
                                    // An empty attachments array leaves attachments null rather
                                    // than an empty list.
                                    if (array.length() > 0) {
                                        attachments = new ArrayList<>();
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject attachmentObject = array.getJSONObject(i);
                                            int attachmentType = attachmentObject.getInt("type");
                                            String content = attachmentObject.getString("content");
                                            // optString returns an empty string when "mimeType" or
                                            // "preview" is absent, so the helper must derive the
                                            // type from the attachment type and content.
                                            MimeType attachmentMimeType = AttachmentUtils.getMimeType(attachmentType, content,
                                                    attachmentObject.optString("mimeType"));
                                            attachments.add(new AttachmentItem(attachmentType, content, attachmentMimeType,
                                                    attachmentObject.optString("preview"), null));
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                // Any parse error drops every attachment, including those already
                                // built in earlier loop passes.
                                attachments = null;
                                UiLog.error("DraftUtils", "getFullDraft", "JSONException: " + e.getMessage());
                            }
                        }
                        // When messaging is not ready, only the message text is applied, even if a
                        // subject and attachments were parsed.
                        if (ServiceFeatures.isMessagingReady()) {
                            String draftSubject;
                            if (ChatUtils.isDisplayOptionEnabled()) {
                                draftSubject = subject;
                            } else {
                                draftSubject = null;
                            }
                            chatFragment.applyComposedMessage(chatInputFormFragment, message, draftSubject, attachments);
                        } else {
                            chatFragment.applyComposedMessage(chatInputFormFragment, message, null, null);
                        }
                    }
                }
                // The input area is refreshed only when no pending share action was consumed.
                if (!chatFragment.consumeShareAction()) {
                    chatFragment.updateInputVisibility();
                }
                // On tablets, a parent that implements PreviewActionCallback has its preview
                // cancelled once the draft is handled.
                if (DeviceUtils.isTablet() && (chatFragment.getParentFragment() instanceof PreviewActionCallback)) {
                    ((PreviewActionCallback) chatFragment.getParentFragment()).onCancel();
                }
                break;
            default:
                ((CallsLogFragment) fragment).startConferenceCall((List) data, (CallDefinitions.CallType) payload, (String) extra);
                break;
        }
    }
}
