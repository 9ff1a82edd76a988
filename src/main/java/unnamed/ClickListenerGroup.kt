package unnamed

import android.view.View
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.lanretix.android.cmail.settings.ui.SettingsListActivity

/**
 * Click on a COLLECTION row of the settings list: opens the collection's own list. In the settings
 * tab it navigates there: AppSettingsManager.buildNavDestinations gives every collection a
 * SettingsListFragment destination whose id is the collection's id and whose parent-id argument is
 * its setting id. The settings list screen has no NavController: it opens that screen again for
 * the collection's setting id.
 */
class ClickListenerGroup(
    private val adapter: SettingsListAdapter,
    private val item: BaseSetting,
    private val holder: RecyclerView.ViewHolder
) : View.OnClickListener {

    override fun onClick(view: View) {
        val collection = item as NavigableCollectionSetting
        UiLog.debug("SettingsListAdapter", "onClick", "Opening collection ${collection.settingId} from ${adapter.fragment.logTag}")
        if (adapter.fragment.activity is SettingsListActivity) {
            adapter.fragment.startActivity(IntentCreator.createSettingsListIntent(view.context, collection.settingId))
        } else {
            Navigation.findNavController(holder.itemView).navigate(collection.id)
        }
    }
}
