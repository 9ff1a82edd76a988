/*
 * One click listener serves three screens, with `kind` choosing both the action and the type of
 * `target`. Kind 0 opens a new-contact screen for the dialer's current number, 1 opens an enriched
 * call from the ongoing-call actions, and any other value previews the file of a call-composer
 * chat message. The target must be the type its kind expects, or the cast in onClick throws
 * ClassCastException.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageEnrichedCallComposer;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.enrichedcalling.EnrichedCallingModuleData;
import com.dortatra.wcl.api.enrichedcalling.callcomposer.EnrichedCallingCallComposerFT;

public final class ClickDispatcher5 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher5(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                DialerFragment dialerFragment = (DialerFragment) this.target;
                String number = dialerFragment.currentNumber();
                UiLog.debug(dialerFragment.logTag, "setDialerBottomButtonsUiComponents.setOnClickListener",
                        "Create new contact with number: " + number);
                IntentCreator intentCreator = TypingNotificationHelper.getSharedInstance();
                FragmentActivity activity = dialerFragment.getActivity();
                intentCreator.getClass();
                Intent intent = IntentCreator.createContactIntent(activity, number, null);
                // When no activity takes the intent, the miss is logged and a snackbar tells the
                // user the action can't be started.
                if (!AppUtils.safeStartActivity(dialerFragment, intent)) {
                    UiLog.warn(dialerFragment.logTag, "setDialerBottomButtonsUiComponents.setOnClickListener",
                            "No application to handle intent. " + intent);
                    AppUtils.showSnackbar(R.string.action_cant_be_started, 0, dialerFragment.getActivity());
                }
                return;
            }
            case 1:
                ((CallsOngoingActionsFragment) this.target).openEnrichedCall();
                return;
            default: {
                BaseChatMessage message = (BaseChatMessage) this.target;
                // Any other kind assumes the message's history entry is HistoryEntryData holding
                // call-composer data. The peer and id read from it select the file to preview.
                EnrichedCallingModuleData data = (EnrichedCallingCallComposerFT) ((HistoryEntryData) message.historyEntry)
                        .getData();
                URI peer = data.getPeer();
                int id = data.getId();
                FileActions.openPreviewActivity(message.chatContext, peer, id, 65536, 13);
                return;
            }
        }
    }
}
