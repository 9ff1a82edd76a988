/*
 * Holds a BottomContentFragment that is set and read on the UI thread; the getter may return null.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

public interface ViewModelHolder {
	@UiThread
	void setBottomContent(@NonNull BottomContentFragment fragment);

	@UiThread
	@Nullable
	BottomContentFragment getBottomContentFragment();
}
