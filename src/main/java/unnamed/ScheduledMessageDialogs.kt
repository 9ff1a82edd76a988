package unnamed

import android.os.Bundle
import androidx.annotation.UiThread
import com.lanretix.android.cmail.R
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.URI
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Dialogs used by the scheduled messages feature, together with a few small conversion helpers.
 */
@PublicApi
@SharedInstance
object ScheduledMessageDialogs : NabTaskHost {

    /**
     * Index i holds the character for nibble value i, so the order of the entries must stay as it
     * is.
     */
    @JvmField
    val HEX_UPPER_DIGITS = charArrayOf('0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F')
    @JvmField
    val HEX_LOWER_DIGITS = charArrayOf('0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f')

    /**
     * Convert a byte array to a hex string with uppercase letters.
     *
     * @param bytes the byte array to convert to a string.
     * @return the string hexadecimal value of the provided bytes.
     */
    @PublicApi
    @JvmStatic
    fun toHexString(bytes: ByteArray): String {
        val len = bytes.size
        // Each byte gives exactly two characters, so the builder is sized once. An empty array
        // gives an empty string.
        val sb = StringBuilder(len + len)
        for (i in 0 until len) {
            // Masking with 0xF0 before the unsigned shift drops the sign bits a negative byte
            // picks up in toInt(). For example, byte -1 becomes 0xFFFFFFFF, masks to 0xF0 and
            // shifts to index 15, giving 'F'.
            sb.append(HEX_UPPER_DIGITS[bytes[i].toInt() and 0xF0 ushr 4])
            sb.append(HEX_UPPER_DIGITS[bytes[i].toInt() and 0x0F])
        }
        return sb.toString()
    }

    /**
     * Show the date picker dialog for choosing the day on which the message will be scheduled.
     * The date range initially displayed will not allow choosing past dates.
     *
     * @param hostFragment the fragment host for the dialog.
     */
    @UiThread
    @JvmStatic
    fun showDatePickerDialog(hostFragment: ResultForwardingFragment) {
        val minCal = Calendar.getInstance()
        val diff: Int = -1
        // Moving the minimum one second back stops the picker from excluding the current moment,
        // so today can still be chosen while earlier days cannot.
        minCal.add(Calendar.SECOND, diff)
        val builder: DialogBuilder = DialogBuilder("com.lanretix.android.cmail.CHAT_SCHEDULE_MESSAGES_DATE_PICKER")
        val cb: CalendarRangeBuilder = CalendarRangeBuilder()

        // These first assignments are overwritten below; only the values set last are used.
        cb.initCalendar = Calendar.getInstance()
        cb.minCalendar = Calendar.getInstance()
        cb.initCalendar = Calendar.getInstance()
        cb.minCalendar = minCal
        builder.setViewType(cb)

        val cbn: ContentBuilder = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
        cbn.text = R.string.dialog_cancel.toString()
        builder.addItem(cbn)
        val button: ContentBuilder = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
        button.text = R.string.dialog_ok.toString()
        builder.addItem(button)

        builder.show(hostFragment)
    }

    /**
     * Show the time picker dialog for choosing the time at which the message will be scheduled.
     *
     * @param hostFragment the fragment host for the dialog.
     * @param selectedDate the date in milliseconds used to preselect the time.
     */
    @UiThread
    @JvmStatic
    fun showTimePickerDialog(hostFragment: ResultForwardingFragment, selectedDate: Long) {
        val extras: TypedBundle = TypedBundle(Bundle())
        // The time is stored as a Serializable Long in milliseconds.
        extras.putSerializable("com.lanretix.android.cmail.TIME_IN_MILLIS", selectedDate)

        val builder: DialogBuilder = DialogBuilder("com.lanretix.android.cmail.CHAT_SCHEDULE_MESSAGES_TIME_PICKER")
        val cb: ChatListFactory = ChatListFactory()
        builder.setViewType(cb)

        val cbn: ContentBuilder = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
        cbn.text = R.string.dialog_cancel.toString()
        builder.addItem(cbn)
        val button: ContentBuilder = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
        button.text = R.string.dialog_ok.toString()
        // The preselected time travels with the positive button, under the TIME_IN_MILLIS key, so
        // the OK handler can read it back.
        button.extras = extras
        builder.addItem(button)

        builder.show(hostFragment)
    }

    /**
     * Show a dialog warning the user that it was not possible to schedule the message.
     *
     * @param hostFragment the fragment host for the dialog.
     */
    @UiThread
    @JvmStatic
    fun showUnableToScheduleDialog(hostFragment: ResultForwardingFragment) {
        val value: TypedBundle = TypedBundle(Bundle())
        val bun: TypedBundle = TypedBundle(Bundle())

        val dialogActions: MutableList<WmcDialogAction> = ArrayList<WmcDialogAction>()
        val dialogButtons: MutableList<ChatOption> = ArrayList<ChatOption>()
        val dialogTitle: String = R.string.scheduled_messages_failed_create_title.toString()
        val dialogText: String = R.string.scheduled_messages_failed_create.toString()
        val cb: ContentBuilder = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL")
        cb.text = R.string.dialog_dismiss.toString()

        val item: WmcDialogAction = cb.build()
        dialogActions.add(item)
        val dialogInfo: WMCDialog = WMCDialog(
            "com.lanretix.android.cmail.CHAT_SCHEDULED_MESSAGES_UNABLE_TO_SCHEDULE",  // NON-NLS
            true, true, false, dialogTitle, dialogText, false, dialogActions, dialogButtons, value, bun, null, null
        )
        // The single neutral action only dismisses the dialog; the method returns nothing, so
        // callers get no result from it.
        WmcDialogHelper.showDialog(hostFragment, dialogInfo)
    }

