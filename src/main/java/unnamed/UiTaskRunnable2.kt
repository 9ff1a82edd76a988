/*
 * Runs one of several UI actions, picked by taskType, after casting target and argument to the
 * types that action needs. Task 0 asks the controller's callback for an anchor view for each
 * requested guide type, then builds an app guide whose size and position come from that view's
 * measurements and from dimension resources, and shows all the built guides together in one
 * overlay. Task 1 shows a dialog for a broadcast chat with a checkbox and send and cancel buttons.
 * Task 2 touches a call, turns off two config flags and hides a view, task 3 hands a loaded chat
 * list to a listener, task 5 removes scheduled items from an adapter, and any other value passes a
 * bitmap to a callback. A target or argument of the wrong type fails with a cast exception when
 * run executes, not when the object is built.
 */
package unnamed

import android.graphics.Bitmap
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.R
import com.dortatra.wcl.URI
import java.util.Arrays
import java.util.Collections
import unnamed.WmcOverlayHelper.showOverlay

/**
 * taskType picks the branch in run, and target and argument are untyped so that one class can
 * carry every action; each branch decides what those two values must hold.
 */
class UiTaskRunnable2(
    val taskType: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {
    /**
     * Dispatches on taskType, and each branch casts target and argument itself, so a value of the
     * wrong type throws ClassCastException inside that branch.
     */
    override fun run() {
        when (taskType) {
            // The tag string is bound to type and used as the log tag for every message in this
            // branch.
            0 -> "AppGuideController".let { type ->
                val controller = target as AppGuideController
                UiLog.debug(type, "showAppGuideWhenViewsAreCreated.post", "View=${controller.view} | Callback=${controller.callback}")
                // Returns quietly if the controller has no view or no callback yet, so an early
                // run shows nothing instead of failing.
                controller.view ?: return
                val callback = controller.callback ?: return
                // Goes on while either the callback's activity or the current activity is alive;
                // the guides are dropped only when neither is alive.
                if (!FragmentUtils.isActivityAlive(callback.activity) && !FragmentUtils.isActivityAlive(BaseActivity.currentActivity)) {
                    return
                }
                val appGuideItems = mutableListOf<AppGuide>()
                // The requested types come in argument, and their order sets the order of the
                // guides built in the loop; the list is cast without checking its elements.
                val appGuidesToBeShown = argument as List<AppGuideType>
                // Builds at most one guide per requested type; a type whose anchor view is null or
                // not VISIBLE is logged and skipped, so it adds nothing to appGuideItems.
                for (appGuideType in appGuidesToBeShown) {
                    val anchorView = callback.getViewForItem(appGuideType)
                    if (anchorView == null) {
                        UiLog.warn(type, "setupAppGuides", "anchorView is null. appGuideType=$appGuideType")
                        continue
                    }
                    if (anchorView.visibility != View.VISIBLE) {
                        UiLog.trace(type, "setupAppGuides", "anchorView is not visible. appGuideType=$appGuideType")
                        continue
                    }
                    when (appGuideType) {
                        AppGuideType.CHAT_SHARE -> {
                            val viewSize = AppGuideController.getViewSize(anchorView)
                            val viewLocation = IntArray(2)
                            anchorView.getLocationOnScreen(viewLocation)
                            val imageOffsetY = controller.getDimen(R.dimen.app_guide_chat_bottom_margin)
                            val textMargin = controller.getDimen(R.dimen.app_guide_text_margin)
                            UiLog.debug(type, "makeChatShareGuide", "viewLocation in X=${viewLocation[0]} | viewLocation in Y=${viewLocation[1]}")
                            val builder = AppGuide.ToolbarOptionsBuilder()
                            builder.labels = Collections.singletonList("preferences_app_guide_chat_share")
                            // The anchor's on-screen X becomes the left icon padding, so the guide
                            // lines up sideways with the anchor.
                            builder.iconPadding = intArrayOf(viewLocation[0], 0, 0, 0)
                            builder.shape = AppGuideImageLayout.IMAGE_ON_BOTTOM
                            builder.iconType = AppGuidePosition.BOTTOM_LEFT
                            builder.iconSize = controller.getDimen(R.dimen.app_guide_chat_bottom_width)
                            // Left margin is half the anchor width, and bottom margin is the
                            // anchor height plus the chat bottom offset; a 120x100 anchor with a
                            // 16 offset gives 60 and 116.
                            builder.iconMargin = intArrayOf(viewSize[0] / 2, 0, 0, viewSize[1] + imageOffsetY)
                            builder.gravity = AttributeManager.INSTANCE.getResourceId(R.attr.appGuideTutorialArrowShare)
                            builder.elevation = Gravity.LEFT
                            builder.textPadding = intArrayOf(textMargin, 0, 0, textMargin)
                            builder.title = controller.getString(R.string.app_guide_chat_share)
                            builder.styleType = AppGuideType.CHAT_SHARE
                            appGuideItems.add(AppGuide(builder))
                        }
                        AppGuideType.CHAT_QUICK_SHARE -> {
                            val viewSize = AppGuideController.getViewSize(anchorView)
                            val imageRightMargin = controller.getDimen(R.dimen.app_guide_chat_bottom_width)
                            val textMargin = controller.getDimen(R.dimen.app_guide_text_margin)
                            // Half the absolute gap between the anchor width and the guide image
                            // width: a width of 200 with an image of 120 gives 40, and abs keeps
                            // the result positive when the image is wider, so 120 and 200 also
                            // give 40.
                            val maxWidth = Math.abs(viewSize[0] - imageRightMargin) / 2
                            UiLog.debug(type, "makeChatQuickShareGuide", "imageRightMargin=$maxWidth")
                            val builder = AppGuide.ToolbarOptionsBuilder()
                            builder.labels = Collections.singletonList("preferences_app_guide_chat_quick_share")
                            builder.shape = AppGuideImageLayout.IMAGE_ON_BOTTOM
                            builder.iconType = AppGuidePosition.BOTTOM_RIGHT
                            builder.iconSize = imageRightMargin
                            // maxWidth becomes the right margin and the anchor height becomes the
                            // bottom margin, so the image sits just above the anchor's
                            // bottom-right area.
                            builder.iconMargin = intArrayOf(0, 0, maxWidth, viewSize[1])
                            builder.gravity = AttributeManager.INSTANCE.getResourceId(R.attr.appGuideTutorialArrowQuickShare)
                            builder.elevation = Gravity.RIGHT
                            builder.textPadding = intArrayOf(0, 0, textMargin, textMargin)
                            builder.title = controller.getString(R.string.app_guide_chat_quick_share)
                            builder.styleType = AppGuideType.CHAT_QUICK_SHARE
                            appGuideItems.add(AppGuide(builder))
                        }
                        // This guide reads no anchor measurements; only the null and visibility
                        // checks above depend on the anchor.
                        AppGuideType.CHAT_COMPOSER_ADD_PARTICIPANTS -> {
                            UiLog.debug(type, "makeChatComposerAddParticipantsGuide", "viewLocation")
                            val builder = AppGuide.ToolbarOptionsBuilder()
                            builder.labels = Collections.singletonList("preferences_app_guide_message_composer_add_participants")
                            builder.shape = AppGuideImageLayout.ONLY_TEXT
                            builder.iconType = AppGuidePosition.CENTER
                            val largeTextSize = controller.getDimen(R.dimen.app_guide_text_size_large)
                            val smallTextSize = controller.getDimen(R.dimen.app_guide_text_size_small)
                            val whoHasContactsText = controller.getString(R.string.app_guide_chat_composer_select_contacts)
                            val whenIControlContactsClickableAreCmFeatures: SpannableStringBuilder
                            // If any of these three features is on, the text adds two chip
                            // samples, one for each contact kind, below the heading; otherwise the
                            // text is the heading alone.
                            if (ServiceFeatures.isSmsOverIpEnabled() || RemoteConfig.instance.isRcsActive() || RemoteConfig.instance.isSmsActive()) {
                                val rcsAreColored = controller.getString(R.string.app_guide_chat_composer_contacts_rcs_are)
                                val rcsColored = controller.getString(R.string.app_guide_chat_composer_contacts_rcs_color)
                                val otherAreColored = controller.getString(R.string.app_guide_chat_composer_contacts_other_are)
                                val otherColored = controller.getString(R.string.app_guide_chat_composer_contacts_other_color)
                                // Each span is placed with indexOf, which finds the first
                                // occurrence, so if a piece's text also appears earlier in the
                                // string, for example inside the heading, its span lands on that
                                // earlier copy.
                                val tempText = "$whoHasContactsText\n\n$rcsAreColored $rcsColored $otherAreColored $otherColored"
                                whenIControlContactsClickableAreCmFeatures = SpannableStringBuilder(tempText)
                                whenIControlContactsClickableAreCmFeatures.setSpan(
                                    AbsoluteSizeSpan(largeTextSize),
                                    tempText.indexOf(whoHasContactsText),
                                    tempText.indexOf(whoHasContactsText) + whoHasContactsText.length,
                                    33
                                )
                                whenIControlContactsClickableAreCmFeatures.setSpan(
                                    AbsoluteSizeSpan(smallTextSize),
                                    tempText.indexOf(rcsAreColored),
                                    tempText.indexOf(rcsAreColored) + rcsAreColored.length,
                                    33
                                )
                                // Each chip sample is drawn to a bitmap from a themed background
                                // and the piece's own text, then attached over that text's range
                                // with ImageSpanWithId.
                                val chipBitmapForRcsContacts = controller.createChipBitmap(
                                    AttributeManager.INSTANCE.getResourceId(R.attr.recipientChipJoynBackground),
                                    rcsColored
                                )
                                whenIControlContactsClickableAreCmFeatures.setSpan(
                                    ImageSpanWithId(callback.activity, chipBitmapForRcsContacts),
                                    tempText.indexOf(rcsColored),
                                    tempText.indexOf(rcsColored) + rcsColored.length,
                                    33
                                )
                                whenIControlContactsClickableAreCmFeatures.setSpan(
                                    AbsoluteSizeSpan(smallTextSize),
                                    tempText.indexOf(otherAreColored),
                                    tempText.indexOf(otherAreColored) + otherAreColored.length,
                                    33
                                )
                                val chipBitmapForNonRcsContacts = controller.createChipBitmap(
                                    AttributeManager.INSTANCE.getResourceId(R.attr.recipientChipSmsBackground),
                                    otherColored
                                )
                                whenIControlContactsClickableAreCmFeatures.setSpan(
                                    ImageSpanWithId(callback.activity, chipBitmapForNonRcsContacts),
                                    tempText.indexOf(otherColored),
                                    tempText.indexOf(otherColored) + otherColored.length,
                                    33
                                )
                            } else {
                                // With none of the features on, a single large-size span covers
                                // the heading from 0 to its length.
                                whenIControlContactsClickableAreCmFeatures = SpannableStringBuilder(whoHasContactsText)
                                whenIControlContactsClickableAreCmFeatures.setSpan(
                                    AbsoluteSizeSpan(largeTextSize),
                                    0,
                                    whoHasContactsText.length,
                                    33
                                )
                            }
                            builder.title = whenIControlContactsClickableAreCmFeatures
                            builder.maxLines = Gravity.CENTER_HORIZONTAL
                            builder.styleType = AppGuideType.CHAT_COMPOSER_ADD_PARTICIPANTS
                            appGuideItems.add(AppGuide(builder))
                        }
                        AppGuideType.ENRICHED_CALL_COMPOSER_START_CALL -> {
                            val viewSize = AppGuideController.getViewSize(anchorView)
                            val viewLocation = IntArray(2)
                            anchorView.getLocationOnScreen(viewLocation)
                            val arrowResource = AttributeManager.INSTANCE.getResourceId(R.attr.appGuideTutorialArrowEnrichCall)
                            // Falls back to 0 when the drawable cannot be loaded, so the margin
                            // below then depends only on the anchor width and position.
                            val arrowWidth = ContextCompat.getDrawable(anchorView.context, arrowResource)?.intrinsicWidth ?: 0
                            // Centres the arrow over the anchor: half the width difference plus
                            // the anchor's screen X, so a 48-wide arrow over a 100-wide anchor at
                            // X 300 gives 26 + 300 = 326.
                            val imageLeftMargin = Math.abs(arrowWidth - viewSize[0]) / 2 + viewLocation[0]
                            UiLog.debug(type, "makeEnrichedCallComposerStartCallGuide", "imageLeftMargin=$imageLeftMargin")
                            val builder = AppGuide.ToolbarOptionsBuilder()
                            builder.labels = Collections.singletonList("preferences_app_guide_enriched_call_composer_start_call_displayed")
                            builder.shape = AppGuideImageLayout.IMAGE_ON_TOP
                            builder.iconType = AppGuidePosition.CENTER
                            builder.iconMargin = intArrayOf(
                                imageLeftMargin,
                                0,
                                0,
                                0
                            )
                            // The same arrow resource whose width was just measured is set as the
                            // image, which keeps the centring figure consistent.
                            builder.gravity = arrowResource
                            builder.elevation = Gravity.TOP
                            builder.textPadding = intArrayOf(
                                0,
                                controller.getDimen(R.dimen.app_guide_contact_text_top_margin),
                                0,
                                0
                            )
                            builder.title = controller.getString(R.string.app_guide_pre_call)
                            // textSize takes the float pixel value from Resources.getDimension,
                            // while the other sizes here are the Int values from
                            // controller.getDimen.
                            builder.textSize = anchorView.resources.getDimension(R.dimen.app_guide_text_size_large)
                            builder.maxLines = Gravity.CENTER
                            builder.styleType = AppGuideType.ENRICHED_CALL_COMPOSER_START_CALL
                            appGuideItems.add(AppGuide(builder))
                        }
                        // Only top offsets are set, for the image and for the label; this guide
                        // reads nothing from the anchor except its resources.
                        AppGuideType.MY_QR_CODE -> {
                            val textPadding = intArrayOf(
                                0,
                                controller.getDimen(R.dimen.my_qr_code_label_guide_margin),
                                0,
                                0
                            )
                            val imageMargins = intArrayOf(
                                0,
                                controller.getDimen(R.dimen.my_qr_code_image_margin),
                                0,
                                0
                            )
                            val builder = AppGuide.ToolbarOptionsBuilder()
                            builder.labels = Collections.singletonList("preferences_app_guide_my_qr_code_guide_displayed")
                            builder.shape = AppGuideImageLayout.IMAGE_ON_TOP
                            builder.gravity = AttributeManager.INSTANCE.getResourceId(R.attr.myQRCodeGuideImageResource)
                            builder.elevation = Gravity.CENTER
                            builder.iconMargin = imageMargins
                            builder.iconType = AppGuidePosition.CENTER
                            builder.title = controller.getString(R.string.my_qr_code_screen_app_guide_text)
                            builder.textSize = anchorView.resources.getDimension(R.dimen.app_guide_text_size_large)
                            builder.textPadding = textPadding
                            builder.maxLines = Gravity.CENTER
                            builder.styleType = AppGuideType.MY_QR_CODE
                            appGuideItems.add(AppGuide(builder))
                        }
                        // Both sticker guides are built by controller.createStickerGuide from the
                        // anchor, a string, the type and its preference label, and they differ
                        // only in those arguments.
                        AppGuideType.STORE_SHARE_STICKER ->
                            appGuideItems.add(
                                controller.createStickerGuide(
                                    anchorView,
                                    R.string.app_guide_share_sticker,
                                    AppGuideType.STORE_SHARE_STICKER,
                                    "preferences_app_guide_store_share_sticker_displayed"
                                )
                            )
                        AppGuideType.STORE_TAP_TO_PREVIEW_STICKER ->
                            appGuideItems.add(
                                controller.createStickerGuide(
                                    anchorView,
                                    R.string.app_guide_share_sticker_always_preview,
                                    AppGuideType.STORE_TAP_TO_PREVIEW_STICKER,
                                    "preferences_app_guide_store_tap_to_preview_sticker_displayed"
                                )
                            )
                        AppGuideType.SCHEDULE_MESSAGES -> {
                            val imageMargin = controller.getDimen(R.dimen.chat_send_button_size)
                            // Half the send button size is the right margin for both icon and
                            // text; a 48 button gives 24, and the icon's bottom margin is 48 plus
                            // the chat bottom offset.
                            val imageMarginRightForButtonContainer = imageMargin / 2
                            val imageBottomMarginOffset = controller.getDimen(R.dimen.app_guide_chat_bottom_margin)
                            val textMargins = intArrayOf(0, 0, imageMarginRightForButtonContainer, controller.getDimen(R.dimen.app_guide_text_margin))
                            val builder = AppGuide.ToolbarOptionsBuilder()
                            builder.styleType = AppGuideType.SCHEDULE_MESSAGES
                            builder.labels = Collections.singletonList("preferences_app_guide_schedule_messages_displayed")
                            builder.iconType = AppGuidePosition.BOTTOM_RIGHT
                            builder.iconSize = controller.getDimen(R.dimen.app_guide_chat_bottom_width)
                            builder.shape = AppGuideImageLayout.IMAGE_ON_BOTTOM
                            builder.gravity = AttributeManager.INSTANCE.getResourceId(R.attr.scheduleMessagesGuideImageResource)
                            builder.elevation = Gravity.END
                            builder.iconMargin = intArrayOf(0, 0, imageMarginRightForButtonContainer, imageMargin + imageBottomMarginOffset)
                            builder.textPadding = textMargins
                            builder.title = controller.getString(R.string.schedule_messages_app_guide_text)
                            builder.maxLines = Gravity.RIGHT
                            builder.extras.add(R.layout.schedule_message_app_guide_send_button)
                            appGuideItems.add(AppGuide(builder))
                        }
                        // This guide and the next are text-only guides that carry a layout in
                        // extras and set anchorId to a close button id, which the cancel check
                        // below relies on.
                        AppGuideType.CHAT_LIST_COMPOSE_MESSAGE -> {
                            val builder = AppGuide.ToolbarOptionsBuilder()
                            builder.styleType = AppGuideType.CHAT_LIST_COMPOSE_MESSAGE
                            builder.labels = Collections.singletonList("preferences_app_guide_chat_list_compose_message_displayed")
                            builder.iconType = AppGuidePosition.CENTER
                            builder.shape = AppGuideImageLayout.ONLY_TEXT
                            builder.extras.add(R.layout.app_guide_chat_list_message_compose)
                            builder.anchorId = R.id.close_app_guide_button
                            appGuideItems.add(AppGuide(builder))
                        }
                        AppGuideType.CHAT_LIST_CONTENT_PROMOTION -> {
                            val builder = AppGuide.ToolbarOptionsBuilder()
                            builder.styleType = AppGuideType.CHAT_LIST_CONTENT_PROMOTION
                            builder.labels = Collections.singletonList("preferences_app_guide_chat_list_content_promotion_displayed")
                            builder.iconType = AppGuidePosition.CENTER
                            builder.shape = AppGuideImageLayout.ONLY_TEXT
                            builder.anchorId = R.id.fb_app_guide_close
                            builder.extras.add(R.layout.app_guide_content_promotion_bottom)
                            appGuideItems.add(AppGuide(builder))
                        }
                        else -> {
                        }
                    }
                }
                // CHAT_ADD_PARTICIPANTS and CHAT_SWITCH_TECH fall into the loop's empty else
                // branch and are handled here, so their guides come last. When both are requested,
                // they merge into one guide that is anchored on the add-participants view, carries
                // both labels and both texts, and is styled as CHAT_ADD_PARTICIPANTS.
                if (appGuidesToBeShown.contains(AppGuideType.CHAT_ADD_PARTICIPANTS) && appGuidesToBeShown.contains(AppGuideType.CHAT_SWITCH_TECH)) {
                    val anchorView = callback.getViewForItem(AppGuideType.CHAT_ADD_PARTICIPANTS)
                    // Unlike the loop, this path checks only for a null anchor and not its
                    // visibility, and a null anchor drops the guide without logging.
                    if (anchorView != null) {
                        val builder = controller.createBuilder(anchorView)
                        builder.labels = Arrays.asList("preferences_app_guide_chat_switch_tech", "preferences_app_guide_chat_add_participants")
                        builder.title = "${controller.getString(R.string.app_guide_chat_group_chat)}\n\n${controller.getString(R.string.app_guide_chat_switch_tech)}"
                        builder.styleType = AppGuideType.CHAT_ADD_PARTICIPANTS
                        appGuideItems.add(AppGuide(builder))
                    }
                } else if (appGuidesToBeShown.contains(AppGuideType.CHAT_ADD_PARTICIPANTS)) {
                    val anchorView = callback.getViewForItem(AppGuideType.CHAT_ADD_PARTICIPANTS)
                    if (anchorView != null) {
                        val builder = controller.createBuilder(anchorView)
                        builder.labels = Collections.singletonList("preferences_app_guide_chat_add_participants")
                        builder.title = controller.getString(R.string.app_guide_chat_group_chat)
                        builder.styleType = AppGuideType.CHAT_ADD_PARTICIPANTS
                        appGuideItems.add(AppGuide(builder))
                    }
                } else if (appGuidesToBeShown.contains(AppGuideType.CHAT_SWITCH_TECH)) {
                    // When requested alone, the switch-tech guide is anchored on its own view
                    // rather than on the add-participants view.
                    val anchorView = callback.getViewForItem(AppGuideType.CHAT_SWITCH_TECH)
                    if (anchorView != null) {
                        val builder = controller.createBuilder(anchorView)
                        builder.labels = Collections.singletonList("preferences_app_guide_chat_switch_tech")
                        builder.title = controller.getString(R.string.app_guide_chat_switch_tech)
                        builder.styleType = AppGuideType.CHAT_SWITCH_TECH
                        appGuideItems.add(AppGuide(builder))
                    }
                }
                UiLog.debug(type, "showAppGuide", "appGuidesToBeShown=${appGuidesToBeShown.size} | appGuideItems=${appGuideItems.size}")
                // An empty result, for example when every anchor is missing or hidden, shows no
                // overlay at all.
                if (appGuideItems.isNotEmpty()) {
                    // The overlay is keyed by the callback's chatId and is shown through the
                    // callback's view model, with every built guide as a button.
                    val overlayBuilder = AppGuideOverlayBuilder(callback.chatId)
                    overlayBuilder.buttons = appGuideItems
                    // Items with their own close button must be closed through it
                    val closeable = appGuideItems.none { it.anchorId != 0 }
                    overlayBuilder.cancelable = closeable
                    overlayBuilder.cancelableOnTouchOutside = closeable
                    showOverlay(callback.viewModel, overlayBuilder.build())
                }
            }
            1 -> {
                // target must be a BroadcastChatFragment; it formats the body string and also
                // hosts the dialog.
                val conversationTypeTag = target as BroadcastChatFragment
                val dialogBuilder = DialogBuilder("com.lanretix.android.cmail.CHAT_BROADCAST_ALLOW_SMS_TO_MMS_CONVERSION")
                dialogBuilder.title = R.string.dialog_sms_to_mms_convertion_title.toString()
                // The body string is formatted with the maximum segment count from SmsLimits as
                // its argument.
                dialogBuilder.setSubtitle(conversationTypeTag.getString(R.string.dialog_sms_to_mms_convertion_body, SmsLimits.getMaxSegments()))
                val checkboxOption = CheckboxOption()
                checkboxOption.text = R.string.chat_dialog_not_ask_again.toString()
                dialogBuilder.setViewType(checkboxOption)
                val positiveButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                positiveButton.text = R.string.dialog_send.toString()
                // The same TypedBundle is set on both buttons and as the dialog's secondary
                // bundle, so the dialog and both of its buttons carry the same data.
                val dialogCallback = argument as TypedBundle
                positiveButton.extras = dialogCallback
                dialogBuilder.addItem(positiveButton)
                val negativeButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
                negativeButton.text = R.string.dialog_cancel.toString()
                negativeButton.extras = dialogCallback
                dialogBuilder.addItem(negativeButton)
                dialogBuilder.secondaryBundle = dialogCallback
                dialogBuilder.show(conversationTypeTag)
            }
            2 -> {
                // Needs the fragment to still have a view, because !! throws otherwise; the
                // container is looked up before the call is touched.
                val view = (target as CallsOngoingControlFragment).view!!.findViewById<View>(R.id.rl_sketch_share_container)
                CallActionHelper.touchCall(argument as Call2)
                // After the call is touched, the values at both config paths are set to false
                // before the container is hidden.
                RemoteConfig.instance.setValue("/application/services/sharedmapauth", false)
                RemoteConfig.instance.setValue("/application/services/sharedsketchauth", false)
                view.visibility = View.GONE
            }
            3 -> {
                val targetList = (target as PendingChatListRequest).listener
                // Passes the argument straight to the request's listener; the list is cast without
                // checking its elements.
                targetList.onChatListLoaded(argument as List<Nothing>)
            }
            5 -> {
                val chatId = target as ScheduledMessagesFragment
                // Only the map's URI keys are used: each is removed from the adapter one at a
                // time, and the values are ignored.
                for (uri in (argument as Map<URI, Any>).keys) {
                    chatId.adapter.removeItem(uri)
                }
            }
            else -> {
                // Every other taskType, including 4, ends up here; a null target skips the call,
                // and the bitmap may be null.
                val chatId = target as BitmapCallback?
                chatId?.onBitmapReady(argument as Bitmap?)
            }
        }
    }

    /**
     * Builds task 2 with the fragment as target and the call as argument.
     */
    constructor(callFragment: CallsOngoingControlFragment, call: Call2, flag: Boolean) : this(2, callFragment, call)

}
