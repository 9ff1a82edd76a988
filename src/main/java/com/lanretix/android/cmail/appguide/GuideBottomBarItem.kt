/*
 * A BottomBarTab that is never available: it has an empty title, no description, no icon and id 0,
 * ignores selection changes and drops its constructor arguments. Keep retains the class and
 * constructor through code shrinking.
 */
package com.lanretix.android.cmail.appguide

import android.content.Context
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.components.BottomBarTab
import androidx.annotation.Keep as KeepForReflection

@KeepForReflection
class GuideBottomBarItem @KeepForReflection constructor(
    id: Int,
    listener: BottomBarTab.BottomBarTabListener

) : BottomBarTab {
    override val title: String
        get() = ""
    override val description: String?
        get() = null
    override val name: Int
        get() = R.string.empty_string
    override val icon: Int
        get() = 0
    override val id: Int
        get() = 0

    override fun onSelected() {
    }

    override fun onDeselected() {
    }

    override fun isAvailable(context: Context) = false
}
