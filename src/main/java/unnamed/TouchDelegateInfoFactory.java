/*
 * Builds an AccessibilityNodeInfo.TouchDelegateInfo, a class added in API level 29, from a map of
 * touch regions to delegate views.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

import java.util.Map;

public final class TouchDelegateInfoFactory {
    public static AccessibilityNodeInfo.TouchDelegateInfo create(Map delegateMap) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(delegateMap);
    }
}
