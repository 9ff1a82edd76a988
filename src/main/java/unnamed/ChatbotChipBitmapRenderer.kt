/*
 * Turns a loaded chatbot avatar drawable into a chip image: it inflates the chip layout, fills in
 * the bold bot name and icon, measures and lays out the view off-screen, and draws it into a
 * bitmap. The bitmap is wrapped in an ImageSpanWithId and also encoded as base64 PNG, and both go
 * to the mention processor's onSuccess. When the drawable is cleared, the processor is told to
 * cancel instead.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.lanretix.android.cmail.R
import com.dortatra.wcl.COMLibApp

import java.io.ByteArrayOutputStream

class ChatbotChipBitmapRenderer(val target: ChatbotChipHolder, val callback: ChatbotMentionProcessor) :
    ChipBitmapCallback {
    override fun onDrawableLoaded(resource: Drawable) {
        val context: Context = COMLibApp.getContext()
        var maxChipWidth = context.resources.getDimensionPixelSize(R.dimen.chatbot_chip_max_width)
        val bot = target.label
        UiLog.debug("ChatbotsUtils", "createChipBitmap", "bot=$bot")
        val inflater = LayoutInflater.from(context)
        // Inflated against a throwaway LinearLayout so layout params resolve, without attaching
        // the view to any parent.
        val view = inflater.inflate(R.layout.chatbot_chip, LinearLayout(context), false) as LinearLayout
        val ivBotImage = view.findViewById<ImageView>(R.id.iv_bot_image)
        val tvBotName = view.findViewById<TextView>(R.id.tv_bot_name)
        view.setBackgroundResource(AttributeManager.INSTANCE.getResourceId(R.attr.recipientChipJoynBackground))
        val padding = context.resources.getDimensionPixelSize(R.dimen.chatbot_chip_padding)
        view.setPadding(padding, 0, padding, 0)

        tvBotName.text = SpannableStringBuilder(bot).apply {
            setSpan(StyleSpan(Typeface.BOLD), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        val spaceHeight = AppUtils.dpToPx(6f).toInt()

        ivBotImage.setImageDrawable(resource)
        // Width is capped with AT_MOST when the chip maximum is positive; height is unconstrained
        // so the content decides it.
        view.measure(
            if (maxChipWidth > 0) View.MeasureSpec.makeMeasureSpec(maxChipWidth, View.MeasureSpec.AT_MOST) else View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            ),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // A narrower measured chip shrinks the bitmap to fit, e.g. a 200px maximum and 150px
        // measured width gives width 150.
        if (view.measuredWidth <= maxChipWidth) {
            maxChipWidth = view.measuredWidth
        }
        val width = maxChipWidth
        val measuredHeight = view.measuredHeight
        view.layout(0, 0, width, measuredHeight)
        val bitmap = if (width <= 0 || measuredHeight <= 0) {
            null
        } else {
            // Adds 6dp of height as padding; with measuredHeight 40 and 12px padding at density 2
            // the bitmap is 52px tall.
            Bitmap.createBitmap(width, measuredHeight + spaceHeight, Bitmap.Config.ARGB_8888)
        }
        bitmap?.let {
            Canvas(it).apply {
                // Shifting down by half the padding centres the chip, leaving 6px above and below
                // in that example.
                translate(0f, (spaceHeight / 2).toFloat())
                view.draw(this)
            }
        }

        val stream = ByteArrayOutputStream()
        bitmap!!.compress(Bitmap.CompressFormat.PNG, 100, stream)
        val base64ImageData = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)


        val chipSpan = ImageSpanWithId(context, bitmap)

        callback.onSuccess(chipSpan, base64ImageData)
    }

    override fun onDrawableCleared() {
        callback.onCancel()
    }
}
