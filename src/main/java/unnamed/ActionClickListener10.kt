/*
 * Handles a click by one of three actions chosen by type, each casting owner to the fragment it
 * needs. Type 0 opens the dialer as an expanded overlay sheet carrying the fragment's dialer
 * numbers. Type 1 starts MediaExchangePreviewActivity with the current page entry's fields as
 * extras. Any other value switches the sketch tool from eraser to pen. Nothing is kept between
 * clicks, and every value is read from the owner when the click arrives.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.mediaexchange.preview.MediaExchangePreviewActivity

class ActionClickListener10(val owner: ResultForwardingFragment, val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                // If type is 0 but owner is another class, this cast throws ClassCastException,
                // and the same holds for each branch's cast.
                val fragment = owner as CallsOngoingControlFragment
                UiLog.debug(fragment.logTag, "setFragmentOnClickListeners.setOnClickListener", "Dialer button | onClickListener")
                val args = TypedBundle(Bundle())
                args.putString("com.lanretix.android.cmail.DIALER_NUMBERS", fragment.dialerNumbers)
                OverlaySheet.fromOverlayId("com.lanretix.android.cmail.OVERLAY_ID_SHEET_DIALER").let {
                    it.isExpanded = true
                    it.background = AttributeManager.INSTANCE.getResourceId(R.attr.callsBackgroundColor)
                    // The bundle filled above is attached to the sheet type before show, so the
                    // dialer numbers reach the sheet along with its type.
                    it.setSheetType(WMCOverlayFragmentSheetType.fromFragmentType("com.lanretix.android.cmail.CALLS_DIALER").apply {
                        arguments = args
                    })
                    it.show(fragment)
                }
            }
            1 -> {
                val fragment = owner as MediaPreviewMmsFragment
                TypingNotificationHelper.getSharedInstance()
                val activity: FragmentActivity? = fragment.activity
                val item = fragment.pageEntry
                val intent = Intent(activity, MediaExchangePreviewActivity::class.java)
                // The extras copy the entry's type, transfer id, path, incoming flag, title, date
                // and size as plain values rather than passing the entry itself.
                intent.putExtra("media_exchanged_preview_current_item_type", item.viewType)
                intent.putExtra("media_exchanged_preview_current_item_file_id", item.transferInfo.id)
                intent.putExtra("media_exchanged_preview_current_item_file_path", item.fullPath)
                intent.putExtra("media_exchanged_preview_current_item_file_incoming", item.incoming)
                intent.putExtra("media_exchanged_preview_current_item_title", item.displayName)
                intent.putExtra("media_exchanged_preview_current_item_date", item.date)
                intent.putExtra("media_exchanged_preview_current_item_file_size", item.fileSize)
                fragment.startActivity(intent)
            }
            else -> {
                val fragment = owner as SketchFragment
                // Switching to the pen turns off the eraser (the draw area's CLEAR xfermode) and
                // selects only the pen tool; the brushes toolbox has no highlighter and the brush has
                // a single drawing mode.
                fragment.controller.drawArea.drawPaint.setXfermode(null)
                fragment.binding.sketchPicker.eraserButton.isSelected = false
                fragment.binding.sketchPicker.penButton.isSelected = true
                // Progress is offset by MIN_BRUSH_SIZE to give the size level, so a progress of 5
                // becomes level 5 + MIN_BRUSH_SIZE.
                val newValue = fragment.binding.sketchPicker.sizeSeekBar.progress + Constants3.MIN_BRUSH_SIZE
                // The width is the level scaled by stampMultiplier, so level 8 with multiplier 2
                // gives a width of 16, while setSizeLevel keeps the unscaled 8.
                fragment.controller.brush.strokeWidth = (fragment.stampMultiplier * newValue).toFloat()
                fragment.controller.brush.setSizeLevel(newValue)
            }
        }
    }
}
