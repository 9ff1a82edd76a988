/*
 * Click listener whose actionId picks the behaviour. With 0 it toggles the video preview owner's
 * info; with any other value it flips the backup restore owner's switch.
 */
package unnamed

import android.view.View

class FileSelectClickListener(val owner: ResultForwardingFragment, val actionId: Int) : View.OnClickListener
{
    override fun onClick(v: View?)
    {
        // actionId selects which kind of owner this listener serves
        if (actionId == 0) {
            (owner as MediaExchangePreviewVideoFragment).toggleInfoVisibility()
        } else {
            val fragment = owner as BackupRestoreFragment
            fragment.binding.switchView.isChecked = !fragment.binding.switchView.isChecked
        }
    }
}
