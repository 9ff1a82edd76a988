/*
 * Makes any reflected member usable by turning off Java access checks on it.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;

public final class AccessibilityHandler extends ReflectionAccess {

    @Override
    public final void makeAccessible(AccessibleObject ao) {
        ao.setAccessible(true);
    }
}
