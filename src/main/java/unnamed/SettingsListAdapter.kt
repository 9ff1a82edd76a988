/*
 * Shows a list of settings in a RecyclerView. Each setting's type ordinal is its view type:
 * onCreateViewHolder inflates a row layout for it, and onBindViewHolder fills that row from the
 * setting's callbacks and then sets enabling, click handling and selection. The adapter keeps the
 * item list, the current chat theme, the toggle tint lists, a per-class cache of custom layout
 * providers and the selected setting id, and all of them are read while binding. A theme change
 * rebuilds the tint lists and asks for a rebind with the chatThemeChanged payload, so the payload
 * overload restyles only toggle, text-action and custom-request rows. While the global
 * pending-task count checked by hasActiveTasks is above zero, rows show a spinning progress icon,
 * toggles are hidden and rows passed through setEnabledRecursive are disabled.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.UiThread
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.components.CustomSeekBar
import com.lanretix.android.cmail.settings.ICustomLayoutSettingProvider
import com.lanretix.android.cmail.utils.DeviceUtils
import com.calmetra.wmc.uicomponents.ProgressWheel

/**
 * Every change notification this class sends goes through the *Safely methods of
 * SafeNotifyRecyclerAdapter.
 */
class SettingsListAdapter(fragment: ResultForwardingFragment, items: List<BaseSetting?>, savedState: Bundle?) :
    SafeNotifyRecyclerAdapter<RecyclerView.ViewHolder>() {

    // Java reads the hosting fragment both as a field and through getFragment().
    @JvmField
    val fragment: ResultForwardingFragment

    /**
     * Java-style getter that returns the same instance as the field.
     */
    fun getFragment(): ResultForwardingFragment = fragment

    /**
     * Built once in init from the fragment's activity and reused for every row that
     * onCreateViewHolder inflates.
     */
    val inflater: LayoutInflater

    /**
     * Indexed by adapter position. Entries may be null by type, and binding skips a null entry,
     * but setItems, findItemById, indexOfItem, countNewItems and containsVisibleItem dereference
     * entries with !!, so those methods require non-null entries.
     */
    @JvmField
    var items: MutableList<BaseSetting?> = ArrayList()

    /**
     * Used to setup the [SwitchCompat.setTrackTintList].
     */
    var trackTintList: ColorStateList? = null

    /**
     * Used to setup the [SwitchCompat.setThumbTintList].
     */
    var thumbTintList: ColorStateList? = null

    /**
     * Cache of the instantiated custom layout providers, by provider class
     */
    val providers: HashMap<Class<*>, ICustomLayoutSettingProvider?> = HashMap()

    /**
     * The current chat theme which was applied to the UI.
     */
    var chatTheme: ChatTheme = ChatThemeManager.getDefaultChatTheme()

    /**
     * Id of the currently selected setting, restored from the saved state.
     */
    var selectedSetting: String? = null

    /**
     * Fills the views shared by BaseViewHolder layouts. Each optional view is touched only when
     * the layout provided it. Each branch sets visibility in both directions, so a recycled row
     * never keeps the previous setting's state.
     */
    fun bindCommonFields(setting: BaseSetting, holder: BaseViewHolder) {
        val callbacks = setting.getCallbacks()
        holder.titleView!!.text = callbacks.getTitleText(fragment, setting)

        // Custom title color, when set
        if (callbacks.getPriority() != -1) {
            holder.titleView!!.setTextColor(callbacks.getPriority())
        } else {
            holder.titleView!!.setTextColor(holder.defaultTitleColor!!)
        }

        if (holder.subtitleView != null) {
            // Group settings (CompositeRequest) never show a description. An empty or null
            // description hides the view instead of leaving blank space.
            if (setting is CompositeRequest || TextUtils.isEmpty(callbacks.getDescriptionText(setting))) {
                holder.subtitleView!!.visibility = View.GONE
            } else {
                holder.subtitleView!!.visibility = View.VISIBLE
                holder.subtitleView!!.text = callbacks.getDescriptionText(setting)
            }
        }

        if (holder.currentOptionView != null) {
            // getSubtitleText feeds currentOptionView; subtitleView above holds the description
            // text.
            val subtitle = callbacks.getSubtitleText(setting)
            if (!TextUtils.isEmpty(subtitle)) {
                holder.currentOptionView!!.visibility = View.VISIBLE
                holder.currentOptionView!!.text = subtitle
            } else {
                holder.currentOptionView!!.visibility = View.GONE
            }
        }
        if (holder.iconView != null) {
            // A resource id of 0 means the setting has no left icon.
            val iconRes = setting.iconDrawable
            if (iconRes != 0) {
                holder.iconView!!.setImageResource(iconRes)
                holder.iconView!!.visibility = View.VISIBLE
            } else {
                holder.iconView!!.visibility = View.GONE
            }
        }
        if (holder.rightIconView != null) {
            // Pending tasks take priority over the setting's own right icon. While any task is
            // pending, the view shows the iconRightSettingsProgress icon with the
            // rotate_indefinitely animation, whatever getIconRes returns.
            val hasActiveTasks = hasActiveTasks()
            val iconRes: Int = callbacks.getIconRes(setting)
            if (iconRes != 0 && !hasActiveTasks) {
                holder.rightIconView!!.setImageResource(iconRes)
                holder.rightIconView!!.visibility = View.VISIBLE
            } else if (hasActiveTasks) {
                holder.rightIconView!!.visibility = View.VISIBLE
                holder.rightIconView!!.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.iconRightSettingsProgress))
                val animation: Animation =
                    AnimationUtils.loadAnimation(fragment.activity, R.anim.rotate_indefinitely)
                holder.rightIconView!!.startAnimation(animation)
            } else {
                holder.rightIconView!!.visibility = View.GONE
            }
        }

        bindClickListener(holder, setting)

        if (holder.separatorView != null) {
            // Hides the separator under the last row. For example, with 5 items the setting at
            // index 4 gives 4 + 1 == 5, so the separator is GONE. indexOf matches by equals and
            // finds the first equal entry.
            holder.separatorView!!.visibility = if (items
                    .indexOf(setting) + 1 == items.size
            ) View.GONE else View.VISIBLE
        }
    }

    /**
     * Before the lists are swapped, onReset is called on the callbacks of every setting in the old
     * list. The first call, from init, sees the empty ArrayList initializer and resets nothing. A
     * passed list that already counts as a MutableList at runtime is kept by reference, so
     * removeItem also changes the caller's list.
     */
    fun setItems(items: List<BaseSetting?>) {
        if (!ListUtils2.isNullOrEmpty(this.items)) {
            for (setting in this.items) {
                setting!!.getCallbacks().onReset()
            }
        }

        // A read-only list (emptyList() of the screens' first call) is copied into a mutable one.
        this.items = items as? MutableList<BaseSetting?> ?: ArrayList(items)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The view type is the ordinal of the setting's type. onCreateViewHolder and both
     * onBindViewHolder overloads switch on this same ordinal, so all three mappings depend on
     * SettingType's declaration order.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position]!!.type.ordinal
    }

    /**
     * Handles changes to the current chat theme, update the color tints of the icons accordingly
     */
    @UiThread
    fun updateChatTheme(newTheme: ChatTheme) {
        // An unchanged theme does no work and sends no notification.
        if (newTheme == chatTheme) {
            UiLog.debug(
                TAG,
                "applyChatTheme",
                "Received chat theme equals to internal chatTheme. Discarding event."
            )
            return
        }
        // The theme is stored before the context check. When context is null, later binds still
        // use the new theme's colors, but the tint lists keep their previous values.
        chatTheme = newTheme
        val context = fragment.context
        // if the user selects to use the default chat theme, we should set the
        // tint colors to the default ones.
        // Otherwise, we should apply the chat theme colors updating the current
        // tint color list colors
        if (context == null) {
            UiLog.reportAssertException(
                NullPointerException("updateColorStateLists. Ignoring update.")
            )
        } else if (!chatTheme.isCustomTheme) {
            // A non-custom theme goes back to the attribute-based default tints.
            updateTintColors(context)
        } else {
            val defaultColor: Int = ContextCompat.getColor(
                context,
                AttributeManager.INSTANCE.getResourceId(R.attr.settingsListToggleDefaultColor)
            )
            val defaultDisabledColor: Int = ContextCompat.getColor(
                context,
                AttributeManager.INSTANCE.getResourceId(R.attr.settingsListToggleDefaultDisabledColor)
            )
            // The thumb list combines the default color, the theme's primary color and the
            // disabled color.
            thumbTintList = ColorStateLists.getTintColorStateList(
                defaultColor,
                chatTheme.primaryColor,
                defaultDisabledColor
            )
            // The track list reuses the disabled color plus half-opacity copies (alpha 128 of 255)
            // of the disabled and primary colors. For example, setAlphaComponent(0xFF2196F3, 128)
            // gives 0x802196F3.
            val alphaDefaultColor = ColorUtils.setAlphaComponent(defaultDisabledColor, 128)
            val alphaChatTheme = ColorUtils.setAlphaComponent(chatTheme.primaryColor, 128)
            trackTintList =
                ColorStateLists.getTintColorStateList(defaultDisabledColor, alphaChatTheme, alphaDefaultColor)
        }
        // Reached on every path, including a null context. The chatThemeChanged payload routes the
        // rebind to the payload branch of onBindViewHolder.
        notifyItemRangeChangedSafely(items.size, chatThemeChanged)
    }

    /**
     * Finds a specific [BaseSetting] on the [items] list.
     *
     * @param item String item identifier
     * @return BaseSetting
     */
    fun findItemById(item: String): BaseSetting? {
        // Linear scan that returns the first setting whose settingId equals item, or null when
        // none matches.
        var baseSetting: BaseSetting
        for (i in items) {
            baseSetting = i!!
            if (item == baseSetting.settingId) {
                return baseSetting
            }
        }

        return null
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full bind; super forwards it to the two-argument
        // onBindViewHolder below.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        // chatThemeChanged is a boxed 1, and contains compares by equals. A non-empty payload list
        // without it binds nothing at all.
        if (payloads.contains(chatThemeChanged)) {
            val setting = items[position]
            if (setting == null) {
                return
            }
            // Only toggles (2), text actions (4) and custom requests (7) carry theme colors. Each
            // of these branches repeats just the coloring step that the full bind does for its
            // type. The other known ordinals are logged, and any other value is reported.
            when (setting.type.ordinal) {
                2 -> applyToggleTint((holder as ToggleViewHolder).toggleView)
                4 -> (holder as BaseViewHolder).subtitleView!!.setTextColor(chatTheme.primaryColor)
                7 -> applyColorFilter(holder as BaseViewHolder)
                0, 1, 3, 5, 6, 8, 9, 10, 11 ->
                    UiLog.debug(
                        TAG,
                        "onBindViewHolder",
                        "Trying to update color of a non-colored setting"
                    )

                else ->
                    UiLog.reportAssertException(
                        IllegalArgumentException("Unsupported Setting Type value: " + setting.type)
                    )
            }
        }
    }

    /**
     * viewType round-trips through SettingType.values(), so a value outside that array throws
     * there. An ordinal without a branch leaves holder null, and the final !! throws. Ordinals 0,
     * 3, 4, 5, 7 and 9 share settings_base_row; each of the others has its own layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var view: View? = null
        val settingType: Int = SettingType.values()[viewType].ordinal
        val inflater = this.inflater
        var holder: RecyclerView.ViewHolder? = null
        when (settingType) {
            0 -> {
                // parent is passed with attachToRoot false only so the layout params resolve;
                // RecyclerView attaches the view itself.
                view = inflater.inflate(R.layout.settings_base_row, parent, false)
                holder = BaseViewHolder(view)
            }

            1 -> {
                view = inflater.inflate(R.layout.settings_header_row, parent, false)
                holder = HeaderViewHolder(view)
            }

            2 -> {
                view = inflater.inflate(R.layout.settings_toggle_row, parent, false)
                holder = ToggleViewHolder(view)
            }

            3 -> {
                view = inflater.inflate(R.layout.settings_base_row, parent, false)
                holder = BaseViewHolder(view)
            }

            4 -> {
                view = inflater.inflate(R.layout.settings_base_row, parent, false)
                holder = BaseViewHolder(view)
            }

            5 -> {
                view = inflater.inflate(R.layout.settings_base_row, parent, false)
                holder = BaseViewHolder(view)
            }

            6 -> {
                view = inflater.inflate(R.layout.settings_seekbar_row, parent, false)
                holder = SeekBarViewHolder(view)
            }

            7 -> {
                view = inflater.inflate(R.layout.settings_base_row, parent, false)
                holder = BaseViewHolder(view)
            }

            8 -> {
                view = inflater.inflate(R.layout.settings_progress_row, parent, false)
                holder = ProgressViewHolder(view)
            }

            9 -> {
                view = inflater.inflate(R.layout.settings_base_row, parent, false)
                holder = BaseViewHolder(view)
            }

            10 -> {
                view = inflater.inflate(R.layout.settings_custom_layout, parent, false)
                holder = CustomLayoutViewHolder(view)
            }

            11 -> {
                // ParticipantViewHolder is not a BaseViewHolder; filling it is left to
                // ChatParticipant.bind.
                view = inflater.inflate(R.layout.chat_participant_entry, parent, false)
                holder = ParticipantViewHolder(view)
            }

            else -> holder = null
        }
        return holder!!
    }

    @UiThread
    fun applyColorFilter(holder: BaseViewHolder) {
        // Filters only icons that are visible when called, so it must run after bindCommonFields
        // has set their visibility. Both views must exist in the layout because of the !!.
        if (holder.iconView!!.visibility == View.VISIBLE) {
            val colorFilter = chatTheme.colorFilter
            holder.iconView!!.setColorFilter(colorFilter)
        }
        if (holder.rightIconView!!.visibility == View.VISIBLE) {
            val colorFilter = chatTheme.colorFilter
            holder.rightIconView!!.setColorFilter(colorFilter)
        }
    }

    @UiThread
    fun applyToggleTint(toggle: SwitchCompat) {
        // Uses the tint lists as last built by updateTintColors or updateChatTheme. Toggles pick
        // up new lists only when this runs for them again.
        toggle.thumbTintList = thumbTintList
        toggle.trackTintList = trackTintList
        val context = toggle.context
        // Applies the ripple to the settings button toggles
        val drawable: Drawable?
        if (!chatTheme.isCustomTheme) {
            drawable = AppCompatResources.getDrawable(
                context,
                AttributeManager.INSTANCE.getResourceId(R.attr.genericRippleSelector)
            )
        } else {
            val colorDrawable = AppCompatResources.getDrawable(
                context,
                AttributeManager.INSTANCE.getResourceId(R.attr.genericRippleSelector)
            ) as RippleDrawable
            drawable = colorDrawable
            // mutate() gives this drawable its own state, so setColor recolors only this toggle's
            // ripple and not other drawables loaded from the same resource.
            colorDrawable.mutate()
            colorDrawable.setColor(chatTheme.customColorStateList)
        }
        toggle.background = drawable
    }

    /// VIEW HOLDERS ///
    open class BaseViewHolder : RecyclerView.ViewHolder {

        /**
         * The title's colors as inflated, kept so that bindCommonFields can undo a custom title
         * color on a rebind. Each view field below stays null when the inflated layout has no view
         * with that id.
         */
        var defaultTitleColor: ColorStateList? = null
        var titleView: TextView? = null
        var subtitleView: TextView? = null
        var currentOptionView: TextView? = null
        var iconView: ImageView? = null
        var rightIconView: ImageView? = null
        var separatorView: View? = null

        var containerView: RelativeLayout? = null

        /**
         * For layouts whose title has a different id; subclasses pass their own title view here.
         */
        constructor(itemView: View, titleView: TextView?) : super(itemView) {
            bindViews(itemView, titleView)
        }

        constructor(itemView: View) : super(itemView) {
            bindViews(itemView, itemView.findViewById(R.id.sbr_tv_title))
        }

        /**
         * Looks up the sbr_ ids. Layouts without those ids leave the fields null, and subclass
         * init blocks then overwrite some of them.
         */
        fun bindViews(itemView: View, titleView: TextView?) {
            this.titleView = titleView
            subtitleView = itemView.findViewById(R.id.sbr_tv_subtitle)
            currentOptionView = itemView.findViewById(R.id.sbr_tv_current_option)
            iconView = itemView.findViewById(R.id.sbr_iv_icon)
            rightIconView = itemView.findViewById(R.id.sbr_iv_right_icon)
            separatorView = itemView.findViewById(R.id.sbr_v_separator)
            containerView = itemView.findViewById(R.id.sbr_rl_base_row_container)

            if (this.titleView != null) {
                defaultTitleColor = this.titleView!!.textColors
            }
        }
    }

    class HeaderViewHolder(itemView: View) :
        BaseViewHolder(itemView) {
        /**
         * Header rows read their title from shr_tv_title. The base lookups still run, and
         * bindClickListener uses this holder as a plain ViewHolder.
         */
        val headerTitleView: TextView = itemView.findViewById(R.id.shr_tv_title)
    }

    /**
     * The base constructor runs bindViews with the sbr_ ids before this init block replaces the
     * subtitle and icon views with the str_ ones. currentOptionView, separatorView and
     * containerView keep the results of the base lookup.
     */
    class ToggleViewHolder(itemView: View) :
        BaseViewHolder(itemView, itemView.findViewById(R.id.str_tv_title)) {

        val toggleView: SwitchCompat

        val toggleSeparatorView: View?

        init {
            subtitleView = itemView.findViewById(R.id.str_tv_subtitle)

            iconView = itemView.findViewById(R.id.str_iv_icon)
            rightIconView = itemView.findViewById(R.id.str_iv_right_icon)

            toggleView = itemView.findViewById(R.id.str_cb_toggle)
            toggleSeparatorView = itemView.findViewById(R.id.str_v_separator)
        }
    }

    /**
     * Same pattern with the ssr_ ids. rightIconView, currentOptionView and containerView keep the
     * results of the base lookup.
     */
    class SeekBarViewHolder(itemView: View) :
        BaseViewHolder(itemView, itemView.findViewById(R.id.ssr_tv_title)) {

        val amountView: TextView
        val seekBar: CustomSeekBar

        val seekBarSeparatorView: View?

        init {
            subtitleView = itemView.findViewById(R.id.ssr_tv_subtitle)

            iconView = itemView.findViewById(R.id.ssr_iv_icon)
            amountView = itemView.findViewById(R.id.ssr_tv_amount)

            seekBar = itemView.findViewById(R.id.ssr_sb_amount)

            seekBarSeparatorView = itemView.findViewById(R.id.ssr_v_separator)
        }
    }

    /**
     * Same pattern with the spr_ ids. rightIconView keeps the result of the base lookup.
     */
    class ProgressViewHolder(itemView: View) : BaseViewHolder(
        itemView, itemView.findViewById(R.id.spr_tv_title)
    ) {

        val progressIconView: ImageView

        val progressWheel: ProgressWheel

        val progressSeparatorView: View?

        init {
            subtitleView = itemView.findViewById(R.id.spr_tv_subtitle)
            iconView = itemView.findViewById(R.id.spr_iv_icon)
            progressIconView = itemView.findViewById(R.id.spr_iv_progress_icon)
            progressWheel = itemView.findViewById(R.id.spr_pw_polling_progress)
            progressSeparatorView = itemView.findViewById(R.id.spr_v_separator)
        }
    }

    /**
     * The full bind casts itemView to FrameLayout, so the root of settings_custom_layout must be a
     * FrameLayout.
     */
    class CustomLayoutViewHolder(itemView: View) :
        BaseViewHolder(itemView)

    /**
     * Every view here is a nullable lookup, filled by ChatParticipant.bind instead of by this
     * adapter.
     */
    class ParticipantViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        val photoView: ImageView? = itemView.findViewById(R.id.iv_chat_participant_photo)
        val nameView: TextView? = itemView.findViewById(R.id.tv_chat_participant_name)
        val numberView: TextView? = itemView.findViewById(R.id.tv_chat_participant_number)
        val meIndicatorView: TextView? = itemView.findViewById(R.id.tv_chat_participant_me_indicator)
        val adminIndicatorView: TextView? =
            itemView.findViewById(R.id.tv_chat_participant_admin_indicator)
        val separatorView: View? = itemView.findViewById(R.id.v_separator)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null entry returns before click binding and before the resume callbacks.
        val setting = items[position] ?: return

        when (setting.type.ordinal) {
            0 -> {
                // The row is enabled when countNewItems finds at least one enabled descendant. The
                // right icon replaces whatever bindCommonFields set and is shown when
                // containsVisibleItem finds a descendant whose isCheckedByDefault is true.
                val settingGroup: CompositeRequest = setting as NavigableCollectionSetting
                val groupViewHolder = holder as BaseViewHolder
                bindCommonFields(settingGroup, groupViewHolder)
                val hasActiveItems: Boolean =
                    countNewItems(settingGroup.children) > 0
                val hasVisibleItems: Boolean =
                    containsVisibleItem(settingGroup.children)
                val rightIcon = groupViewHolder.rightIconView
                if (hasVisibleItems) {
                    rightIcon!!.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.iconMoreNewNumber))
                    rightIcon.visibility = View.VISIBLE
                } else {
                    // Clears the drawable as well as hiding the view, so no earlier icon stays set
                    // on the recycled ImageView.
                    rightIcon!!.setImageResource(0)
                    rightIcon.visibility = View.GONE
                }
                // Manage interaction blocking
                setEnabledRecursive(groupViewHolder.itemView, hasActiveItems)
                bindSelectedState(settingGroup, groupViewHolder)
            }

            1 -> {
                val request = setting as RequestWrapper
                val headerViewHolder = holder as HeaderViewHolder
                // A header with an empty title hides its title view. The header gets its click
                // listener here and again from the call after the when.
                if (!TextUtils.isEmpty(request.callbacks.getTitleText(fragment, request))) {
                    headerViewHolder.headerTitleView.visibility = View.VISIBLE
                    headerViewHolder.headerTitleView.text = request.callbacks
                        .getTitleText(fragment, request)
                } else {
                    headerViewHolder.headerTitleView.visibility = View.GONE
                }
                bindClickListener(headerViewHolder, request)
            }

            2 -> {
                val boolSetting = setting as ToggleSetting
                val toggleViewHolder = holder as ToggleViewHolder
                // remove listener to avoid events from happening due to recycling
                toggleViewHolder.toggleView.setOnCheckedChangeListener(null)
                bindCommonFields(boolSetting, toggleViewHolder)
                val toggleCallbacks =
                    boolSetting.callbacks as ToggleSetting.ToggleCallback
                // The value is applied before the new listener is attached, so setting isChecked
                // here fires no callback.
                val isChecked: Boolean = toggleCallbacks.getValue()
                toggleViewHolder.toggleView.isChecked = isChecked
                toggleViewHolder.toggleView.contentDescription =
                    toggleCallbacks.getTitleText(fragment, boolSetting)
                toggleViewHolder.toggleView.setOnCheckedChangeListener(
                    SettingsSwitchListener(
                        this,
                        boolSetting
                    )
                )
                // Toggles are hidden while any task is pending; setEnabledRecursive below also
                // disables the row then.
                toggleViewHolder.toggleView.visibility =
                    if (hasActiveTasks()) View.GONE else View.VISIBLE

                // Manage interaction blocking
                setEnabledRecursive(
                    toggleViewHolder.itemView,
                    toggleCallbacks.isEnabled()
                )

                // Apply tint for the ripple and the toggle colors
                applyToggleTint(toggleViewHolder.toggleView)
                if (toggleViewHolder.toggleSeparatorView != null) {
                    toggleViewHolder.toggleSeparatorView.visibility =
                        if (items.indexOf(setting) + 1 == items.size) View.GONE else View.VISIBLE
                }
            }

            3 -> {
                val list = setting as ListProperty<*>
                val listViewHolder = holder as BaseViewHolder
                val listItemBinder =
                    list.callbacks as ListProperty.ListItemBinder<*>
                bindCommonFields(list, listViewHolder)
                // Manage interaction blocking
                setEnabledRecursive(listViewHolder.itemView, listItemBinder.isEnabled())
            }

            4 -> {
                val plain = setting as TextSettingAction
                val textViewHolder = holder as BaseViewHolder
                bindCommonFields(plain, textViewHolder)
                setEnabledRecursive(textViewHolder.itemView, true)
                // The same coloring that the payload branch reapplies after a theme change.
                textViewHolder.subtitleView!!.setTextColor(chatTheme.primaryColor)
            }

            5 -> {
                val plainProperty = setting as SscodeSetting
                val plainViewHolder = holder as BaseViewHolder
                bindCommonFields(plainProperty, plainViewHolder)
                // Manage interaction blocking
                setEnabledRecursive(plainViewHolder.itemView, /* isEnabled = */true)
                bindSelectedState(plainProperty, plainViewHolder)
            }

            6 -> {
                val seekBarSetting = setting as SeekBarSetting
                val seekBarViewHolder = holder as SeekBarViewHolder
                bindCommonFields(seekBarSetting, seekBarViewHolder)
                // The current value is read twice, once for the amount label and once for the
                // progress. The range is set before the progress.
                val amount = (seekBarSetting.callbacks as SeekBarSetting.SeekBarCallbacks).getCurrentValue()
                val amountView = seekBarViewHolder.amountView
                amountView.text = amount.toString()
                val seekBar = seekBarViewHolder.seekBar
                seekBar.setMin(seekBarSetting.min)
                seekBar.setMax(seekBarSetting.max)
                seekBar.setProgress((seekBarSetting.callbacks as SeekBarSetting.SeekBarCallbacks).getCurrentValue())
                // A new listener, built with this row's amount view, replaces the previous one on
                // every bind.
                seekBar.setOnSeekBarChangeListener(SeekBarSettingListener(this, seekBarSetting, amountView))
                // Manage interaction blocking
                setEnabledRecursive(seekBarViewHolder.itemView, true)
                if (seekBarViewHolder.seekBarSeparatorView != null) {
                    seekBarViewHolder.seekBarSeparatorView.visibility =
                        if (items.indexOf(setting) + 1 == items.size) View.GONE else View.VISIBLE
                }
            }

            7 -> {
                val requestMessage = setting as CustomRequest
                val messageViewHolder = holder as BaseViewHolder
                val menuAction = requestMessage.callbacks as CustomRequest.MenuAction
                bindCommonFields(requestMessage, messageViewHolder)
                setEnabledRecursive(messageViewHolder.itemView, menuAction.isEnabled())
                bindSelectedState(requestMessage, messageViewHolder)
                applyColorFilter(messageViewHolder)
            }

            8 -> {
                val task = setting as ProgressTask
                val taskCallbacks = task.callbacks as ProgressTask.ProgressCallback
                val viewHolder = holder as ProgressViewHolder
                bindCommonFields(task, viewHolder)

                // Manage interaction blocking
                setEnabledRecursive(viewHolder.itemView, taskCallbacks.isEnabled())
                // The completion state decides between the static icon and the progress wheel.
                val isTaskIdCompleted: Boolean = taskCallbacks.isComplete()

                val progressIconView = viewHolder.progressIconView
                val progressWheel = viewHolder.progressWheel

                // Incomplete tasks show their own icon and title. The wheel is INVISIBLE, not
                // GONE, so it keeps its space in the layout.
                if (!isTaskIdCompleted) {
                    progressIconView.visibility = View.VISIBLE
                    progressWheel.visibility = View.INVISIBLE
                    viewHolder.titleView!!.text = task.title
                    progressIconView.setImageResource(task.iconRes)
                } else {
                    progressIconView.visibility = View.GONE
                    // setText(Int) treats attempts as a string resource id. A value of 0 leaves
                    // the title that bindCommonFields set.
                    if (task.attempts != 0) {
                        viewHolder.titleView!!.setText(task.attempts)
                    }
                    // Only a finished value of true shows the wheel; any other value hides it.
                    if (task.finished == true) {
                        progressWheel.visibility = View.VISIBLE
                        val timeout: Long = taskCallbacks.getTimeout()
                        val delay: Long = taskCallbacks.getDelay()
                        if (timeout > 0 && delay > 0) {
                            // The share of the timeout that has elapsed, computed in Long before
                            // toInt. For example, timeout 30000 and delay 12000 give (30000 −
                            // 12000) × 100 / 30000 = 60, drawn as 60 of 100.
                            val percentage = (timeout - delay) * 100 / timeout
                            val color = taskCallbacks.getFragmentPosition(fragment)
                            progressWheel.setIndeterminate(false)
                            progressWheel.setProgress(
                                percentage.toInt(),
                                100,
                                color
                            )
                        } else {
                            // Without usable timing values, the wheel spins indeterminately with
                            // empty text.
                            progressWheel.setIndeterminate(true)
                            progressWheel.setText("")
                        }
                    } else {
                        progressWheel.visibility = View.INVISIBLE
                    }
                }
                if (viewHolder.progressSeparatorView != null) {
                    viewHolder.progressSeparatorView.visibility =
                        if (items.indexOf(setting) + 1 == items.size) View.GONE else View.VISIBLE
                }
            }

            9 -> {
                val generic = setting as WebViewTask
                val webTaskViewHolder = holder as BaseViewHolder
                bindCommonFields(generic, webTaskViewHolder)
                // Manage interaction blocking
                setEnabledRecursive(webTaskViewHolder.itemView, true)
                bindSelectedState(generic, webTaskViewHolder)
            }

            // The labeled run lets a failed provider check return@customLayout, which skips
            // filling the frame but not the click binding and callbacks after the when.
            10 -> run customLayout@{
                val action = setting as ActionPanel
                val customHolder = holder as CustomLayoutViewHolder
                val args = arrayOf<Class<*>>(Fragment::class.java)
                // Providers are cached per class and shared by all rows of that class. They are
                // created reflectively through a constructor that takes a Fragment, and cached
                // only after passing the interface check.
                var provider: ICustomLayoutSettingProvider? = providers.get(action.providerClass)
                if (provider == null) {
                    try {
                        val ctor = action.providerClass.getDeclaredConstructor(*args)
                        val klass = ctor.newInstance(fragment)
                        if (klass !is ICustomLayoutSettingProvider) {
                            UiLog.reportAssertException(
                                IllegalArgumentException("Illegal setting: " + action.providerClass)
                            )
                            return@customLayout
                        }
                        provider = klass
                        providers[action.providerClass] = provider
                    } catch (e: Exception) {
                        // A failure while creating the provider is only logged here.
                        UiLog.error(
                            TAG,
                            "setCustomLayoutView",
                            e.toString()
                        )
                    }
                }

                val frame = customHolder.itemView as FrameLayout
                // Clears the view a recycled frame got from its previous bind before getView's
                // result is added, so the frame holds one provider view at a time.
                if (frame.childCount > 0) {
                    frame.removeAllViews()
                }
                frame.addView(provider!!.getView(frame, action))
            }

            11 -> {
                val participant = setting as ChatParticipant
                // Bind the view holder and let the extension do their job
                participant.bind(holder)
            }

            else -> {}
        }

        // Runs for every type that reaches this point, including types whose branch already bound
        // a listener.
        bindClickListener(holder, setting)
        // While the fragment is resumed, each bind calls onReset and then onDetached on the
        // setting's callbacks. While it is not resumed, neither is called.
        if (fragment.isResumed) {
            setting.getCallbacks().onReset()
            setting.getCallbacks().onDetached(fragment)
        }
    }

    /**
     * Resets the toggle tint lists to the default theme colors.
     */
    @SuppressLint("PrivateResource")
    fun updateTintColors(context: Context) {
        // Colors are resolved from theme attributes through AttributeManager. The thumb list uses
        // the default, colorControlActivated and disabled colors, and the track list comes from
        // the settingsListTrackDefaultColor state list. Called from init and when the theme
        // switches back to a non-custom one.
        val defaultColor: Int = ContextCompat.getColor(
            context,
            AttributeManager.INSTANCE.getResourceId(R.attr.settingsListToggleDefaultColor)
        )
        val defaultColorDisabled: Int = ContextCompat.getColor(
            context,
            AttributeManager.INSTANCE.getResourceId(R.attr.settingsListToggleDefaultDisabledColor)
        )
        val mainThemeColor: Int = ContextCompat.getColor(
            context,
            AttributeManager.INSTANCE.getResourceId(com.airbnb.lottie.R.attr.colorControlActivated)
        )
        thumbTintList = ColorStateLists.getTintColorStateList(
            defaultColor,
            mainThemeColor,
            defaultColorDisabled
        )
        trackTintList = AppCompatResources.getColorStateList(
            context, AttributeManager.INSTANCE.getResourceId(R.attr.settingsListTrackDefaultColor)
        )
    }

    /**
     * item must not be null. Without callbacks, the method returns early and the view keeps
     * whatever listener and clickable flag it already had. Types 1 and 6 get a null listener but
     * are still marked clickable. Unlisted ordinals get a listener only when the item is an
     * ActionPanel.
     */
    fun bindClickListener(holder: RecyclerView.ViewHolder, item: BaseSetting?) {
        if (item!!.getCallbacks() == null) {
            return
        }
        val isEditable: Boolean = item.getCallbacks().isEditable()
        var listener: View.OnClickListener? = null
        if (isEditable) {
            val itemView = holder.itemView
            when (item.type.ordinal) {
                0 -> listener = ClickListenerGroup(
                    this,
                    item, holder
                )
                1, 6 -> {}
                2 -> listener = ClickListener(holder, 1)
                3 -> listener = RadioDialogClickListener(this, item)
                4 -> listener = PanelClickListener(this, item)
                5 -> listener = ClickListenerImpl(1, this, item)
                7 -> listener = ActionClickListener8(this, item, 1)
                8 -> listener = ClickListenerTask(item)
                9 -> listener = ClickListenerWebTask(
                    this,
                    item
                )
                else -> if (item is ActionPanel) {
                    listener = ActionClickListener7(3, this, item)
                }
            }
            itemView.setOnClickListener(listener)
            holder.itemView.isClickable = true
        } else {
            // Non-editable rows lose both the listener and clickability, so a recycled row cannot
            // trigger the setting it showed before.
            holder.itemView.setOnClickListener(null)
            holder.itemView.isClickable = false
        }
    }

    /** Drops the row at [position] from the list; later rows move up by one. */
    @UiThread
    fun removeItem(position: Int) {
        // removeAt throws for an out-of-range position before any notification is sent. The list
        // changes first, so the item count already matches when RecyclerView is notified.
        items.removeAt(position)
        notifyItemRemovedSafely(position)
    }

    companion object {
        private const val TAG: String = "SettingsListAdapter"

        /**
         * Presents a dialog to the user.
         *
         * @param textSetting The setting that's leading to this call.
         * @param fragment   The fragment to be used as basis for the dialog.
         */
        @UiThread
        @JvmStatic
        fun showSettingsDialog(textSetting: TextSettingAction, fragment: ResultForwardingFragment) {
            val dialogId: String = textSetting.settingId
            val dialogUserData: TypedBundle = TypedBundle(Bundle())
            val dialogReservedData: TypedBundle = TypedBundle(Bundle())

            val cancelable = true
            val autoClosing = true
            val autoClosingAllowMultiple = false
            val actions: MutableList<WmcDialogAction> = ArrayList()
            val chatOptions: MutableList<ChatOption> = ArrayList()

            val message =
                textSetting.title
            // The password dialog data carries the secure flag, the binder's current value, the
            // cursor range and the username, then is converted into the dialog's view data.
            val dialogBuilder: PasswordDialogConfig =
                PasswordDialogConfig()
            dialogBuilder.secure = textSetting.secure
            dialogBuilder.value =
                (textSetting.callbacks as TextSettingAction.TextSettingBinder).getSettingValue()
            dialogBuilder.cursorStart = textSetting.cursorStart
            dialogBuilder.cursorEnd = textSetting.cursorEnd
            dialogBuilder.username = textSetting.username
            val dialogViewBuilder: TypedParcelable = dialogBuilder.toDialogViewType()

            val positive: ContentBuilder =
                ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
            positive.text = R.string.dialog_save.toString()
            actions.add(positive.build())

            // Built with the flags above, one positive action, no chat options and two empty
            // bundles, then shown over the given fragment.
            val dialog = WMCDialog(
                dialogId,
                cancelable,
                autoClosing,
                autoClosingAllowMultiple,
                message,
                "",
                false,
                actions,
                chatOptions,
                dialogUserData,
                dialogReservedData,
                null,
                dialogViewBuilder
            )

            WmcDialogHelper.showDialog(fragment, dialog)
        }

        /**
         * Payload marker compared by equals, so any payload equal to the Int 1 matches it.
         */
        private val chatThemeChanged: Any = 1

        /**
         * Reads the shared pending collection. The result can change between calls, so every bind
         * and every level of setEnabledRecursive checks it again.
         */
        fun hasActiveTasks(): Boolean {
            return InstanceHolder.getInstance().pending.size > 0
        }

        /**
         * Counts the enabled items, descending into groups
         *
         * @param items List of [BaseSetting] items to parse
         * @return The number of enabled items
         */
        fun countNewItems(items: List<BaseSetting?>): Int {
            // Counts direct entries only, and a group counts once when any of its descendants
            // counts. The group's own isEnabled is not consulted. For example, [enabled toggle,
            // group{disabled, enabled}, disabled list] gives 2, and an empty list gives 0.
            var count = 0
            for (setting in items) {
                val isAvailable: Boolean =
                    if (setting!!.type.isGroup) {
                        countNewItems((setting as CompositeRequest).children) > 0
                    } else {
                        setting.getCallbacks().isEnabled()
                    }
                if (isAvailable) {
                    count++
                }
            }
            return count
        }

        fun containsVisibleItem(items: List<BaseSetting?>): Boolean {
            // Depth-first search that stops at the first non-group entry whose isCheckedByDefault
            // is true. An empty list, or groups without such an entry, give false.
            for (setting in items) {
                if (setting!!.type.isGroup) {
                    if (containsVisibleItem((setting as CompositeRequest).children)) {
                        return true
                    }
                } else if (setting.getCallbacks().isCheckedByDefault()) {
                    return true
                }
            }
            return false
        }

        fun setEnabledRecursive(parent: View, isEnabled: Boolean) {
            // A pending task disables the whole subtree whatever isEnabled says. For example,
            // setEnabledRecursive(row, true) while a task is pending disables the row and every
            // child.
            val enable = isEnabled && !hasActiveTasks()
            parent.isEnabled = enable
            if (parent is ViewGroup) {
                for (i in 0 until parent.childCount) {
                    setEnabledRecursive(parent.getChildAt(i), enable)
                }
            }
        }
    }

    /**
     * Runs after all the property initializers above. Because of that, selectedSetting's null
     * initializer cannot overwrite the restored value, and setItems sees the initial empty
     * ArrayList. fragment.context must be non-null here, or the !! throws.
     */
    init {
        this.fragment = fragment
        this.inflater = LayoutInflater.from(fragment.activity)

        setItems(items)

        if (savedState != null) {
            // A bundle without this key leaves selectedSetting null, so no row is selected.
            selectedSetting = savedState.getString("BUNDLE_KEY_CURRENT_SELECTED_SETTING")
        }
        updateTintColors(fragment.context!!)
    }

    /**
     * Applies only on tablets; on phones the container's selected state is left as it was. A row
     * is selected when its settingId equals selectedSetting, and a null selectedSetting selects no
     * row.
     */
    fun bindSelectedState(item: BaseSetting, holder: BaseViewHolder) {
        // Apply the selected state only where the device supports it
        if (DeviceUtils.isTablet()) {
            val containerView = holder.containerView
            if (containerView != null) {
                containerView.isSelected =
                    selectedSetting != null && selectedSetting.equals(item.settingId)
            }
        }
    }

    /**
     * The value of one setting changed: its row is bound again. A key not in the list is ignored.
     */
    @UiThread
    fun bindItem(settingId: String) {
        // indexOfItem returns -1 for an unknown id, and that case sends no notification.
        val index = indexOfItem(settingId)
        if (index != -1) {
            notifyItemChangedSafely(index)
        }
    }

    /**
     * The settings were read again: every row is bound again with its current value.
     */
    @UiThread
    fun updateSettings() {
        // Rebinds every row, for example after the underlying values were read again.
        notifyDataSetChangedSafely()
    }

    /**
     * Linear scan that returns the first position whose settingId matches, or -1 when there is
     * none.
     */
    fun indexOfItem(settingId: String): Int {
        for (i in items.indices) {
            if (settingId == items[i]!!.settingId) {
                return i
            }
        }
        return -1
    }
}
