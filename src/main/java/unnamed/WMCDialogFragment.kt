/*
 * Builds a dialog from a WMCDialog read from the fragment arguments, filling a data-bound layout
 * with title, message, an option list, up to four action buttons and a top and a bottom component.
 * The top component goes at position 0 and the bottom one at position 2 of the message container.
 * A click on an action or an option runs handleAction, which writes the checked options and
 * component values into the action's bundle. sendResult then dismisses the dialog once through
 * WmcDialogHelper and passes the result to the ConversationView host. onResume and onPause attach
 * and detach text watchers, rating listeners and, for transient dialogs, this fragment as an
 * observer of the parent lifecycle. textWatcher and ratingEventsListener must be created in
 * onCreateView before onResume reads them.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.InputFilter
import android.text.InputType
import android.text.format.DateFormat
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.TimePicker

import androidx.annotation.UiThread
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.calmetra.wmc.uicomponents.CustomRatingBar
import com.calmetra.wmc.uicomponents.CustomTextInputLayout
import com.calmetra.wmc.uicomponents.font.FontTextInputEditText

import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Dialog fragment that builds its UI from the [WMCDialog] passed in its arguments.
 */
class WMCDialogFragment : DialogFragment(), OptionSelectionListener, DefaultLifecycleObserver {
    /**
     * Assigned in onCreateView from the arguments; every lifecycle callback below reads it, so
     * none of them may run before onCreateView.
     */
    lateinit var wmcDialog: WMCDialog
    /**
     * Inflated in onCreateView; onDestroy checks isInitialized because destruction can happen
     * without a view ever being created.
     */
    lateinit var binding: WmcDialogBinding
    /**
     * Created only when an input component (type 1) is added; add/removeTextWatcher act only for
     * type 1, so it is initialised whenever they use it.
     */
    lateinit var textWatcher: InputTextWatcher
    /**
     * Created only for a rating component (type 7) whose positiveActionState is true;
     * add/removeRatingListener check the same two conditions before touching it.
     */
    lateinit var ratingEventsListener: RatingEventsListener
    /**
     * Once true, sendResult skips WmcDialogHelper.dismissDialog, so the helper is asked to dismiss
     * this dialog at most once through sendResult.
     */
    var wasDismissed = false
    /**
     * Called when the fragment is created. Will configure different dialog UI components based on the given arguments.
     *
     * @param inflater           Layout inflater
     * @param container          ViewGroup container used as a parent to the dialog root view
     * @param savedInstanceState Fragment saved instance bundle
     * @return Dialog root view
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        // Get WMCDialog from arguments
        wmcDialog = requireNotNull(arguments?.getParcelable<WMCDialog>("com.calmetra.wmc.dialogswmc_dialog")) { "No WMCDialog instance was found" }
        // Binding
        binding = DataBindingUtil.inflate(inflater, R.layout.wmc_dialog, container, false)
        // Cancelable
        isCancelable = wmcDialog.isCancelable
        // A DialogFragment that shows as a dialog creates its Dialog before onCreateView, so it
        // exists here; the !! throws if the fragment is used as a plain embedded view.
        val fragmentDialog = dialog!!
        // Cancelable on touch outside
        fragmentDialog.setCanceledOnTouchOutside(wmcDialog.isCancelable && wmcDialog.isCancelableOnTouchOutside)
        // Set up dialog window
        val dialogWindow = fragmentDialog.window
        // requestFeature has to run before the dialog's content view is set, which DialogFragment
        // does after onCreateView returns. The transparent background lets the inflated layout
        // draw its own shape, and 0.6 dims the screen behind the dialog.
        dialogWindow?.apply {
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setDimAmount(0.6f)
        }

        // Title
        setDialogTitle()
        // Message
        setDialogMessage()
        // Options
        setDialogOptions()
        // Actions
        setDialogActions()
        // Top view type
        addMessageComponent(wmcDialog.topViewType, 0)
        // Bottom view type
        addMessageComponent(wmcDialog.bottomViewType, 2)
        // Dialogs built as not accessible keep their content from accessibility services
        binding.root.importantForAccessibility = if (WmcDialogAccessibility.isAccessible(wmcDialog.dialogId))
            View.IMPORTANT_FOR_ACCESSIBILITY_AUTO else View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        return binding.root
    }

    override fun onResume() {
        super<DialogFragment>.onResume()
        // Read before the visibility check so both branches use the same id.
        val dialogId = wmcDialog.dialogId
        // An id missing from the visible set was dismissed while this dialog was not resumed, so
        // the dialog is dismissed; watchers, focus, rating listeners and the transient observer
        // are attached only to a dialog still in the visible set.
        if (WmcDialogHelper.visibleDialogIds.isEmpty() || !WmcDialogHelper.visibleDialogIds.contains(dialogId)) {
            WmcDialogHelper.dismissDialog(getDialogInterface(), wmcDialog.dialogId)
        } else {
            // Attached here and removed in onPause, so each resume/pause pair adds and removes
            // exactly one watcher and one listener instead of stacking duplicates.
            addTextWatcher(wmcDialog.topViewType)
            addTextWatcher(wmcDialog.bottomViewType)
            // Request input focus if available
            requestInputFocus(wmcDialog.topViewType)
            requestInputFocus(wmcDialog.bottomViewType)
            addRatingListener(wmcDialog.topViewType)
            addRatingListener(wmcDialog.bottomViewType)
            if (wmcDialog.isTransient) {
                // Registering this fragment makes the parent's pause call onPause(owner) below,
                // which dismisses the transient dialog and queues it again.
                requireParentLifecycle().addObserver(this)
            }
        }
    }

    /**
     * Mirrors onResume. Removing a TextWatcher or a lifecycle observer that was never added does
     * nothing, so this is harmless after onResume took the dismiss branch.
     */
    override fun onPause() {
        super<DialogFragment>.onPause()
        removeTextWatcher(wmcDialog.topViewType)
        removeTextWatcher(wmcDialog.bottomViewType)
        removeRatingListener(wmcDialog.topViewType)
        removeRatingListener(wmcDialog.bottomViewType)
        if (wmcDialog.isTransient) {
            requireParentLifecycle().removeObserver(this)
        }
    }

