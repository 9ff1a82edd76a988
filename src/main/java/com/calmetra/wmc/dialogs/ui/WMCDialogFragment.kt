/*
 * A dialog fragment draws a dialog from a WMCDialog read out of its arguments and reports the
 * user's choice to an IWMCDialog listener, which is the target fragment or the activity.
 * onCreateView builds the title, message, option list, action buttons and up to two extra view
 * types (text input, progress, checkbox, time, date, thumbnail, rating) into one data-bound
 * layout. onResume and onPause attach and detach the text and rating listeners as a pair. A click
 * on an option or action first gathers the values of those views into the option's DialogResult
 * through collectResults, then hands it on through sendResult. sendResult also tells
 * WMCDialogHelper once that the dialog is gone. For transient dialogs the fragment also observes
 * the parent's lifecycle and dismisses itself when the parent pauses.
 */
package com.calmetra.wmc.dialogs.ui

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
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
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.calmetra.wmc.R
import com.calmetra.wmc.uicomponents.CustomRatingBar
import com.calmetra.wmc.uicomponents.CustomTextInputLayout
import com.calmetra.wmc.uicomponents.font.FontTextInputEditText
import com.calmetra.wmc.uicomponents.font.FontTextView
import unnamed.ActionClickListener
import unnamed.AppLogger
import unnamed.AttributeManager
import unnamed.DialogCheckboxViewType
import unnamed.CalendarRangeImpl
import unnamed.DialogOption
import unnamed.DialogResult
import unnamed.DialogTextWatcher
import unnamed.DialogViewType
import unnamed.IWMCDialog
import unnamed.OptionClickListener
import unnamed.ProgressViewType
import unnamed.RatingEventsListener
import unnamed.TextInputViewType
import unnamed.ThumbnailViewType
import unnamed.VersionUtils
import unnamed.WMCDialog
import unnamed.WMCDialogHelper
import unnamed.WMCDialogOptionsAdapter
import unnamed.WMCDialogRatingViewType
import unnamed.WmcDialogBinding
import unnamed.WmcDialogCheckboxBinding
import unnamed.WmcDialogDatePickerBinding
import unnamed.WmcDialogInputBinding
import unnamed.WmcDialogProgressBinding
import unnamed.WmcDialogRatingViewBinding
import unnamed.WmcDialogSignalRatingViewBinding
import unnamed.WmcDialogThumbnailBinding
import unnamed.WmcDialogTimePickerBinding
import unnamed.hasText
import unnamed.inflateInto
import unnamed.inflateIntoWithInflater
import unnamed.resolveText
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Acts as the OptionClickListener handed to WMCDialogOptionsAdapter, so option rows call back into
 * onOptionClicked. It also acts as a DefaultLifecycleObserver that is registered on the parent's
 * lifecycle only for transient dialogs.
 */
internal class WMCDialogFragment : DialogFragment(), OptionClickListener, DefaultLifecycleObserver {

    /**
     * Set in onCreateView from the fragment arguments. Every lifecycle callback after that reads
     * it, so it must not be touched before the view is created.
     */
    lateinit var wmcDialog: WMCDialog
    /**
     * Root binding of the dialog layout. It stays uninitialised if onCreateView never completed,
     * which onDestroy checks for.
     */
    lateinit var binding: WmcDialogBinding

    /** The TextWatcher instance used by the text input view type */
    lateinit var textWatcher: DialogTextWatcher

    /** The <code>RatingEventsListener</code> instance used by the rating view type */
    lateinit var ratingEventsListener: RatingEventsListener

    /**
     * Makes sendResult call WMCDialogHelper.notifyDismissed at most once per fragment. sendResult
     * sets it after notifying, and dismiss() sets it too, so an explicit dismiss stops any later
     * notification while results can still be delivered.
     */
    var resultSent = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The dialog description must be passed as a parcelable argument under this key. Without
        // it, the view is never built and an IllegalArgumentException is thrown.
        wmcDialog = arguments?.getParcelable("com.calmetra.wmc.dialogswmc_dialog") ?: throw IllegalArgumentException("No WMCDialog instance was found")
        binding = DataBindingUtil.inflate(inflater, R.layout.wmc_dialog, container, false)

