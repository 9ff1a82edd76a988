/*
 * Exception for a detected dependency cycle; it keeps the components involved and lists them in
 * its message.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class DependencyCycleException extends DependencyException {

	public List<FirebaseComponent<?>> dependencies;

	public DependencyCycleException(ArrayList d) {
		super("Dependency cycle detected: " + Arrays.toString(d.toArray()));
		this.dependencies = d;
	}
}
