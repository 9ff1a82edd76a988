/*
 * Opens an HTML MMS part in an in-app web view from a chat entry's touch handler. Events whose
 * action is not 1 are consumed without doing anything. On action 1, the handler resolves a
 * context, then builds an Intent to WebviewActivity carrying the part's file path, charset and
 * encoding, with JavaScript off, network loads blocked and text copying on. It starts the activity
 * from the chat fragment.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WebviewActivity;

public final class WebPreviewTouchListener implements View.OnTouchListener {
    public final HtmlMessageEntry presenter;

    public WebPreviewTouchListener(HtmlMessageEntry presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        MessageItem chatViewHolder = this.presenter;
        // Dereferences the presenter, so a null presenter fails here with a NullPointerException.
        chatViewHolder.getClass();
        // Returning true for every other action keeps the touch sequence coming to this listener;
        // only action 1 opens the preview.
        if (motionEvent.getAction() != 1) {
            return true;
        }
        Fragment fragment = chatViewHolder.chat;
        Context entryContext = ChatUtils.getChatEntryContext(fragment, view);
        // Without a context the event is not consumed and nothing is opened.
        if (entryContext == null) {
            UiLog.warn(chatViewHolder.tag, "bindView.setOnTouchListener", "Invalid context!");
            return false;
        }
        MmsPart mmsPart = chatViewHolder.mmsPart;
        String str = mmsPart.filePath;
        IntentCreator sharedInstance = TypingNotificationHelper.getSharedInstance();
        // The shared instance is dereferenced only so that a null one fails here; it is not used
        // afterwards.
        sharedInstance.getClass();
        Intent intent = new Intent(entryContext, WebviewActivity.class);
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_WEB_VIEW_TOOLBAR_TITLE_RESOURCE", R.string.chat_mms_web_preview_title_me);
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_WEB_VIEW_ENABLE_JAVASCRIPT", false);
        intent.putExtra("com.lanretix.android.cmail.intent.extra.FILE_PATH", str);
        intent.putExtra("com.lanretix.android.cmail.intent.extra.FILE_CHARSET", mmsPart.charset);
        intent.putExtra("com.lanretix.android.cmail.intent.extra.FILE_ENCODING", mmsPart.encoding);
        intent.putExtra("com.lanretix.android.cmail.intent.extra.ENABLE_BLOCK_NETWORK_LOADS", true);
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_ENABLE_COPY_TEXT", true);
        intent.setFlags(268435456);
        // The activity is started from the fragment, not from the resolved context, which was used
        // only to build the Intent.
        fragment.startActivity(intent);
        return true;
    }
}