        isCancelable = wmcDialog.cancelable
        // Touches outside the window cancel the dialog only when the dialog is cancelable and also
        // allows outside cancelling. For example, cancelable=false with
        // canceledOnTouchOutside=true still yields false.
        dialog!!.setCanceledOnTouchOutside(wmcDialog.cancelable && wmcDialog.canceledOnTouchOutside)

        // The title feature is requested here, before the view returned by this method becomes the
        // dialog content. The background is made transparent so only the layout's own shape shows,
        // with the screen behind dimmed to 60%.
        dialog!!.window?.run {
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setDimAmount(0.6f)
        }

        setDialogTitle()
        setDialogMessage()
        setDialogOptions()
        setDialogActions()
        // The first extra view type is inserted at position 0 of the message container and the
        // second at position 2. A null view type adds nothing.
        setDialogViewTypeComponents(wmcDialog.firstViewType, 0)
        setDialogViewTypeComponents(wmcDialog.secondViewType, 2)
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        val dialogId = wmcDialog.dialogId
        // A dialog whose id WMCDialogHelper no longer lists as active is reported as dismissed and
        // left without listeners. This applies, for example, when a transient dialog was closed
        // while its parent was paused.
        val isActive = WMCDialogHelper.activeDialogIds.let { dialogIds ->
            dialogIds.isNotEmpty() && dialogIds.contains(dialogId)
        }

        if (!isActive) {
            val listenerFragment = getDialogInterface()
            WMCDialogHelper.notifyDismissed(listenerFragment, wmcDialog.dialogId)
            return
        }

        // These attachments are undone in onPause. The pairing keeps each resume from adding the
        // same watcher or listener a second time.
        attachTextWatcher(wmcDialog.firstViewType)
        attachTextWatcher(wmcDialog.secondViewType)
        requestTextInputFocus(wmcDialog.firstViewType)
        requestTextInputFocus(wmcDialog.secondViewType)

        attachRatingListener(wmcDialog.firstViewType)
        attachRatingListener(wmcDialog.secondViewType)

