/*
 * Passes its context and arguments straight to AsyncDataLoader, with the result type fixed to
 * ListLoadResult.
 */
package unnamed;

import android.content.Context;

public final class SimpleListLoader extends AsyncDataLoader<ListLoadResult> {

	public SimpleListLoader(Context context, GlShaderProgram args) {
		super(context, args);
	}
}
