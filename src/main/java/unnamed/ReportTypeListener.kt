package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import com.lanretix.android.cmail.R

/**
 * Shows the free-text container of a report only while the "other" reason is checked, the only
 * reason that sends text.
 */
class ReportTypeListener(
    val presenter: ContactReportPresenter,
    private val reportTextContainer: LinearLayout
) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        reportTextContainer.visibility = if (checkedId == R.id.rb_other) View.VISIBLE else View.GONE
    }
}
