/*
 * Holds a load state that starts as Loading and, when asked to load, submits a named background
 * task wrapping a runnable that is given this view model, the vCard and its file path.
 */
package unnamed

import androidx.annotation.UiThread
import androidx.lifecycle.ViewModel
import com.dortatra.wcl.vcard.VCard

class VCardLoadingViewModel : ViewModel()
{
    sealed class LoadState {
        object Loading : LoadState()
        class Error(val message: String?) : LoadState()
        object Loaded : LoadState()
    }

    val loadState = InitialLiveData<LoadState>(LoadState.Loading)

    @UiThread
    fun loadVCard(vCard: VCard, filePath: String) {
        loadState.value = LoadState.Loaded

        WmcTask
            .TaskBuilder("VCardLoadingViewModel.loadVCard")
            .apply {
                priority = 10
                duplicatedPolicy = 2
                runnable = LoadVCardRunnable(this@VCardLoadingViewModel, vCard, filePath)
            }
            .let { SettingAction.submitTask(it) }
    }
}
