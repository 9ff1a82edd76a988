package unnamed;

import com.calmetra.wmc.uicomponents.font.FontTextViewAdaptableHeight;

/**
 * Applies a line count to a text view when run.
 */
public final class SetLinesRunnable implements Runnable {

    private final FontTextViewAdaptableHeight textView;
    private final int lines;

    public SetLinesRunnable(final FontTextViewAdaptableHeight textView, final int lines) {
        this.textView = textView;
        this.lines = lines;

    }

    @Override
    public void run() {
    	// Runs on whatever thread posts it, so it is meant to be posted to the view's thread.
    	this.textView.setLines(lines);
    }

}
