/*
 * Runs one of several deferred UI actions, chosen by an integer kind, against a target and an
 * argument captured at construction. Kinds 1 and 2 are fixed cases, kind 0 returns at once, and
 * every other value falls to the default branch. Each kind must be paired with the matching target
 * and argument types, or the casts in run() throw ClassCastException.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.GroupChatInfo;

public final class ActionRunnable18 implements Runnable {
    public final int action;
    public final Object target;
    public final Object argument;

    public ActionRunnable18(int i, Object obj, Object obj2) {
        this.action = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                // Kind 0 (a file transfer added on a ViewHost) is dropped: nothing posts it (ViewHost,
                // which stays out of the build, posts its own FileTransferRunnable), and no
                // FileTransferHelper.canHandleTransfers/handleTransfer exists to run it.
                return;
            case 1:
                ChatManagerImpl chatManagerImpl = (ChatManagerImpl) this.target;
                // getClass() only forces a NullPointerException on a null target before any cache
                // work starts.
                chatManagerImpl.getClass();
                GroupChatInfoCache groupChatInfoCache = GroupChatInfoCache.getInstance();
                GroupChatInfo groupChatInfo = (GroupChatInfo) this.argument;
                // The group info is turned into its cached form and decoded to a bitmap, and the
                // bitmap is stored under the group's URI.
                Bitmap decodeBitmap = chatManagerImpl.decodeBitmap(groupChatInfoCache.toCachedInfo(groupChatInfo));
                chatManagerImpl.addToCache(groupChatInfo.getUri(), decodeBitmap);
                return;
            case 2:
                FragmentHost groupChatComposerFragment = ((GroupMmsCreationCallback) this.target).fragment;
                // The done action is re-enabled, the new group's chat is opened, and the composer
                // activity is finished so it leaves the back stack.
                groupChatComposerFragment.toolbar.setMenuItemEnabled(R.id.action_done, true);
                IntentCreator intentCreator = TypingNotificationHelper.getSharedInstance();
                FragmentActivity activity = groupChatComposerFragment.requireActivity();
                intentCreator.getClass();
                groupChatComposerFragment.startActivity(IntentCreator.createChatIntent(activity, ((GroupChatData) this.argument).uri));
                groupChatComposerFragment.requireActivity().finish();
                return;
            default:
                SingleChatComposerFragment singleChatComposerFragment = (SingleChatComposerFragment) this.target;
                singleChatComposerFragment.getClass();
                // The quick-share tap is delivered only while the fragment is alive. Otherwise the
                // action is dropped, since the runnable can run after the fragment is gone.
                if (FragmentUtils.isFragmentAlive(singleChatComposerFragment)) {
                    singleChatComposerFragment.onSingleTap((QuickShareAction) this.argument);
                    return;
                }
                return;
        }
    }
}
