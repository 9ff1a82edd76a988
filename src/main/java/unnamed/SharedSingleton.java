/*
 * Shared default instance of a ResourceFactory subclass that adds no members.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class SharedSingleton extends ResourceFactory
{
	@NonNull
	public static final SharedSingleton DEFAULT = new SharedSingleton();
}
