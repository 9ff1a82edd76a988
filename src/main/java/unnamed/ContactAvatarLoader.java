/*
 * Chooses avatar style attributes and builds paths that split an avatar into halves or quarters.
 * avatarStyleFor picks a theme attribute by account kind and by chat versus calls, then passes it
 * to AvatarShape.fromFlags. halfShapePath and quarterShapePath turn the shape into a code with
 * toPathShape. They then draw a circle slice, a rectangle slice or a slice with rounded outer
 * corners. Any other code logs an assertion and uses PathShapes.createQuadrantRect.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.URI;

public final class ContactAvatarLoader {
    @NonNull
    public static AvatarShape avatarStyleFor(@NonNull final URI uri, final boolean isVoIP) {
        final ChatAccountsManager specialAccount = ChatAccountsManager.INSTANCE;
        int styleResId;

        // Operator accounts are checked before authorized ones, so a URI matching both gets the
        // operator style.
        if (ChatAccountsManager.isOperatorAccount(uri)) {
            styleResId = isVoIP ? R.attr.calls_operator_account_avatar_style
                    : R.attr.chat_operator_account_avatar_style;
        } else if (ChatAccountsManager.isAuthorizedAccount(uri)) {
            styleResId = isVoIP ? R.attr.calls_authorized_account_avatar_style
                    : R.attr.chat_authorized_account_avatar_style;
        } else {
            styleResId = isVoIP ? R.attr.calls_avatar_style : R.attr.chat_avatar_style;
        }

        // The value passed is an attribute resource id, not a resolved style.
        return AvatarShape.fromFlags(styleResId);
    }

    @NonNull
    public static RenderState halfShapePath(@NonNull final AvatarShape avatarShape, @NonNull final RectF rectF,
                                            @IntRange(from = 0, to = 1) final int shapeIndex) {
        // toPathShape only returns 0 to 3, so the default branch below is taken for code 3.
        final int pathShape = toPathShape(avatarShape);
        final RenderState shapeRenderState;
        switch (pathShape) {
            case 0: {
                // circle
                if (shapeIndex < 0 || shapeIndex > 1) {
                    // Only indices 0 and 1 are accepted for circles; anything else throws before a
                    // path is built.
                    throw new IllegalArgumentException("Illegal index: " + shapeIndex);
                }
                final Path arcPath = new Path();

                final int index = PathShapes.ANGLES_WIDE[shapeIndex];

                // The 180-degree arc starts at ANGLES_HALF[shapeIndex]; the lines below close it
                // along the vertical centre.
                arcPath.addArc(rectF, PathShapes.ANGLES_HALF[shapeIndex], 180);

                switch (shapeIndex) {
                    case 0:
                        // Index 0 closes along x = width/2 + 1 and index 1 along width/2 - 1, so
                        // the halves overlap by a pixel at the seam. These lines measure from 0,
                        // so they meet the arc only when rectF's left and top are 0.
                        arcPath.lineTo(rectF.width() / 2.0f + 1.0f, 0);
                        arcPath.lineTo(rectF.width() / 2.0f + 1.0f, rectF.height());
                        arcPath.lineTo(rectF.width() / 2.0f, rectF.height());
                        break;
                    case 1:
                        arcPath.lineTo(rectF.width() / 2.0f - 1.0f, rectF.height());
                        arcPath.lineTo(rectF.width() / 2.0f - 1.0f, 0);
                        arcPath.lineTo(rectF.width() / 2.0f, 0);
                        break;
                }

                arcPath.close();
                PathShapes.getPointOnCircle(index, rectF);
                shapeRenderState = new RenderState(arcPath);
                break;
            }

            case 1: {
                // square
                if (shapeIndex < 0 || shapeIndex > 1) {
                    throw new IllegalArgumentException("Illegal index: " + shapeIndex);
                }

                final Path rectPath = new Path();
                switch (shapeIndex) {
                    case 0:
                        // Index 0 is the left half and index 1 the right, split at width/2 with no
                        // overlap; coordinates again assume rectF at the origin.
                        rectPath.addRect(0.0f, 0.0f, rectF.width() / 2.0f, rectF.height(), Path.Direction.CW);
                        break;
                    case 1:
                        rectPath.addRect(rectF.width() / 2.0f, 0.0f, rectF.width(), rectF.height(), Path.Direction.CW);
                        break;
                }
                rectPath.close();
                PathShapes.getHalfEdgePoint(shapeIndex, rectF);
                shapeRenderState = new RenderState(rectPath);
                break;
            }

            case 2: {
                // square with rounded outer corners
                final float radius = 0.24f;
                // The corner radius is 24% of the width, so a 100-wide rect gets 24-pixel corners.
                // Each corner is a quadratic curve with the rect corner as control point.
                final float circleRadius = rectF.width() * radius;
                final Path diagonalPath = new Path();

                final float hw = rectF.centerX();

                // Index 0 gives the left half with rounded left corners, and any other index gives
                // the right half, since this case has no range check. It uses rectF's own edges
                // and centre, so any rect position works.
                if (shapeIndex == 0) {
                    diagonalPath.moveTo(rectF.left + circleRadius, rectF.bottom);
                    diagonalPath.lineTo(hw, rectF.bottom);
                    diagonalPath.lineTo(hw, rectF.top);
                    diagonalPath.lineTo(rectF.left + circleRadius, rectF.top);
                    diagonalPath.quadTo(rectF.left, rectF.top, rectF.left, rectF.top + circleRadius);
                    diagonalPath.lineTo(rectF.left, rectF.bottom - circleRadius);
                    diagonalPath.quadTo(rectF.left, rectF.bottom, rectF.left + circleRadius, rectF.bottom);
                } else {
                    diagonalPath.moveTo(rectF.right - circleRadius, rectF.bottom);
                    diagonalPath.lineTo(hw, rectF.bottom);
                    diagonalPath.lineTo(hw, rectF.top);
                    diagonalPath.lineTo(rectF.right - circleRadius, rectF.top);
                    diagonalPath.quadTo(rectF.right, rectF.top, rectF.right, rectF.top + circleRadius);
                    diagonalPath.lineTo(rectF.right, rectF.bottom - circleRadius);
                    diagonalPath.quadTo(rectF.right, rectF.bottom, rectF.right - circleRadius, rectF.bottom);
                }

                diagonalPath.close();
                PathShapes.getHalfEdgePoint(shapeIndex, rectF);
                shapeRenderState = new RenderState(diagonalPath);
                break;
            }

            default: {
                AppLogger.INSTANCE.logAssertion(new AssertionError("makeHalfShape: Shape=" + pathShape));
                shapeRenderState = PathShapes.createQuadrantRect(shapeIndex, rectF);
                break;
            }
        }

        return shapeRenderState;
    }

    @NonNull
    public static RenderState quarterShapePath(@NonNull AvatarShape avatarShape, @NonNull RectF rectF,
                                               @IntRange(from = 0, to = 3) int shapeIndex) {
        final int pathShape = toPathShape(avatarShape);
        final RenderState shapeRenderState;

        switch (pathShape) {
            case 0: {
                // circle
                if (shapeIndex < 0 || shapeIndex > 3) {
                    throw new IllegalArgumentException("Illegal index: " + shapeIndex);
                }

                final Path arcPath = new Path();
                // ANGLES_ARROW sets where the arc starts; ANGLES_DIAGONAL is only passed to
                // getPointOnCircle below.
                final int arcAngle = PathShapes.ANGLES_DIAGONAL[shapeIndex];
                final int angle = PathShapes.ANGLES_ARROW[shapeIndex];
                final float width = rectF.width() / 2.0f;
                final float height = rectF.height() / 2.0f;
                // Quarter circle: a 90-degree arc starting at ANGLES_ARROW[shapeIndex], then
                // edges back through the centre.
                arcPath.addArc(rectF, angle, 90);
                final float extendedRadius = width + 1.0f;
                final float innerRadius = width - 1.0f;
                final float skew = 1.0f;

                // Each quarter closes through the centre with one extra pixel toward both
                // neighbours, so adjacent quarters overlap. On a 100 x 100 rect, index 0
                // (top-left) goes to (51, 0), (51, 51), (0, 51), (0, 50); index 1 is top-right, 2
                // bottom-left and 3 bottom-right.
                switch (shapeIndex) {
                    case 0: {
                        arcPath.lineTo(width + skew, 0.0f);
                        // The inner corner uses the half-width for both x and y, so it lies on the
                        // centre only for a square rect.
                        arcPath.lineTo(extendedRadius, extendedRadius);
                        arcPath.lineTo(0.0f, height + skew);
                        arcPath.lineTo(0.0f, height);
                        break;
                    }

                    case 1: {
                        arcPath.lineTo(rectF.width(), height + skew);
                        arcPath.lineTo(innerRadius, extendedRadius);
                        arcPath.lineTo(width - skew, 0.0f);
                        arcPath.lineTo(width, 0.0f);
                        break;
                    }

                    case 2: {
                        arcPath.lineTo(0.0f, height - skew);
                        arcPath.lineTo(extendedRadius, innerRadius);
                        arcPath.lineTo(width + skew, rectF.height());
                        arcPath.lineTo(width, rectF.height());
                        break;
                    }

                    case 3: {
                        arcPath.lineTo(rectF.width() / 2.0f - skew, rectF.height());
                        arcPath.lineTo(innerRadius, innerRadius);
                        arcPath.lineTo(rectF.width(), rectF.height() / 2.0f - skew);
                        arcPath.lineTo(rectF.width(), rectF.height() / 2.0f);
                        break;
                    }
                }

                arcPath.close();
                PathShapes.getPointOnCircle(arcAngle, rectF);
                shapeRenderState = new RenderState(arcPath);
                break;
            }

            case 1: {
                // square
                shapeRenderState = PathShapes.createQuadrantRect(shapeIndex, rectF);
                break;
            }

            case 2: {
                // square with rounded outer corners
                final float radius = 0.24f;
                // Only the outer corner of each quarter is rounded, at 24% of the width: 0
                // top-left, 1 top-right, 2 bottom-left, 3 bottom-right. An index outside 0 to 3
                // matches no case and yields an empty closed path.
                final float rectWidth = rectF.width() * radius;
                final Path diagonalPath = new Path();
                final float centerX = rectF.centerX();
                final float centerY = rectF.centerY();

                switch (shapeIndex) {
                    case 0: {
                        diagonalPath.moveTo(rectF.left + rectWidth, rectF.top);
                        diagonalPath.lineTo(centerX, rectF.top);
                        diagonalPath.lineTo(centerX, centerY);
                        diagonalPath.lineTo(rectF.left, centerY);
                        diagonalPath.lineTo(rectF.left, rectF.top + rectWidth);
                        // The curve ends at the moveTo point, so close() adds no visible edge.
                        diagonalPath.quadTo(rectF.left, rectF.top, rectF.left + rectWidth, rectF.top);
                        break;
                    }

                    case 1: {
                        diagonalPath.moveTo(rectF.right, rectF.top + rectWidth);
                        diagonalPath.lineTo(rectF.right, centerY);
                        diagonalPath.lineTo(centerX, centerY);
                        diagonalPath.lineTo(centerX, rectF.top);
                        diagonalPath.lineTo(rectF.right - rectWidth, rectF.top);
                        diagonalPath.quadTo(rectF.right, rectF.top, rectF.right, rectF.top + rectWidth);
                        break;
                    }

                    case 2: {
                        diagonalPath.moveTo(rectF.left + rectWidth, rectF.bottom);
                        diagonalPath.lineTo(centerX, rectF.bottom);
                        diagonalPath.lineTo(centerX, centerY);
                        diagonalPath.lineTo(rectF.left, centerY);
                        diagonalPath.lineTo(rectF.left, rectF.bottom - rectWidth);
                        diagonalPath.quadTo(rectF.left, rectF.bottom, rectF.left + rectWidth, rectF.bottom);
                        break;
                    }

                    case 3: {
                        diagonalPath.moveTo(rectF.right, rectF.bottom - rectWidth);
                        diagonalPath.lineTo(rectF.right, centerY);
                        diagonalPath.lineTo(centerX, centerY);
                        diagonalPath.lineTo(centerX, rectF.bottom);
                        diagonalPath.lineTo(rectF.right - rectWidth, rectF.bottom);
                        diagonalPath.quadTo(rectF.right, rectF.bottom, rectF.right, rectF.bottom - rectWidth);
                        break;
                    }
                }

                diagonalPath.close();
                PathShapes.getQuarterEdgePoint(shapeIndex, rectF);
                shapeRenderState = new RenderState(diagonalPath);
                break;
            }

            default: {
                AppLogger.INSTANCE.logAssertion(new AssertionError("makeQuarterShape: Shape=" + pathShape));
                shapeRenderState = PathShapes.createQuadrantRect(shapeIndex, rectF);
                break;
            }
        }

        return shapeRenderState;
    }

    // Maps the shape's ordinal to a path shape code; unknown shapes are reported and mapped to 1.
    public static int toPathShape(@NonNull final AvatarShape shape) {
        // Ordinals pass through unchanged, so the drawn path depends on AvatarShape's declaration
        // order.
        switch (shape.ordinal()) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
        }

        UiLog.reportAssertException(new IllegalArgumentException("mapToPathShape: Invalid shape=" + shape));

        return 1;
    }
}
