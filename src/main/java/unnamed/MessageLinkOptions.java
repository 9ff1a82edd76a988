/*
 * Link-span callbacks for message text: one reports a touch on a spannable given two ints and may
 * run on any thread; the other handles a span's view action on the UI thread.
 */
package unnamed;

import android.text.Spannable;
import android.view.View;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

public interface MessageLinkOptions {
    @AnyThread
    boolean onSpanTouched(@NonNull Spannable spannable, int i, int i2);

    @UiThread
    boolean onViewAction(@NonNull View view, @NonNull LinkSpan linkEvent);
}
