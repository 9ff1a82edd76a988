package unnamed

import android.view.View
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView

/**
 * Click on a COLLECTION row of the settings list: navigates to the collection's own list.
 * AppSettingsManager.buildNavDestinations gives every collection a SettingsListFragment destination
 * whose id is the collection's id and whose parent-id argument is its setting id.
 */
class ClickListenerGroup(
    private val adapter: SettingsListAdapter,
    private val item: BaseSetting,
    private val holder: RecyclerView.ViewHolder
) : View.OnClickListener {

    override fun onClick(view: View) {
        val collection = item as NavigableCollectionSetting
        UiLog.debug("SettingsListAdapter", "onClick", "Opening collection ${collection.settingId} from ${adapter.fragment.logTag}")
        Navigation.findNavController(holder.itemView).navigate(collection.id)
    }
}
