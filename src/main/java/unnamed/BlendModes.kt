package unnamed

import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.dortatra.wcl.COMLibApp
import com.lanretix.android.cmail.R

/**
 * The chat balloon look given by the current theme: the mask and border drawables of incoming
 * and outgoing balloons (alone or grouped with the previous one), the colours of selected
 * balloons and of links, and the blend mode that cuts a balloon to its mask.
 *
 * Every value is read through [AttributeManager], so it follows a theme change.
 */
class BlendModes {

    /**
     * Mode of the mask drawn over a balloon's content: keeps the content only where the mask is.
     */
    @JvmField
    val maskXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)

    /** Whether incoming balloons in group chats are tinted with a colour per participant. */
    val participantColorsEnabled: Boolean
        get() = AttributeManager.INSTANCE.getBooleanAttribute(R.attr.chatParticipantColorsEnabled)

    @get:DrawableRes
    val incomingMaskId: Int
        get() = AttributeManager.INSTANCE.getResourceId(R.attr.chatBalloonIncomingMask)

    @get:DrawableRes
    val outgoingMaskId: Int
        get() = AttributeManager.INSTANCE.getResourceId(R.attr.chatBalloonOutgoingMask)

    @get:DrawableRes
    val groupedIncomingMaskId: Int
        get() = AttributeManager.INSTANCE.getResourceId(R.attr.chatBalloonGroupedIncomingMask)

    @get:DrawableRes
    val groupedOutgoingMaskId: Int
        get() = AttributeManager.INSTANCE.getResourceId(R.attr.chatBalloonGroupedOutgoingMask)

    @get:DrawableRes
    val incomingAltMaskId: Int
        get() = AttributeManager.INSTANCE.getResourceId(R.attr.chatBalloonIncomingAltMask)

    @get:DrawableRes
    val outgoingAltMaskId: Int
        get() = AttributeManager.INSTANCE.getResourceId(R.attr.chatBalloonOutgoingAltMask)

    @get:DrawableRes
    val groupedIncomingAltMaskId: Int
        get() = AttributeManager.INSTANCE.getResourceId(R.attr.chatBalloonGroupedIncomingAltMask)

    @get:DrawableRes
    val groupedOutgoingAltMaskId: Int
        get() = AttributeManager.INSTANCE.getResourceId(R.attr.chatBalloonGroupedOutgoingAltMask)

    @get:DrawableRes
    val incomingBorderId: Int
        get() = AttributeManager.INSTANCE.getResourceId(R.attr.chatBalloonIncomingBorder)

    @get:DrawableRes
    val outgoingBorderId: Int
        get() = AttributeManager.INSTANCE.getResourceId(R.attr.chatBalloonOutgoingBorder)

    @get:DrawableRes
    val groupedIncomingBorderId: Int
        get() = AttributeManager.INSTANCE.getResourceId(R.attr.chatBalloonGroupedIncomingBorder)

    @get:DrawableRes
    val groupedOutgoingBorderId: Int
        get() = AttributeManager.INSTANCE.getResourceId(R.attr.chatBalloonGroupedOutgoingBorder)

    /** Mask colour of an outgoing balloon that is not selected. */
    @get:ColorInt
    val outgoingMaskColor: Int
        get() = color(R.attr.chatBalloonOutgoingMaskColor)

    @get:ColorInt
    val selectedIncomingColor: Int
        get() = color(R.attr.chatBalloonSelectedIncomingColor)

    @get:ColorInt
    val selectedOutgoingColor: Int
        get() = color(R.attr.chatBalloonSelectedOutgoingColor)

    /** Colour drawn over a selected balloon's content. */
    @get:ColorInt
    val selectedOverlayColor: Int
        get() = color(R.attr.chatBalloonSelectedOverlayColor)

    /** Link colours (with their pressed state) of incoming and outgoing messages. */
    @get:ColorRes
    val incomingColorRes: Int
        get() = AttributeManager.INSTANCE.getResourceId(R.attr.chatMessageIncomingLinkColor)

    @get:ColorRes
    val outgoingColorRes: Int
        get() = AttributeManager.INSTANCE.getResourceId(R.attr.chatMessageOutgoingLinkColor)

    @get:ColorInt
    val incomingLinkColor: Int
        get() = ContextCompat.getColor(COMLibApp.getContext(), incomingColorRes)

    @get:ColorInt
    val outgoingLinkColor: Int
        get() = ContextCompat.getColor(COMLibApp.getContext(), outgoingColorRes)

    @ColorInt
    private fun color(attr: Int): Int =
        ContextCompat.getColor(COMLibApp.getContext(), AttributeManager.INSTANCE.getResourceId(attr))

    companion object {
        @JvmField
        val instance = BlendModes()
    }
}
