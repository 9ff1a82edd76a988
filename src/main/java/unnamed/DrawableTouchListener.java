package unnamed;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.calmetra.wmc.uicomponents.font.FontTextInputEditText;

/**
 * Reports touches on the compound drawables of a FontTextInputEditText to its listener, with the
 * positions of FontEditText: 2 left, 3 right, 0 top, 1 bottom. The click fires on release; every
 * event inside a drawable is consumed. Other touches, or any touch without a listener, go to the
 * field itself.
 */
public final class DrawableTouchListener implements View.OnTouchListener {

    public final FontTextInputEditText editText;

    public DrawableTouchListener(FontTextInputEditText editText) {
        this.editText = editText;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        final FontTextInputEditText text = this.editText;
        if (text.listener == null) {
            return false;
        }
        final int position;
        if (text.leftDrawable != null && event.getX() <= text.leftDrawable.getBounds().width()) {
            position = 2;
        } else if (text.rightDrawable != null && event.getX() >= text.getWidth() - text.rightDrawable.getBounds().width()) {
            position = 3;
        } else if (text.topDrawable != null && event.getY() <= text.topDrawable.getBounds().height()) {
            position = 0;
        } else if (text.bottomDrawable != null && event.getY() >= text.getHeight() - text.bottomDrawable.getBounds().height()) {
            position = 1;
        } else {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            text.listener.onDrawableClicked(position);
        }
        return true;
    }
}