        if (wmcDialog.isTransient) {
            // Only transient dialogs follow the parent's lifecycle, so that onPause(owner) can
            // dismiss them when the parent pauses.
            getParentLifecycle().addObserver(this)
        }
    }

    override fun onPause() {
        super.onPause()

        detachTextWatcher(wmcDialog.firstViewType)
        detachTextWatcher(wmcDialog.secondViewType)

        detachRatingListener(wmcDialog.firstViewType)
        detachRatingListener(wmcDialog.secondViewType)

        if (wmcDialog.isTransient) {
            getParentLifecycle().removeObserver(this)
        }
    }

    /**
     * Cancelling delivers the dialog's cancelResult under the CANCEL id, with sending always
     * enabled. The parent observer is removed first, so a pause arriving afterwards cannot run the
     * transient dismissal again.
     */
    override fun onCancel(dialog: DialogInterface) {
        if (wmcDialog.isTransient) {
            getParentLifecycle().removeObserver(this)
        }

        val result = wmcDialog.cancelResult
        sendResult(result, "com.calmetra.wmc.dialogs.WMCDialog.CANCEL", true)

        super.onCancel(dialog)
    }

    override fun onStop() {
        if (wmcDialog.isTransient) {
            getParentLifecycle().removeObserver(this)
        }

        // We only send the dismiss result if the dialog window is not visible
        val sendResultEnabled = !dialog!!.isShowing
        val result = wmcDialog.result
        sendResult(result, "com.calmetra.wmc.dialogs.WMCDialog.DISMISS", sendResultEnabled)
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()

        // onCreateView may have thrown before the binding was set, for example when the arguments
        // were missing. In that case there is nothing to unhook.
        if (!this::binding.isInitialized) {
            return
        }

        // Clearing the click listeners and the adapter drops the views' references back to this
        // fragment once it is destroyed.
        binding.positiveButton.setOnClickListener(null)
        binding.negativeButton.setOnClickListener(null)
        binding.neutralButton.setOnClickListener(null)
        binding.destructiveButton.setOnClickListener(null)
        binding.optionsList.adapter = null
    }

    //region DefaultLifecycleObserver
    override fun onCreate(owner: LifecycleOwner) {
        // Of the parent-lifecycle callbacks, only onPause does any work. The others just forward
        // to the interface defaults.
        super<DefaultLifecycleObserver>.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        // Runs when the observed parent pauses, and dismisses this transient dialog. The fragment
        // is looked up again by the tag WMCDialogHelper derives from the dialog id, so the
        // instance that gets dismissed is whichever fragment currently holds that tag.
        val listenerFragment = getDialogInterface()
        val localWmcDialog = wmcDialog
        val localActiveDialogIds = WMCDialogHelper.activeDialogIds
        localWmcDialog.apply {
            if (!isTransient) {
                // Registration happens only for transient dialogs in onResume, so reaching this
                // method for any other dialog throws IllegalAccessException.
                throw IllegalAccessException("This method can only be used by transient dialogs")
            }
            val dialogId = this.dialogId
            val dialogTag = WMCDialogHelper.dialogTag(dialogId)
            val dialogFragment = WMCDialogHelper.findDialogFragment(listenerFragment, dialogTag)

            if (dialogFragment == null) {
                AppLogger.logWarning("WMCDialogHelper", "dismissTransientDialogInternal",
                    "Dialog is null, return without dismiss! DialogId: $dialogId | DialogTag: $dialogTag")

                // No fragment holds the tag, so only the active id is cleared and nothing is
                // dismissed.
                localActiveDialogIds.remove(dialogId)
            } else {
                AppLogger.logInfo("WMCDialogHelper", "dismissTransientDialogInternal",
                    "Dismissing transient dialog. DialogId: $dialogId | DialogTag: $dialogTag")

                // The dialog is added to transientDialogs only by the call that actually removes
                // its id from the active set. If the id was already gone, it is not recorded
                // again.
                if (localActiveDialogIds.remove(dialogId)) {
                    WMCDialogHelper.transientDialogs.add(localWmcDialog)
                }
                (dialogFragment as WMCDialogFragment).dismiss()
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onDestroy(owner)
    }
    //endregion

    override fun onOptionClicked(option: DialogOption) {
        val optionId = option.id
        val data = option.data
        // The values of the extra views are written into the option's own DialogResult before that
        // same object is sent. The listener therefore receives the option data together with the
        // typed text, checkbox state, time, date or rating.
        collectResults(optionId, data)
        sendResult(data, optionId, true)
    }

    override fun dismiss() {
        super.dismiss()
        // The flag is set after the superclass dismiss. A result sent after an explicit dismiss
        // then skips notifyDismissed.
        resultSent = true
    }

    /**
     * Collect the dialog results data (if applicable).
     * @param result The result data.
     * @param optionId The clicked option id.
     */
    @UiThread
    fun collectResults(optionId: String, result: DialogResult) {
        // We don't need to collect results if the cancel/dismiss option was clicked
        if (optionId == "com.calmetra.wmc.dialogs.WMCDialog.CANCEL" || optionId == "com.calmetra.wmc.dialogs.WMCDialog.DISMISS") {
            return
        }

        // If any option is multi-selectable, the data of every option the adapter marks as
        // selected is stored as a list. When nothing is selected, that list is empty.
        if (wmcDialog.options.any { it.isMultiSelectable }) {
            val adapter = binding.optionsList.adapter as WMCDialogOptionsAdapter
            val checkedOptions = adapter.options
                .filter { it.isSelected }.map { it.data }
            result.putList("com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_CHECKED_OPTIONS_DATA", checkedOptions)
        }

        // The first view type writes under the ".TOP" variant of each key and the second under the
        // plain key. This keeps their values apart when both are present.
        putOptionValue(result, wmcDialog.firstViewType, true)
        putOptionValue(result, wmcDialog.secondViewType, false)
    }

    /**
     * Put the option value into the [result] object with the correct keys.
     * @param result The result instance.
     * @param type The dialog view instance.
     * @param isTop True if it's the top option, false otherwise.
     */
    fun putOptionValue(result: DialogResult, type: DialogViewType?, isTop: Boolean) {
        // Type codes follow setDialogViewTypeComponents: 1 text, 3 checkbox, 4 time, 5 date, 7
        // rating. Progress (2), thumbnail (6), null and unknown codes add nothing here. Each view
        // is found by id from the root, so the first matching view in the layout supplies the
        // value.
        when (type?.type()) {
            // Text input
            1 -> {
                val key = if (isTop) "com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_TYPED_TEXT.TOP" else "com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_TYPED_TEXT"
                val textInput: CustomTextInputLayout = binding.root.findViewById(R.id.text_input)
                result.put(key, textInput.text.toString())
            }
            // Checkbox
            3 -> {
                val key = if (isTop) "com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_IS_CHECKED.TOP" else "com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_IS_CHECKED"
                val selection: CheckBox = binding.root.findViewById(R.id.cb_selection)
                result.put(key, selection.isChecked)
            }
            // Time picker
            4 -> {
                val picker: TimePicker = binding.root.findViewById(R.id.tp_time_picker)
                val hours = picker.hour.toLong()
                val minutes = picker.minute
                val key = if (isTop) "com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_SELECTED_TIME.TOP" else "com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_SELECTED_TIME"

                // Time of day is stored as milliseconds since midnight, with no date part. For
                // example, 14:30 gives 14 × 3,600,000 + 30 × 60,000 = 50,400,000 + 1,800,000 =
                // 52,200,000.
                val timeInMillis =
                    TimeUnit.HOURS.toMillis(hours) +
                    TimeUnit.MINUTES.toMillis(minutes.toLong())

                result.put(key, timeInMillis)
            }
            // Date picker
            5 -> {
                val picker: DatePicker = binding.root.findViewById(R.id.dp_date_picker)
                val key = if (isTop) "com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_SELECTED_TIME.TOP" else "com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_SELECTED_TIME"
                // The date is stored as the epoch milliseconds of local midnight on the picked
                // day, in the default time zone. The five-argument set fixes the hour and minute
                // to 0, and seconds and milliseconds are cleared separately because that overload
                // leaves them as they were. DatePicker and Calendar both count months from 0, so
                // the month passes through unchanged.
                val calendar = Calendar.getInstance().apply {
                    set(picker.year, picker.month, picker.dayOfMonth, 0, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }
                result.put(key, calendar.timeInMillis)
            }
            // Rating
            7 -> {
                val ratingBar: CustomRatingBar = binding.root.findViewById(R.id.rb_rating)
                val key = if (isTop) "com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_RATING_VALUE.TOP" else "com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_RATING_VALUE"
                result.put(key, ratingBar.rating)
            }
        }
    }

    /**
     * Try to resolve the dialog interface returned from the [WMCDialogFragment.getTargetFragment] or
     * [WMCDialogFragment.activity].
     * @return IWMCDialog instance.
     */
    @UiThread
    fun getDialogInterface(): IWMCDialog {
        // A target fragment that implements IWMCDialog is preferred. Otherwise the activity is
        // used, and when neither implements the interface the call throws. Callers such as
        // sendResult and onResume therefore fail if the dialog was shown without such a listener.
        return when {
            targetFragment is IWMCDialog -> targetFragment as IWMCDialog
            activity is IWMCDialog -> activity as IWMCDialog
            else -> throw IllegalArgumentException(
                "getDialogInterface. No instance of dialog interface was found")
        }
    }

    /**
     * Call the [IWMCDialog.onDialogResult] functions.
     * @param data The custom data associated with the button click.
     * @param optionId The option id.
     * @param resultEnabled True to enable result, otherwise false.
     */
    @UiThread
    fun sendResult(data: DialogResult?, optionId: String, resultEnabled: Boolean) {
        val dialogId = wmcDialog.dialogId
        val listenerFragment = getDialogInterface()
        // Every call is logged, including those with sending disabled, before the enabled check
        // returns.
        AppLogger.logInfo("WMCDialogFragment", "sendResult",
            "DialogId: $dialogId | ActionId: $optionId | data: $data")

        if (!resultEnabled)
            return

        // The first result that is actually sent also tells WMCDialogHelper that the dialog is
        // gone. Later results, such as a DISMISS that follows a CANCEL, only reach onDialogResult.
        if (!resultSent) {
            WMCDialogHelper.notifyDismissed(listenerFragment, dialogId)
            resultSent = true
        }
        listenerFragment.onDialogResult(dialogId, optionId, data)
    }

    /**
     * Create the action button views.
     */
    @UiThread
    fun setDialogActions() {
        // With no actions the whole button row is hidden, and the four buttons keep whatever
        // visibility the layout gives them.
        if (wmcDialog.actions.isEmpty()) {
            binding.actionsContainer.visibility = View.GONE
            return
        }

        // Display the buttons in vertical mode if number of actions > 2
        binding.actionsContainer.orientation = when {
            // With 3 or 4 actions the buttons are stacked vertically, and 1 or 2 sit side by side.
            wmcDialog.actions.size > 2 -> LinearLayout.VERTICAL
            else -> LinearLayout.HORIZONTAL
        }

        binding.actionsContainer.visibility = View.VISIBLE
        for (action in wmcDialog.actions) {

            // Each action id maps to one fixed button, so a list with a repeated id configures the
            // same button twice and the later entry wins. Any other id throws.
            val button: FontTextView = when (action.id) {
                "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" -> binding.positiveButton
                "com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE" -> binding.negativeButton
                "com.calmetra.wmc.dialogs.WMCDialog.DESTRUCTIVE" -> binding.destructiveButton
                "com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL" -> binding.neutralButton
                else -> throw IllegalArgumentException("setDialogActions. Unsupported action id: ${action.id}")
            }

            button.apply {
                visibility = View.VISIBLE
                text = action.label.resolveText(context)
                // ActionClickListener receives this fragment together with the action, which lets
                // a click reach the fragment's result handling.
                setOnClickListener(ActionClickListener(this@WMCDialogFragment, action))
            }
        }
    }

    /**
     * Create the dialog message view.
     */
    @UiThread
    fun setDialogMessage() {
        binding.messageDivider.visibility = when {
            // The divider under the message area shows only when there is a message but no title.
            wmcDialog.title.isEmpty() && wmcDialog.message.isNotEmpty() -> View.VISIBLE
            else -> View.GONE
        }

        binding.messageView.apply {
            // The link mask is applied before the text is assigned, because TextView linkifies
            // during setText. The movement method makes the detected web URLs clickable.
            if (wmcDialog.hasLinks) {
                movementMethod = LinkMovementMethod.getInstance()
                setAutoLinkMask(Linkify.WEB_URLS)
            }
            text = wmcDialog.message.resolveText(context)
            visibility = if (wmcDialog.message.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Create the options view.
     */
    @UiThread
    fun setDialogOptions() {
        val recyclerView = binding.optionsList
        if (wmcDialog.options.isEmpty()) {
            recyclerView.visibility = View.GONE
            return
        }

        // Blocking focus for descendants of the options container keeps the rows from taking
        // focus, for example away from a text input.
        binding.optionsContainer.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        recyclerView.visibility = View.VISIBLE
        // The adapter calls back into this fragment as the OptionClickListener, and it also holds
        // the selection state that collectResults reads for multi-select options.
        recyclerView.adapter = WMCDialogOptionsAdapter(this, wmcDialog.options)
        // The divider above the actions is shown only when there are options and no actions.
        binding.actionsDivider.visibility = if (wmcDialog.actions.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Create the title view.
     */
    @UiThread
    fun setDialogTitle() {
        binding.titleView.apply {
            text = wmcDialog.title.resolveText(context)
            visibility = if (wmcDialog.title.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Get a date picker themed <code>LayoutInflater</code>, depending on the OS version.
     * Important for dynamic views (date picker, time picker, etc...) that are displayed
     * inside the message view.
     */
    @UiThread
    fun LayoutInflater.themedInflater(): LayoutInflater {
        // Below Android O the receiver is returned unchanged.
        if (!VersionUtils.isAtLeast(Build.VERSION_CODES.O)) {
            return this
        }

        // From O onwards, the receiver's context is wrapped in the theme that the
        // wmcDialogDatePickerTheme attribute resolves to. The fragment's own layoutInflater is
        // then cloned into that context, so pickers inflated with the result use that theme.
        val contextThemeWrapper = ContextThemeWrapper(context,
            AttributeManager.INSTANCE.getResourceId(R.attr.wmcDialogDatePickerTheme))
        return layoutInflater.cloneInContext(contextThemeWrapper)
    }

    /**
     * Decide which view type to inflate for the message body.
     * @param type The view type instance.
     * @param index The view index.
     */
    @UiThread
    fun setDialogViewTypeComponents(type: DialogViewType?, index: Int) {
        // A null type adds nothing. A code outside 1 to 7 throws, and a type object whose class
        // does not match its code fails on the cast inside its branch.
        type?.let { viewType ->
            when (type.type()) {
                // Text input
                1 -> {
                    val castViewType = viewType as TextInputViewType
                    val inputBinding = binding.wmcDialogMessageContainer.inflateInto<WmcDialogInputBinding>(
                        R.layout.wmc_dialog_input)
                    // The watcher is created only for text input. attachTextWatcher and
                    // detachTextWatcher read it only for type 1, which keeps this lateinit field
                    // from being read unset.
                    textWatcher = DialogTextWatcher(castViewType, this)

                    // The keyboard is forced open and the field focused so the user can type as
                    // soon as the dialog appears. onResume requests focus again on every resume.
                    dialog!!.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                    inputBinding.textInputEdit.requestFocus()

                    inputBinding.textInput.run {
                        // A maxLength of 0 or less means no limit. A negative inputType means none
                        // was given, which selects the defaults below.
                        if (castViewType.maxLength > 0) {
                            filters = arrayOf(InputFilter.LengthFilter(castViewType.maxLength))
                        }
                        if (castViewType.inputType >= 0) {
                            inputType = castViewType.inputType
                        } else {
                            // Without a custom input type, phone or capitalised-sentence text
                            // is used.
                            inputType = if (castViewType.isPhoneNumber) InputType.TYPE_CLASS_PHONE else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                        }
                        hint = castViewType.hint.resolveText(context)
                        setText(castViewType.text.resolveText(context))
                        // When text is required, the positive button starts disabled if the
                        // initial text is empty.
                        if (castViewType.requiresText) {
                            binding.positiveButton.isEnabled = castViewType.text.hasText()
                        }
                        // The initial text starts fully selected, so typing replaces it.
                        setSelection(0, castViewType.text.length)

                        // Add extra padding on top if there is a message
                        if (wmcDialog.message.isNotEmpty()) {
                            setPadding(paddingLeft,
                                paddingTop + resources.getDimensionPixelSize(R.dimen.margin_medium),
                                paddingRight, paddingBottom)
                        }
                    }
                    binding.wmcDialogMessageContainer.addView(inputBinding.root, index)
                }
                // Progress
                2 -> {
                    val castViewType = viewType as ProgressViewType
                    val progressBinding = binding.wmcDialogMessageContainer.inflateInto<WmcDialogProgressBinding>(
                        R.layout.wmc_dialog_progress)
                    progressBinding.message.text = castViewType.message.resolveText(context!!)
                    binding.wmcDialogMessageContainer.addView(progressBinding.root, index)

                    // Hide the divider views if there is no title, message and actions to be displayed
                    if (wmcDialog.title.isEmpty() && wmcDialog.message.isEmpty() && wmcDialog.actions.isEmpty()) {
                        binding.contentDivider.visibility = View.GONE
                        binding.actionsDivider.visibility = View.GONE
                    }
                }
                // Checkbox
                3 -> {
                    val castViewType = viewType as DialogCheckboxViewType
                    val checkboxBinding = binding.wmcDialogMessageContainer.inflateInto<WmcDialogCheckboxBinding>(
                        R.layout.wmc_dialog_checkbox)
                    checkboxBinding.selection.run {
                        text = castViewType.message.resolveText(context!!)
                        isChecked = castViewType.isChecked
                    }
                    binding.wmcDialogMessageContainer.addView(checkboxBinding.root, index)
                }
                // Time picker
                4 -> {
                    val inflater = LayoutInflater.from(context).themedInflater()
                    val timePickerBinding = binding.wmcDialogMessageContainer.inflateIntoWithInflater<WmcDialogTimePickerBinding>(
                        R.layout.wmc_dialog_time_picker, inflater)

                    // The 12- or 24-hour display follows the device's time format setting. No
                    // initial time is set here, so the picker starts at its own default.
                    timePickerBinding.timePicker.setIs24HourView(DateFormat.is24HourFormat(context))
                    binding.wmcDialogMessageContainer.addView(timePickerBinding.root, index)
                }
                // Date picker
                5 -> {
                    val castViewType = viewType as CalendarRangeImpl
                    val inflater = LayoutInflater.from(context).themedInflater()
                    val datePickerBinding = binding.wmcDialogMessageContainer.inflateIntoWithInflater<WmcDialogDatePickerBinding>(
                        R.layout.wmc_dialog_date_picker, inflater)

                    datePickerBinding.datePicker.run {
                        // Days before minCalendar cannot be picked. The picker opens on
                        // initCalendar's year, month and day, and has no change listener because
                        // the value is read only when a result is collected.
                        minDate = castViewType.minCalendar.timeInMillis
                        castViewType.initCalendar.apply {
                            init(get(Calendar.YEAR), get(Calendar.MONTH), get(Calendar.DAY_OF_MONTH), null)
                        }
                    }
                    binding.wmcDialogMessageContainer.addView(datePickerBinding.root, index)
                }
                // Thumbnail
                6 -> {
                    val castViewType = viewType as ThumbnailViewType
                    val thumbnailBinding = binding.wmcDialogMessageContainer.inflateInto<WmcDialogThumbnailBinding>(
                        R.layout.wmc_dialog_thumbnail)
                    thumbnailBinding.text.text = castViewType.message.resolveText(context!!)
                    thumbnailBinding.image.setImageBitmap(castViewType.bitmap)
                    binding.wmcDialogMessageContainer.addView(thumbnailBinding.root, index)
                }
                // Rating
                7 -> {
                    val ratingView = viewType as WMCDialogRatingViewType
                    val ratingLevel = ratingView.ratingLevel
                    val ratingInteractive = ratingView.interactive
                    val value = ratingView.rating

                    // Display signal rating view
                    if (ratingLevel > -1) {
                        val signalRatingBinding = binding.wmcDialogMessageContainer.inflateInto<WmcDialogSignalRatingViewBinding>(
                            R.layout.wmc_dialog_signal_rating_view)

                        // The listener exists only for interactive ratings. attachRatingListener
                        // and detachRatingListener also use it only in that case, so the lateinit
                        // field is never read unset.
                        if (ratingInteractive) {
                            ratingEventsListener = RatingEventsListener(this)
                        }

                        // Enable the positive button only if the rating value is higher than zero
                        if (ratingInteractive) {
                            // For interactive ratings the positive button starts disabled until a
                            // rating above zero exists. For example, an initial 0f disables it and
                            // 2.5f enables it.
                            binding.positiveButton.isEnabled = value > 0f
                        }

                        signalRatingBinding.ratingBar.run {
                            rating = value
                            visibility = if (ratingView.visible) View.VISIBLE else View.GONE
                        }

                        // Set the correct drawable resource depending on the provided rating level
                        val drawableResId = when (ratingLevel) {
                            3 -> AttributeManager.INSTANCE.getResourceId(R.attr.wmcDialogRatingWifiSignalMediumDrawable)
                            4 -> AttributeManager.INSTANCE.getResourceId(R.attr.wmcDialogRatingWifiSignalHighDrawable)
                            else -> AttributeManager.INSTANCE.getResourceId(R.attr.wmcDialogRatingWifiSignalLowDrawable)
                        }
                        signalRatingBinding.signalIcon.setImageResource(drawableResId)

                        // Override the title bottom margin
                        val titleLayoutParams = binding.titleView.layoutParams as LinearLayout.LayoutParams
                        // Only the signal layout overrides the title's bottom margin with the
                        // rating-specific dimension.
                        titleLayoutParams.bottomMargin = resources.getDimensionPixelSize(R.dimen.wmc_dialog_rating_override_title_margin_bottom)
                        binding.wmcDialogMessageContainer.addView(signalRatingBinding.root, index)
                    }
                    else {
                        val ratingBinding = binding.wmcDialogMessageContainer.inflateInto<WmcDialogRatingViewBinding>(
                            R.layout.wmc_dialog_rating_view)

                        if (ratingInteractive) {
                            ratingEventsListener = RatingEventsListener(this)
                        }

                        // Enable the positive button only if the rating value is higher than zero
                        if (ratingInteractive) {
                            binding.positiveButton.isEnabled = value > 0f
                        }

                        ratingBinding.ratingBar.rating = value
                        binding.wmcDialogMessageContainer.addView(ratingBinding.root, index)
                    }
                }
                else -> throw IllegalArgumentException("setDialogViewTypeComponents. Unsupported view type")
            }
        }
    }

    /**
     * Attach the rating listener callback to the dialog rating view.
     * @param viewType The dialog view type.
     */
    fun attachRatingListener(viewType: DialogViewType?) {
        // Listeners are attached only to interactive ratings, matching the condition under which
        // ratingEventsListener was created.
        if (viewType?.type() == 7) {
            if ((viewType as WMCDialogRatingViewType).interactive) {
                val ratingBar: CustomRatingBar = binding.root.findViewById(R.id.rb_rating)
                ratingBar.setEventListener(ratingEventsListener)
            }
        }
    }

    /**
     * Attach a text watcher to the correct dialog input view.
     * @param viewType The dialog view type.
     */
    fun attachTextWatcher(viewType: DialogViewType?) {
        if (viewType?.type() == 1) {
            val textInputLayout: CustomTextInputLayout = binding.root.findViewById(R.id.text_input)
            // Paired with detachTextWatcher in onPause. Without that pairing, each resume would
            // add one more copy of the same watcher to the edit text.
            textInputLayout.editText?.addTextChangedListener(textWatcher)
        }
    }

    /**
     * Detach the rating listener callback.
     * @param viewType The dialog view type.
     */
    fun detachRatingListener(viewType: DialogViewType?) {
        if (viewType?.type() == 7) {
            if ((viewType as WMCDialogRatingViewType).interactive) {
                val ratingBar: CustomRatingBar = binding.root.findViewById(R.id.rb_rating)
                // Undoes attachRatingListener under the same type and interactive checks, so only
                // a listener that was actually set is removed.
                ratingBar.removeEventListener(ratingEventsListener)
            }
        }
    }

    /**
     * Detach a text watcher for the correct dialog input view.
     * @param viewType The dialog view type.
     */
    fun detachTextWatcher(viewType: DialogViewType?) {
        if (viewType?.type() == 1) {
            val textInputLayout: CustomTextInputLayout = binding.root.findViewById(R.id.text_input)
            // The edit text inside the layout is optional here. If it is absent, nothing is
            // removed, just as nothing was added.
            textInputLayout.editText?.removeTextChangedListener(textWatcher)
        }
    }

    /**
     * Request text input focus
     * @param viewType The dialog view text input
     */
    fun requestTextInputFocus(viewType: DialogViewType?) {
        if (viewType?.type() == 1) {
            // Runs on every resume for text input, so the field regains focus after the dialog
            // returns from the background.
            val v: FontTextInputEditText = binding.root.findViewById(R.id.text_input_edit)
            v.requestFocus()
        }
    }

    /**
     * Get the activity or target fragment caller lifecycle.
     * If no instance was found a <code>IllegalArgumentException</code> is thrown.
     */
    @UiThread
    fun getParentLifecycle(): Lifecycle {
        // Any non-null target fragment is used here, even one that does not implement IWMCDialog.
        // The activity is used only when it implements IWMCDialog, and otherwise the call throws.
        val lifecycleOwner: LifecycleOwner = when {
            targetFragment != null -> targetFragment!!
            activity is IWMCDialog -> activity!!
            else -> throw IllegalArgumentException("getParentLifecycle. Parent instance is not valid")
        }
        return lifecycleOwner.lifecycle
    }

    companion object {

        const val NO_VALUE = 0
    }

}
