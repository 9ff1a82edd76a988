package unnamed;

import android.os.Handler;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.calmetra.wmc.uicomponents.font.FontTextView;

/**
 * Custom movement method that registers long press and swipe on links.
 */
public final class LinkPressMovementMethod extends LinkMovementMethod {

    /** Long press timeout. */
    public static final int longPressTimeout = ViewConfiguration.getLongPressTimeout();

    /** Handler used to post and remove the long press callbacks. */
    public Handler handler;
    /** Current instance of the movement method. */
    public static LinkPressMovementMethod instance;

    /** Span pressed. */
    public EnabledClickableSpan pressedSpan;

    /**
     * Flag used to indicate to the handler if the click
     * was already handled as a long click.
     */
    public boolean clickHandled;

    /**
     * Gets the instance of the custom LinkMovementMethod and creates its Handler.
     *
     * @return the instance of the LinkPressMovementMethod.
     */
    public static LinkPressMovementMethod getInstance() {
        // Lazily created singleton. The Handler binds to the looper of the thread making the first
        // call, so the first call must come from the UI thread.
        if (instance == null) {
            instance = new LinkPressMovementMethod();
            instance.handler = new Handler();
        }
        return instance;
    }

    @Override
    public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        // On cancel, any pending long press is dropped before span handling below.
        if (action == MotionEvent.ACTION_CANCEL) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }

        int x = (int) event.getX();
        int y = (int) event.getY();

        // Touch coordinates are converted to layout coordinates by removing padding and adding
        // scroll offset.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        // Get the position in line of the touch event
        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        // Get the spans arrays in text buffer
        EnabledClickableSpan[] links = buffer.getSpans(off, off, EnabledClickableSpan.class);

        // Get span at off position
        EnabledClickableSpan linkSpan = null;
        if (links.length > 0) {
            linkSpan = links[0];
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Set the active text clickable span and select it
                if (linkSpan != null) {
                    linkSpan.enabled = true;
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(linkSpan), buffer.getSpanEnd(linkSpan));
                    pressedSpan = linkSpan;
                }
                // Schedule the long press handling
                handler.postDelayed(new PresentationRunnable(this, links, widget, 2), longPressTimeout);
                return true;
            case MotionEvent.ACTION_UP:
                // Highlight
                if (pressedSpan != null) {
                    pressedSpan.enabled = false;
                }
                pressedSpan = null;
                Selection.removeSelection(buffer);

                // Cancel the pending long press handling
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }

                // When the long press already handled the touch, the normal click is skipped. The
                // flag is then reset for the next gesture.
                if(!clickHandled) {
                    if (links.length != 0) {
                        links[0].onClick(widget);
                    } else {
                        // A tap outside any link refreshes the ellipsis listener, then performs a
                        // normal view click.
                        if (widget instanceof FontTextView) {
                            FontTextView fontWidget = (FontTextView) widget;
                            FontTextView.EllipsisListener listener = fontWidget.ellipsisListener;
                            if (listener != null) {
                                listener.onLayoutUpdated();
                            }
                        }
                        widget.performClick();
                    }
                }
                clickHandled = false;
                // Consume the event
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving onto a different link cancels the press highlight.
                if (linkSpan != null && linkSpan != pressedSpan) {
                    linkSpan.enabled = false;

                    if (pressedSpan != null) {
                        pressedSpan.enabled = false;
                        pressedSpan = null;
                    }
                    Selection.removeSelection(buffer);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (pressedSpan != null) {
                    pressedSpan.enabled = false;
                    pressedSpan = null;
                }
                if (linkSpan != null) {
                    linkSpan.enabled = false;
                }
                Selection.removeSelection(buffer);
                break;
            default:
                // Turns off the pressed link
                if (pressedSpan != null) {
                    pressedSpan.enabled = false;
                }
                break;
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
