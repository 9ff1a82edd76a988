/*
 * Helpers for shared sketches: turning shared-module actions into drawable actions, drawing them
 * onto a DrawArea, converting colors to the shared color type and sizing snapshots. drawActions
 * calls buildActions, which converts each action and drops an earlier matching one whenever a
 * NoDrawArea result appears, then draws the list in order while holding back one image or
 * background action.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.EnrichedCallingSharedModulesColor;
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.actions.EnrichedCallingSharedModuleAction;
import com.calmetra.wmc.imagelibrary.components.DrawArea;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SharedSketchUtils {

    public static void drawActions(DrawArea drawArea, List<EnrichedCallingSharedModuleAction> actions, boolean drawBackgroundFirst) {
        UiLog.debug("SharedSketchAndMapUtils", "drawSharedSketchActions", "Building " + actions.size() + " actions");

        CopyOnWriteArrayList drawActions = buildActions(drawArea, actions);
        SketchAction action = null;
        // Only the last image or background action found is kept; for example, [bg1, line, bg2,
        // circle] draws line and circle at once and bg2 afterwards unless drawBackgroundFirst is
        // true, while bg1 is never drawn here.
        for (SketchAction currentAction : (List<SketchAction>) drawActions) {
            if (currentAction instanceof ImageAction || currentAction instanceof SketchBackgroundAction) {
                action = currentAction;
            } else {
                currentAction.draw(drawArea);
            }
        }
        if (!drawBackgroundFirst && action != null) {
            action.draw(drawArea);
        }
    }

    public static EnrichedCallingSharedModulesColor toSharedColor(int color) {
        // Splits a packed ARGB int; for 0x80FF0000 this gives alpha 128, red 255, green 0 and blue
        // 0.
        int alpha = Color.alpha(color);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return new EnrichedCallingSharedModulesColor(alpha, red, green, blue);
    }

    public static int getSnapshotSize() {
        Point deviceDisplaySize = DisplayUtils.getDeviceDisplaySize(BaseActivity.currentActivity);
        // Uses the shorter screen side, so 1080 by 2340 gives 1080; with a margin of 16 (doubled
        // to 32), an action height of 48 and a toolbar of 56, the result is 944.
        int screenSize = Math.min(deviceDisplaySize.x, deviceDisplaySize.y);
        Resources resources = WmcApplication.instance.getResources();
        int margin = resources.getDimensionPixelSize(R.dimen.shared_container_margin) * 2;
        resources = WmcApplication.instance.getResources();
        int actionHeight = resources.getDimensionPixelSize(R.dimen.shared_horizontal_action_height);
        resources = WmcApplication.instance.getResources();
        int toolbarSize = resources.getDimensionPixelSize(AttributeManager.INSTANCE.getResourceId(R.attr.sharedSnapshotToolbarSize));
        return screenSize - (margin + actionHeight + toolbarSize);
    }

    public static CopyOnWriteArrayList buildActions(DrawArea drawArea, List<EnrichedCallingSharedModuleAction> actions) {
        CopyOnWriteArrayList buffer = new CopyOnWriteArrayList();

        for (EnrichedCallingSharedModuleAction action : actions) {
            SketchAction drawAction = SharedSketchActionFactory.fromSharedModuleAction(drawArea, action);
            if (drawAction != null) {
                buffer.add(drawAction);
            }

            if (drawAction instanceof NoDrawArea) {
                boolean target = drawAction.background;
                SketchAction predecessor = null;

                // The search starts at the action just added, so the NoDrawArea itself is removed
                // when its own isBackground() matches and canDraw() is true; otherwise the newest
                // drawable action with the same background flag is removed.
                for (int index = buffer.size() - 1; index >= 0; --index) {
                    SketchAction current = (SketchAction) buffer.get(index);
                    if (target == current.isBackground() && current.canDraw()) {
                        predecessor = current;
                        break;
                    }
                }

                if (predecessor != null) {
                    buffer.remove(predecessor);
                }
            }
        }

        return buffer;
    }
}