    /**
     * Validate a scheduled time provided by the user. If the time is way too ahead in the future according to the configurable
     * value it's flagged as invalid. Additionally, when requested, a time in the past relative to the current one is also
     * flagged as invalid.
     *
     * @param hostFragment  the fragment host for the dialog.
     * @param scheduledTs   the timestamp to verify.
     * @param checkPastDate whether timestamps in the past should be rejected.
     * @return a boolean indicating whether the provided scheduled time is valid or not.
     */
    @UiThread
    @JvmStatic
    fun validateScheduleTime(hostFragment: ResultForwardingFragment, scheduledTs: Long, checkPastDate: Boolean): Boolean {
        val now: Long = System.currentTimeMillis()
        // The datelimit value is in days and becomes milliseconds; for example, 30 days adds 30 *
        // 86,400,000 = 2,592,000,000 ms to now.
        val futureDateTestInMillis: Long = now + TimeUnit.MILLISECONDS.convert(
            RemoteConfig.instance.getInt("/application/serviceproviderext/schedulemessages/datelimit", 0).toLong(), TimeUnit.DAYS
        )
        val scheduledDate: Date
        // A datelimit of 0 (the default) or less sets no limit: the limit is skipped unless it
        // lies after now.
        if (futureDateTestInMillis > now && scheduledTs > futureDateTestInMillis) {
            // The dialog shows the latest allowed instant, not the rejected one, so the user sees
            // the bound they went past.
            scheduledDate = Date(futureDateTestInMillis)
            val `val`: TypedBundle = TypedBundle(Bundle())
            val bun: TypedBundle = TypedBundle(Bundle())

            val dialogActions: MutableList<WmcDialogAction> = ArrayList<WmcDialogAction>()
            val dialogButtons: MutableList<ChatOption> = ArrayList<ChatOption>()
            val dialogTitle: String = R.string.scheduled_messages_invalid_date_dialog_title.toString()
            val dateString: String? = ChatUtils.formatDateTime(COMLibApp.getContext(), scheduledDate, false)
            val dialogText: String = hostFragment.getString(R.string.scheduled_messages_invalid_later_date_dialog_text, dateString)
            val cb: ContentBuilder = ContentBuilder.createButton(dialogText, "value", "com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
            cb.text = R.string.dialog_dismiss.toString()

            val item: WmcDialogAction = cb.build()
            dialogActions.add(item)

            val dialogInfo: WMCDialog = WMCDialog(
                "com.lanretix.android.cmail.CHAT_SCHEDULE_MESSAGES_DATE_LIMIT_EXCEEDED",  // NON-NLS
                true, true, false, dialogTitle, dialogText, false, dialogActions, dialogButtons, `val`, bun, null, null
            )
            WmcDialogHelper.showDialog(hostFragment, dialogInfo)

            // The future-limit check runs first, so a single call shows at most one dialog and a
            // too-late time never reaches the past check.
            return false
        }
        // The clock is read again here rather than reusing now, so the past check uses a slightly
        // later instant than the future limit.
        if (checkPastDate && System.currentTimeMillis() > scheduledTs) {
            val value: TypedBundle = TypedBundle(Bundle())
            val bundle: TypedBundle = TypedBundle(Bundle())

            val dialogActions: MutableList<WmcDialogAction> = ArrayList<WmcDialogAction>()
            val dialogButtons: MutableList<ChatOption> = ArrayList<ChatOption>()
            val dialogTitle: String = R.string.scheduled_messages_invalid_date_dialog_title.toString()
            // The earlier-date message shows the current time as the lower bound.
            val dateString: String? = ChatUtils.formatDateTime(COMLibApp.getContext(), Date(System.currentTimeMillis()), true)
            val dialogText: String = hostFragment.getString(R.string.scheduled_messages_invalid_earlier_date_dialog_text, dateString)
            val cb: ContentBuilder = ContentBuilder.createButton(dialogText, "value", "com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
            cb.text = R.string.dialog_dismiss.toString()
            val item: WmcDialogAction = cb.build()
            dialogActions.add(item)

            val dialogInfo: WMCDialog = WMCDialog(
                "com.lanretix.android.cmail.CHAT_SCHEDULED_MESSAGES_PAST_DATE_SELECTED",  // NON-NLS
                true, true, false, dialogTitle, dialogText, false, dialogActions, dialogButtons, value, bundle, null, null
            )
            WmcDialogHelper.showDialog(hostFragment, dialogInfo)

            return false
        }
        return true
    }

    @JvmStatic
    fun ContactPoint.toUri(): URI? {
        // May return null; callers must handle a contact point that does not map to a URI.
        return ContactsUriCache.getUri(this)
    }

    @JvmStatic
    fun PhoneNumber.toUriAlt(): URI? {
        // May return null when the phone number gives no URI.
        return ContactsUriCache.getUri(this)
    }
}
