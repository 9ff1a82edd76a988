package com.lanretix.android.cmail.components

import android.content.Context
import android.util.AttributeSet
import android.view.Menu
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Bottom navigation bar whose entries are [BottomBarTab]s. Each entry gets a menu item with its id
 * that shows the entry's name, icon, availability and badge; entries report their changes back to
 * the bar as their [BottomBarTab.BottomBarTabListener].
 */
class CustomBottomNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BottomNavigationView(context, attrs), BottomBarTab.BottomBarTabListener {

    /** The entries in the order they were added. */
    val items = ArrayList<BottomBarTab>()

    /**
     * Creates an entry of [itemClass] through its (id, listener) constructor, with this bar as the
     * listener, and adds its menu item.
     */
    fun addItem(itemClass: Class<*>, id: Int) {
        val item = itemClass
            .getConstructor(Int::class.javaPrimitiveType, BottomBarTab.BottomBarTabListener::class.java)
            .newInstance(id, this) as BottomBarTab
        items.add(item)
        // The bar holds at most five menu items: an entry that is not offered gets none.
        if (item.isAvailable(context)) {
            menu.add(Menu.NONE, item.id, items.size, "")
        }
        item.register()
        refreshItem(item)
    }

    /**
     * Reads the entry's availability, name, icon and badge again.
     */
    fun refreshItem(item: BottomBarTab) {
        val menuItem = menu.findItem(item.id)
            ?: if (item.isAvailable(context) && menu.size() < maxItemCount) {
                menu.add(Menu.NONE, item.id, items.indexOf(item) + 1, "")
            } else {
                return
            }
        menuItem.isVisible = item.isAvailable(context)
        menuItem.title = if (item.name != 0) context.getString(item.name) else ""
        if (item.icon != 0) {
            menuItem.setIcon(item.icon)
        }
        updateBadge(item.id, item.badgeText)
    }

    /**
     * Shows the badge of the menu item [id]: none for null, a plain dot for blank or non-numeric
     * text, the number otherwise.
     */
    fun updateBadge(id: Int, badgeText: String?) {
        if (menu.findItem(id) == null) {
            return
        }
        if (badgeText == null) {
            removeBadge(id)
            return
        }
        val badge = getOrCreateBadge(id)
        val number = badgeText.trim().toIntOrNull()
        if (number != null) {
            badge.number = number
        } else {
            badge.clearNumber()
        }
        badge.isVisible = true
    }

    override fun onBadgeChanged(tab: BottomBarTab, badgeText: String?) {
        post { updateBadge(tab.id, badgeText) }
    }

    override fun onStateChanged(tab: BottomBarTab) {
        post { refreshItem(tab) }
    }
}
