/*
 * Exposes the context and shared helpers a component needs.
 */
package unnamed;

import android.content.Context;

public interface ComponentHost
{
	Context getContext();

	CrashLogger getRepository();

	Navigator getNavigator();

	AppLogHolder getRouter();

	StateHolder getStateHolder();
}
