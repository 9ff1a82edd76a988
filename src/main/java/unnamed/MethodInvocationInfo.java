/*
 * Pairs a reflected Method with its arguments and prints them as declaring class, method name and
 * argument list.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MethodInvocationInfo {
    public final Method method;
    public final List<?> arguments;

    public MethodInvocationInfo(final Method method, final ArrayList<?> arguments) {
        this.method = method;
        // Keeps a read-only view of the given list, so later changes to that list still show.
        this.arguments = Collections.unmodifiableList(arguments);
    }

    @Override
    public final String toString() {
        return String.format("%s.%s() %s", method.getDeclaringClass().getName(), method.getName(), arguments);
    }
}
