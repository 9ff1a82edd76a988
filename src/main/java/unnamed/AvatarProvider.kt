/*
 * Turns the contact-like entries in listState.items into RecyclerView rows of three kinds: regular
 * contact rows, blocked rows and a stretched empty-state row. onCreateViewHolder picks the layout
 * from getItemViewType. The full onBindViewHolder resets every optional sub-view, then fills the
 * row according to the item's concrete type. The payload overload re-runs only the bind helpers
 * named by ContactChangePayload values. Text binders read listState.loadingParams.searchCriteria
 * and highlight matches with displayParams.backgroundColor while a normalized search is active,
 * and the empty-state height comes from the shared companion listHeight together with
 * containerHeight.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.utils.DeviceUtils
import com.calmetra.wmc.lottiewrapper.components.WMCLottieView
import com.calmetra.wmc.uicomponents.ProgressWheel
import com.calmetra.wmc.uicomponents.font.FontTextView

import unnamed.ContactListDiff.ContactChangePayload

/**
 * rowClickListener is set on every row's itemView and on the empty state's invite button.
 * displayParams supplies the highlight color, the two mood colors and the two states that gate
 * avatar loading.
 */
class AvatarProvider(
    val rowClickListener: View.OnClickListener,
    val displayParams: ContactsListAdapterParams
) : SafeNotifyRecyclerAdapter<RecyclerView.ViewHolder>(), ThemeResolver {

    // Full height available to the list; used to stretch the empty state row.
    var containerHeight = 0

    /**
     * Every position-based method indexes items directly, so the list must match what RecyclerView
     * was last notified of, or lookups go out of range.
     */
    var listState = LoadedItems()

    /**
     * For a ContactItem, a ThemeAttrInt avatar is swapped for the contactsFastFavoritesScrollIcon
     * attribute, and any other indicator is returned unchanged. Every ContactRowItem gets the
     * chatbot indicator attribute, and all other items get null.
     */
    override fun resolveDrawable(position: Int): RecyclerViewIndicator<*>? {
        val item = listState.items[position]

        return when (item) {
            is ContactItem -> {
                val indicator = item.avatar
                if (indicator is ThemeAttrInt) {
                    ThemeAttrInt(R.attr.contactsFastFavoritesScrollIcon)
                } else {
                    indicator
                }
            }
            is ContactRowItem -> ThemeAttrInt(R.attr.chatbotItemIndicatorFastScroll)
            else -> null
        }
    }

    /**
     * Resolves a theme attribute to the drawable resource it points at in the current theme.
     */
    @DrawableRes
    override fun resolveDrawableAttr(@AttrRes attr: Int): Int = AttributeManager.INSTANCE.getResourceId(attr)

    override fun getItemCount(): Int {
        return this.listState.items.size
    }

    /**
     * Only a BlockableContact whose isChecked is true uses the blocked layout; an unchecked one
     * falls through to type 0, the regular row. NoContactsItem maps to the empty state.
     */
    override fun getItemViewType(position: Int): Int {
        val item = this.listState.items[position]

        return if (item is BlockableContact && item.isChecked) {
            VIEW_TYPE_BLOCKED
        } else if (item is NoContactsItem) {
            VIEW_TYPE_EMPTY_STATE
        } else {
            0
        }
    }

    /**
     * Full bind. Empty-state rows only get their height and content adjusted; every other row is
     * reset to defaults first and then bound from the item's type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = listState.items[position]

        if (holder is EmptyStateViewHolder) {
            adjustEmptyHeight(holder, item as NoContactsItem)
        } else {
            // Types 0 and VIEW_TYPE_BLOCKED both create an AvatarViewHolder or a subclass, so this
            // cast holds for every non-empty row.
            holder as AvatarViewHolder

            holder.itemView.isClickable = true
            val name = holder.nameView

            name.setTextColor(
                ContextCompat.getColor(
                    name.context,
                    AttributeManager.INSTANCE.getResourceId(R.attr.textViewContactTextColor)
                )
            )

            // Recycled holders keep the last row's state, so these calls hide the subtitle, type,
            // RCSE icon, fetching wheel, status icon and mood text before any branch shows what it
            // needs. On blocked rows, which use a plain AvatarViewHolder, the helpers that need
            // ContactViewHolder return early.
            bindSubtitle(holder, null, hide = false)
            bindTypeText(holder, null)
            bindRcseIcon(holder, visible = false)
            bindFetchingCaps(holder, visible = false, flipVisible = false)
            bindStatusIcon(holder, null, visible = false)
            bindMoodText(holder, null, false)

            val rowContainer = holder.rowContainer
            // Cleared and re-enabled here because only some branches set activation (tablet and
            // archived) or disable the row (hidden point).
            rowContainer.isActivated = false
            rowContainer.isEnabled = true

            when (item) {
                is CollatedName -> {
                    // No URL is set on this config, so only the generic bot placeholder is drawn.
                    // The name color set above is then replaced with the bots-and-brands color.
                    bindDisplayName(holder, item.name, verified = false)

                    val builderConfig = AvatarBuilder.AvatarBuilderConfig()
                    builderConfig.shape = AvatarShape.fromFlags(R.attr.chatbot_avatar_style)
                    builderConfig.placeholderResId = AttributeManager.INSTANCE.getResourceId(R.attr.avatarBotContacts)
                    builderConfig.imageView = holder.avatarView
                    val builder = AvatarBuilder(builderConfig)

                    (SingletonProvider.getInstance() as AvatarLoader).drawAvatar(builder)

                    name.setTextColor(
                        ContextCompat.getColor(
                            name.context,
                            AttributeManager.INSTANCE.getResourceId(R.attr.botsAndBrandsTextColor)
                        )
                    )
                }
                is ContactListItem -> {
                    bindDisplayName(holder, item.name, verified = false)
                    // The read flag is passed as the visibility switch, so the status indicator
                    // shows only when read is true.
                    bindStatusIcon(holder, item.avatar, item.read)
                    bindMoodText(holder, item.secondaryName, item.pinned)
                    bindRcseIcon(holder, item.muted)
                    bindAvatarImage(holder, item)
                    rowContainer.isActivated = DeviceUtils.isTablet() && item.archived
                }
                is ContactPointListItem -> {
                    bindDisplayName(holder, item.name, verified = false)
                    bindRcseIcon(holder, item.muted)
                    // For example, selected and not muted shows the wheel and hides the RCSE icon;
                    // muted shows the RCSE icon and hides the wheel, so the two never show
                    // together for point rows.
                    bindFetchingCaps(holder, item.isSelected, item.muted)
                    bindAvatarImage(holder, item)

                    // Decides the subtitle from the companion rule: alphanumeric points, and some
                    // pinned rows whose name equals the point's label, get no extra info line.
                    val hide = item.shouldHideExtraInfo(holder.extraInfoView.context)
                    bindSubtitle(holder, item.contactPoint, hide)
                    bindTypeText(holder, item.label)
                    bindStatusIcon(holder, item.avatar, item.read)
                    rowContainer.isActivated = DeviceUtils.isTablet() && item.archived
                    // A hidden point keeps its row visible but disabled and not clickable.
                    val enabled = !item.isHidden
                    rowContainer.isEnabled = enabled
                    holder.itemView.isClickable = enabled
                }
                is ContactOrganizationItem -> {
                    bindDisplayName(holder, item.name, verified = false)
                    bindAvatarImage(holder, item)
                    bindRcseIcon(holder, item.muted)
                    bindStatusIcon(holder, item.avatar, item.read)
                    bindOrganization(holder, item.organization)
                    // bindOrganization sets only the text, so visibility is forced here after the
                    // reset hid the extra info view.
                    holder.extraInfoView.visibility = View.VISIBLE
                    rowContainer.isActivated = DeviceUtils.isTablet() && item.archived
                    rowContainer.isEnabled = true
                    holder.itemView.isClickable = true
                }
                is ContactRowItem -> {
                    // Verification is looked up through ChatbotsUtils from the item's uri on every
                    // bind, and it adds the verified icon at the end of the name.
                    bindDisplayName(holder, item.name, ChatbotsUtils.getChatbot(item.uri, false).isVerifiedActive())
                    bindAvatar(holder, item.serviceID, item.iconUrl)
                    bindStatusIcon(holder, item.avatar, item.selected)
                    bindName(holder, item.extraInfo)
                    // The RCSE icon is always shown for these rows, regardless of item state.
                    bindRcseIcon(holder, visible = true)
                }
            }
        }
    }

    /**
     * Partial bind. Each payload is expected to be a List, and only ContactChangePayload entries
     * inside it act. An empty payload list, or an empty-state holder, falls back to the full bind.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (holder !is EmptyStateViewHolder && payloads.isNotEmpty()) {
            val item = listState.items[position]
            holder as AvatarViewHolder
            payloads.forEach { payload ->
                (payload as List<*>).filterIsInstance<ContactChangePayload>().forEach { action ->
                    when (action) {
                        // The casts in these branches require the diff to send each payload only
                        // for the matching item type: POINT, CAPS_VISIBILITY and VISIBILITY for
                        // ContactPointListItem, and EXTRA_INFO for ContactRowItem. Any other
                        // pairing throws ClassCastException.
                        ContactChangePayload.POINT -> {
                            val contactPoint = (item as ContactPointListItem).contactPoint
                            bindSubtitle(holder, contactPoint, item.shouldHideExtraInfo(holder.extraInfoView.context))
                        }
                        ContactChangePayload.ORGANIZATION -> {
                            bindOrganization(holder, (item as ContactOrganizationItem).organization)
                        }
                        ContactChangePayload.LABEL -> {
                            val label = if (item is ContactPointListItem) item.label else null
                            bindTypeText(holder, label)
                        }
                        ContactChangePayload.RCSE_ICON -> {
                            bindRcseIcon(holder, (item as ContactItem).muted)
                        }
                        ContactChangePayload.CAPS_VISIBILITY -> {
                            val pointListItem = item as ContactPointListItem
                            bindFetchingCaps(holder, pointListItem.isSelected, pointListItem.muted)
                        }
                        // Unlike the full bind, this takes the indicator from createRequest() and
                        // visibility from isActive, and items that are not ReadableSource are left
                        // untouched.
                        ContactChangePayload.READ -> {
                            if (item is ReadableSource) {
                                bindStatusIcon(holder, item.createRequest(), item.isActive)
                            }
                        }
                        ContactChangePayload.MOOD -> {
                            val mood = item as ContactListItem
                            bindMoodText(holder, mood.secondaryName, mood.pinned)
                        }
                        // Mirrors the full bind: only ContactRowItem rows can show the verified
                        // icon.
                        ContactChangePayload.NAME -> {
                            bindDisplayName(
                                holder,
                                item.name,
                                verified = item is ContactRowItem && ChatbotsUtils.getChatbot(item.uri, false).isVerifiedActive()
                            )
                        }
                        ContactChangePayload.AVATAR -> {
                            if (item is ContactItem) {
                                bindAvatarImage(holder, item)
                            } else if (item is ContactRowItem) {
                                bindAvatar(holder, item.serviceID, item.iconUrl)
                            }
                        }
                        // Activation is only ever true on tablets, so on phones this always clears
                        // it.
                        ContactChangePayload.ARCHIVED -> {
                            val rowContainer = holder.rowContainer
                            val activated = DeviceUtils.isTablet() && (item as ContactItem).archived
                            rowContainer.isActivated = activated
                        }
                        ContactChangePayload.VISIBILITY -> {
                            val pointItem = item as ContactPointListItem
                            val enabled = !pointItem.isHidden
                            val rowContainer0 = holder.rowContainer
                            rowContainer0.isEnabled = enabled
                            holder.itemView.isClickable = enabled
                        }
                        ContactChangePayload.EXTRA_INFO -> {
                            bindName(holder, (item as ContactRowItem).extraInfo)
                        }
                        else -> Unit
                    }
                }
            }
        } else {
            // Either the holder is an empty state or nothing changed selectively, so the whole row
            // is rebound.
            onBindViewHolder(holder, position)
        }
    }

    /**
     * The empty-state invite button starts INVISIBLE and is later set VISIBLE or GONE by
     * adjustEmptyHeight. Every holder, the empty one included, gets rowClickListener on its
     * itemView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        val holder = when (viewType) {
            VIEW_TYPE_BLOCKED -> AvatarViewHolder(
                layoutInflater.inflate(R.layout.contacts_row_blocked, parent, false)
            )
            VIEW_TYPE_EMPTY_STATE -> {
                val empty = EmptyStateViewHolder(
                    layoutInflater.inflate(R.layout.contacts_row_no_contacts, parent, false)
                )
                empty.itemView.findViewById<View>(R.id.ll_empty_state_wrapper).visibility =
                    View.VISIBLE

                empty.inviteButton.visibility = View.INVISIBLE
                empty.inviteButton.setOnClickListener(rowClickListener)
                empty
            }
            else -> ContactViewHolder(
                layoutInflater.inflate(R.layout.contacts_row, parent, false)
            )
        }

        holder.itemView.setOnClickListener(rowClickListener)

        return holder
    }

    /**
     * Works only on ContactViewHolder. When visible is false, or the indicator is neither a
     * LetterIndicator nor a ThemeAttrInt, both the letter and the icon are made INVISIBLE, so they
     * keep their layout space.
     */
    fun bindStatusIcon(
        holder: AvatarViewHolder,
        indicator: RecyclerViewIndicator<*>?,
        visible: Boolean
    ) {
        if (holder !is ContactViewHolder) return

        val shown = if (visible) indicator else null

        when (shown) {
            is LetterIndicator -> {
                holder.listIconView.visibility = View.INVISIBLE
                val letter = holder.letterView
                letter.visibility = View.VISIBLE
                TextViewUtils.setText(letter, shown.indicator)
            }
            is ThemeAttrInt -> {
                holder.letterView.visibility = View.INVISIBLE
                val icon = holder.listIconView
                icon.visibility = View.VISIBLE
                // The indicator holds a theme attribute id, which is resolved to a drawable
                // resource before it is set.
                icon.setImageResource(AttributeManager.INSTANCE.getResourceId((shown.indicator as Number).toInt()))
            }
            else -> {
                holder.letterView.visibility = View.INVISIBLE
                holder.listIconView.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * A null mood or empty resolved text hides the view with GONE. Otherwise the text is shown,
     * colored from displayParams.
     */
    fun bindMoodText(holder: AvatarViewHolder, mood: ChipIcon?, pinned: Boolean) {
        if (holder !is ContactViewHolder) return

        val text = mood?.resolveText(holder.moodView.context)

        if (text != null && text.isNotEmpty()) {
            holder.moodView.visibility = View.VISIBLE
            holder.moodView.text = text

            // displayParams.padding is used when pinned and displayParams.borderWidth otherwise,
            // and both are passed to getColor as color resource ids.
            val color = if (pinned) displayParams.padding else displayParams.borderWidth
            val tag = holder.moodView.context

            holder.moodView.setTextColor(ContextCompat.getColor(tag, color))
        } else {
            holder.moodView.visibility = View.GONE
        }
    }

    /**
     * With an active normalized search, the resolved name is flattened to a String and re-spanned
     * with highlights of the raw criteria. Without one, the resolved CharSequence is set as is,
     * keeping any spans it carries.
     */
    fun bindDisplayName(
        holder: AvatarViewHolder,
        chipIcon: ChipIcon,
        verified: Boolean
    ) {
        val nameView = holder.nameView

        if (this.listState.loadingParams.searchCriteria.hasNormalizedCriteria()) {
            val ctx = nameView.context
            val text = chipIcon.resolveText(ctx).toString()
            val filterValue = listState.loadingParams.searchCriteria.criteria
            val highlighted = TextHighlighter.highlightText(displayParams.backgroundColor, text, filterValue)

            nameView.text = highlighted
        } else {
            nameView.text = chipIcon.resolveText(nameView.context)
        }

        // The verified icon occupies the end slot, and the else branch clears all four compound
        // drawables so recycled rows lose it.
        if (verified) {
            nameView.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                AttributeManager.INSTANCE.getResourceId(R.attr.chatbotStoreVerifiedIcon),
                0
            )
        } else {
            nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    /**
     * The target height is the larger of the measured list height minus the invite button, and the
     * space left in containerHeight after the other rows at the standard row height.
     */
    fun adjustEmptyHeight(holder: EmptyStateViewHolder, emptyState: NoContactsItem) {
        // The row height is unknown until the first layout pass; retry once it is measured.
        if (listHeight == 0 && holder.emptyAnimation.height == 0) {
            holder.itemView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Fires on every layout until the row has a non-zero height, then detaches
                    // itself so the retry runs only once.
                    if (v.height != 0) {
                        v.removeOnLayoutChangeListener(this)
                        adjustEmptyHeight(holder, emptyState)
                    }
                }
            })
            return
        }

        // listHeight lives in the companion, so the first measured empty row sets it for every
        // adapter and it is never re-measured.
        if (listHeight == 0) {
            listHeight = holder.itemView.height
        }

        // Reached when the animation already has a height but the row does not; the method gives
        // up without registering a retry.
        if (listHeight == 0) {
            return
        }

        // When the row is selectable the button stays visible and nothing is subtracted; otherwise
        // the button's current height is taken off listHeight.
        val inviteHeight = if (emptyState.isSelectable) {
            0
        } else {
            holder.inviteButton.height
        }

        val availableHeight =
            listHeight - inviteHeight

        TextViewUtils.setText(holder.emptyLabel, emptyState.text)

        holder.emptyAnimation.visibility = if (emptyState.isEnabled) {
            View.VISIBLE
        } else {
            View.GONE
        }

        holder.inviteButton.visibility = if (emptyState.isSelectable) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Example: containerHeight 1600, a 72px row dimension and itemCount 3 give 1600 − 144 =
        // 1456. With listHeight 1200 and no subtraction, max(1200, 1456) = 1456. With
        // containerHeight still 0, the measured height wins.
        val fixHeight = Math.max(
            availableHeight, containerHeight
                - holder.itemView.context.resources.getDimensionPixelSize(R.dimen.contact_list_contact_row_height) * (itemCount - 1)
        )

        holder.itemView.layoutParams = holder.itemView.layoutParams.apply {
            height = fixHeight
        }
    }

    /**
     * Chatbot avatar: the shape comes from the chatbot style attribute, a per-service placeholder
     * is shown until the url loads, and drawing is handed to the AvatarLoader singleton.
     */
    fun bindAvatar(
        holder: AvatarViewHolder,
        serviceId: String,
        url: String
    ) {
        val builderConfig = AvatarBuilder.AvatarBuilderConfig()
        builderConfig.shape = AvatarShape.fromFlags(R.attr.chatbot_avatar_style)
        builderConfig.placeholderResId = AppRating.getChatbotAvatarResId(serviceId)
        builderConfig.url = url
        builderConfig.imageView = holder.avatarView
        val builder = AvatarBuilder(builderConfig)

        (SingletonProvider.getInstance() as AvatarLoader).drawAvatar(builder)
    }

    /**
     * A hidden profile entry always shows the edit-my-profile icon. Any other item loads
     * asynchronously once both display states are ready.
     */
    fun bindAvatarImage(holder: AvatarViewHolder, item: ContactItem) {
        if (item is ProfileListItem && item.hidden) {
            val view = holder.avatarView
            val context = view.context

            view.setImageDrawable(
                ContextCompat.getDrawable(context, AttributeManager.INSTANCE.getResourceId(R.attr.contactsEditMyProfileIcon))
            )
        } else {
            // The nested whenReady calls make the secondary state wait for the primary's avatar
            // processor, which AvatarImageLoader then receives with this adapter, the holder and
            // the item.
            displayParams.primaryState.whenReady { avatarProcessor ->
                this.displayParams.secondaryState.whenReady(AvatarImageLoader(this, holder, item, avatarProcessor))
            }
        }
    }

    /**
     * The wheel is shown only when visible is true and flipVisible is false; every other
     * combination sets it to GONE.
     */
    fun bindFetchingCaps(
        holder: AvatarViewHolder,
        visible: Boolean,
        flipVisible: Boolean
    ) {
        if (holder !is ContactViewHolder) return

        val fetchingGlyph = holder.fetchingWheel

        if (visible && flipVisible.not()) {
            fetchingGlyph.visibility = View.VISIBLE
        } else {
            fetchingGlyph.visibility = View.GONE
        }
    }

    /**
     * Writes extraInfoView, and highlights only non-empty values during an active search.
     */
    fun bindName(holder: AvatarViewHolder, value: String) {
        val view = holder.extraInfoView

        var result: CharSequence = value

        if (value.isNotEmpty() && listState.loadingParams.searchCriteria.hasNormalizedCriteria()) {
            result = TextHighlighter.highlightText(
                displayParams.backgroundColor,
                value,
                this.listState.loadingParams.searchCriteria.criteria
            )
        }

        view.text = result
        // An empty value hides the line with GONE, so an empty extraInfo takes no space.
        view.visibility = if (result.length == 0) View.GONE else View.VISIBLE
    }

    /**
     * Sets text only and leaves visibility to the caller.
     */
    fun bindOrganization(holder: AvatarViewHolder, value: String) {
        val view = holder.extraInfoView
        val active = listState.loadingParams.searchCriteria.hasNormalizedCriteria()
        view.text = if (active.not()) {
            value
        } else {
            val filterValue = listState.loadingParams.searchCriteria.criteria
            TextHighlighter.highlightText(displayParams.backgroundColor, value, filterValue)
        }
    }

    /**
     * Only ContactViewHolder has the RCSE view, so blocked rows are skipped.
     */
    fun bindRcseIcon(holder: AvatarViewHolder, visible: Boolean) {
        if (holder !is ContactViewHolder) return

        val glyph = holder.rcseStatusView

        glyph.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Unlike the other small binders, this works on any AvatarViewHolder, blocked rows included. A
     * null label or empty text hides the view.
     */
    fun bindTypeText(holder: AvatarViewHolder, label: ChipIcon?) {
        val text = label?.resolveText(holder.typeView.context)

        if (text == null || text.isEmpty()) {
            holder.typeView.visibility = View.GONE
        } else {
            holder.typeView.visibility = View.VISIBLE
            holder.typeView.setText(text)
        }
    }

    /**
     * A null point or hide=true sets the extra info to GONE. Otherwise the view is made VISIBLE;
     * without an active search it shows the raw value, and during a search the highlighting
     * depends on the point's type.
     */
    fun bindSubtitle(
        holder: AvatarViewHolder,
        point: ContactPoint?,
        hide: Boolean
    ) {
        if (point != null && hide.not()) {
            val isActive = listState.loadingParams.searchCriteria.hasNormalizedCriteria()

            val view = holder.extraInfoView

            if (isActive.not()) {
                view.text = point.value
            } else if (point is Email) {
                view.text = TextHighlighter.highlightText(
                    displayParams.backgroundColor,
                    point.value,
                    listState.loadingParams.searchCriteria.criteria
                )
            } else if (point is PhoneNumber) {
                // Phone numbers are matched on tokens of the normalized criteria rather than a
                // plain substring, so the highlighted text is the point's normalized value, not
                // its raw value.
                val text = TextNormalizer.normalize(
                    0,
                    listState.loadingParams.searchCriteria.criteria
                )
                val tokens = MatchUtils.splitTokens(text)
                val tokenized = MatchUtils.matchNumber(point, tokens)
                // When no tokens match, the truncated normalized value is shown without spans.
                var result: CharSequence = ContactUtils2.truncateTo254(point.normalizedValue)

                if (tokenized != null) {
                    result = ChatHelper.applySpans(result, displayParams.backgroundColor, tokenized)
                }

                view.text = result
            } else if (point is StringValueItem) {
                SettingsChangeCallbacks.reportUnsupported("ChatbotServiceId should result in a ChatbotItem")
            } else if (point is AlphaNumeric) {
                SettingsChangeCallbacks.reportUnsupported("AlphaNumeric number view should be hidden")
            }

            view.visibility = View.VISIBLE
        } else {
            holder.extraInfoView.visibility = View.GONE
        }
    }

    companion object {

        /**
         * Negative values stay clear of the default type 0 used for regular contact rows.
         */
        private const val VIEW_TYPE_EMPTY_STATE = -2
        private const val VIEW_TYPE_BLOCKED = -1

        // Measured height of the empty state row, shared by all adapters.
        var listHeight = 0

        /**
         * AlphaNumeric points always hide the extra info. Pinned rows also hide it when the name equals
         * the point's label and the point is preferred or hidden.
         */
        fun ContactPointListItem.shouldHideExtraInfo(
            context: Context
        ): Boolean {
            return contactPoint is AlphaNumeric ||
                    (this.pinned && this.isPreferred && name.resolveText(context) == contactPoint.label) ||
                    (this.pinned && isHidden && name.resolveText(context) == contactPoint.label)
        }
    }

    /**
     * Views shared by the regular and blocked layouts. The fields are non-null, so each layout
     * inflated for this holder must contain all five ids, or construction fails.
     */
    open class AvatarViewHolder(root: View) : RecyclerView.ViewHolder(root) {

        val avatarView: ImageView = root.findViewById(R.id.iv_contact_picture)
        val rowContainer: ViewGroup = root.findViewById(R.id.rl_contact_row_container)
        val nameView: FontTextView = root.findViewById(R.id.tv_contact_name)
        val extraInfoView: FontTextView = root.findViewById(R.id.tv_contact_extra_info)
        val typeView: FontTextView = root.findViewById(R.id.tv_contact_type)
    }

    /**
     * Adds the status, mood, RCSE and fetching views found only in the regular row layout. The
     * binders check for this type before touching these views.
     */
    class ContactViewHolder(root: View) : AvatarViewHolder(root) {

        val fetchingWheel: ProgressWheel = root.findViewById(R.id.iv_contact_fetching_caps)
        val rcseStatusView: ImageView = root.findViewById(R.id.iv_contact_rcse_status)
        val listIconView: ImageView = root.findViewById(R.id.tv_contact_list_icon)
        val letterView: FontTextView = root.findViewById(R.id.tv_contact_list_letter)
        val moodView: FontTextView = root.findViewById(R.id.tv_contact_mood)
    }

    /**
     * Holder for the no-contacts row. It is not an AvatarViewHolder, which is why both bind paths
     * test for it before casting.
     */
    class EmptyStateViewHolder(root: View) : RecyclerView.ViewHolder(root) {

        val inviteButton: View = root.findViewById(R.id.bt_invite)
        val emptyLabel: TextView = root.findViewById(R.id.tv_empty_state_label)
        val emptyAnimation: WMCLottieView = root.findViewById(R.id.lav_empty_state_animation)
    }
}
