/*
 * Extends the support Toolbar with its own title layout, a spinner title, a search action and a
 * contextual action mode, and keeps theme colors in step across all of them. Title and subtitle
 * calls skip the base toolbar's own text and go into an inflated title layout or a spinner
 * adapter, while the base title is cleared in a posted call. setupSearch wires the search menu
 * item and teardownSearch unwires it; both share one DebouncedSearchQueryListener whose handler is
 * cleared on collapse, teardown and detach. The toolbar acts as its own ActionMode callback:
 * startActionMode stores the callback and menu id, and onDestroyActionMode clears that state. Menu
 * lookups use whatever menu inflateMenu last loaded.
 */
package com.lanretix.android.cmail.components.toolbar

import android.annotation.SuppressLint
import android.app.Activity
import android.app.SearchManager
import android.content.Context
import android.content.ContextWrapper
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.MenuRes
import androidx.annotation.StringRes
import androidx.annotation.UiThread
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListenerAdapter
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.FragmentActivity

import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.TabNavActivity
import com.lanretix.android.cmail.utils.DeviceUtils
import com.calmetra.wmc.uicomponents.font.FontUtils

import unnamed.ChatLifecycleListener
import unnamed.ActionModeMenuUpdaterRunnable
import unnamed.BackPressListener
import unnamed.ChatTheme
import unnamed.ColorStateLists
import unnamed.DebouncedSearchQueryListener
import unnamed.UiLog
import unnamed.PressTouchListener
import unnamed.TextPair
import unnamed.AttributeManager
import unnamed.ToolbarSpinnerAdapter
import unnamed.ClickHandler14
import unnamed.UpNavigationClickListener
import unnamed.ViewUtils

/**
 * Implements ActionMode.Callback so that startSupportActionMode(this) sends the mode's create,
 * prepare, click and destroy events back into this toolbar, which passes clicks and destruction on
 * to actionModeCallback.
 */
open class CustomToolbar : Toolbar, ActionMode.Callback {

    /**
     * Built on the first light-theme onPrepareActionMode and reused by later prepares of the same
     * mode; onDestroyActionMode clears it, so the next mode builds one against its own menu.
     */
    @JvmField
    var menuPostRunnable: ActionModeMenuUpdaterRunnable? = null
    /**
     * Non-null only from startActionMode until finishActionMode or onDestroyActionMode;
     * isActionModeActive, findActionModeItem and the action-mode item setters all depend on it.
     */
    @JvmField
    var actionMode: ActionMode? = null
    /**
     * Menu resource that onCreateActionMode inflates into the mode; NO_VALUE skips inflation and
     * leaves the mode's menu empty.
     */
    @JvmField
    var actionMenuResId: Int = 0
    /**
     * Receives action-item clicks and the destroy event, then is dropped in onDestroyActionMode so
     * one mode's callback is never called by a later mode.
     */
    @JvmField
    var actionModeCallback: ChatLifecycleListener? = null

    /**
     * Inflated on first use by applyTitle or setDrawable and added as a child; text1 holds the
     * title and text2 the subtitle. Getters, color setters and click setup return early or give
     * null until it exists.
     */
    @JvmField
    var titleView: View? = null
    /**
     * Spinner title layout, inflated on the first setTitleSpinnerAdapter; while it exists,
     * setSubtitleView writes into its adapter instead of into titleView.
     */
    @JvmField
    var titleSpinnerView: View? = null

    /**
     * Cache that getLogoView fills on its first successful search.
     */
    @JvmField
    var logoView: ImageView? = null
    /**
     * True after a mode 0 call to setTitleWithDrawable faded the title in, and false after a
     * fade-out; lets repeat calls in the same mode be skipped.
     */
    @JvmField
    var titleAnimating: Boolean = false
    /**
     * Same role as titleAnimating, for the subtitle in setSubtitle(text, mode).
     */
    @JvmField
    var subtitleAnimating: Boolean = false
    /**
     * Read in init from index 0 of the styleable array; selects the bold title layout and sets the
     * spinner adapter's bold flag.
     */
    @JvmField
    var boldTitle: Boolean = false
    /**
     * Created by setupSearch and read by its expand and collapse listener; the collapse listener
     * dereferences it without a null check, so teardownSearch removes that listener when it nulls
     * this field.
     */
    @JvmField
    var searchListener: DebouncedSearchQueryListener? = null

    /**
     * Set only by setChatTheme; while it is null most coloring paths return early or use attribute
     * colors.
     */
    @JvmField
    var chatTheme: ChatTheme? = null

    /**
     * Starts from the useLightTheme attribute in init and is replaced by setChatTheme; when true,
     * icons and text are tinted from chatTheme, otherwise only the background is painted.
     */
    @JvmField
    var lightTheme: Boolean = false
    /**
     * Together with titleDrawableRight, remembers each side's drawable so that changing one side
     * keeps the other; 0 means no drawable on that side.
     */
    @DrawableRes
    @JvmField
    var titleDrawableLeft = 0
    @DrawableRes
    @JvmField
    var titleDrawableRight = 0

    /**
     * Resource id of the menu now inflated; inflateMenu compares against it to skip a repeat load,
     * and clearMenu resets it to NO_VALUE.
     */
    @MenuRes
    @JvmField
    var toolbarMenuResId = NO_VALUE
    /**
     * When false, onInterceptTouchEvent takes every touch, so menu actions, the title and other
     * children receive none.
     */
    @JvmField
    var actionsClickEnabled = true

    /**
     * Cached result of getOverflowView; requestLayout clears it, so the next lookup searches the
     * current view tree again.
     */
    @JvmField
    var overflowView: View? = null

