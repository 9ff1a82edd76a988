/*
 * Keeps the participant list of one group chat and publishes its info through LiveData. The
 * constructor registers with the shared GroupChatInfoCache for chatURI, observe asks the cache for
 * the current info, and clear unregisters. Change callbacks run on TaskRunner and are serialized
 * on this instance.
 */
package unnamed

import androidx.annotation.WorkerThread
import androidx.lifecycle.MutableLiveData
import com.dortatra.wcl.URI
import java.util.concurrent.CopyOnWriteArrayList

class ChatGroupInfoRepository(val chatURI: URI) :
    LiveDataSource<GroupChatData?>,
    GroupChatListener {

    val participantUris = CopyOnWriteArrayList<URI>()
    val liveInfo = MutableLiveData<GroupChatData?>()

    init {
        val groupChatInfoCache = GroupChatInfoCache.getInstance()
        groupChatInfoCache.registerUriListener(chatURI, this)
    }

    override fun getLiveData(): MutableLiveData<*>? {
        return liveInfo
    }

    override fun observe(callback: LoaderCallback) {
        val groupChatInfoCache = GroupChatInfoCache.getInstance()
        groupChatInfoCache.requestGroupChatInfo(chatURI, CallbackAdapter(callback))
    }

    @WorkerThread
    override fun onGroupChatParticipantAliasChanged(participant: GroupParticipant) {
        // Do nothing
    }

    override fun onGroupChatInfoChanged(wmcGroupChatData: GroupChatData?) {
        // Null info is dropped without scheduling any work.
        if (wmcGroupChatData == null) {
            return
        }
        TaskRunner.execute("GroupChatInfoRepository.onGroupChatInfoChanged", 5, {
            synchronized(this) {
                val newParticipants = ChatUtils.getParticipantUris(wmcGroupChatData)

                // The first info only fills the list and posts nothing to liveInfo; later infos
                // post only when the membership differs.
                if (participantUris.isEmpty()) {
                    participantUris.addAll(newParticipants)
                } else {
                    val newParticipantsSet: MutableCollection<URI> = newParticipants
                    // A size check plus containsAll detects a change. For example, old [a, b] and
                    // new [a, c] have equal sizes, but b is missing from the new list, so the list
                    // is replaced and the info is posted.
                    val participantsChanged = (participantUris.size != newParticipantsSet.size
                            || !newParticipantsSet.containsAll(participantUris))
                    if (participantsChanged) {
                        participantUris.clear()
                        participantUris.addAll(newParticipantsSet)
                        UiLog.debug(
                            "GroupChatInfoRepository",
                            "onGCInfoChanged",
                            "WmcGroupChatInfo changed participants"
                        )
                        liveInfo.postValue(wmcGroupChatData)
                    }
                }
            }
        })
    }

    override fun clear() {
        GroupChatInfoCache.getInstance().removeListener(this)
    }
}
