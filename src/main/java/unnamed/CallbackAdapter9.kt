package unnamed

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanretix.android.cmail.chatbots.ChatbotsManager
import com.lanretix.android.cmail.contacts.ContactManager
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.api.HistoryAPI

/**
 * One adapter serving several callbacks; each method casts owner to the type it expects, so only
 * the matching callback may be used for a given owner.
 */
class CallbackAdapter9(@JvmField val owner: Any) : HistoryAPI.ChatLoadedCallback, SwipeRefreshLayout.OnRefreshListener,
  OnUserFormExitListener, GroupChatParticipantListActionListener, OnIndexSelectedListener {

  override fun onRefresh() {
    val fragment = owner as ChatbotDetailsFragment
    val chatbotURI = fragment.chatbot.getServiceId()
    val listener = ChatbotListener(fragment)
    (ChatbotsManager.getInstance() as ChatbotsManagerImpl).mChatbotApi.requestChatbot(chatbotURI, true, true, listener)
  }

  override fun onContactsCountLoaded(count: Int, success: Boolean) {
    val fragment = owner as SettingsListFragment
    UiLog.debug(
      fragment.logTag,
      "enableNabMode1.loadRemoteContactsCount",
      "success= $success | contacts= $count"
    )
    val dataSource = ContactsSettings.getDataSource()
    // The data source is saved before contacts refresh so the refresh sees the new value.
    PreferencesManager.getInstance(false).putInt("contacts_data_source", dataSource.ordinal)
    ContactManager.getInstance().syncContacts()
    // UI work is sent back to the main thread since this callback may arrive elsewhere.
    fragment.runOnUiThread(ReportEventRunnable(fragment, 6))
  }

  override fun onLogFileReady(logFilePath: String) {
    val fragment = owner as ReportIssueFragment
    LinkHelper.shareLog(
      logFilePath,
      fragment.reportTitle,
      fragment.reportDetails
    )
  }

  override fun onIndexSelected(type: Int) {
    val fragment = owner as SketchFragment
    // Choosing the current filter again does nothing.
    if (type != fragment.controller.filterIndex) {
      fragment.applyFilter(type, true)
    }
  }

  override fun onChatLoaded(entries: List<HistoryEntry?>) {
    val manager = owner as ChatListManagerImpl
    // An empty result schedules no reload.
    if (entries.isNotEmpty()) {
      // The first entry gives the conversation uri and must not be null.
      val localHistoryUri = entries[0]!!.uri

      // Reload the conversation on the manager's internal strand
      val task = WmcTask.TaskBuilder("ChatListManagerImpl" + ".reloadConversation.1")
      task.strand = Strand.StrandFactory.getOrCreate("ChatListManagerImpl" + ".internal")
      task.priority = 6
      // Bound to the manager's scope so the task ends with it.
      task.bindTo(manager.taskScope)
      task.runnable = PairRunnable(2, manager, localHistoryUri)
      SettingAction.submitTask(task)
    }
  }
}
