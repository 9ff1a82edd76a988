/*
 * View operations a presenter can call: dismiss, toggle loading, read the chat type.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ViewCallbacks
{
	void dismiss();

	@NonNull
	ChatType getInteractor();

	void setLoading( boolean loading );
}
