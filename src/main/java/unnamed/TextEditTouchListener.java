/*
 * Ends text editing on a selfie sticker when the touch view is touched: the typed text becomes a
 * bitmap added to the editor, and the live edit field is removed.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import com.calmetra.wmc.uicomponents.font.FontEditText;

public final class TextEditTouchListener implements View.OnTouchListener {
    public final SelfieStickerFragment editor;
    public final FontEditText editText;
    public final int index;

    public TextEditTouchListener(SelfieStickerFragment editor, FontEditText editText, int index) {
        this.editor = editor;
        this.editText = editText;
        this.index = index;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        SelfieStickerFragment editor = this.editor;
        // Puts the editor's own touch listener back on the touch view.
        editor.binding.touchView.setOnTouchListener(editor.touchListener);
        editor.controller.isEditingText = false;
        FontEditText editText = this.editText;
        SoftKeyboardUtils.hideKeyboard(editText);
        editor.editorController.getClass();
        // The field is captured while it is still attached; it is removed from the container only
        // afterwards.
        Bitmap bitmap = BitmapUtils.captureView(editText);
        editor.editorController.addText(bitmap, editText);
        editor.binding.container.removeView(editText);
        // -1 clears the sketch layer's selection.
        editor.sketchLayer.selectedIndex = -1;
        editor.editorController.setTextEditor(null);
        return true;
    }

}