    /**
     * Not called from sendResult; reached through WmcDialogHelper or directly, as in
     * onPause(owner).
     */
    override fun dismiss() {
        super.dismiss()
        // The flag is set after super.dismiss() so that sendResult, which checks it, does not
        // dismiss the dialog again.
        wasDismissed = true
    }

    /**
     * A back press or an outside touch (when allowed) sends cancelData with the CANCEL id. send is
     * true, so sendResult dismisses through the helper unless that already happened.
     */
    override fun onCancel(dialog: DialogInterface) {
        if (wmcDialog.isTransient) {
            requireParentLifecycle().removeObserver(this)
        }
        // handleAction is not called for a cancel, so no component values are added to cancelData.
        sendResult(wmcDialog.cancelData, "com.calmetra.wmc.dialogs.WMCDialog.CANCEL", true)
        super.onCancel(dialog)
    }

    override fun onStop() {
        if (wmcDialog.isTransient) {
            requireParentLifecycle().removeObserver(this)
        }
        // The DISMISS result is forwarded only when the dialog is no longer showing. If the host
        // merely stops while the dialog is still up, nothing is sent. After an action click, the
        // host gets the action id first and then DISMISS here, without a second helper dismissal
        // because wasDismissed is already true.
        val send = !dialog!!.isShowing
        sendResult(wmcDialog.dismissData, "com.calmetra.wmc.dialogs.WMCDialog.DISMISS", send)
        super<DialogFragment>.onStop()
    }

    /**
     * The listeners and the adapter hold references back to this fragment; clearing them lets it
     * be collected once it is destroyed.
     */
    override fun onDestroy() {
        super<DialogFragment>.onDestroy()
        if (!::binding.isInitialized) {
            return
        }
        //Cleanup listeners
        binding.positiveButton.setOnClickListener(null)
        binding.negativeButton.setOnClickListener(null)
        binding.neutralButton.setOnClickListener(null)
        binding.destructiveButton.setOnClickListener(null)
        binding.optionsList.adapter = null
    }

