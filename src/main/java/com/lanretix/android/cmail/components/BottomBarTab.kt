package com.lanretix.android.cmail.components

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * An entry of the bottom navigation bar: its menu item id, label, icon and badge, and the hooks the
 * bar calls while the entry is shown. Implementations report badge and state changes to their
 * [BottomBarTabListener].
 */
interface BottomBarTab {
    /** The menu item id of the entry. */
    val id: Int

    @get:StringRes
    val name: Int

    @get:DrawableRes
    val icon: Int

    /** The fixed, untranslated name of the entry, as used in reports and logs. */
    val title: String

    /** The text of the badge; null shows no badge and a single space shows a badge without text. */
    val badgeText: String?
        get() = null

    val description: String?
        get() = null

    /** Whether the entry is offered in the given context. */
    fun isAvailable(context: Context): Boolean = true

    /**
     * Called when the user taps the entry; true when the entry handled the tap itself (for example
     * by starting an activity), so the bar does not switch to it.
     */
    fun onTabClicked(context: Context): Boolean = false

    /** Called when the entry is added to the bar; registers the listeners that keep it updated. */
    fun register() {}

    /** Called when the entry is removed from the bar; undoes [register]. */
    fun unregister() {}

    fun onSelected() {}

    fun onDeselected() {}

    interface BottomBarTabListener {
        /** The badge of [tab] changed to [badgeText] (null: no badge). */
        fun onBadgeChanged(tab: BottomBarTab, badgeText: String?)

        /** The state of [tab] changed, so its icon and name are to be read again. */
        fun onStateChanged(tab: BottomBarTab)
    }
}
