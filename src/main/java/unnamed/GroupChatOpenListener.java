/*
 * Shared callback for three unrelated events, with owner and data cast differently by each one. A
 * range change collapses a floating action button container. A click returns the chosen SIM slot
 * as an activity result and closes the fragment. A loaded group either opens a broadcast chat
 * fragment or reports that no selection was made.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

import com.lanretix.android.cmail.components.fab.CustomFabContainer;
import com.dortatra.wcl.GroupChatInfo;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.BroadcastAPI;
import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo;

import java.util.List;

public final class GroupChatOpenListener
        implements ViewClickListener4,
        ItemRangeListener,
        BroadcastAPI.LoadGroupCallback
{

    public final Object owner;
    public final Object data;

    public GroupChatOpenListener(Object owner, Object data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        int shortAnimTime = CustomFabContainer.shortAnimTime;
        // Here data must be a ViewAnimationEndListener; animateCollapse on the container receives
        // it.
        final ViewAnimationEndListener listener = (ViewAnimationEndListener) (ViewPropertyAnimatorListener) data;
        ((CustomFabContainer) owner).animateCollapse(listener);
    }

    @Override
    public void onClick(View view) {
        ChatFabFragment fragment = (ChatFabFragment) owner;
        fragment.getClass();
        // Takes the SIM at index 1 of the list, so the list must hold at least two entries or get
        // throws.
        int id = ((SIMSlotInfo) ((List) data).get(1)).getSlotId();
        final Intent intent = new Intent();
        intent.putExtra("com.lanretix.android.cmail.intent.extra.SIM_SLOT", id);
        // -1 is Activity.RESULT_OK. The slot id travels in the SIM_SLOT extra, and the fragment
        // closes only after the result has been delivered.
        fragment.deliverActivityResult(-1, intent);
        fragment.closeSelf();
    }

    @Override
    public void onGroupLoaded(GroupChatInfo groupChatInfo) {
        SingleChatComposerFragment fragment = (SingleChatComposerFragment) owner;
        fragment.getClass();
        BaseChatComposerFragment.ComposerCallbacks listener =
                (BaseChatComposerFragment.ComposerCallbacks) data;
        // A missing group and a group URI without a username both end in onItemSelected(null,
        // false).
        if (groupChatInfo == null) {
            ((RestoreProgressListener) listener).onItemSelected(null, false);
            return;
        }
        URI groupChatUri = groupChatInfo.getUri();
        if (groupChatUri != null && !TextUtils.isEmpty(groupChatUri.getUsername())) {
            IntentCreator factory = TypingNotificationHelper.getSharedInstance();
            Context context = fragment.getContext();
            factory.getClass();
            Intent intent = factory.createBroadcastIntent(context, groupChatUri);
            // Thread mode 2 is put into the extras before they are copied into the new fragment,
            // so the fragment receives it.
            intent.putExtra(
                    "com.lanretix.android.cmail.intent.extra.CHAT_THREAD_MODE", 2);
            BroadcastChatFragment fragment1 = new BroadcastChatFragment();
            fragment1.setIntentArguments(intent.getExtras(), intent.getAction());
            ((RestoreProgressListener) listener).onItemSelected(fragment1, true);
            // Pending input is submitted only after the broadcast fragment has been handed to the
            // listener.
            fragment.submitPendingInput();
        } else {
            ((RestoreProgressListener) listener).onItemSelected(null, false);
        }
    }
}
