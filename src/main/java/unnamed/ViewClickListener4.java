/*
 * Click callback, called on the UI thread with a non-null view.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

public interface ViewClickListener4 {
    @UiThread
    void onClick(@NonNull View v);
}