    /**
     * Every constructor calls init after the base toolbar is built, so the overflow icon set in
     * init replaces the base one.
     */
    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs, defStyleAttr)
    }

    /**
     * Looked up on every access, so it is null whenever the current menu has no action_search
     * item.
     */
    private val searchActionItem: MenuItem?
        get() = findMenuItem(R.id.action_search)

    /**
     * Resetting the stored id lets a later inflateMenu of the same resource load it again instead
     * of skipping it.
     */
    fun clearMenu() {
        toolbarMenuResId = NO_VALUE
        menu.clear()
    }

    fun collapseSearchAction() {
        searchActionItem?.collapseActionView()
    }

    /** The same collapse, under the name the list screens use. */
    fun collapseSearch() = collapseSearchAction()

    fun findMenuItem(@IdRes id: Int): MenuItem? =
        menu.findItem(id)

    /**
     * Finds the toolbar's collapse button by matching the support library's collapse content
     * description; returns null when no view in the tree carries that description.
     */
    @SuppressLint("PrivateResource")
    open fun getCollapseView(): View? {
        val views = ArrayList<View>()
        findViewsWithText(
            views,
            context.getString(R.string.abc_toolbar_collapse_description),
            FIND_VIEWS_WITH_CONTENT_DESCRIPTION
        )
        return if (views.isNotEmpty()) views[0] else null
    }

    open val logoSize: Int
        get() = resources.getDimensionPixelSize(R.dimen.toolbar_logo_width)

    /**
     * Returns the cache if it is set. Otherwise, and only while a logo is set, scans the direct
     * children for an ImageView whose content description equals the one setLogo assigns, and
     * caches the first match.
     */
    open fun getLogoView(): ImageView? {
        if (logoView != null) {
            return logoView
        }
        logo ?: return null
        var i = 0
        val count = childCount
        while (i < count) {
            val child = getChildAt(i)
            if (TextUtils.equals(child.contentDescription, context.getString(R.string.cd_toolbar_logo_view)) && child is ImageView) {
                logoView = child
                return child
            }
            i++
        }
        return null
    }

    /**
     * Same content-description search as getCollapseView, but the match (or null) is cached in
     * overflowView until the next requestLayout.
     */
    @SuppressLint("PrivateResource")
    open fun getOverflowView(): View? {
        if (overflowView != null) {
            return overflowView
        }

        val views = ArrayList<View>()
        findViewsWithText(
            views,
            context.getString(R.string.abc_action_menu_overflow_description),
            FIND_VIEWS_WITH_CONTENT_DESCRIPTION
        )

        overflowView = if (views.isNotEmpty()) views[0] else null
        return overflowView
    }

    /**
     * A menu without the search item, or an item without an action view, yields null.
     */
    private val searchView: SearchView?
        get() {
            return menu
                ?.findItem(R.id.action_search)
                ?.actionView as SearchView?
        }

    /**
     * Reads the live text of the search view; logs a warning and returns null when the menu has no
     * search view.
     */
    open val searchQuery: String?
        get() {
            val searchView = searchView
            if (searchView == null) {
                UiLog.warn(TAG, "getSearchQuery", "Invalid search view.")
                return null
            }
            return searchView.query?.toString()
        }

    /**
     * Reads text2 of the custom title layout rather than the base toolbar, so it is null until
     * titleView exists, and a spinner title's secondary text is not returned.
     */
    override fun getSubtitle(): CharSequence? {
        return (titleView ?: return null)
            .findViewById<TextView?>(android.R.id.text2)
            ?.text
    }

    /**
     * Reads text1 of the custom title layout; null until titleView exists.
     */
    override fun getTitle(): CharSequence? {
        return titleView
            ?.findViewById<TextView?>(android.R.id.text1)
            ?.text
    }

    @MenuRes
    open fun getToolbarMenuResId(): Int {
        return toolbarMenuResId
    }

    fun clearNavigation() {
        navigationIcon = null
        setNavigationOnClickListener(null)
    }

    /**
     * Needs a menu with action_search already inflated; without it, the method returns before
     * creating searchListener. Call teardownSearch before the menu changes so that the listeners
     * and pending handler messages are released.
     */
    fun setupSearch(
        activity: Activity,
        iconified: Boolean,
        onBackPress: BackPressListener?,
        queryTextListener: MenuItem.OnActionExpandListener?
    ) {
        val searchActionItem = searchActionItem ?: return
        val searchView = searchActionItem.actionView as SearchView? ?: return
        // Each call replaces any earlier listener. Its query starts empty, and its handler takes
        // the calling thread's looper, so this must run on a thread with a looper, such as the UI
        // thread.
        val delayedListener = DebouncedSearchQueryListener().apply {
            query = ""
            handler = Handler()
        }.also {
            searchListener = it
        }

        // Links the view to the activity's searchable configuration from the system SearchManager.
        searchView.setSearchableInfo(
            (activity.getSystemService(Context.SEARCH_SERVICE) as SearchManager).getSearchableInfo(
                activity.componentName
            )
        )
        searchView.setOnQueryTextListener(delayedListener)
        searchView.queryHint = context.getString(R.string.hint_search)
        // Int.MAX_VALUE removes the width cap, so the expanded field can span the whole toolbar.
        searchView.maxWidth = Int.MAX_VALUE

        // Setting the view non-iconified here does not pass through the item's expand listener, so
        // the back-press listener is attached directly as well.
        if (!iconified) {
            searchView.isIconified = false
            delayedListener.listener = onBackPress
        }

        // In light theme, tints the close and collapse buttons now; updateSearchViewColors returns
        // early while chatTheme is unset.
        if (lightTheme) {
            updateSearchViewColors()
        }
        // The query field gets the app font and a custom text-selection callback; teardownSearch
        // later removes that callback.
        val editText = searchView.findViewById<AppCompatAutoCompleteTextView>(R.id.search_src_text)
        editText?.let {
            FontUtils.applyFont(editText, 2)
            editText.customSelectionActionModeCallback = CustomToolbarActionModeCallback()
        }
        searchActionItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {

            // The recoloring is posted, so it runs after this callback returns and the toolbar has
            // handled the expansion.
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                if (lightTheme && chatTheme != null) {
                    post { updateSearchViewColors() }
                }
                searchListener!!.listener = onBackPress
                // Expansion goes ahead unless the caller's listener returns false; with a null
                // listener it always goes ahead.
                return queryTextListener?.onMenuItemActionExpand(item) != false
            }

            // Pending debounced work is dropped and the back listener detached before the caller
            // is asked. If the caller vetoes with false, the item stays expanded with its pending
            // searches already cancelled; otherwise the query is cleared without submitting.
            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                val listener = searchListener!!
                listener.handler?.removeCallbacksAndMessages(null)
                listener.listener = null
                if (queryTextListener?.onMenuItemActionCollapse(item) == false) {
                    return false
                }
                searchView.setQuery("", false)
                return true
            }
        })
    }

    /**
     * Skips the call when the same resource is already loaded, so repeat calls keep the visibility
     * and enabled states set on existing items. NO_VALUE only clears; any other id clears first,
     * so items from two resources never stack.
     */
    final override fun inflateMenu(@MenuRes menuRes: Int) {
        if (toolbarMenuResId == menuRes) {
            return
        }
        if (menuRes == NO_VALUE) {
            clearMenu()
            return
        }
        clearMenu()
        toolbarMenuResId = menuRes
        super.inflateMenu(menuRes)
    }

    /**
     * Does nothing in the layout editor. The TypedArray is recycled straight after boldTitle is
     * read, as TypedArray requires; lightTheme and the overflow icon then come from
     * AttributeManager.
     */
    fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        if (isInEditMode) {
            return
        }
        attrs?.let {
            val a = context.obtainStyledAttributes(
                attrs,
                R.styleable.CustomToolbar,
                defStyleAttr,
                0
            )
            boldTitle = a.getBoolean(0, false)
            a.recycle()
        }
        // This is only the starting value; setChatTheme overwrites it.
        lightTheme = AttributeManager.INSTANCE.getBooleanAttribute(R.attr.useLightTheme)
        overflowIcon = ContextCompat.getDrawable(
            context,
            AttributeManager.INSTANCE.getResourceId(R.attr.toolbarOverflowIcon)
        )
    }

    val isActionModeActive: Boolean
        get() = actionMode != null

    /**
     * False when the current menu has no search item.
     */
    fun isSearchExpanded(): Boolean {
        val item = searchActionItem ?: return false
        return item.isActionViewExpanded
    }

    /**
     * Undoes setupSearch: clears the searchable info, query listener, hint, field callback and
     * expand listener, and cancels pending debounced messages. If the search item or its view is
     * gone, it returns before clearing anything, and searchListener is left as it was.
     */
    fun teardownSearch() {
        val searchActionItem = searchActionItem ?: return
        val searchView = searchActionItem.actionView as SearchView? ?: return
        searchView.setSearchableInfo(null)
        searchView.setOnQueryTextListener(null)
        searchView.queryHint = null
        searchListener?.let {
            it.handler?.removeCallbacksAndMessages(null)
            it.listener = null
            searchListener = null
        }
        val editText = searchView.findViewById<AppCompatAutoCompleteTextView>(R.id.search_src_text)
        editText?.let {
            it.customSelectionActionModeCallback = null
        }
        searchActionItem.setOnActionExpandListener(null)
    }

    /**
     * Sends the subtitle to the spinner adapter's secondary text when a spinner title exists,
     * otherwise to text2 of titleView; with neither view the text is dropped. Null or empty text
     * hides text2 with GONE instead of showing an empty line.
     */
    private fun setSubtitleView(text: CharSequence?) {
        if (titleSpinnerView != null) {
            val adapter =
                titleSpinnerView!!.findViewById<Spinner>(R.id.toolbar_spinner).adapter as ToolbarSpinnerAdapter
            adapter.secondaryText = text
            adapter.notifyDataSetChanged()
            return
        }

        if (titleView == null) {
            return
        }
        val subtitleView = titleView!!.findViewById<TextView>(android.R.id.text2)
        if (!TextUtils.isEmpty(text)) {
            subtitleView.text = text
            subtitleView.visibility = View.VISIBLE
        } else {
            subtitleView.visibility = View.GONE
        }
    }

    private fun setTitleSpinnerView(list: List<CharSequence>) {
        setTitleSpinnerItems(null, list)
    }

    /**
     * Passing drawable 0 on the left clears any left drawable and keeps the stored right one.
     */
    private fun setTitleView(sequence: CharSequence?) {
        applyTitle(sequence, 0, true)
    }

    /**
     * With a light theme, applies the theme's color filter and resolved attribute colors to the
     * navigation icon, title, subtitle, spinner, search view and menu icons. Otherwise it only
     * paints the background with the theme's primary color. Items inflated after this call stay
     * untinted until applyMenuColorFilter runs again.
     */
    fun setChatTheme(chatTheme: ChatTheme, lightTheme: Boolean) {
        this.chatTheme = chatTheme
        this.lightTheme = lightTheme

        if (lightTheme) {
            navigationIcon?.let {
                // mutate gives this drawable its own state, so the filter does not reach other
                // drawables made from the same resource.
                it.mutate().colorFilter = chatTheme.colorFilter
            }
            setTitleTextColor(chatTheme.resolveColor(context, R.attr.toolbarTitleTextColor))
            setSubtitleTextColor(chatTheme.resolveColor(context, R.attr.toolbarSubtitleTextColor))
            titleSpinnerView?.let {
                val adapter =
                    it.findViewById<Spinner>(R.id.toolbar_spinner).adapter as ToolbarSpinnerAdapter
                adapter.textColor =
                    chatTheme.resolveColor(context, R.attr.toolbarSpinnerTitleTextColor)
                adapter.secondaryTextColor =
                    chatTheme.resolveColor(context, R.attr.toolbarSpinnerSubtitleTextColor)
                adapter.notifyDataSetChanged()
            }

            updateSearchViewColors()
            applyMenuColorFilter(menu, chatTheme.colorFilter)
        } else {
            setBackgroundColor(chatTheme.primaryColor)
        }
    }

    /**
     * Tints every item icon and the overflow icon, and a null filter removes the tint. An empty
     * menu returns before the overflow icon is touched.
     */
    fun applyMenuColorFilter(menu: Menu, colorFilter: PorterDuffColorFilter?) {
        if (menu.size() == 0) {
            return
        }
        var i = 0
        val menuSize = menu.size()
        while (i < menuSize) {
            menu.getItem(i).icon?.mutate()?.colorFilter = colorFilter
            i++
        }
        overflowIcon?.mutate()?.colorFilter = colorFilter
    }

    /**
     * Needs both chatTheme and a search view. Tints the close button, the query field's selection
     * highlight and the toolbar collapse button; the collapse view found by content description is
     * cast to ImageView.
     */
    fun updateSearchViewColors() {
        val theme = chatTheme ?: run {
            UiLog.debug(TAG, "updateSearchViewColors", "No chatTheme available. Not theming searchView.")
            return
        }

        val searchView = searchView ?: run {
            UiLog.debug(TAG, "updateSearchViewColors", "No searchView available. Not theming it.")
            return
        }
        ImageViewCompat.setImageTintList(
            searchView.findViewById(R.id.search_close_btn),
            theme.customColorStateList
        )

        searchView.findViewById<AppCompatAutoCompleteTextView>(R.id.search_src_text)
            .setHighlightColor(theme.primaryColor)

        (getCollapseView() as ImageView?)?.let {
            ImageViewCompat.setImageTintList(it, theme.customDarkColorStateList)
        }
    }

    /**
     * A click that the callback reports as handled ends the whole action mode; a click it does not
     * handle returns false and the mode stays open.
     */
    final override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        actionModeCallback?.let {
            if (it.onActionItemClicked(mode, item)) {
                finishActionMode()
                return true
            }
        }
        return false
    }

    /**
     * Returning true lets the mode start even when no menu was inflated.
     */
    final override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        if (actionMenuResId != NO_VALUE) {
            mode.menuInflater.inflate(actionMenuResId, menu)
        }
        return true
    }

    /**
     * Runs both when finishActionMode ends the mode and when the system ends it. actionMode is
     * cleared before the callback runs, so isActionModeActive already reads false inside it.
     */
    final override fun onDestroyActionMode(mode: ActionMode) {
        actionMode?.let {
            actionMode = null
        }
        actionModeCallback?.let {
            it.onDestroyActionMode(mode)
            actionModeCallback = null
        }
        menuPostRunnable?.let {
            menuPostRunnable = null
        }
    }

    /**
     * Cancels pending debounced queries and drops the back listener, so nothing fires after the
     * view leaves the window. searchListener itself is kept.
     */
    override fun onDetachedFromWindow() {
        searchListener?.let {
            it.handler?.removeCallbacksAndMessages(null)
            it.listener = null
        }
        super.onDetachedFromWindow()
    }

    /**
     * Returning true takes every touch away from the children while actions are disabled.
     */
    final override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean =
        !actionsClickEnabled

    /**
     * Without chatTheme it returns at once. In light theme it posts the menu updater onto the
     * action-mode bar; otherwise it paints the bar with the theme's dark primary color for custom
     * themes, or with the mediaExchangeToolbarColor attribute color. It returns false on every
     * path, telling the framework the menu was not changed here.
     */
    final override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {

        val context = context ?: run {
            UiLog.warn(TAG, "onPrepareActionMode", "Cannot update action bar. Returning")
            return false
        }

        val theme = chatTheme ?: run {
            return false
        }
        if (lightTheme) {
            getActionBarView(context)?.let {
                if (menuPostRunnable == null) {
                    menuPostRunnable = ActionModeMenuUpdaterRunnable(this, it, 1, menu)
                }
                it.post(menuPostRunnable!!)
            }
        } else {
            getActionBarView(context)?.setBackgroundColor(
                if (theme.isCustomTheme) theme.primaryDarkColor else ContextCompat.getColor(
                    context,
                    AttributeManager.INSTANCE.getResourceId(R.attr.mediaExchangeToolbarColor)
                )
            )
        }
        return false
    }

    /**
     * Sets the text and the drawable on one side, and takes the other side from its stored field;
     * for example, with left drawable L stored, applyTitle(t, X, false) shows L on the left and X
     * on the right. The base toolbar's own title is cleared in a posted call, so only the custom
     * view shows text.
     */
    fun applyTitle(sequence: CharSequence?, drawable: Int, left: Boolean) {
        post { super.setTitle(null) }
        if (titleView == null) {
            val layout = if (boldTitle) R.layout.toolbar_title_bold else R.layout.toolbar_title
            titleView = LayoutInflater.from(context).inflate(layout, this, false).also {
                addView(it)
            }
        }
        val tv = titleView!!.findViewById<TextView>(android.R.id.text1)
        tv.text = sequence
        tv.compoundDrawablePadding = resources.getDimension(R.dimen.toolbar_title_drawable_left_padding).toInt()

        if (left) {
            titleDrawableLeft = drawable
            tv.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, titleDrawableRight, 0)
        } else {
            titleDrawableRight = drawable
            tv.setCompoundDrawablesWithIntrinsicBounds(titleDrawableLeft, 0, drawable, 0)
        }

        updateTitlePadding()
    }

    /**
     * Does nothing without a logo. Each call pads at most one view: the title view if its left
     * padding is 0, otherwise the spinner view if its left padding is 0. Views that already have
     * padding are left alone, so repeat calls do not add more, and the padding stays even after
     * the logo is removed.
     */
    fun updateTitlePadding() {
        logo ?: return
        when {
            titleView != null && titleView!!.paddingLeft == 0 ->
                titleView!!.setPadding(
                    resources.getDimensionPixelSize(R.dimen.toolbar_title_margin),
                    0,
                    0,
                    0
                )

            titleSpinnerView != null && titleSpinnerView!!.paddingLeft == 0 ->
                titleSpinnerView!!.setPadding(
                    resources.getDimensionPixelSize(R.dimen.toolbar_title_margin),
                    0,
                    0,
                    0
                )
        }
    }

    /**
     * Icon 0 makes setBackActionIcon use the theme's default back icon.
     */
    fun setBackAction(
        @DrawableRes icon: Int,
        listener: OnClickListener?
    ) {
        setBackActionIcon(icon)
        setNavigationOnClickListener(listener)
    }

    /** The back action, under the names the passcode screens use. */
    fun setNavigationListener(@DrawableRes icon: Int, listener: OnClickListener?) = setBackAction(icon, listener)

    fun setButtonListener(@DrawableRes icon: Int, listener: OnClickListener?) = setBackAction(icon, listener)

    final override fun requestLayout() {
        if (overflowView != null) {
            overflowView = null
        }
        super.requestLayout()
    }

    /**
     * Shows only the action-mode items whose ids are in the list and hides all others; for
     * example, listOf(a) over items a and b leaves only a visible. The overflow state is then
     * checked again.
     */
    fun setActionModeItemsVisible(items: List<Int>) {
        val menu = actionMode?.menu ?: return
        var i = 0
        val menuSize = menu.size()
        while (i < menuSize) {
            val item = menu.getItem(i)
            item?.let {
                item.isVisible = items.contains(item.itemId)
            }
            i++
        }
        updateOverflowState(null)
    }

    /**
     * An enabled item's icon gets alpha 0xFF (255) and a disabled one 0x7F (127, about half); the
     * icon is then set back on the item after the change.
     */
    open fun setActionModeMenuItemEnabled(@IdRes id: Int, enabled: Boolean) {
        val item = findActionModeItem(id)
        item?.let {
            item.isEnabled = enabled
            item.icon?.let {
                it.alpha = if (enabled) 0xFF else 0x7F
                item.icon = it
            }
        }
    }

    open fun setActionModeMenuItemTitle(@IdRes id: Int, @StringRes resId: Int) {
        findActionModeItem(id)?.setTitle(resId)
    }

    /**
     * Visibility changes can leave the overflow with no usable item, so its state is checked
     * again.
     */
    open fun setActionModeMenuItemVisibility(@IdRes id: Int, visible: Boolean) {
        val item = findActionModeItem(id) ?: return
        item.isVisible = visible
        updateOverflowState(null)
    }

    open fun setActionModeTitle(title: String?) {
        actionMode?.title = title
    }

    open fun setActionsClickEnabled(enabled: Boolean) {
        actionsClickEnabled = enabled
    }

    /**
     * 0 picks the theme's default back icon. In light theme with a chatTheme, the drawable is
     * mutated and filtered first. The back-action content description is set whatever the icon.
     */
    open fun setBackActionIcon(@DrawableRes iconRes: Int) {
        val icon = if (iconRes == 0)
            AttributeManager.INSTANCE.getResourceId(R.attr.actionBarBackIconRes)
        else
            iconRes
        val navigationIcon = ContextCompat.getDrawable(context, icon)
        chatTheme?.let {
            if (lightTheme && navigationIcon != null) {
                navigationIcon.mutate().colorFilter = chatTheme!!.colorFilter
            }
        }
        setNavigationIcon(navigationIcon)
        setNavigationContentDescription(R.string.cd_toolbar_back_action)
    }

    /**
     * Same drawable logic as applyTitle, but the text is left alone, title padding is not updated,
     * and the base title is not cleared.
     */
    open fun setDrawable(@DrawableRes drawable: Int, left: Boolean) {
        if (titleView == null) {
            val layout = if (boldTitle) R.layout.toolbar_title_bold else R.layout.toolbar_title
            titleView = LayoutInflater.from(context).inflate(layout, this, false).also {
                addView(it)
            }
        }

        titleView!!.findViewById<TextView>(android.R.id.text1).apply {
            compoundDrawablePadding = resources.getDimension(R.dimen.toolbar_title_drawable_left_padding).toInt()
            if (left) {
                titleDrawableLeft = drawable
                setCompoundDrawablesWithIntrinsicBounds(drawable, 0, titleDrawableRight, 0)
            } else {
                titleDrawableRight = drawable
                setCompoundDrawablesWithIntrinsicBounds(titleDrawableLeft, 0, drawable, 0)
            }
        }
    }

    /**
     * Writes the elevation only on a real change: elevating keeps any positive elevation already
     * set, and lowering sets exactly 0.
     */
    open fun setElevation(elevate: Boolean) {
        if (elevate) {
            if (ViewCompat.getElevation(this) <= 0) {
                ViewCompat.setElevation(
                    this,
                    resources.getDimensionPixelSize(R.dimen.toolbar_elevation).toFloat()
                )
            }
        } else if (ViewCompat.getElevation(this) != 0f) {
            ViewCompat.setElevation(this, 0f)
        }
    }

    fun findActionModeItem(@IdRes id: Int): MenuItem? =
        actionMode?.menu?.findItem(id)

    open fun setEmptyLogo() {
        setLogo(AttributeManager.INSTANCE.getResourceId(R.attr.toolbarEmptyLogo))
    }

    /**
     * A single space is non-empty, so setSubtitleView keeps text2 visible with blank content
     * instead of hiding it.
     */
    open fun setEmptySubtitleView() {
        setSubtitle(" ")
    }

    /**
     * A single space gives the title view a blank line of text; it also creates titleView if none
     * exists yet.
     */
    open fun setEmptyTitleView() {
        setTitle(" ")
    }

    /**
     * Assigns the content description that getLogoView searches for, then moves the title past the
     * logo with padding.
     */
    override fun setLogo(drawable: Drawable?) {
        super.setLogo(drawable)
        setLogoDescription(R.string.cd_toolbar_logo_view)
        updateTitlePadding()
    }

    /**
     * After the change, the overflow button is enabled only if some item in the whole menu is both
     * visible and enabled.
     */
    open fun setMenuItemEnabled(@IdRes id: Int, enabled: Boolean) {
        val item = findMenuItem(id) ?: return
        item.isEnabled = enabled
        getOverflowView()?.let { overflowView ->
            val menu = menu
            var canEnable = false
            for (i in 0 until menu.size()) {
                val menuItem = menu.getItem(i)
                if (menuItem.isVisible && menuItem.isEnabled) {
                    canEnable = true
                    break
                }
            }
            overflowView.isEnabled = canEnable
        }
        item.icon?.let {
            it.alpha = if (enabled) 0xFF else 0x7F
            item.icon = it
        }
    }

    open fun setMenuItemIcon(@IdRes id: Int, @DrawableRes icon: Int) {
        findMenuItem(id)?.setIcon(icon)
    }

    open fun setMenuItemTitle(@IdRes id: Int, @StringRes titleId: Int) {
        findMenuItem(id)?.setTitle(titleId)
    }

    open fun setMenuItemTitle(@IdRes id: Int, title: CharSequence) {
        findMenuItem(id)?.setTitle(title)
    }

    /**
     * Uses the same overflow rule as setMenuItemEnabled, checked after the visibility change.
     */
    open fun setMenuItemVisibility(@IdRes id: Int, visible: Boolean) {
        val item = findMenuItem(id) ?: return
        item.isVisible = visible
        getOverflowView()?.let { overflowView ->
            val menu = menu
            var canEnable = false
            for (i in 0 until menu.size()) {
                val menuItem = menu.getItem(i)
                if (menuItem.isVisible && menuItem.isEnabled) {
                    canEnable = true
                    break
                }
            }
            overflowView.isEnabled = canEnable
        }
    }

    open fun setOnSearchClickListener(clickListener: OnClickListener) {
        searchView?.setOnSearchClickListener(clickListener)
    }

    open fun setSearchCloseListener(closeListener: SearchView.OnCloseListener) {
        searchView?.setOnCloseListener(closeListener)
    }

    /**
     * A null or empty query does nothing, so it cannot clear the search. Otherwise it expands the
     * item first, which runs setupSearch's expand listener, and submits the query only when it
     * differs from the current text.
     */
    open fun setSearchQuery(query: String?) {
        if (TextUtils.isEmpty(query)) {
            return
        }
        val searchActionItem = searchActionItem ?: return
        if (!searchActionItem.isActionViewExpanded) {
            searchActionItem.expandActionView()
        }
        val searchView = searchActionItem.actionView as SearchView? ?: return
        if (!TextUtils.equals(searchView.query, query)) {
            searchView.setQuery(query, true)
        }
    }

    /**
     * Both overloads skip the base toolbar and go through setSubtitleView.
     */
    override fun setSubtitle(subtitle: CharSequence?) {
        setSubtitleView(subtitle)
    }

    override fun setSubtitle(@StringRes resId: Int) {
        setSubtitleView(context.getString(resId))
    }

    /**
     * Colors only the subtitle of the title layout; a spinner title takes its colors from its
     * adapter, and calls made before titleView exists are lost.
     */
    override fun setSubtitleTextColor(@ColorInt color: Int) {
        titleView ?: return
        val subtitleView = titleView!!.findViewById<TextView>(android.R.id.text2)
        subtitleView.setTextColor(color)
    }

    override fun setTitle(title: CharSequence?) {
        setTitleView(title)
    }

    override fun setTitle(@StringRes resId: Int) {
        // toString drops any styling in the string resource, so the title shows plain text.
        setTitleView(context.getText(resId).toString())
    }

    /**
     * Enabled state follows whether a listener is given, so clearing the listener also disables
     * the title. Does nothing before titleView exists.
     */
    open fun setTitleClickListener(listener: OnClickListener?) {
        if (titleView == null) {
            return
        }
        titleView!!.isEnabled = listener != null
        titleView!!.setOnClickListener(listener)
    }

    open fun setTitleSpinner(text: CharSequence) {
        setTitleSpinnerItems(null, listOf(text))
    }

    /**
     * The listener is wrapped in a PressTouchListener and attached as a touch listener, not as a
     * click listener.
     */
    open fun setTitleSpinnerClickListener(listener: OnClickListener?) {
        if (titleSpinnerView == null) {
            return
        }
        val spinner: Spinner = titleSpinnerView!!.findViewById(R.id.toolbar_spinner)
        if (listener == null) {
            spinner.setOnTouchListener(null)
        } else {
            spinner.setOnTouchListener(PressTouchListener(listener))
        }
    }

    open fun setTitleSpinnerEventsListener(listener: AdapterView.OnItemSelectedListener?) {
        if (titleSpinnerView == null) {
            return
        }
        titleSpinnerView!!.findViewById<Spinner>(R.id.toolbar_spinner).onItemSelectedListener =
            listener
    }

    open fun setTitleSpinnerPosition(position: Int) {
        if (titleSpinnerView == null) {
            return
        }
        titleSpinnerView!!.findViewById<Spinner>(R.id.toolbar_spinner).setSelection(position)
    }

    override fun setTitleTextColor(@ColorInt color: Int) {
        titleView ?: return
        val titleTextView = titleView!!.findViewById<TextView>(android.R.id.text1)
        titleTextView.setTextColor(color)
    }

    open fun setTitleWithDrawable(
        text: CharSequence?,
        @DrawableRes drawable: Int,
        left: Boolean
    ) {
        applyTitle(text, drawable, left)
    }

    /**
     * On a tablet inside a TabNavActivity, the icon follows the activity's tab visibility (expand
     * icon when visible, collapse icon otherwise), with ClickHandler14 as the listener. Anywhere
     * else the default back icon is used, and navIcon goes to UpNavigationClickListener.
     */
    fun setupNavigationIcon(navIcon: Int, activity: FragmentActivity) {
        if (DeviceUtils.isTablet() && activity is TabNavActivity) {
            setBackAction(
                if (activity.tabsVisibility == View.VISIBLE) {
                    AttributeManager.INSTANCE.getResourceId(R.attr.actionBarExpandIconRes)
                } else {
                    AttributeManager.INSTANCE.getResourceId(R.attr.actionBarCollapseIconRes)
                },
                ClickHandler14(1, this, activity)
            )
            return
        }
        setBackAction(0, UpNavigationClickListener(navIcon, activity))
    }

    /**
     * The activity must be a BaseActivity or the cast throws. The callback and menu id are stored
     * before starting because startSupportActionMode calls onCreateActionMode, which reads
     * actionMenuResId.
     */
    fun startActionMode(
        activity: FragmentActivity,
        callback: ChatLifecycleListener?,
        @MenuRes menuRes: Int
    ) {
        actionModeCallback = callback
        actionMenuResId = menuRes
        actionMode = (activity as BaseActivity).startSupportActionMode(this)
    }

    /**
     * finish leads to onDestroyActionMode; clearing the field here too keeps isActionModeActive
     * false even before that callback has run.
     */
    @UiThread
    fun finishActionMode() {
        val actionMode = actionMode ?: return
        actionMode.finish()
        this.actionMode = null
    }

    /**
     * Works on the action-mode bar, either passed in or found through the window, and needs both
     * chatTheme and an overflow button. With an active mode, the overflow is enabled only if some
     * mode item is visible and enabled. The button is cast to ImageView and tinted from the
     * theme's dark list in light theme, or from a button list built on the title text color.
     */
    fun updateOverflowState(actionBarView: ViewGroup?) {
        if (chatTheme == null) {
            return
        }
        val actionBar = actionBarView ?: getActionBarView(context) ?: return
        val views = ArrayList<View>()
        actionBar.findViewsWithText(
            views,
            context.getString(R.string.abc_action_menu_overflow_description),
            FIND_VIEWS_WITH_CONTENT_DESCRIPTION
        )
        val overflowView: View = if (views.isNotEmpty()) views[0] else return
        actionMode?.let {
            val menu = it.menu
            var canEnable = false
            for (i in 0 until menu.size()) {
                val menuItem = menu.getItem(i)
                if (menuItem.isVisible && menuItem.isEnabled) {
                    canEnable = true
                    break
                }
            }
            overflowView.isEnabled = canEnable
        }
        chatTheme?.let {
            if (lightTheme) {
                ImageViewCompat.setImageTintList(
                    overflowView as ImageView,
                    it.customDarkColorStateList
                )
            } else {
                ImageViewCompat.setImageTintList(
                    overflowView as ImageView,
                    ColorStateLists.getButtonColorStateList(
                        ContextCompat.getColor(
                            context,
                            AttributeManager.INSTANCE.getResourceId(R.attr.toolbarTitleTextColor)
                        )
                    )
                )
            }
        }
    }

    /**
     * Builds a new adapter on every call. A null title clears the secondary text and a non-null
     * one sets the primary text. Colors come from chatTheme only in light theme, otherwise from
     * the theme attributes. As with applyTitle, the base title is cleared in a posted call.
     */
    fun setTitleSpinnerAdapter(list: List<TextPair>, title: CharSequence?) {
        post { super.setTitle(null) }
        if (titleSpinnerView == null) {
            titleSpinnerView = LayoutInflater.from(context).inflate(R.layout.toolbar_spinner, this, false).also {
                addView(it)
            }
        }
        val boldTitle = boldTitle
        val adapter = ToolbarSpinnerAdapter().apply {
            items = ArrayList<TextPair>()
            if (title == null) {
                secondaryText = null
            } else {
                primaryText = title
            }
            this.bold = boldTitle
            items!!.addAll(list)
        }
        val chatTheme = chatTheme
        if (lightTheme && chatTheme != null) {
            adapter.textColor =
                chatTheme.resolveColor(context, R.attr.toolbarSpinnerTitleTextColor)
            adapter.secondaryTextColor =
                chatTheme.resolveColor(context, R.attr.toolbarSpinnerSubtitleTextColor)
        } else {
            adapter.textColor = ContextCompat.getColor(
                context,
                AttributeManager.INSTANCE.getResourceId(R.attr.toolbarSpinnerTitleTextColor)
            )
            adapter.secondaryTextColor = ContextCompat.getColor(
                context,
                AttributeManager.INSTANCE.getResourceId(R.attr.toolbarSpinnerSubtitleTextColor)
            )
        }
        titleSpinnerView!!.findViewById<Spinner>(R.id.toolbar_spinner).adapter = adapter
        updateTitlePadding()
    }

    /**
     * Each entry becomes a pair that holds the same text twice.
     */
    fun setTitleSpinnerItems(title: String?, list: List<CharSequence>) {
        val items = ArrayList<TextPair>()
        for (sequence in list) {
            items.add(TextPair(sequence, sequence))
        }
        setTitleSpinnerAdapter(items, title)
    }

    /**
     * Mode 0 sets the text and fades the subtitle in; any other mode fades it out and changes the
     * text only when the fade ends. subtitleAnimating records the last requested state, so a
     * repeat with the same text in the same mode is skipped. titleView must already exist.
     */
    open fun setSubtitle(text: CharSequence?, mode: Int) {
        if (mode == 0) {
            if (subtitleAnimating && TextUtils.equals(text, getSubtitle())) {
                return
            }
            subtitleAnimating = true
            setSubtitleView(text)
            ViewUtils.fadeIn(titleView!!.findViewById<View>(android.R.id.text2), 200, true)
        } else {
            if (!subtitleAnimating && TextUtils.equals(text, getSubtitle())) {
                return
            }
            subtitleAnimating = false
            ViewUtils.fadeOutAndSetVisibility(
                titleView!!.findViewById<View>(android.R.id.text2),
                200,
                object : ViewPropertyAnimatorListenerAdapter() {
                    override fun onAnimationEnd(view: View) {
                        super.onAnimationEnd(view)
                        setSubtitleView(text)
                    }
                },
                View.GONE
            )
        }
    }

    open fun setTitle(sequence: CharSequence, mode: Int) {
        setTitleWithDrawable(sequence, 0, true, mode)
    }

    override fun setLogo(drawable: Int) {
        super.setLogo(drawable)
        setLogoDescription(R.string.cd_toolbar_logo_view)
        updateTitlePadding()
    }

    /**
     * With exactly one item, the resource is the title and the item the subtitle. With zero or
     * several, a spinner is built with the resource as its primary text.
     */
    open fun setTitle(list: List<CharSequence>, @StringRes title: Int) {
        if (list.size == 1) {
            setTitle(title)
            setSubtitle(list[0])
            return
        }
        setTitleSpinnerItems(context.getString(title), list)
    }

    /**
     * One item becomes a plain title; any other count builds a spinner with no primary title.
     */
    open fun setTitle(list: List<CharSequence>) {
        if (list.size == 1) {
            setTitle(list[0])
            return
        }
        setTitleSpinnerView(list)
    }

    /**
     * With one pair, sequence is the title and the pair's first text the subtitle; otherwise a
     * spinner is built with sequence as its primary text.
     */
    open fun setTitle(list: List<TextPair>, sequence: CharSequence) {
        if (list.size == 1) {
            setTitle(sequence)
            setSubtitle(list[0].first)
            return
        }
        setTitleSpinnerAdapter(list, sequence)
    }

    /**
     * Mode 0 applies the title and fades it in, but skips the call when already shown with the
     * same text and the same drawable on that side. Other modes: if the title was not faded in, a
     * changed text is applied and the whole titleView hidden, while unchanged text returns at
     * once; if it was faded in, text1 fades out and the new title is applied when the fade ends.
     */
    open fun setTitleWithDrawable(text: CharSequence?, @DrawableRes drawable: Int, left: Boolean, mode: Int) {
        if (mode == 0) {
            if (titleAnimating
                && TextUtils.equals(text, getTitle())
                && (left && titleDrawableLeft == drawable || !left && titleDrawableRight == drawable)
            ) {
                return
            }
            titleAnimating = true
            applyTitle(text, drawable, left)
            ViewUtils.fadeIn(titleView!!.findViewById<View>(android.R.id.text1), 200, true)
        } else {
            if (!titleAnimating) {
                if (!TextUtils.equals(text, getTitle())) {
                    applyTitle(text, drawable, left)
                    titleView!!.visibility = View.GONE
                }
                return
            }
            titleAnimating = false
            ViewUtils.fadeOutAndSetVisibility(
                titleView!!.findViewById<View>(android.R.id.text1),
                200,
                object : ViewPropertyAnimatorListenerAdapter() {
                    override fun onAnimationEnd(view: View) {
                        super.onAnimationEnd(view)
                        applyTitle(text, drawable, left)
                    }
                },
                View.GONE
            )
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class ToolbarMarker

    companion object {
        private const val TAG = "CustomToolbar"

        /**
         * Resource id 0 is never a valid id, so NO_VALUE serves as "no menu" for both
         * toolbarMenuResId and actionMenuResId.
         */
        const val NO_VALUE = 0

        /**
         * Finds the action-mode bar in the activity window's decor view. The Activity branch has
         * to come first, since every Activity is also a ContextWrapper. A wrapper is unwrapped
         * only one level, so a deeper wrapper gives null with a warning.
         */
        @JvmStatic
        fun getActionBarView(context: Context): ViewGroup? {
            val window: Window? = when (context) {
                is Activity ->
                    context.window

                is ContextWrapper ->
                    (context.baseContext as? Activity)?.window

                else -> {
                    UiLog.warn(
                        TAG,
                        "getActionBarView",
                        "Could not get Activity from context. context=$context"
                    )
                    return null
                }
            }
            return if (window == null) {
                UiLog.warn(TAG, "getActionBarView", "Invalid window")
                null
            } else {
                val actionModeBarId = R.id.action_mode_bar
                val actionBarView: ViewGroup? = window.decorView.findViewById(actionModeBarId)
                if (actionBarView == null) {
                    UiLog.warn(TAG, "getActionBarView", "Invalid ActionBarContextView")
                    null
                } else {
                    actionBarView
                }
            }
        }
    }
}