    /**
     * Add different view components depending on their view type.
     *
     * @param viewType       View type to be inflated
     * @param componentIndex Index position where the component will be added
     */
    @UiThread
    fun addMessageComponent(viewType: TypedParcelable?, componentIndex: Int) {
        // A missing view type adds nothing, so a dialog may have only a top component, only a
        // bottom one, or neither.
        if (viewType == null) {
            return
        }
        // Codes used across this class are 1 input, 2 progress text, 3 checkbox, 4 time picker, 5
        // date picker, 6 thumbnail, 7 rating; any other code throws.
        when (viewType.type) {
            1 -> {
                val inputViewType = viewType as WMCDialogInputViewType
                val inputBinding = binding.messageContainer.inflateDataBinding(R.layout.wmc_dialog_input) as InputBinding
                // Only built here; onResume attaches it to the edit text found by id.
                textWatcher = InputTextWatcher(inputViewType, this)
                // Keeps the soft keyboard open as soon as the dialog window appears.
                dialog!!.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                inputBinding.inputEditText.requestFocus()
                val maxLength = inputViewType.maxLength
                val dialogInput = inputBinding.inputLayout
                // A maxLength of 0 or less leaves the length unlimited.
                if (maxLength > 0) {
                    dialogInput.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength)))
                }
                val inputTypes = inputViewType.inputTypes
                // A negative inputTypes means none was set and the defaults below apply; 0 or more
                // is used exactly as given.
                if (inputTypes >= 0) {
                    dialogInput.setInputType(inputTypes)
                } else {
                    // Without custom input types, phone or capitalised-sentence text is used.
                    val inputType = if (inputViewType.isNumberInput) {
                        InputType.TYPE_CLASS_PHONE
                    } else {
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                    }
                    dialogInput.setInputType(inputType)
                }
                dialogInput.hint = inputViewType.messageHint.resolveStringOrText(dialogInput.context)
                dialogInput.setText(inputViewType.message.resolveStringOrText(dialogInput.context))
                if (inputViewType.isPositiveActionStateDependingOnText) {
                    // With text-dependent positive state, an empty prefilled message starts with
                    // the positive button disabled.
                    binding.positiveButton.isEnabled = inputViewType.message.isNotNullOrEmptyText()
                }
                // FORCE selection from 0 to message.length
                dialogInput.setSelection(0, inputViewType.message.length)
                // When the dialog also shows a message, margin_medium is added to the top padding,
                // keeping the field apart from the text above it.
                if (wmcDialog.message.isNotEmpty()) {
                    dialogInput.setPadding(dialogInput.paddingLeft,
                        dialogInput.paddingTop + dialogInput.resources.getDimensionPixelSize(R.dimen.margin_medium),
                        dialogInput.paddingRight,
                        dialogInput.paddingBottom)
                }
                // The same componentIndex rule holds for every type: top at 0, bottom at 2.
                binding.messageContainer.addView(inputBinding.root, componentIndex)
            }
            2 -> {
                val progressViewType = viewType as ProgressViewType
                val textViewBinding = binding.messageContainer.inflateDataBinding(R.layout.wmc_dialog_progress) as FontTextBinding
                // context!! requires the fragment to be attached, which holds during onCreateView.
                textViewBinding.textView.text = progressViewType.message.resolveStringOrText(context!!)
                binding.messageContainer.addView(textViewBinding.root, componentIndex)

                // Hide the dividers when there is no title, message or action
                if (wmcDialog.title.isEmpty() && wmcDialog.message.isEmpty()) {
                    // The dividers are hidden only when title, message and actions are all empty.
                    // Options do not count, so a progress dialog with options but nothing else
                    // also loses them.
                    if (wmcDialog.actions.isEmpty()) {
                        binding.progressDivider.visibility = View.GONE
                        binding.optionsDivider.visibility = View.GONE
                    }
                }
            }
            3 -> {
                val checkboxViewType = viewType as DialogCheckboxViewType
                val checkboxBinding = binding.messageContainer.inflateDataBinding(R.layout.wmc_dialog_checkbox) as CheckboxBinding
                checkboxBinding.checkBox.text = checkboxViewType.message.resolveStringOrText(context!!)
                checkboxBinding.checkBox.isChecked = checkboxViewType.isChecked
                binding.messageContainer.addView(checkboxBinding.root, componentIndex)
            }
            4 -> {
                // On Android O and later the picker is inflated with the date-picker theme;
                // earlier versions use the plain inflater.
                val inflater = createThemedInflater(LayoutInflater.from(context))
                val timePickerBinding = binding.messageContainer.inflateDataBinding<ViewDataBinding>(R.layout.wmc_dialog_time_picker, inflater) as TimePickerBinding
                // Follows the device's 12/24-hour setting. putViewValue later reads hour and
                // minute, which are on the 24-hour scale either way.
                timePickerBinding.timePicker.setIs24HourView(DateFormat.is24HourFormat(context))
                binding.messageContainer.addView(timePickerBinding.root, componentIndex)
            }
            5 -> {
                val calendarRangeViewType = viewType as CalendarRangeImpl
                val inflater = createThemedInflater(LayoutInflater.from(context))
                val datePickerBinding = binding.messageContainer.inflateDataBinding<ViewDataBinding>(R.layout.wmc_dialog_date_picker, inflater) as DatePickerBinding
                // Earliest date that can be selected
                datePickerBinding.datePicker.minDate = calendarRangeViewType.minCalendar.timeInMillis
                // The initial year, month and day come from initCalendar. Month stays zero-based
                // as in Calendar, and the null listener means no callback on change; the choice is
                // only read back in putViewValue.
                val initialCalendarInstance = calendarRangeViewType.initCalendar
                datePickerBinding.datePicker.init(
                    initialCalendarInstance[Calendar.YEAR],
                    initialCalendarInstance[Calendar.MONTH],
                    initialCalendarInstance[Calendar.DAY_OF_MONTH],
                    null)
                binding.messageContainer.addView(datePickerBinding.root, componentIndex)
            }
            6 -> {
                val thumbnailViewType = viewType as DialogThumbnailViewType
                val thumbnailBinding = binding.messageContainer.inflateDataBinding(R.layout.wmc_dialog_thumbnail) as ImageFontTextBinding
                thumbnailBinding.label.text = thumbnailViewType.title.resolveStringOrText(context!!)
                thumbnailBinding.icon.setImageBitmap(thumbnailViewType.image)
                binding.messageContainer.addView(thumbnailBinding.root, componentIndex)
            }
            7 -> {
                val ratingViewType = viewType as WMCDialogRatingViewType
                // When true, the rating drives the positive button through ratingEventsListener,
                // as with text-dependent input.
                val shouldMonitorClicks = ratingViewType.positiveActionState
                val signalType = ratingViewType.wifiSignalLevel
                val rating = ratingViewType.rating
                // A signal level above -1 selects the layout with a Wi-Fi icon; -1 or lower uses
                // the plain rating layout.
                if (signalType > -1) {
                    val ratingBinding = binding.messageContainer.inflateDataBinding(R.layout.wmc_dialog_signal_rating_view) as SignalRatingBinding
                    if (shouldMonitorClicks) {
                        // Created here and attached in onResume by addRatingListener, which checks
                        // the same positiveActionState flag.
                        ratingEventsListener = RatingEventsListener(this)
                    }
                    if (shouldMonitorClicks) {
                        // A starting rating of 0 disables the positive button until the user picks
                        // a value above 0.
                        binding.positiveButton.isEnabled = rating > 0
                    }
                    ratingBinding.ratingBar.rating = rating
                    ratingBinding.ratingBar.visibility = if (ratingViewType.ratingVisible) View.VISIBLE else View.GONE
                    // Level 3 maps to the medium icon and 4 to the high icon; every other level,
                    // such as 0, 1, 2 or 5, falls back to the low icon.
                    val imageId = when (signalType) {
                        3 -> AttributeManager.INSTANCE.getResourceId(R.attr.wmcDialogRatingWifiSignalMediumDrawable)
                        4 -> AttributeManager.INSTANCE.getResourceId(R.attr.wmcDialogRatingWifiSignalHighDrawable)
                        else -> AttributeManager.INSTANCE.getResourceId(R.attr.wmcDialogRatingWifiSignalLowDrawable)
                    }
                    ratingBinding.signalIcon.setImageResource(imageId)
                    // The cast assumes titleText sits in a LinearLayout; the title's bottom margin
                    // is replaced with the rating-specific dimension.
                    val layoutParams = binding.titleText.layoutParams as LinearLayout.LayoutParams
                    layoutParams.bottomMargin = resources.getDimensionPixelSize(R.dimen.wmc_dialog_rating_override_title_margin_bottom)
                    binding.messageContainer.addView(ratingBinding.root, componentIndex)
                } else {
                    val ratingBinding = binding.messageContainer.inflateDataBinding(R.layout.wmc_dialog_rating_view) as WmcDialogRatingViewBinding
                    if (shouldMonitorClicks) {
                        ratingEventsListener = RatingEventsListener(this)
                    }
                    if (shouldMonitorClicks) {
                        binding.positiveButton.isEnabled = rating > 0
                    }
                    ratingBinding.ratingBar.rating = rating
                    binding.messageContainer.addView(ratingBinding.root, componentIndex)
                }
            }
            else -> throw IllegalArgumentException("setDialogViewTypeComponents. Unsupported view type")
        }
    }

    /**
     * Prefers the target fragment's lifecycle. Transient dialogs call this on resume, pause,
     * cancel and stop, so they need a target fragment or a ConversationView activity.
     */
    @UiThread
    fun requireParentLifecycle(): Lifecycle {
        // Check if the target fragment is set
        val parent: Lifecycle? = targetFragment?.lifecycle
        // If it's null, this dialog must be attached to a non fragment activity
        return parent ?: if (activity is ConversationView) {
            // The target fragment's lifecycle takes precedence; the activity is used only when it
            // implements ConversationView, otherwise this throws.
            activity!!.lifecycle
        } else {
            throw IllegalArgumentException("getParentLifecycle. Parent instance is not valid")
        }
    }

    /**
     * Adds to the action's own bundle in place, and sendResult then passes the same bundle on, so
     * the host receives these extras with the action data.
     */
    @UiThread
    fun handleAction(actionId: String, bundle: TypedBundle) {
        if (actionId == "com.calmetra.wmc.dialogs.WMCDialog.CANCEL" || actionId == "com.calmetra.wmc.dialogs.WMCDialog.DISMISS") {
            // Nothing to do here
            return
        }
        // Runs only when at least one option has a checkbox. The list holds the data of every
        // checked option in adapter order, and it is empty when none are checked.
        if (wmcDialog.options.any { chatOption -> chatOption.hasCheckbox }) {
            val listAdapter = binding.optionsList.adapter as ActionListAdapter
            bundle.putParcelableList("com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_CHECKED_OPTIONS_DATA", listAdapter.actions
                .filter { chatOption -> chatOption.isChecked }
                .map { chatOption: ChatOption -> chatOption.data })
        }
        // Check top view type
        putViewValue(bundle, wmcDialog.topViewType, true)
        // Check bottom view type
        putViewValue(bundle, wmcDialog.bottomViewType, false)
    }

    /**
     * The top component writes keys ending in ".TOP" and the bottom one the plain key. Progress
     * (2), thumbnail (6) and null add nothing. Views are found by id from the root.
     */
    fun putViewValue(bundle: TypedBundle, viewType: TypedParcelable?, isAnchorTop: Boolean) {
        when (viewType?.type) {
            1 -> {
                val textKey = if (isAnchorTop) "com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_TYPED_TEXT.TOP" else "com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_TYPED_TEXT"
                // The typed text is stored as a String, which may be empty.
                bundle.putSerializable(textKey, binding.root.findViewById<CustomTextInputLayout>(R.id.text_input).text.toString())
            }
            3 -> {
                val isChecked = if (isAnchorTop) "com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_IS_CHECKED.TOP" else "com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_IS_CHECKED"
                val checkBox = binding.root.findViewById<CheckBox>(R.id.cb_selection)
                bundle.putSerializable(isChecked, checkBox.isChecked)
            }
            // Stores epoch milliseconds at local midnight of the picked day: hour and minute are
            // set to 0, and seconds and milliseconds are zeroed below.
            5 -> {
                val datePicker = binding.root.findViewById<DatePicker>(R.id.dp_date_picker)
                val timeKey = if (isAnchorTop) "com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_SELECTED_TIME.TOP" else "com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_SELECTED_TIME"
                val selectedDateCalendar = Calendar.getInstance()
                selectedDateCalendar.set(datePicker.year, datePicker.month, datePicker.dayOfMonth, 0, 0)
                //Move seconds and milliseconds to 0
                selectedDateCalendar[Calendar.SECOND] = 0
                selectedDateCalendar[Calendar.MILLISECOND] = 0
                bundle.putSerializable(timeKey, selectedDateCalendar.timeInMillis)
            }
            4 -> {
                val timePicker = binding.root.findViewById<TimePicker>(R.id.tp_time_picker)
                // Stores milliseconds since midnight, not a date. For example, 14:30 gives 14 ×
                // 3,600,000 + 30 × 60,000 = 52,200,000. It uses the same key family as the date
                // picker.
                val hours = timePicker.hour.toLong()
                val minutes = timePicker.minute.toLong()
                val keyTime = if (isAnchorTop) "com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_SELECTED_TIME.TOP" else "com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_SELECTED_TIME"
                bundle.putSerializable(keyTime, TimeUnit.HOURS.toMillis(hours) + TimeUnit.MINUTES.toMillis(minutes))
            }
            7 -> {
                val ratingBar = binding.root.findViewById<CustomRatingBar>(R.id.rb_rating)
                val keyRatingValue = if (isAnchorTop) "com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_RATING_VALUE.TOP" else "com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_RATING_VALUE"
                // Stored as read from the rating bar, the same value that enables the positive
                // button.
                bundle.putSerializable(keyRatingValue, ratingBar.rating)
            }
        }
    }

    /**
     * Set different dialog actions
     */
    @UiThread
    fun setDialogActions() {
        // With no actions the button row is hidden and no click listeners are set.
        if (wmcDialog.actions.isEmpty()) {
            binding.actionsContainer.visibility = View.GONE
            return
        }

        // One or two actions sit side by side; three or four stack vertically.
        val orientation = if (wmcDialog.actions.size <= 2) {
            LinearLayout.HORIZONTAL
        } else {
            LinearLayout.VERTICAL
        }
        binding.actionsContainer.orientation = orientation
        binding.actionsContainer.visibility = View.VISIBLE
        for (action in wmcDialog.actions) {
            // Each action id maps to one fixed button, and an unknown id throws. A repeated id
            // reconfigures the same button, so its last occurrence wins.
            val button = when (action.id) {
                "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" -> {
                    binding.positiveButton
                }
                "com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE" -> {
                    binding.negativeButton
                }
                "com.calmetra.wmc.dialogs.WMCDialog.DESTRUCTIVE" -> {
                    binding.destructiveButton
                }
                "com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL" -> {
                    binding.neutralButton
                }
                else -> {
                    throw IllegalArgumentException("setDialogActions. Unsupported action id: ${action.id}")
                }
            }
            button.apply {
                visibility = View.VISIBLE
                text = action.title.resolveStringOrText(context)
                // Destructive reads the same POSITIVE_COLOR key as positive, and neutral has no
                // key, so it keeps the layout's color.
                val reqColorTag = when (action.id) {
                    "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" -> "POSITIVE_COLOR"
                    "com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE" -> "NEGATIVE_COLOR"
                    "com.calmetra.wmc.dialogs.WMCDialog.DESTRUCTIVE" -> "POSITIVE_COLOR"
                    else -> null
                }
                reqColorTag?.apply {
                    // The color changes only when the action data has the key. A Boolean true
                    // selects the destructive color, while false or any non-Boolean value selects
                    // the neutral color.
                    if (action.data.containsKey(this)) {
                        setTextColor(ContextCompat.getColor(context, if (action.data.getSerializable(this) as? Boolean == true) {
                            AttributeManager.INSTANCE.getResourceId(R.attr.wmcDialogDestructiveOptionColor)
                        } else AttributeManager.INSTANCE.getResourceId(R.attr.wmcDialogNeutralOptionColor)))
                    }
                }
                // handleAction fills the bundle first, so sendResult forwards the action data plus
                // the component values.
                setOnClickListener {
                    handleAction(action.id, action.data)
                    sendResult(action.data, action.id, true)
                }
            }
        }
    }

    /**
     * Configure dialog message.
     */
    @UiThread
    fun setDialogMessage() {
        // The message divider shows only for a dialog with a message but no title.
        binding.messageDivider.visibility = if (wmcDialog.title.isEmpty() && wmcDialog.message.isNotEmpty()) View.VISIBLE else View.GONE
        val dialogMessage = binding.messageText
        val dialogMessageText = wmcDialog.message.resolveStringOrText(dialogMessage.context)
        // Text that already contains an anchor is treated as HTML. Newlines become <br> because
        // HTML collapses them, and bare http(s) URLs not preceded by a quote, an apostrophe or '>'
        // are wrapped in anchors so they are clickable too.
        if (wmcDialog.isMessageAutoWebLinkEnabled || dialogMessageText.contains("<a href=")) {
            dialogMessage.movementMethod = LinkMovementMethod.getInstance()
            if (dialogMessageText.contains("<a href=")) {
                val htmlText = dialogMessageText.toString().replace("\n", "<br>")
                // Wrap plain URLs that are not already part of a tag into links
                dialogMessage.text = Html.fromHtml(
                    Regex("(?<![\"'>])(https?://[^\\s<]+)").replace(htmlText) { match -> "<a href=\"${match.value}\">${match.value}</a>" },
                    Html.FROM_HTML_MODE_LEGACY)
            } else {
                // Without HTML, Linkify turns web URLs in the plain text into links. The mask is
                // set before the text so it applies to it.
                dialogMessage.autoLinkMask = Linkify.WEB_URLS
                dialogMessage.text = dialogMessageText
            }
        } else {
            dialogMessage.text = dialogMessageText
        }
        // Visibility follows the unresolved message being empty, not the resolved text.
        dialogMessage.visibility = if (wmcDialog.message.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Configure dialog options
     */
    @UiThread
    fun setDialogOptions() {
        val optionsList = binding.optionsList;
        if (wmcDialog.options.isEmpty()) {
            optionsList.visibility = View.GONE
            return
        }
        // With an option list present, no view inside the root layout can take focus.
        binding.rootLayout.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        optionsList.visibility = View.VISIBLE
        // The adapter gets this fragment as its OptionSelectionListener, so picks come back
        // through onOptionSelected.
        optionsList.adapter = ActionListAdapter(
            this,
            wmcDialog.options)
        // The options divider shows only when no action row follows the list.
        binding.optionsDivider.visibility = if (wmcDialog.actions.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Set dialog title or hide title if it's empty.
     */
    @UiThread
    fun setDialogTitle() {
        val dialogTitle = binding.titleText
        dialogTitle.apply {
            text = wmcDialog.title.resolveStringOrText(dialogTitle.context)
            // Visibility is based on the unresolved title, matching setDialogMessage and the
            // progress divider check.
            visibility = if (wmcDialog.title.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Follows the same path as an action button click, with the option's id as the action id and
     * its data as the bundle.
     */
    @UiThread
    override fun onOptionSelected(selectedOption: ChatOption) {
        val actionId = selectedOption.id
        handleAction(actionId, selectedOption.data)
        sendResult(selectedOption.data, actionId, true)
    }

    /**
     * Every call is logged, even when send is false and nothing is delivered.
     */
    @UiThread
    fun sendResult(bundle: TypedBundle, actionId: String, send: Boolean) {
        val dialogId = wmcDialog.dialogId
        val dialogInterface = getDialogInterface()
        UiLog.debug("WMCDialogFragment",
            "sendResult",
            "DialogId: $dialogId | ActionId: $actionId | data: $bundle")
        if (!send) {
            return
        }
        // The first result sent after the dialog was shown dismisses it through WMCDialogHelper;
        // this runs once, and not after dismiss() has already set the flag.
        if (!wasDismissed) {
            WmcDialogHelper.dismissDialog(dialogInterface, dialogId)
            wasDismissed = true
        }
        // The host receives the result even when the dialog was already dismissed, as with the
        // DISMISS sent from onStop.
        dialogInterface.showMessage(dialogId, actionId, bundle)
    }

    /**
     * Below Android O the given inflater is returned unchanged. On O and later the fragment's own
     * layoutInflater is cloned with a ContextThemeWrapper using the theme from
     * wmcDialogDatePickerTheme; both pickers use it.
     */
    @UiThread
    fun createThemedInflater(inflater: LayoutInflater): LayoutInflater {
        if (!FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.O)) {
            return inflater
        }
        val theme = AttributeManager.INSTANCE.getResourceId(R.attr.wmcDialogDatePickerTheme)
        val themedContext: Context = ContextThemeWrapper(context, theme)
        return layoutInflater.cloneInContext(themedContext)
    }

    /**
     * Acts only for a rating component with positiveActionState, the same condition under which
     * ratingEventsListener was created.
     */
    fun addRatingListener(viewType: TypedParcelable?) {
        if (viewType == null ||
            viewType.type != 7) {
            return
        }
        if ((viewType as WMCDialogRatingViewType).positiveActionState) {
            binding.root.findViewById<CustomRatingBar>(R.id.rb_rating).apply {
                listeners.add(ratingEventsListener)
            }
        }
    }

    fun removeRatingListener(viewType: TypedParcelable?) {
        if (viewType == null ||
            viewType.type != 7) {
            return
        }
        if ((viewType as WMCDialogRatingViewType).positiveActionState) {
            binding.root.findViewById<CustomRatingBar>(R.id.rb_rating).apply {
                listeners.remove(ratingEventsListener)
            }
        }
    }

    /**
     * Finds the input by id in the whole root and attaches the watcher created in
     * addMessageComponent.
     */
    fun addTextWatcher(viewType: TypedParcelable?) {
        if (viewType == null ||
            viewType.type != 1) {
            return
        }
        binding.root.findViewById<CustomTextInputLayout>(R.id.text_input).apply {
            editText?.addTextChangedListener(textWatcher)
        }
    }

    fun removeTextWatcher(viewType: TypedParcelable?) {
        if (viewType == null ||
            viewType.type != 1) {
            return
        }
        binding.root.findViewById<CustomTextInputLayout>(R.id.text_input).apply {
            editText?.removeTextChangedListener(textWatcher)
        }
    }

    /**
     * Focus is requested again on each resume, since onCreateView's request may be lost while the
     * dialog was paused.
     */
    fun requestInputFocus(viewType: TypedParcelable?) {
        if (viewType == null ||
            viewType.type != 1) {
            return
        }

        //Force the user to have the focus on the input (if exist)
        binding.root.findViewById<FontTextInputEditText>(R.id.text_input_edit).apply {
            requestFocus()
        }
    }

    /**
     * A target fragment that implements ConversationView wins over the activity. If neither
     * implements it, this throws, and so does every result or dismissal path that depends on it.
     */
    @UiThread
    fun getDialogInterface(): ConversationView {
        // check if the target fragment implements the required interface
        if (targetFragment is ConversationView) {
            return targetFragment as ConversationView
        }
        // check if the activity implements the required interface
        return if (activity is ConversationView) {
            activity as ConversationView
        } else {
            throw IllegalArgumentException("getDialogInterface. No instance of dialog interface was found")
        }
    }

    /**
     * Called when the parent lifecycle pauses; this observer is registered only in onResume of a
     * transient dialog.
     */
    override fun onPause(owner: LifecycleOwner) {
        val dialogInterface = getDialogInterface()
        // The interface is looked up first, so a missing ConversationView host throws before the
        // transient check does.
        if (!wmcDialog.isTransient) {
            throw IllegalAccessException("This method can only be used by transient dialogs")
        }
        val dialogId = wmcDialog.dialogId
        val dialogTag = WmcDialogHelper.getFragmentTag(dialogId)
        // The dialog fragment is looked up by its tag through the host's fragment manager rather
        // than by using this instance.
        val dialog = WmcDialogHelper.getDialogFromManager(dialogInterface, dialogTag)
        val visibleDialogIds = WmcDialogHelper.visibleDialogIds
        if (dialog == null) {
            UiLog.warn("WMCDialogHelper",
                "dismissTransientDialogInternal",
                "Dialog is null, return without dismiss! DialogId: $dialogId | DialogTag: $dialogTag")
            // With no fragment found, the id is only dropped from the visible set, so the dialog
            // is not queued again.
            visibleDialogIds.remove(dialogId)
        } else {
            UiLog.debug("WMCDialogHelper",
                "dismissTransientDialogInternal",
                "Dismissing transient dialog. DialogId: $dialogId | DialogTag: $dialogTag")
            // remove returns true only if the id was present, so a dialog already removed from the
            // visible set is dismissed without being added to pendingDialogs.
            if (visibleDialogIds.remove(dialogId)) {//Just add it if it was visible
                WmcDialogHelper.pendingDialogs.add(wmcDialog)
            }
            (dialog as WMCDialogFragment).dismiss()
        }
    }
}
