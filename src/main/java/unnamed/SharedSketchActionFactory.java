/*
 * Converts between local sketch actions and enriched-calling shared module actions in both
 * directions. toSharedModuleAction clamps each drawn point to the draw area and divides it by the
 * area's width and height, so coordinates travel in the 0 to 1 range. It maps background, image
 * and undo actions to their shared counterparts. fromSharedModuleAction scales received points
 * back by the local area size, rebuilds colours from their ARGB parts and sets each result's flag
 * to the negation of the incoming flag. Both return null for kinds they do not map.
 */
package unnamed;

import android.graphics.Color;
import android.util.Pair;

import com.dortatra.wcl.api.enrichedcalling.sharedmodules.EnrichedCallingSharedModulesColor;
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.actions.EnrichedCallingSharedModuleAction;
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.actions.EnrichedCallingSharedModuleDrawing;
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.actions.EnrichedCallingSharedModuleUndo;
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.sharedsketch.actions.EnrichedCallingSharedSketchBackgroundColor;
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.sharedsketch.actions.EnrichedCallingSharedSketchImage;
import com.calmetra.wmc.imagelibrary.components.DrawArea;

import java.util.ArrayList;

/**
 * Creates actions for shared module from sketch actions and vice versa
 */
public final class SharedSketchActionFactory {

    /**
     * Generates a {@link EnrichedCallingSharedModuleAction} from a {@link SketchAction}.
     *
     * @param drawArea the draw area
     * @param action   The {@link SketchAction} with which the {@link EnrichedCallingSharedModuleAction} is going to be
     *                 created
     * @return A {@link EnrichedCallingSharedModuleAction} or null if not supported
     */
    public static EnrichedCallingSharedModuleAction toSharedModuleAction(DrawArea drawArea, SketchAction action) {
        // Stays null when the action is none of the four handled kinds, and null is then returned.
        EnrichedCallingSharedModuleAction sharedSketchAction = null;
        if (action instanceof SharedSketchDrawAction) {
            int actionWidth = drawArea.getAreaWidth();
            int actionHeight = drawArea.getAreaHeight();

            SharedSketchDrawAction drawAction = (SharedSketchDrawAction) action;
            final ArrayList<Pair<Double, Double>> positions = new ArrayList<Pair<Double, Double>>();
            for (final FloatPoint fPoint : drawAction.path.points) {
                float x = fPoint.x;
                float y = fPoint.y;

                // Clamping keeps points drawn past the canvas on its edge; for example, with width
                // 200, x = -5 becomes 0 and x = 250 becomes 200.
                if (x < 0) {
                    x = 0;
                } else if (x > actionWidth) {
                    x = actionWidth;
                }

                if (y < 0) {
                    y = 0;
                } else if (y > actionHeight) {
                    y = actionHeight;
                }

                /*
                 * Normalize the point
                 */
                y /= actionHeight;
                // With width 200 and height 100, the point (50, 80) becomes (0.25, 0.8); a zero
                // width or height makes this float division yield NaN or infinity instead of
                // throwing.
                x /= actionWidth;

                // The floats are widened to double because the shared drawing takes Double pairs.
                final Pair<Double, Double> data = new Pair<Double, Double>((double) x, (double) y);
                positions.add(data);
            }

            EnrichedCallingSharedModulesColor color = SharedSketchUtils.toSharedColor(drawAction.color);
            // The stroke width factor is passed as is, without scaling to the area size.
            sharedSketchAction = new EnrichedCallingSharedModuleDrawing(drawAction.strokeWidthFactor, color, positions);
        } else if (action instanceof SketchBackgroundAction) {
            EnrichedCallingSharedModulesColor color = SharedSketchUtils.toSharedColor((((SketchBackgroundAction) action).backgroundColor));
            sharedSketchAction = new EnrichedCallingSharedSketchBackgroundColor(color);
        } else if (action instanceof ImageAction) {
            ImageAction imageAction = (ImageAction) action;
            // The image is sent as its file path together with the fixed encoding label "Base64";
            // the path itself is not encoded here.
            sharedSketchAction =
                    new EnrichedCallingSharedSketchImage(
                            "Base64",
                            imageAction.filePath);
        } else if (action instanceof NoDrawArea) {
            // On the local side NoDrawArea stands for undo, and fromSharedModuleAction maps an
            // undo back to it.
            sharedSketchAction = new EnrichedCallingSharedModuleUndo();
        }

        return sharedSketchAction;
    }

