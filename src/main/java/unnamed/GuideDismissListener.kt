/*
 * One adapter object serves five callback interfaces. Each implementation casts the single wrapped
 * value to the type it needs: a single-chat details fragment for the SMS switch, an app guide
 * overlay dialog for building guide views, an Intent for opening the scheduled-message editor, a
 * call details fragment for call-group history, and a status listener for contact results. A
 * callback called on an instance that wraps another type fails with ClassCastException. So an
 * instance serves only the interface that matches what it was built with. The callbacks share no
 * state beyond wrapped.
 */
package unnamed

import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.appguide.ContentPromotionItemGuide
import com.lanretix.android.cmail.appguide.GuideBottomBarItem
import com.lanretix.android.cmail.chats.revoke.latching.LatchingController
import com.lanretix.android.cmail.components.CustomBottomNavigationView
import com.lanretix.android.cmail.components.toolbar.CustomToolbar
import com.lanretix.android.cmail.modules.ModuleManager
import com.dortatra.wcl.HistoryEntryCallGroup
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.NABDefinitions
import com.dortatra.wcl.api.HistoryAPI
import com.dortatra.wcl.api.NABAPI

class GuideDismissListener(@JvmField val wrapped: Any) :
    ItemRangeListener, HistoryAPI.CallGroupCallback, NABAPI.GetContactsCallback, FragmentFactory,
    ToggleListener {
    /**
     * Switching on records the offer and selects SMS tech. Switching off first tells
     * LatchingController for chatUri, then resets the tech. refreshSwitchItem runs last, so the
     * row shows the new state.
     */
    override fun onToggled(enabled: Boolean) {
        val fragment = wrapped as SingleChatDetailsFragment
        fragment.switchToSmsOffered = enabled
        if (!enabled) {
            LatchingController.getInstance().onSmsLatchingDisabled(fragment.chatUri)
        }
        if (enabled) {
            fragment.detailsState.selectSmsTech()
        } else {
            fragment.detailsState.resetTech()
        }
        fragment.refreshSwitchItem()
    }

    /**
     * start and count are not used. Each call builds the guide views again from the overlay's item
     * list into the binding's root view.
     */
    override fun onItemRangeChanged(start: Int, count: Int) {
        val guideDialog = wrapped as AppGuideOverlayDialog
        // Touches no view when the activity is gone. The `!!` below depends on this check.
        if (!FragmentUtils.isActivityAlive(guideDialog.activity)) {
            return
        }
        val layoutInflater = guideDialog.activity!!.layoutInflater
        val richText = guideDialog.binding.rootView
        val appGuideViewModel = guideDialog.wmcOverlay
        // Once a guide wires a close view, the next guide is not inflated. Its styleType goes into
        // hiddenGuideTypes and the loop ends, so later guides are neither shown nor recorded.
        var closeButtonFound = false
        for (guide in appGuideViewModel.items) {
            if (!closeButtonFound) {
                val layoutId: Int
                layoutId = when (guide.shape) {
                    AppGuideImageLayout.IMAGE_ON_TOP -> R.layout.app_guide_image_top
                    AppGuideImageLayout.IMAGE_ON_BOTTOM -> R.layout.app_guide_image_bottom
                    AppGuideImageLayout.IMAGE_ON_LEFT -> R.layout.app_guide_image_left
                    AppGuideImageLayout.ONLY_TEXT -> R.layout.app_guide_only_text
                }
                // Inflated without attaching, so the params come from richText. The view is added
                // only after its layout is set up.
                val rootContainer = layoutInflater.inflate(layoutId, richText, false)
                val guideImage = rootContainer.findViewById<ImageView>(R.id.iv_app_guide_image)
                if (guideImage != null) {
                    val layoutParams = guideImage.layoutParams as LinearLayout.LayoutParams
                    // Margin arrays are read as left, top, right, bottom. For [8, 4, 8, 0], the
                    // image gets 8 px left and right padding, a 4 px top margin and a 0 bottom
                    // margin.
                    val margins = guide.iconMargin
                    layoutParams.topMargin = margins[1]
                    layoutParams.bottomMargin = margins[3]
                    guideImage.setPadding(margins[0], 0, margins[2], 0)
                    // -1 keeps the layout's gravity. Otherwise guide.elevation is applied as the
                    // gravity, and guide.gravity below is used as a drawable resource id.
                    if (guide.elevation != -1) {
                        layoutParams.gravity = guide.elevation
                    }
                    val guideImageResId = guide.gravity
                    val imageDrawable = ContextCompat.getDrawable(guideImage.context, guideImageResId)
                    guideImage.setImageDrawable(imageDrawable)
                    // Animated drawables are started so the hint plays at once.
                    if (imageDrawable is AnimationDrawable) {
                        imageDrawable.start()
                    }
                    guideImage.layoutParams = layoutParams
                }
                val tvGuideLabel = rootContainer.findViewById<TextView>(R.id.tv_app_guide_label)
                // Unlike the image, the label view is looked up without a null check, so every
                // guide layout must contain it.
                val labelParams = tvGuideLabel.layoutParams as LinearLayout.LayoutParams
                val padding = guide.textPadding
                labelParams.leftMargin = padding[0]
                labelParams.topMargin = padding[1]
                labelParams.rightMargin = padding[2]
                labelParams.bottomMargin = padding[3]
                // maxLines -1 keeps the label's gravity, and textSize -1f keeps the layout's size.
                // Any other size is applied in pixels.
                if (guide.maxLines != -1) {
                    labelParams.gravity = guide.maxLines
                }
                tvGuideLabel.text = guide.title
                if (guide.textSize != -1f) {
                    tvGuideLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, guide.textSize)
                }
                tvGuideLabel.layoutParams = labelParams
                // This cast holds only when richText lays out its children as a RelativeLayout,
                // because inflation used richText's params.
                val containerParams = rootContainer.layoutParams as RelativeLayout.LayoutParams
                val innerPadding = guide.iconPadding
                containerParams.leftMargin = innerPadding[0]
                containerParams.topMargin = innerPadding[1]
                containerParams.rightMargin = innerPadding[2]
                containerParams.bottomMargin = innerPadding[3]
                when (guide.iconType) {
                    AppGuidePosition.TOP_LEFT -> {
                        containerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                        containerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                    }

                    AppGuidePosition.TOP_RIGHT -> {
                        containerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                        containerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    }

                    AppGuidePosition.BOTTOM_LEFT -> {
                        containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                        containerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                    }

                    AppGuidePosition.BOTTOM_RIGHT -> {
                        containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                        containerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    }

                    AppGuidePosition.CENTER -> containerParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                }
                val iconWidth = guide.iconSize
                // iconSize -1 stretches the container to the parent's width. Any other value is a
                // width in pixels.
                if (iconWidth != -1) {
                    containerParams.width = iconWidth
                } else {
                    containerParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                }
                rootContainer.layoutParams = containerParams
                val extraViews = guide.extras
                // Extra layouts are inflated straight into richText before the container is added,
                // so they are drawn beneath it.
                if (extraViews.isNotEmpty()) {
                    val inflater = LayoutInflater.from(richText.context)
                    extraViews.forEach { inflater.inflate(it, richText) }
                }
                val closeViewId = guide.anchorId
                // anchorId 0 means the guide has no close view. The lookup searches all of
                // richText, including the extras just inflated. A missing id is reported, and the
                // guide is still shown.
                if (closeViewId != 0) {
                    val closeView = richText.findViewById<View>(closeViewId)
                    if (closeView == null) {
                        val exception = RuntimeException(
                            "Invalid close view! Id=$closeViewId, appGuide=${guide.styleType}"
                        )
                        UiLog.reportAssertException(exception)
                    } else {
                        closeView.setOnClickListener(FragmentClickListener3(guideDialog, 0))
                        closeButtonFound = true
                    }
                }
                richText.addView(rootContainer)
                // With a promo tooltip, the guide's toolbar and bottom bar copy the app's look but
                // are inert: the click listeners are removed.
                if (guideDialog.promoTooltip != null) {
                    val toolbar = richText.findViewById<CustomToolbar>(R.id.ct_app_guide_toolbar)
                    if (toolbar != null) {
                        SketchParser.updateToolbarIcon(guideDialog.activity, toolbar, true)
                        toolbar.setNavigationOnClickListener(null)
                    }
                    val bottomNav = richText.findViewById<CustomBottomNavigationView>(R.id.bb_guide_navlayout)
                    // A missing bottom bar skips only the rest of this guide. The layout request
                    // at the end still runs.
                    if (bottomNav == null) {
                        continue
                    }
                    bottomNav.setOnNavigationItemSelectedListener(null)
                    // 有効なモジュールごとにガイド用のタブを追加する（Callsは除く）
                    for (module in ModuleManager.getModulesList()) {
                        if (module.targetClass == null || !module.enabled) {
                            continue
                        }
                        val moduleName = module.moduleName
                        if ("Calls" == moduleName) {
                            continue
                        }
                        if ("ContentPromotion" == moduleName) {
                            bottomNav.addItem(ContentPromotionItemGuide::class.java, module.priority)
                            continue
                        }
                        bottomNav.addItem(GuideBottomBarItem::class.java, module.priority)
                    }
                    val items = bottomNav.items
                    // Refreshed only after all tabs are added, so each item sees the final set.
                    for (item in items) {
                        bottomNav.refreshItem(item)
                    }
                }
            } else {
                guideDialog.hiddenGuideTypes.add(guide.styleType)
                break
            }
        }
        // One layout pass after every view has been added.
        richText.requestLayout()
    }

    /**
     * wrapped must be an Intent. It reaches the new fragment's handleNewIntent before the fragment
     * is returned.
     */
    override fun getFragment(): Fragment {
        return EditScheduledMessageFragment().apply {
            handleNewIntent(this@GuideDismissListener.wrapped as Intent)
        }
    }

    /**
     * With no groups, entries load with the fragment's current ids. Otherwise only the first group
     * counts. A group with no entries returns without loading.
     */
    override fun onCallGroupHistoryLoaded(groups: List<HistoryEntryCallGroup>) {
        val callDetailsFragment = wrapped as CallDetailsFragment
        if (groups.isEmpty()) {
            callDetailsFragment.loadCallEntries()
            return
        }
        val group = groups[0]
        val callIds = group.groupEntries
        if (callIds.isEmpty()) {
            return
        }
        val iterator: Iterator<HistoryID> = callIds.iterator()
        var shouldLoadGroup = false
        // Stops at the first entry already among the fragment's ids. Null callIds counts as no
        // match through `!= true`.
        while (iterator.hasNext() && !shouldLoadGroup) {
            val callId = iterator.next()
            if (callDetailsFragment.callIds?.contains(callId) != true) {
                continue
            }
            // Replaces the fragment's ids with a copy of the whole group, so the details show
            // every call in that group.
            callDetailsFragment.callIds = ArrayList(callIds)
            shouldLoadGroup = true
        }
        callDetailsFragment.loadCallEntries()
    }

    override fun onGetContacts(nabError: NABDefinitions.NABError, contacts: List<com.dortatra.wcl.NABContact>) {
        UiLog.debug(
            "NabUtils",
            "loadRemoteContactsCount.retrieveContactList",
            "nabError=$nabError; contactsCount=${contacts.size}"
        )
        // The results go to a NabResultNotifier run inside a submitted task, not from within this
        // callback.
        val taskBuilder = WmcTask.TaskBuilder("NabUtils.loadRemoteContactsCount")
        taskBuilder.setRunnable(NabResultNotifier(wrapped as StatusListener, nabError, contacts))
        SettingAction.submitTask(taskBuilder)
    }
}
