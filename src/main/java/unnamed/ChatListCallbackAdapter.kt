/*
 * Serves three callback interfaces from one object by casting target to the type each one needs:
 * completion refreshes a GroupChatDetailsFragment, component creation delegates to
 * RemoteConfigRegistrar.a, and a loaded list goes to a FilterChatListController. target must match
 * the callback actually invoked, or the cast throws ClassCastException.
 */
package unnamed

import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import com.google.firebase.remoteconfig.RemoteConfigRegistrar
import java.util.concurrent.ScheduledExecutorService

import java.util.List

class ChatListCallbackAdapter(val target: Any) : ChatListEntriesLoadedListener, CompletionCallback, ComponentFactory<Any> {
    override fun onCompleted() = (target as GroupChatDetailsFragment).refresh()
    override fun create(m: ComponentContainer): Any = RemoteConfigRegistrar.a(target as Qualified<ScheduledExecutorService>, m)

    /**
     * onDataSetChanged runs as a thread-type-6 task on the strand that getOrCreate returns for the
     * "FilterChatListController" name.
     */
    override fun onChatListLoaded(list: List<*>?) {
        val controller = target as FilterChatListController
        // Hand the new data set over to the controller's strand
        val builder = WmcTask.TaskBuilder("FilterChatListController" + ".onDataSetChanged.2")
        builder.threadType = 6
        builder.strand = Strand.StrandFactory.getOrCreate("FilterChatListController")
        builder.runnable = Runnable { controller.onDataSetChanged(list) }
        SettingAction.submitTask(builder)
    }
}