    /**
     * Generates a {@link SketchAction} from {@link EnrichedCallingSharedModuleAction}.
     *
     * @param drawArea the draw area
     * @param action   The {@link EnrichedCallingSharedModuleAction} with which the {@link SketchAction} is going to be
     *                 created
     * @return A {@link SketchAction}
     */
    public static SketchAction fromSharedModuleAction(DrawArea drawArea, EnrichedCallingSharedModuleAction action) {
        SketchAction sketchAction = null;

        // Without a draw area there is no size to scale by, so the method returns before the
        // action is read.
        if (drawArea == null) {
            UiLog.warn("SharedSketchActionFactory", "getAction", "Draw area is not valid");
            return null;
        }

        final int width = drawArea.getAreaWidth();
        final int height = drawArea.getAreaHeight();
        UiLog.debug("SharedSketchActionFactory", "getAction", "action=" + action);

        // A null action throws NullPointerException here.
        switch (action.getType()) {
            case TYPE_DRAWING:
                final EnrichedCallingSharedModuleDrawing drawing = (EnrichedCallingSharedModuleDrawing) action;

                ArrayList<FloatPoint> points = new ArrayList<FloatPoint>();

                // scale the normalized points to the draw area
                float x;
                float y;
                FloatPoint fPoint;
                for (final Pair<Double, Double> point : drawing.getPoints()) {
                    // This reverses the normalisation using the local area size; for example,
                    // (0.25, 0.8) on a 400 by 300 area gives (100, 240), so a drawing keeps its
                    // relative position on screens of different sizes.
                    x = point.first.floatValue() * width;
                    y = point.second.floatValue() * height;

                    fPoint = new FloatPoint(x, y);
                    points.add(fPoint);
                }

                RecordedPath path = new RecordedPath(points);

                com.dortatra.wcl.api.enrichedcalling.sharedmodules.EnrichedCallingSharedModulesColor sharedColor = drawing.getColor();
                // Color.argb packs the four channel values into one ARGB int.
                int color = Color.argb(sharedColor.getA(), sharedColor.getR(), sharedColor.getG(), sharedColor.getB());
                /*
                 * Create a draw action
                 */

                float strokeWidthFactor = drawing.getWidth();
                // The last argument is true only for actions that are not incoming, and every
                // branch applies the same negation.
                sketchAction = new SharedSketchDrawAction(path, color, strokeWidthFactor, !action.isIncoming());
                break;
            case TYPE_SKETCH_BACKGROUND_COLOR:
                final EnrichedCallingSharedSketchBackgroundColor background = (EnrichedCallingSharedSketchBackgroundColor) action;
                EnrichedCallingSharedModulesColor bg = background.getColor();
                int backGroundColor = Color.argb(bg.getA(), bg.getR(), bg.getG(), bg.getB());
                sketchAction = new SketchBackgroundAction(backGroundColor, !action.isIncoming());
                break;

            case TYPE_SKETCH_IMAGE:
                final EnrichedCallingSharedSketchImage image = (EnrichedCallingSharedSketchImage) action;
                // Unlike the outgoing direction, this keeps the shared image id along with the
                // path.
                sketchAction = new ImageAction(image.getPath(), !action.isIncoming(), image.getId());
                break;

            case TYPE_UNDO:
                sketchAction = new NoDrawArea(!action.isIncoming());
                break;

            default:
                // An unknown type is only logged, so sketchAction stays null and null is returned.
                UiLog.warn("SharedSketchActionFactory", "getAction", "Unsupported action: " + action.getType());
        }

        return sketchAction;
    }
}
