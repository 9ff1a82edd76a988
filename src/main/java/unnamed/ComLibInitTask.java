/*
 * Startup task that wires up junk-message handling. It subscribes the junk manager to history junk
 * events and registers a local broadcast receiver for chat loads. It then rebuilds the junk
 * conversation cache from all junk URIs and passes the URI list to every registered junk listener.
 * The cacheReady flag is set only after the cache has been refilled.
 */
package unnamed;

import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.chats.junk.JunkMessagesManagerSubscribeBackupEventsRestoreStateBroadcastReceiverClosure;
import com.dortatra.wcl.COMLibApp;

import java.util.Iterator;
import java.util.List;

public final class ComLibInitTask implements Runnable {
    @Override
    public final void run() {
        JunkManager junkMessagesManager = JunkManager.instance;


        junkMessagesManager.getClass();
        COMLibApp.comLibCoreInstance().apis().peer().subscribeHistoryJunk(junkMessagesManager);

        JunkMessagesManagerSubscribeBackupEventsRestoreStateBroadcastReceiverClosure junkMessagesManager$subscribeBackupEvents$restoreStateBroadcastReceiver$1 =
                new JunkMessagesManagerSubscribeBackupEventsRestoreStateBroadcastReceiverClosure();
        IntentFilter intentFilter = new IntentFilter();
        // The receiver hears only the local "action.load.chat" broadcast.
        intentFilter.addAction("action.load.chat");
        boolean isDebug = WmcApplication.debuggable;
        LocalBroadcastManager.getInstance(COMLibApp.getContext())
                .registerReceiver(
                        junkMessagesManager$subscribeBackupEvents$restoreStateBroadcastReceiver$1,
                        intentFilter);

        List allJunkUris = JunkManager.getAllJunkUris();
        // Clearing before addAll makes conversations that are no longer junk drop out instead of
        // piling up.
        JunkManager.junkConversations.clear();
        JunkManager.junkConversations.addAll(
                ConversationIdMapper.toConversationIds(allJunkUris));
        JunkManager.cacheReady = true;
        UiLog.debug("JunkMessagesManager", "reloadCacheSnapshot",
                "Snapshot=" + JunkManager.junkConversations);
        LogHelper.debug(allJunkUris.size(), "junkUrisCount=", "JunkMessagesManager", "notifyJunkUrisLoaded");
        // Listeners get the raw URI list, not the mapped conversation ids.
        Iterator<JunkStateListener> it = JunkManager.junkListeners.iterator();
        while (it.hasNext()) {
            it.next().onUrisAdded(allJunkUris);
        }
    }
}
