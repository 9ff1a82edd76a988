/*
 * Passes its id and listener to ContentPromotionItem but reports itself unavailable in every
 * context; Keep retains the class and constructor through code shrinking.
 */
package com.lanretix.android.cmail.appguide

import android.content.Context
import com.lanretix.android.cmail.components.BottomBarTab
import com.lanretix.android.cmail.contentpromotion.ui.ContentPromotionItem
import androidx.annotation.Keep as KeepForReflection

@KeepForReflection
class ContentPromotionItemGuide @KeepForReflection constructor(
    id: Int,
    listener: BottomBarTab.BottomBarTabListener

) : ContentPromotionItem(id, listener) {
    override fun isAvailable(context: Context) = false
}
