/*
 * Blocks or unblocks a list of peer URIs. When blocking, the list is first narrowed to non-group
 * URIs that ChatBlockUtils reports as blockable; when unblocking, it is used as passed. An empty
 * result is reported as an assertion error and nothing changes. Otherwise chatbot peers go through
 * toggleBlock and all other peers through setBlocked.
 */
package unnamed;

import com.dortatra.wcl.GroupChatUtils;
import com.dortatra.wcl.URI;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BlockPeersTask
        implements
        Runnable
{

    public final BaseChatListFragment owner;

    public final List peers;
    public final boolean markAsBlocked;

    public BlockPeersTask (
            BaseChatListFragment fragment, ArrayList chatList, boolean markAsBlocked
    )
    {
        this.owner = fragment;
        this.peers = chatList;
        this.markAsBlocked = markAsBlocked;
    }

    @Override
    public void run() {
        // Throws NullPointerException at once if no fragment was supplied.
        owner.getClass();

        List peers = this.peers; boolean markAsBlocked = this.markAsBlocked;

        List validPeerList;

        if (!markAsBlocked) {
            List validPeers = peers;
            validPeerList = validPeers;
        } else {
            ArrayList newlyValidPeers = new ArrayList ();
            Iterator iterator = peers.iterator();
            while(iterator.hasNext()) {
                URI uri = (URI)iterator.next();
                {
                    if (!GroupChatUtils.isGroupChatURI(uri) && ChatBlockUtils.isBlockableType(uri, true))
                    {
                        newlyValidPeers.add(uri);
                    }
                }
            }
            validPeerList = newlyValidPeers;
        }
        // Example: blocking a list that holds only a group chat URI filters down to empty and
        // lands here, so no peer is touched.
        if ( validPeerList.isEmpty() ) {
            UiLog.reportAssertException(
                    new RuntimeException("Invalid peers list! markAsBlocked=" + markAsBlocked));

        } else {
            // This loop walks the filtered peers, so group or unblockable URIs are skipped
            // when blocking.
            Iterator peerIterator = validPeerList.iterator();
            while(peerIterator.hasNext()) {
                URI contact = (URI)peerIterator.next();
                if (ChatbotsUtils.isChatbotValid(contact)) {
                    ChatBlockUtils.toggleBlock(ChatbotsUtils.getChatbot(contact, false), contact, null, null);
                } else {
                    // The chatbot branch toggles without a direction flag, but this call receives
                    // the inverse of markAsBlocked.
                    ChatBlockUtils.setBlocked(contact, !markAsBlocked, null);
                }
            }
        }
    }
}
