package unnamed

import android.view.View

/**
 * Click on a WEBLINK row of the settings list: its WebViewTask callbacks open the page with the
 * settings fragment.
 */
class ClickListenerWebTask(private val adapter: SettingsListAdapter, private val item: BaseSetting) : View.OnClickListener {

    override fun onClick(view: View) {
        (item.callbacks as WebViewTask.WebViewCallback).attachFragment(adapter.fragment)
    }
}
